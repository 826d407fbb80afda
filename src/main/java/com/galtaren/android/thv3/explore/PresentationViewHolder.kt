package com.galtaren.android.thv3.explore

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.android.databinding.Thv3PresentationItemBinding
import com.galtaren.data.thv3.model.Thv3PresentationItem
import extensions.getDrawableCompat
import extensions.inflateBinding

class PresentationViewHolder private constructor(
    private val binding: Thv3PresentationItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The !! throws NullPointerException if inflateBinding returns null.
     */
    constructor(parent: ViewGroup) : this(parent.inflateBinding(Thv3PresentationItemBinding::inflate)!!)

    fun bind(thv3PresentationItem: Thv3PresentationItem) {
        val context = binding.root.context
        // The image is set on every bind, so a recycled view never keeps the previous item's
        // image.
        binding.thv3PresentationItemImage.setImageDrawable(
            context.getDrawableCompat(thv3PresentationItem.img)
        )
    }
}
