/*
 * Supplies hotel pages to PagedDataPagingSource by asking ListHotelsUseCase for one page number,
 * filtered by an optional city and query.
 */
package hotels.search

import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.PagedData
import paging.PagedDataPagingSource
import app.travel.usecase.ListHotelsUseCase

/**
 * City and query are fixed for each instance, so a new search needs a new source.
 */
class HotelPagingSource(
    private val listHotelsUseCase: ListHotelsUseCase,
    private val city: City?,
    private val query: String?
) : PagedDataPagingSource<Hotel>() {

    // The page size of the use case keeps its default value
    override suspend fun fetchPage(page: Int): PagedData<Hotel> =
        listHotelsUseCase.searchHotels(
            page = page,
            city = city,
            query = query,
        )
}
