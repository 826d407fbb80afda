/*
 * Pages train stations for a PagedDataPagingSource by delegating each fetch to
 * ListTrainStationsUseCase with the location and query fixed at construction.
 */
package travel.stations

import app.travel.usecase.ListTrainStationsUseCase
import com.galtaren.data.thv3.travel.model.PagedData
import com.galtaren.data.thv3.travel.model.TrainStation
import paging.PagedDataPagingSource

class TrainStationPager(
    private val useCase: ListTrainStationsUseCase,
    private val location: Pair<Double, Double>?,
    private val query: String?,
) : PagedDataPagingSource<TrainStation>() {
    override suspend fun fetchPage(page: Int): PagedData<TrainStation> {
        return useCase.searchTrainStations(location, query)
    }
}
