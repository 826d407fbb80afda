/*
 * Binds paged airport items into AirportViewHolder rows with an optional selection callback. The
 * class is open, so a subclass can pass its own diff callback.
 */
package app.travel4

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.galtaren.data.thv3.travel.model.FlightAirport
import androidx.paging.PagingDataAdapter as ItemAdapter
import travel.adapters.AirportViewHolder

open class AirportListAdapter(
    diffCallback: DiffUtil.ItemCallback<FlightAirport> = AirportViewHolder.DIFF_CALLBACK,
    private val onItemSelected: (FlightAirport) -> Unit = NoOpAirportSelectListener
) : ItemAdapter<FlightAirport, AirportViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirportViewHolder =
        AirportViewHolder(parent)

    override fun onBindViewHolder(holder: AirportViewHolder, position: Int) {
        // requireNotNull throws IllegalArgumentException on a null placeholder, so this adapter
        // expects paging without placeholders.
        holder.bind(requireNotNull(getItem(position)), onItemSelected)
    }

    private object NoOpAirportSelectListener : (FlightAirport) -> Unit {
        override fun invoke(airport: FlightAirport) {
            // noop
        }
    }
}
