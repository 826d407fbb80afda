/*
 * Departure-station step of the train search flow. It reads the trip built so far from navigation
 * arguments and feeds the base search screen with location, breadcrumbs, prefilled name and hint.
 * On a choice it navigates onward, carrying every argument forward with the picked station as the
 * departure station. Tracking calls fire in onViewCreated and onBeforeNavigate, each with the
 * serial number and firmware version from the arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.asDate
import app.train.HiltDepartureStationSearchFragment
import app.train.TrainDepartureStationSearchFragmentArgs
import app.ui2.navigateSafeWith
import logging.AppLogger
import app.watch.tracking.WatchTracker
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.Train
import com.galtaren.data.thv3.travel.model.TrainStation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import resourceids.StringResources

@AndroidEntryPoint
class TrainDepartureStationSearchFragment : HiltDepartureStationSearchFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val navArgs : TrainDepartureStationSearchFragmentArgs by navArgs()

    override fun onBeforeNavigate() = thv3Tracker.trackSkipDepartureAgain(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)

    override val currentLocation: Pair<Double, Double> get()
    {
        // Throws IllegalArgumentException when the departure city has no location, since every
        // station search key is built from these coordinates.
        return requireNotNull(navArgs.departureCity.location)
    }

    override fun TrainStation.onStationSelected() {
        val station = this
        AppLogger.log("selected $station")
        // Only the departure-station slot takes the new station. All other trip fields and both
        // tracking values are copied unchanged, and the breadcrumbs come from
        // nextBreadcrumbs(station).
        val action = TrainSearchFragmentDirections.actionChooseStation(nextBreadcrumbs(station),
            navArgs.departureCity,
            station,
            navArgs.departureDate,
            navArgs.arrivalCity,
            navArgs.arrivalStation,
            navArgs.arrivalDate,
            navArgs.trackingSerialNumber,
            navArgs.trackingFirmwareVersion)

        findNavController().navigateSafeWith(action)
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get()
    {
        return navArgs.breadcrumb
    }

    override val selectedName: String? get() {
        // Null while no departure station has been chosen, which the base class turns into an
        // empty search bar through initialText.
        return navArgs.departureStation?.name;
    }


    override val hintText: String get()
    {
        return requireContext().getString(StringResources.departureStationSearchHint)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so tracking happens only after the view is prepared.
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackDepartureTrainStation(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    override val emptyStateDirections: NavDirections get() {
        // Used when the empty state offers manual entry. It packs the current arguments into a
        // Train, converting both dates with asDate.
        return TrainSearchFragmentDirections.actionEditManually(Train(
            departureCity = navArgs.departureCity, departureStation = navArgs.departureStation, departureAt = navArgs.departureDate.asDate(),
            arrivalCity = navArgs.arrivalCity, arrivalStation = navArgs.arrivalStation, arrivalAt = navArgs.arrivalDate.asDate()),
            navArgs.trackingSerialNumber,
            navArgs.trackingFirmwareVersion)
    }



}
