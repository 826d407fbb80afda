/*
 * Holds a plain list of flights that updateFlights replaces wholesale before redrawing every row.
 * Each row reports taps through the shared listener.
 */
package app.travel4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.ITravel
import travel.adapters.FlightViewHolder

class FlightListAdapter(private val onSelectedListener: (ITravel) -> Unit) :
    RecyclerView.Adapter<FlightViewHolder>() {

    private val flights = mutableListOf<Flight>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightViewHolder =
        FlightViewHolder(parent)

    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) {
        holder.bind(flights[position], onSelectedListener)
    }

    override fun getItemCount(): Int = flights.size

    /**
     * Uses the hash of the id as the row id, and every flight without an id gets 0. RecyclerView
     * consults this only when stable ids are enabled.
     */
    override fun getItemId(position: Int) = flights[position].id?.hashCode()?.toLong() ?: 0L

    fun updateFlights(newList: List<Flight>) {
        flights.clear()
        flights.addAll(newList)
        notifyDataSetChanged()
    }
}
