/*
 * Binds paged airline items into AirlineViewHolder rows and gives each row the selection callback.
 * A null item, which paging can supply as a placeholder, is left unbound.
 */
package app.travel4

import android.view.ViewGroup
import com.galtaren.data.thv3.travel.model.FlightAirline
import androidx.paging.PagingDataAdapter as ItemAdapter
import travel.adapters.AirlineViewHolder

class AirlineListAdapter(private val onItemSelected: (FlightAirline) -> Unit) :
    ItemAdapter<FlightAirline, AirlineViewHolder>(AirlineViewHolder.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirlineViewHolder =
        AirlineViewHolder(parent)

    override fun onBindViewHolder(holder: AirlineViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, onItemSelected) }
    }
}
