/*
 * Searches hotels by text query, paged and optionally limited to a city. searchHotels waits for
 * one page from the stream that observeHotels builds, while observeHotels can be collected
 * directly for ongoing results.
 */
package app.travel.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.PagedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeoutOrNull
import travel.data.TravelSearchService

class ListHotelsUseCase(
    private val zenvaLiaRepository: TravelSearchService
) {
    /**
     * page and pageSize default to 0 but come before required parameters, so callers that omit
     * them must pass city and query by name.
     */
    suspend fun searchHotels(
        page: Int = 0,
        pageSize: Int = 0,
        city: City?,
        query: String?
    ): PagedData<Hotel> {
        val flow = observeHotels(page, pageSize, city, query)
        // Allows 10,000 ms for the first page. On timeout, withTimeoutOrNull returns null, which
        // becomes LvTimeoutException.
        return withTimeoutOrNull(10_000) { flow.first() } ?: throw LvTimeoutException
    }

    fun observeHotels(
        page: Int,
        pageSize: Int,
        city: City?,
        query: String?
    ): Flow<PagedData<Hotel>> {
        // A null query never reaches the service. It yields a single empty page, so searchHotels
        // returns at once.
        return if (query == null) {
            flowOf(PagedData.empty())
        } else {
            zenvaLiaRepository.searchHotels(page, pageSize, city, query)
        }
    }
}
