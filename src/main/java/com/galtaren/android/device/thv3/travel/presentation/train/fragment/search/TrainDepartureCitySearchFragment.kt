package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.City
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLogger
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import app.train.HiltDepartureCitySearchFragment
import app.train.TrainDepartureCitySearchFragmentArgs
import ui.navigateSafeWith

/**
 * Departure city step of the train search.
 */
@AndroidEntryPoint
class TrainDepartureCitySearchFragment : HiltDepartureCitySearchFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel by navArgs<TrainDepartureCitySearchFragmentArgs>()

    /**
     * Only the departure city changes. Station, dates and tracking values are passed on as
     * received, and this city is appended to the breadcrumbs.
     */
    override fun City.onCitySelected() {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            ChooseCityDirections.actionChooseCity(
                appendBreadcrumb(this),
                this,
                viewModel.departureStation,
                viewModel.departureDate,
                viewModel.arrivalCity,
                viewModel.arrivalStation,
                viewModel.arrivalDate,
                viewModel.trackingSerialNumber,
                viewModel.trackingFirmwareVersion
            )
        )
    }

    /**
     * The trail starts empty here. Later steps receive it through the navigation arguments and
     * append to it.
     */
    override val currentBreadcrumbs = arrayOf<SearchBreadcrumb>()
    /**
     * Highlights the city of the current departure station. It is null when no station has been
     * chosen yet.
     */
    override val selectedName: String? get() = viewModel.departureStation?.city
    override val title: String get() = requireContext().getString(StringResources.departureCityTitle)
    override fun createEditAction(): NavDirections? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackDepartureCityTrain(
            trackingSerialNumber = viewModel.trackingSerialNumber,
            trackingFirmwareVersion = viewModel.trackingFirmwareVersion
        )
    }
}
