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
import extensions.toDate
import javax.inject.Inject
import logging.AppLogger
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import app.train.HiltArrivalStationSearchFragment
import app.train.TrainArrivalStationSearchFragmentArgs
import ui.navigateSafeWith

@AndroidEntryPoint
class TrainArrivalStationSearchFragment : HiltArrivalStationSearchFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel by navArgs<TrainArrivalStationSearchFragmentArgs>()

    /**
     * Only the arrival station is replaced. The earlier arrival date is kept as received.
     */
    override fun TrainStation.onStationSelected() {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            ChooseStationDirections.actionChooseStation(
                appendBreadcrumb(this),
                viewModel.departureCity,
                viewModel.departureStation,
                viewModel.departureDate,
                viewModel.arrivalCity,
                this,
                viewModel.arrivalDate,
                viewModel.trackingSerialNumber,
                viewModel.trackingFirmwareVersion
            )
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = viewModel.breadcrumb
    /**
     * The station search is centred on the chosen arrival city.
     */
    override val currentLocation: Pair<Double, Double> get() = viewModel.arrivalCity.location
    override val selectedName: String? get() = viewModel.arrivalStation?.name
    override val title: String get() = requireContext().getString(StringResources.arrivalStationTitle)

    // Hides the departure station when the trip stays within the same city.
    override fun TrainStation.shouldBeShown(): Boolean {
        // Names compare ignoring case. For example, if departure is Paris / Gare de Lyon and
        // arrival is "paris", a station named "gare de lyon" is hidden. If the cities differ,
        // every station is shown.
        return !viewModel.departureCity.name.equals(viewModel.arrivalCity.name, ignoreCase = true) ||
            !viewModel.departureStation.name.equals(this.name, ignoreCase = true)
    }

    /**
     * Skips to manual editing with the choices so far. arrivalStation and both times may still be
     * null here.
     */
    override fun createEditAction(): NavDirections {
        return ChooseStationDirections.actionEditManually(
            Train(
                departureCity = viewModel.departureCity,
                departureStation = viewModel.departureStation,
                departureAt = viewModel.departureDate.toDate(),
                arrivalCity = viewModel.arrivalCity,
                arrivalStation = viewModel.arrivalStation,
                arrivalAt = viewModel.arrivalDate.toDate()
            ),
            viewModel.trackingSerialNumber,
            viewModel.trackingFirmwareVersion
        )
    }

    /**
     * Fires on every view creation, as on the other search steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackArrivalTrainStation(
            trackingSerialNumber = viewModel.trackingSerialNumber,
            trackingFirmwareVersion = viewModel.trackingFirmwareVersion
        )
    }

    /**
     * Reports the skip-arrival event rather than a plain screen view. When this runs is decided by
     * the base class.
     */
    override fun trackScreen() {
        thv3Tracker.trackSkipArrivalAgain(
            trackingSerialNumber = viewModel.trackingSerialNumber,
            trackingFirmwareVersion = viewModel.trackingFirmwareVersion
        )
    }
}
