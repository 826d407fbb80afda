/*
 * Supplies a single value of any type through get.
 */
package app.recycler

interface ValueProvider {
    fun get(): Any
}
