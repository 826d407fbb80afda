/*
 * Supplies train station search results as paged data. Each query pairs a coordinate pair with a
 * search text, and PagedViewModel turns each debounced query into a TrainStationPager backed by
 * ListTrainStationsUseCase.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.viewmodel

import androidx.paging.PagingSource
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.PagedViewModel
import com.galtaren.data.thv3.travel.model.TrainStation
import travel.stations.TrainStationPager
import app.travel.usecase.ListTrainStationsUseCase

/**
 * [PagedViewModel] binding [TrainStationPager]
 *
 * @see TrainStation
 */
class TrainStationSearchViewModel(private val listTrainStationsUseCase: ListTrainStationsUseCase) :
    PagedViewModel<Pair<Pair<Double, Double>, String>, Int, TrainStation>() {

    /**
     * The pager receives only the coordinate pair (first) and the text (second) of the receiver
     * query; pageSize is not passed on here.
     */
    override fun Pair<Pair<Double, Double>, String>.createPagingSource(
        pageSize: Int
    ): PagingSource<Int, TrainStation> = TrainStationPager(
        listTrainStationsUseCase,
        first,
        second
    )
}
