/*
 * Feeds flight airline search results to the paged-data paging base one page per fetch, with the
 * page size and query fixed at construction.
 */
package app.travel.flight

import app.travel.usecase.ListFlightAirlinesUseCase
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.PagedData
import paging.PagedDataPagingSource

class FlightAirlinePagingSource(
        private val listFlightAirlinesUseCase: ListFlightAirlinesUseCase,
        private val pageSize: Int,
        private val query: String?) : PagedDataPagingSource<FlightAirline>() {
    override suspend fun fetchPage(page: Int): PagedData<FlightAirline> {
        // A null query is handed to the use case unchanged.
        return listFlightAirlinesUseCase.searchFlightAirlines(page, pageSize, query)
    }
}
