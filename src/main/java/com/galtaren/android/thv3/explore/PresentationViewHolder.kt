/*
 * Shows one presentation item as an image in a RecyclerView row, using a view binding inflated for
 * that row.
 */
package com.galtaren.android.thv3.explore

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThV3PresentationItemBinding
import com.galtaren.data.thv3.model.Thv3PresentationItem
import app.extensions.inflateBinding

class PresentationViewHolder private constructor(
    private val binding: ThV3PresentationItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates the item layout against parent, so the adapter can build a holder from the parent
     * alone; bind then reuses the held binding.
     */
    constructor(parent: ViewGroup) : this(parent.inflateBinding(ThV3PresentationItemBinding::inflate)!!)

    fun bind(thv3PresentationItem: Thv3PresentationItem) {
        val context = binding.root.context
        binding.thv3PresentationItemImage.setImageDrawable(
            context.getDrawable(thv3PresentationItem.img)
        )
    }
}
