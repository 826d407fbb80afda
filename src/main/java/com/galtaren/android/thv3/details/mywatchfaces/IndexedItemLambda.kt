/*
 * Maps an index to the transform applied to that list element.
 */
package com.galtaren.android.thv3.details.mywatchfaces

class IndexedItemLambda(private val transform: (Any?) -> Any?, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(p1: Int) = transform(items[p1])
}
