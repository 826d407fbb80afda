/*
 * Finds train stations near a coordinate pair, optionally narrowed by a query, as paged results.
 * searchTrainStations waits for the first page of the stream that observeTrainStations returns.
 */
package app.travel.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.travel.model.PagedData
import com.galtaren.data.thv3.travel.model.TrainStation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeoutOrNull
import travel.data.TravelSearchService

class ListTrainStationsUseCase(
    private val zenvaLiaRepository: TravelSearchService
) {
    suspend fun searchTrainStations(location: Pair<Double, Double>?, query: String?): PagedData<TrainStation> {
        val flow = observeTrainStations(location, query)
        // Waits up to 10,000 ms for the first page. On timeout it throws LvTimeoutException
        // instead of returning null.
        return withTimeoutOrNull(10_000) { flow.first() } ?: throw LvTimeoutException
    }

    fun observeTrainStations(location: Pair<Double, Double>?, query: String?): Flow<PagedData<TrainStation>> {
        // Without a location no search is made, even when a query is given. The result is one
        // empty page.
        return if (location == null) {
            flowOf(PagedData.empty())
        } else {
            zenvaLiaRepository.searchTrainStations(location, query)
        }
    }
}
