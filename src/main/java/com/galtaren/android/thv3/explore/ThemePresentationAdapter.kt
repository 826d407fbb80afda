/*
 * Feeds presentation items to PresentationViewHolder rows. submitItems replaces the whole list at
 * once, and each bind reads the item at the row's position.
 */
package com.galtaren.android.thv3.explore

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.data.thv3.model.Thv3PresentationItem

class ThemePresentationAdapter : RecyclerView.Adapter<PresentationViewHolder>() {
    private val items = mutableListOf<Thv3PresentationItem>()

    override fun onBindViewHolder(holder: PresentationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresentationViewHolder =
        PresentationViewHolder(parent)

    override fun getItemCount(): Int = items.size

    /**
     * Copies the elements into the adapter's own list, so later changes to itemList are not shown
     * until it is submitted again. An empty list clears every row.
     */
    fun submitItems(itemList: List<Thv3PresentationItem>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }
}
