/*
 * Serves paged airline search results by plugging an airline paging source into the generic
 * PagedViewModel, using a String query as the key.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel

import androidx.paging.PagingSource
import app.travel.flight.FlightAirlinePagingSource
import app.travel.usecase.ListFlightAirlinesUseCase
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.PagedViewModel
import com.galtaren.data.thv3.travel.model.FlightAirline

class FlightAirlineSearchViewModel(
    private val listFlightAirlinesUseCase: ListFlightAirlinesUseCase
) : PagedViewModel<String, Int, FlightAirline>() {
    /**
     * The receiver String is the query; each call builds a fresh source bound to the use case and
     * requested page size, paging by Int keys.
     */
    override fun String.createPagingSource(
        pageSize: Int
    ): PagingSource<Int, FlightAirline> =
        FlightAirlinePagingSource(listFlightAirlinesUseCase, pageSize, this)
}
