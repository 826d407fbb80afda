/*
 * Arrival-city step of the train search flow. When a city is picked, the selection is logged and
 * the fragment navigates forward. It copies every navigation argument unchanged except
 * arrivalCity, which becomes the picked city, and appends a breadcrumb built by nextBreadcrumbs. A
 * tracking event is sent each time the view is created.
 */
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
import app.train.GeneratedArrivalCitySearchFragment
import app.train.TrainArrivalCitySearchFragmentArgs
import app.ui2.navigateSafeWith

@AndroidEntryPoint
class TrainArrivalCitySearchFragment : GeneratedArrivalCitySearchFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<TrainArrivalCitySearchFragmentArgs>()

    /**
     * Arguments are positional. The picked city (this) goes in the fifth slot, arrivalCity, so
     * reordering them would store it as another field.
     */
    override fun City.onCitySelected() {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            TrainSearchDirections.actionChooseCity(
                nextBreadcrumbs(this),
                args.departureCity,
                args.departureStation,
                args.departureDate,
                this,
                args.arrivalStation,
                args.arrivalDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = args.breadcrumbs
    /**
     * This is null until an arrival city has been chosen, for example on the first pass through
     * the flow.
     */
    override val selectedName: String? get() = args.arrivalCity?.name
    override val title: String get() = requireContext().getString(StringResources.arrivalCityTitle)
    /**
     * No empty-state destination is given for this step.
     */
    override val emptyStateDirections: NavDirections? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again whenever the view is recreated, such as on back navigation, so
        // the event can be sent more than once per visit.
        thv3Tracker.trackArrivalCityTrain(
            serialNumber = args.trackingSerialNumber,
            firmwareVersion = args.trackingFirmwareVersion
        )
    }
}
