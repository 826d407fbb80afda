/*
 * Searches cities for a query and suspends until the first page arrives, failing with
 * LvTimeoutException after 10 seconds.
 */
package app.travel.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.PagedData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeoutOrNull
import travel.data.TravelSearchService

class ListCitiesUseCase(private val zenvaLiaRepository: TravelSearchService) {
    suspend fun searchCities (query: String?): PagedData<City> {
        // Only a null query skips the service; an empty string is still sent, and null yields an
        // empty page.
        val cities = query
            ?.let { zenvaLiaRepository.searchCities(query) }
            ?: flowOf(PagedData.empty())

        return withTimeoutOrNull(timeMillis = 10_000) { cities.first() }
            ?: throw LvTimeoutException
    }
}
