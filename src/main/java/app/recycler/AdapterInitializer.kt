package app.recycler

import smartadapter.SmartRecyclerAdapter

/**
 * Value provider that is also handed a SmartRecyclerAdapter instance through attachTo.
 */
interface AdapterInitializer : ValueProvider {
    fun attachTo(itemState: SmartRecyclerAdapter)
}
