/*
 * Departure-date step of the train search flow. createDirections appends a breadcrumb holding the
 * short-formatted picked date and stores the picked time as the new departure time in
 * milliseconds. It also raises the arrival date so it never falls before departure. Initial focus
 * goes to the existing departure date, with orNow as the fallback.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.formatShortDate
import app.extensions.orNow
import app.extensions.asDate
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import resourceids.StringResources
import resourceids.ViewIds
import app.watch.tracking.WatchTracker
import app.train.HiltDepartureDatePickerFragment as GeneratedDepartureDatePickerFragmentBase
import app.train.TrainDepartureDatePickerFragmentArgs

@AndroidEntryPoint
class TrainDepartureDatePickerFragment : GeneratedDepartureDatePickerFragmentBase() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel by navArgs<TrainDepartureDatePickerFragmentArgs>()

    /**
     * The arrival date is clamped with max. For example, a departure of 2000 ms with an
     * arrivalDate of 1500 gives 2000, while an arrivalDate of 3000 is kept as it is.
     */
    override fun createDirections(time: Date): NavDirections {
        return ChooseDateDirections.actionChooseDate(
            viewModel.breadcrumb + SearchBreadcrumb(ViewIds.departureDate, time.formatShortDate()),
            viewModel.departureCity,
            viewModel.departureStation,
            time.time,
            viewModel.arrivalCity,
            viewModel.arrivalStation,
            max(time.time, viewModel.arrivalDate),
            viewModel.trackingSerialNumber,
            viewModel.trackingFirmwareVersion
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = viewModel.breadcrumb
    override val timePickerTitle: String get() = getString(StringResources.departureDateTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When asDate cannot map departureDate, orNow supplies the focused date instead.
        applyFocus(listOf(viewModel.departureDate.asDate().orNow()))
        thv3Tracker.trackDepartureDateTrain(
            serialNumber = viewModel.trackingSerialNumber,
            firmwareVersion = viewModel.trackingFirmwareVersion
        )
    }

    companion object
}
