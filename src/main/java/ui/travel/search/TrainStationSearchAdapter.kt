/*
 * Binds one train-station search result row by showing the name and city, hiding the abbreviation
 * view and forwarding taps to a callback, while a shared DiffUtil callback lets a list adapter
 * compare stations.
 */
package ui.travel.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BindingViewHolder
import app.extensions.inflateBinding
import com.galtaren.android.device.thv3.travel.presentation.databinding.ItemSearchResultBinding
import com.galtaren.data.thv3.travel.model.TrainStation

class TrainStationSearchAdapter(parent: ViewGroup) :
    BindingViewHolder<ItemSearchResultBinding>(parent.inflateBinding(ItemSearchResultBinding::inflate))
{

    fun bind(item: TrainStation, onClick: (TrainStation) -> Unit) {
        // The listener captures this item, so it is replaced on each bind of a reused holder.
        binding.item.setOnClickListener { onClick(item) }
        binding.item.title = item.name
        binding.item.subtitle = item.city
        binding.tvAbbrev.visibility = View.GONE
    }

    companion object {

        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<TrainStation>() {

            override fun areContentsTheSame(oldItem: TrainStation, newItem: TrainStation): Boolean {
                return oldItem == newItem
            }

            // Two stations are the same item when city and name match ignoring case, so
            // Bern/Hauptbahnhof and BERN/hauptbahnhof are one item, and areContentsTheSame then
            // uses full equality to decide whether the row is rebound.
            override fun areItemsTheSame(oldItem: TrainStation, newItem: TrainStation): Boolean {
                return oldItem.city.equals(newItem.city, ignoreCase = true) &&
                        oldItem.name.equals(newItem.name, ignoreCase = true)
            }
        }

        fun getItemCallback(): DiffUtil.ItemCallback<TrainStation> {
            return ITEM_CALLBACK
        }
    }
}
