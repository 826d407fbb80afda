// Stand-in for SmartRecyclerAdapter (smart-recycler-adapter, served on JitPack only): the app's
// recycler extension interfaces (app.recycler) take it as a parameter type and call none of its
// members.
package smartadapter

open class SmartRecyclerAdapter
