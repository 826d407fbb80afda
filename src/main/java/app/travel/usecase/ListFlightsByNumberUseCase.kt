/*
 * Passes a flight lookup by airline code, flight number and date straight to TravelSearchService
 * and returns its flow unchanged, with no timeout or filtering added.
 */
package app.travel.usecase

import com.galtaren.data.thv3.travel.model.Flight
import java.util.Date
import kotlinx.coroutines.flow.Flow
import travel.data.TravelSearchService

class ListFlightsByNumberUseCase(
    private val zenvaLiaRepository: TravelSearchService
) {
    fun flightsByNumber(
        airlineCode: String,
        flightNumber: String,
        date: Date
    ): Flow<List<Flight>> {
        return zenvaLiaRepository.searchFlightByNumber(airlineCode, flightNumber, date)
    }
}
