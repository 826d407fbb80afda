/*
 * Arrival-station step of the train search flow. Stations are searched around the arrival city's
 * location and filtered through shouldBeShown. A pick navigates forward with only arrivalStation
 * replaced. When the list has nothing to offer, emptyStateDirections leads to manual editing with
 * a Train built from the current arguments. The tracker records the screen view and, through
 * onBeforeNavigate, the skip event.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.Train
import com.galtaren.data.thv3.travel.model.TrainStation
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.asDate
import javax.inject.Inject
import logging.AppLogger
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import app.train.HiltArrivalStationSearchFragment
import app.train.TrainArrivalStationSearchFragmentArgs
import app.ui2.navigateSafeWith

@AndroidEntryPoint
class TrainArrivalStationSearchFragment : HiltArrivalStationSearchFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<TrainArrivalStationSearchFragmentArgs>()

    /**
     * The picked station (this) goes in the sixth positional slot, arrivalStation. Every other
     * argument is passed through unchanged.
     */
    override fun TrainStation.onStationSelected() {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            TrainSearchFragmentDirections.actionChooseStation(
                nextBreadcrumbs(this),
                args.departureCity,
                args.departureStation,
                args.departureDate,
                args.arrivalCity,
                this,
                args.arrivalDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = args.breadcrumb
    /**
     * arrivalCity is read without a safe call here. requireNotNull throws if that city has no
     * location, so this step needs a city that carries coordinates.
     */
    override val currentLocation: Pair<Double, Double> get() = requireNotNull(args.arrivalCity.location)
    override val selectedName: String? get() = args.arrivalStation?.name
    override val title: String get() = requireContext().getString(StringResources.arrivalStationTitle)

    // Hides the departure station when the trip stays within the same city.
    override fun shouldBeShown(item: TrainStation): Boolean {
        // Both checks compare names only and ignore case. For example, with departure city
        // "Paris", arrival city "paris" and departure station "Nord", an item named "NORD" is
        // hidden. If the two city names differ, every station is shown.
        return !args.departureCity.name.equals(args.arrivalCity.name, ignoreCase = true) ||
            !args.departureStation.name.equals(item.name, ignoreCase = true)
    }

    /**
     * A new Train is built on each read. arrivalAt comes from the arrival date gathered so far,
     * and arrivalStation is whatever the arguments currently hold.
     */
    override val emptyStateDirections: NavDirections get() {
        return TrainSearchFragmentDirections.actionEditManually(
            Train(
                departureCity = args.departureCity,
                departureStation = args.departureStation,
                departureAt = args.departureDate.asDate(),
                arrivalCity = args.arrivalCity,
                arrivalStation = args.arrivalStation,
                arrivalAt = args.arrivalDate.asDate()
            ),
            args.trackingSerialNumber,
            args.trackingFirmwareVersion
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackArrivalTrainStation(
            serialNumber = args.trackingSerialNumber,
            firmwareVersion = args.trackingFirmwareVersion
        )
    }

    /**
     * Called by the base class as a hook. It only sends the skip tracking event and does not
     * change the navigation.
     */
    override fun onBeforeNavigate() {
        thv3Tracker.trackSkipArrivalAgain(
            serialNumber = args.trackingSerialNumber,
            firmwareVersion = args.trackingFirmwareVersion
        )
    }
}
