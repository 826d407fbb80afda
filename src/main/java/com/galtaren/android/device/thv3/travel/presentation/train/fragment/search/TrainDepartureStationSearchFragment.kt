package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.toDate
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

    override fun trackScreen() = thv3Tracker.trackSkipDepartureAgain(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)

    override fun getCurrentLocation() : Pair<Double,Double>
    {
        // Stations are searched around the departure city's location, not the device's position.
        return navArgs.departureCity.location
    }

    override fun onStationSelected(station: TrainStation) {
        AppLogger.log("selected $station")
        // Arguments are positional and must follow actionChooseStation's parameter order. Only the
        // departure station changes; the rest of the trip is passed on from navArgs unchanged.
        val action = TrainSearchDirections.actionChooseStation(station.asStation(),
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

    override fun getCurrentBreadcrumbs(): Array<SearchBreadcrumb>
    {
        return navArgs.breadcrumb
    }

    /**
     * This is null when the arguments carry no departure station yet.
     */
    override fun getStationName() : String? {
        return navArgs.departureStation?.name;
    }


    override fun getSearchHint2() : String
    {
        return requireContext().getString(StringResources.departureStationSearchHint)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is logged each time the view is created, so coming back to this screen from the
        // back stack logs it again.
        thv3Tracker.trackDepartureTrainStation(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    /**
     * The manual editor gets a Train built from the current arguments. Both dates go through
     * toDate(), and departureStation may still be null.
     */
    override fun createEditManuallyAction() : NavDirections {
        return TrainSearchDirections.actionEditManually(Train(
            departureCity = navArgs.departureCity, departureStation = navArgs.departureStation, departureDate = navArgs.departureDate.toDate(),
            arrivalCity = navArgs.arrivalCity, arrivalStation = navArgs.arrivalStation, arrivalDate = navArgs.arrivalDate.toDate()),
            navArgs.trackingSerialNumber,
            navArgs.trackingFirmwareVersion)
    }



}
