/*
 * Fetches flights between two places on a date, optionally for one airline, either as a live
 * stream from TravelSearchService or as a single suspended answer. listFlightsAtDate builds that
 * stream through observeFlights and waits for its first list.
 */
package app.travel.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.travel.model.Flight
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import travel.data.TravelSearchService

class ListFlightsAtDateUseCase(
    private val zenvaLiaRepository: TravelSearchService
) {
    suspend fun listFlightsAtDate(
        departurePlace: String,
        arrivalPlace: String,
        departureDate: Date,
        airlineCode: String?
    ): List<Flight> {
        val flow = observeFlights(departurePlace, arrivalPlace, departureDate, airlineCode)
        // Waits at most 5000 ms for the first emission. withTimeoutOrNull yields null on timeout,
        // and that null is turned into LvTimeoutException.
        return withTimeoutOrNull(5000L) { flow.first() } ?: throw LvTimeoutException
    }

    fun observeFlights(
        departurePlace: String,
        arrivalPlace: String,
        departureDate: Date,
        airlineCode: String?
    ): Flow<List<Flight>> {
        return zenvaLiaRepository.searchFlights(departurePlace, arrivalPlace, departureDate, airlineCode)
    }
}
