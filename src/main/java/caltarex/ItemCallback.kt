/*
 * Single-method listener that receives an item's state and its view holder.
 */
package caltarex

import app.adapter.BaseViewHolder
import recyclermodel.ItemState

fun interface ItemCallback {
    fun onItemEvent(item: ItemState, holder: BaseViewHolder<Any>)
}
