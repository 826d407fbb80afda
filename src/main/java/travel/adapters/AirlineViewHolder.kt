/*
 * Shows one airline in a search-result row: bind sets its name as title and its IATA code as the
 * abbreviation, and sends a row click to the caller's callback. The companion's diff callback
 * matches rows across list updates.
 */
package travel.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BindingViewHolder
import app.extensions.inflateBinding
import com.galtaren.android.device.thv3.travel.presentation.databinding.ItemSearchResultBinding
import com.galtaren.data.thv3.travel.model.FlightAirline

class AirlineViewHolder(parent: ViewGroup) :
    BindingViewHolder<ItemSearchResultBinding>(parent.inflateBinding(ItemSearchResultBinding::inflate))
{
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FlightAirline>() {
            // Rows match only when the airlines are equal by equals; contents are then judged by
            // fsCode alone.
            override fun areItemsTheSame(oldItem: FlightAirline, newItem: FlightAirline) =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FlightAirline,
                newItem: FlightAirline
            ) = oldItem.fsCode == newItem.fsCode
        }
    }

    private fun onItemClicked(onClick: (FlightAirline) -> Unit, item: FlightAirline, view: View): Unit {
        onClick(item)
    }

    fun bind(item: FlightAirline, onClick: (FlightAirline) -> Unit) {
        binding.item.setOnClickListener { view -> onItemClicked(onClick, item, view) }
        binding.item.title = item.name
        binding.tvAbbrev.text = item.iata.code
        // A blank code such as "" or "  " hides the abbreviation with GONE, so it takes no space.
        binding.tvAbbrev.visibility = if (item.iata.code.isNotBlank()) View.VISIBLE else View.GONE
    }
}
