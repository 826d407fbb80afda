/*
 * Turns a list position into mapper's result for the item at that position.
 */
package com.galtaren.android.pairing.fragment

class IndexedItemMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return mapper(items[index])
  }
}
