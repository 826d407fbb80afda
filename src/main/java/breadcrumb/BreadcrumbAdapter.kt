/*
 * Shows an array of SearchBreadcrumb items as a RecyclerView list of buttons, each labelled with
 * its item's label. Assigning value replaces the array and redraws every row. Tapping a button
 * reports that row's adapter position to the constructor's listener, and getDestinationIdAt can
 * turn that position back into a destination id.
 */
package breadcrumb

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.databinding.ItemSearchBreadcrumbBinding
import app.extensions.inflateBinding
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb

class BreadcrumbAdapter(
    private val onItemClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<BreadcrumbAdapter.BreadcrumbViewHolder>() {

    private var breadcrumbs: Array<SearchBreadcrumb> = emptyArray()

    var value: Array<SearchBreadcrumb>
        get() = breadcrumbs
        set(value) {
            breadcrumbs = value
            // Every row is redrawn because no per-item comparison is made against the old array.
            notifyDataSetChanged()
        }

    fun getDestinationIdAt(position: Int): Int {
        // Out-of-range positions such as -1 or size return 0 instead of throwing.
        return breadcrumbs.getOrNull(position)?.destinationId ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadcrumbViewHolder = BreadcrumbViewHolder(parent)

    override fun onBindViewHolder(holder: BreadcrumbViewHolder, index: Int) {
        // The click reports the index captured when the row was bound.
        holder.bind(breadcrumbs[index]) {
            onItemClickListener(index)
        }
    }

    override fun getItemCount(): Int = breadcrumbs.size

    class BreadcrumbViewHolder(parentView: ViewGroup) :
        BindingViewHolder<ItemSearchBreadcrumbBinding>(parentView.inflateBinding(ItemSearchBreadcrumbBinding::inflate)!!) {
        fun bind(item: SearchBreadcrumb, onItemClick: () -> Unit) {
            binding.button.apply {
                text = item.label
                setOnClickListener { onItemClick() }
            }
        }
    }
}
