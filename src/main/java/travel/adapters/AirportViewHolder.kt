/*
 * Shows one airport in a search-result row, with its city as title and its IATA code as
 * abbreviation, and sends a row click to the caller's callback.
 */
package travel.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BindingViewHolder
import app.extensions.inflateBinding
import com.galtaren.android.device.thv3.travel.presentation.databinding.ItemSearchResultBinding
import com.galtaren.data.thv3.travel.model.FlightAirport

class AirportViewHolder(parent: ViewGroup) :
    BindingViewHolder<ItemSearchResultBinding>(parent.inflateBinding(ItemSearchResultBinding::inflate))
{
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FlightAirport>() {
            // Rows match only when the airports are equal by equals; contents are then judged by
            // the iata value alone.
            override fun areItemsTheSame(oldItem: FlightAirport, newItem: FlightAirport) =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FlightAirport,
                newItem: FlightAirport
            ) = oldItem.iata == newItem.iata
        }
    }

    private fun onItemClicked(onClick: (FlightAirport) -> Unit, item: FlightAirport, view: View): Unit {
        onClick(item)
    }

    fun bind(item: FlightAirport, onClick: (FlightAirport) -> Unit) {
        binding.item.setOnClickListener { view -> onItemClicked(onClick, item, view) }
        binding.item.title = item.city
        binding.tvAbbrev.text = item.iata?.code
        // A null iata or code makes the safe-call chain null, and == true treats that as false, so
        // the abbreviation hides then as well as when blank.
        binding.tvAbbrev.visibility = if (item.iata?.code?.isNotBlank() == true) View.VISIBLE else View.GONE
    }
}
