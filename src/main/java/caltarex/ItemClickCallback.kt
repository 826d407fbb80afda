/*
 * Single-method listener that receives a clicked item's state and its holder.
 */
package caltarex

import app.adapter.BaseViewHolder
import recyclermodel.ItemState

fun interface ItemClickCallback {
    fun onItemClicked(item: ItemState, holder: BaseViewHolder<Any>)
}
