/*
 * Holds a view binding and gives its root view to RecyclerView's holder.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<VB : ViewBinding>(protected val binding: VB) :
    RecyclerView.ViewHolder(binding.root)
