/*
 * Binds a City into a search-result row and supplies the DiffUtil callback that a list adapter
 * uses to decide which rows to rebind.
 */
package app.search

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import app.base.BindingViewHolder
import com.galtaren.android.device.thv3.travel.presentation.databinding.ItemSearchResultBinding
import app.extensions.inflateBinding
import com.galtaren.data.thv3.travel.model.City

class CityViewHolder(parentView: ViewGroup) : BindingViewHolder<ItemSearchResultBinding>(
    parentView.inflateBinding(ItemSearchResultBinding::inflate)
) {
    fun bind(item: City, onClick: (City) -> Unit) {
        // The listener is replaced on every bind, so a recycled row reports the city it currently
        // shows.
        binding.item.setOnClickListener { onClick.invoke(item) }

        binding.item.apply {
            title = item.name
            subtitle = item.address
        }

        binding.tvAbbrev.isGone = true
    }

    companion object {
        /**
         * Items match by full equality, and contents then compare only names, ignoring case.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<City>() {
            override fun areItemsTheSame(oldItem: City, newItem: City): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: City, newItem: City): Boolean =
                oldItem.name.equals(newItem.name, true)
        }
    }
}
