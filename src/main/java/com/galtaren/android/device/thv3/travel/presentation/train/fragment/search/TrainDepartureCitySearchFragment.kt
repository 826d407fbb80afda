/*
 * First step of the train search flow, the choice of departure city. Its breadcrumb list starts
 * empty. A pick navigates forward with departureCity replaced by the chosen city, and the
 * remaining arguments pass through unchanged. A tracking event is sent each time the view is
 * created.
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
import app.train.HiltDepartureCitySearchFragment
import app.train.TrainDepartureCitySearchFragmentArgs
import app.ui2.navigateSafeWith

@AndroidEntryPoint
class TrainDepartureCitySearchFragment : HiltDepartureCitySearchFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<TrainDepartureCitySearchFragmentArgs>()

    /**
     * The picked city (this) goes in the second positional slot, departureCity, right after the
     * extended breadcrumbs.
     */
    override fun City.onCitySelected() {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            ChooseCityDirections.actionChooseCity(
                nextBreadcrumbs(this),
                this,
                args.departureStation,
                args.departureDate,
                args.arrivalCity,
                args.arrivalStation,
                args.arrivalDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    /**
     * An empty array is set once at construction, unlike the getter-based overrides in the other
     * steps, because nothing has been chosen before this step.
     */
    override val currentBreadcrumbs = arrayOf<SearchBreadcrumb>()
    /**
     * The preselected name comes from the departure station's city rather than from a departure
     * city argument. It is null when no departure station is set.
     */
    override val selectedName: String? get() = args.departureStation?.city
    override val title: String get() = requireContext().getString(StringResources.departureCityTitle)
    /**
     * No empty-state destination is given for this step.
     */
    override val emptyStateDirections: NavDirections? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackDepartureCityTrain(
            serialNumber = args.trackingSerialNumber,
            firmwareVersion = args.trackingFirmwareVersion
        )
    }
}
