/*
 * Serves hotel search results as paged data. The paged base view model calls createPagingSource on
 * a query pair of a City and a String, and each call builds a new HotelPagingSource. That source
 * pages Int-keyed hotel lists through the injected ListHotelsUseCase.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.viewmodel

import com.galtaren.android.device.thv3.travel.presentation.viewmodel.PagedViewModel
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import hotels.search.HotelPagingSource
import javax.inject.Inject
import app.travel.usecase.ListHotelsUseCase
import androidx.paging.PagingSource

class HotelSearchViewModel @Inject constructor(
    private val listHotelsUseCase: ListHotelsUseCase
) : PagedViewModel<Pair<City, String>, Int, Hotel>() {
    override fun Pair<City, String>.createPagingSource(pageSize: Int): PagingSource<Int, Hotel> {
        // The query pair is split positionally, the City first and the String second, so the order
        // matters.
        return HotelPagingSource(
            listHotelsUseCase,
            first,
            second
        )
    }
}
