/*
 * Binds one Hotel to an inflated search-result row, with the name as title and the address as
 * subtitle. The abbreviation view is hidden, and a tap is reported through the given callback.
 * DIFF_CALLBACK lets the paging adapter tell which hotels changed.
 */
package hotels.search

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import app.base.BindingViewHolder
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.android.device.thv3.travel.presentation.databinding.ItemSearchResultBinding
import app.extensions.inflateBinding

class HotelViewHolder(
    parentView: ViewGroup,
): BindingViewHolder<ItemSearchResultBinding>(parentView.inflateBinding(ItemSearchResultBinding::inflate)) {

    fun bind(item: Hotel, onClick: (Hotel) -> Unit) = with(binding) {
        // The listener is set again on each bind, so a recycled row reports its current hotel.
        this.item.setOnClickListener { onItemClicked(onClick, item, it) }
        // this.item is the binding's row view, and plain item is the Hotel parameter.
        this.item.title = item.hotelName
        this.item.subtitle = item.location?.address
        tvAbbrev.isGone = true
    }

    companion object {
        private fun onItemClicked(onClick: (Hotel) -> Unit, item: Hotel, view: View) {
            onClick(item)
        }

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Hotel>() {
            override fun areItemsTheSame(oldItem: Hotel, newItem: Hotel) =
                oldItem == newItem

            // Only the name counts, ignoring case: "Grand" and "GRAND" mean unchanged content.
            override fun areContentsTheSame(oldItem: Hotel, newItem: Hotel) =
                oldItem.hotelName.equals(newItem.hotelName, ignoreCase = true)
        }
    }
}
