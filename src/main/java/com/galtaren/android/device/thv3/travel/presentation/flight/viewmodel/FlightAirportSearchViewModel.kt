/*
 * Serves paged airport search results by plugging an airport search source into the generic
 * PagedViewModel, using a String query as the key.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel

import androidx.paging.PagingSource
import app.travel.flight.FlightAirportSearchSource
import app.travel.usecase.ListFlightAirportsUseCase
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.PagedViewModel
import com.galtaren.data.thv3.travel.model.FlightAirport

class FlightAirportSearchViewModel(
    private val listFlightAirportsUseCase: ListFlightAirportsUseCase
) : PagedViewModel<String, Int, FlightAirport>() {
    /**
     * The receiver String is the query; each call builds a fresh source bound to the use case and
     * requested page size, paging by Int keys.
     */
    override fun String.createPagingSource(
        pageSize: Int
    ): PagingSource<Int, FlightAirport> =
        FlightAirportSearchSource(listFlightAirportsUseCase, pageSize, this)
}
