/*
 * Pages flight airport search results and lets an Android filter replace the search query. Running
 * the filter stores the constraint text as the query that fetchPage reads, then invalidates this
 * paging source. The filter publishes nothing itself, so any display change comes from the paging
 * reload.
 */
package app.travel.flight

import android.widget.Filter
import android.widget.Filterable
import app.travel.usecase.ListFlightAirportsUseCase
import com.galtaren.data.thv3.travel.model.FlightAirport
import com.galtaren.data.thv3.travel.model.PagedData
import paging.PagedDataPagingSource

class FlightAirportSearchSource(
        private val listFlightAirportsUseCase: ListFlightAirportsUseCase,
        private val pageSize: Int,
        private var query: String?) : PagedDataPagingSource<FlightAirport>(), Filterable {
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            }

            // Stores the new query and reloads the paged results.
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint sets the query back to null.
                query = constraint?.toString()
                invalidate()
                val results = FilterResults()
                results.values = Object()
                return results
            }
        }
    }

    /**
     * Reads the mutable query at call time, so the result depends on the last filter run.
     */
    override suspend fun fetchPage(page: Int): PagedData<FlightAirport> {
        return listFlightAirportsUseCase.searchFlightAirports(page, pageSize, query)
    }
}
