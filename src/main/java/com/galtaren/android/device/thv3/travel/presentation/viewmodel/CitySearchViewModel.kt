/*
 * Supplies city search results as paged data, turning each debounced text query into a
 * CityPagingSource backed by ListCitiesUseCase.
 */
package com.galtaren.android.device.thv3.travel.presentation.viewmodel

import androidx.paging.PagingSource
import com.galtaren.data.thv3.travel.model.City
import paging.CityPagingSource
import app.travel.usecase.ListCitiesUseCase

/**
 * [PagedViewModel] binding [CityPagingSource]
 *
 * @see City
 */
class CitySearchViewModel(private val listCitiesUseCase: ListCitiesUseCase) :
    PagedViewModel<String, Int, City>() {

    /**
     * The receiver query string goes to the source unchanged, and pageSize is not used.
     */
    override fun String.createPagingSource(
        pageSize: Int
    ): PagingSource<Int, City> = CityPagingSource(
        listCitiesUseCase,
        this
    )
}
