/*
 * Fetches one page of airlines matching a query, waiting up to 10 seconds for it.
 */
package app.travel.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.PagedData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeoutOrNull
import travel.data.TravelSearchService

class ListFlightAirlinesUseCase(private val zenvaLiaRepository: TravelSearchService) {

    suspend fun searchFlightAirlines(
        page: Int,
        pageSize: Int,
        query: String?
    ): PagedData<FlightAirline> {
        // With a null query, page and pageSize are ignored and an empty PagedData is returned at
        // once.
        val airports = query
            ?.let { zenvaLiaRepository.searchAirlines(page, pageSize, query) }
            ?: flowOf(PagedData.empty())

        // withTimeoutOrNull yields null only on timeout, which is rethrown as LvTimeoutException.
        return withTimeoutOrNull(timeMillis = 10_000) { airports.first() }
            ?: throw LvTimeoutException
    }
}
