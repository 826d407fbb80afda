package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import dagger.hilt.android.AndroidEntryPoint
import extensions.formatShortDate
import extensions.orNow
import extensions.toDate
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import resourceids.StringResources
import resourceids.ViewIds
import app.watch.tracking.WatchTracker
import train.GeneratedDepartureDatePickerFragmentBase
import app.train.TrainDepartureDatePickerFragmentArgs

@AndroidEntryPoint
class TrainDepartureDatePickerFragment : GeneratedDepartureDatePickerFragmentBase() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel by navArgs<TrainDepartureDatePickerFragmentArgs>()

    /**
     * The arrival date is clamped so it is never earlier than the new departure. For example,
     * picking 1 000 ms with an arrival of 500 ms sends 1 000 ms for both. A later arrival is kept
     * unchanged.
     */
    override fun Date.nextDirections(): NavDirections {
        return ChooseDateDirections.actionChooseDate(
            viewModel.breadcrumb + SearchBreadcrumb(ViewIds.departureDate, this.formatShortDate()),
            viewModel.departureCity,
            viewModel.departureStation,
            this.time,
            viewModel.arrivalCity,
            viewModel.arrivalStation,
            max(this.time, viewModel.arrivalDate),
            viewModel.trackingSerialNumber,
            viewModel.trackingFirmwareVersion
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = viewModel.breadcrumb
    override val timePickerTitle: String get() = getString(StringResources.departureDateTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus starts on the stored departure date, or on now when it does not convert.
        applyFocus(setOf(viewModel.departureDate.toDate().orNow()))
        thv3Tracker.trackDepartureDateTrain(
            trackingSerialNumber = viewModel.trackingSerialNumber,
            trackingFirmwareVersion = viewModel.trackingFirmwareVersion
        )
    }

    companion object
}
