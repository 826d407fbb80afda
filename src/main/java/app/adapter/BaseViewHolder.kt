package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base RecyclerView ViewHolder using [ItemBinder] for data binding.
 *
 * Implement [bind] to set data on your views.
 * Override [bind] or [unbind] to handle payloads or cleanup.
 *
 * @param T The data type bound to this holder.
 * @param view The root view for this RecyclerView item.
 */



abstract class BaseViewHolder<in T : Any>(view: View) : RecyclerView.ViewHolder(view), ItemBinder<T> {

    /**
     * Creates a ViewHolder from a parent ViewGroup and layout resource ID.
     *
     * @param parentView Parent ViewGroup to attach the inflated view.
     * @param layout Resource ID of the layout to inflate.
     */
    constructor(parentView: ViewGroup, layout: Int) : this(
        LayoutInflater.from(parentView.context).inflate(layout, parentView, false)
    )

    /**
     * This delegates to the ItemBinder default, which ignores payloads. Subclasses override it to
     * apply partial updates.
     */
    override fun bind(item: T, payloads: List<Any?>) {
        super.bind(item, payloads)
    }

    /**
     * This delegates to the ItemBinder default, which does nothing. Subclasses override it to add
     * their own cleanup.
     */
    override fun unbind() {
        super.unbind()
    }
}
