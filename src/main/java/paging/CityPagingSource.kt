/*
 * Adapts city search to paging by forwarding the nullable query to searchCities.
 */
package paging

import app.travel.usecase.ListCitiesUseCase
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.PagedData

class CityPagingSource(
    private val listCitiesUseCase: ListCitiesUseCase,
    private val query: String?,
) : PagedDataPagingSource<City>() {
    /**
     * The page number is ignored, so every load returns the same search result for this query.
     */
    override suspend fun fetchPage(page: Int): PagedData<City>? = listCitiesUseCase.searchCities(query)
}
