package caltarex

import app.adapter.BaseViewHolder
import recyclermodel.ItemState

/**
 * this callback facilitates you to consume the events for bind/unbind recycler view items.
 */
interface ItemBindCallback {
    /**
     * this callback invoke when view item data is ready for showing data
     */
    fun onBindItem(item: ItemState, holder: BaseViewHolder<Any>, payloads: List<Any>)

    /**
     * this callback invoke when view item data is removed
     */
    fun onUnbindItem(item: ItemState, holder: BaseViewHolder<Any>)
}
