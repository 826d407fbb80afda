/*
 * Looks up flight airports by page: one method hands back the raw flow, the other suspends for
 * only its first emission within 10 seconds.
 */
package app.travel.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.travel.model.FlightAirport
import com.galtaren.data.thv3.travel.model.PagedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeoutOrNull
import travel.data.TravelSearchService

class ListFlightAirportsUseCase(private val zenvaLiaRepository: TravelSearchService) {

    fun fetchAirportPage(page: Int, pageSize: Int, query: String?): Flow<PagedData<FlightAirport>> {
        // A null query never reaches the service and yields a single empty page.
        return query?.let { zenvaLiaRepository.searchAirports(page, pageSize, query) }
            ?: flowOf(PagedData.Companion.empty<FlightAirport>())
    }

    suspend fun searchFlightAirports(
        page: Int,
        pageSize: Int,
        query: String?,
    ): PagedData<FlightAirport> {
        val airports = fetchAirportPage(page, pageSize, query)

        // Any later emissions are ignored; a flow that completes empty makes first() throw
        // NoSuchElementException.
        return withTimeoutOrNull(10_000) { airports.first() } ?: throw LvTimeoutException
    }

    companion object
}
