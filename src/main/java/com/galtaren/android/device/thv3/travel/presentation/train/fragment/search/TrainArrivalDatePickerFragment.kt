/*
 * Arrival-date step of the train search flow. When a time is picked, createDirections builds a
 * Train from the collected arguments, with arrivalAt set to that time, and routes to the
 * manual-edit screen. minDate keeps arrival dates from starting before the departure date. The
 * navArgs holder is named viewModel but holds only navigation arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.Train
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.orNow
import app.extensions.asDate
import java.util.Date
import javax.inject.Inject
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import app.train.GeneratedArrivalDatePickerFragment
import app.train.TrainArrivalDatePickerFragmentArgs

@AndroidEntryPoint
class TrainArrivalDatePickerFragment : GeneratedArrivalDatePickerFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel by navArgs<TrainArrivalDatePickerFragmentArgs>()

    /**
     * The picked time replaces any earlier arrivalDate argument. departureDate is converted with
     * asDate, so a value asDate cannot map gives a null departureAt.
     */
    override fun createDirections(time: Date): NavDirections {
        return ExploreDirections.actionEditManually(
            Train(
                departureCity = viewModel.departureCity,
                departureStation = viewModel.departureStation,
                departureAt = viewModel.departureDate.asDate(),
                arrivalCity = viewModel.arrivalCity,
                arrivalStation = viewModel.arrivalStation,
                arrivalAt = time
            ),
            viewModel.trackingSerialNumber,
            viewModel.trackingFirmwareVersion
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = viewModel.breadcrumb
    /**
     * asDate can return null, as the elvis operator in onViewCreated shows. In that case orNow
     * supplies the lower bound.
     */
    override val minDate: Date get() = viewModel.departureDate.asDate().orNow()
    override val timePickerTitle: String get() = getString(StringResources.arrivalDateTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus goes to the arrival date already chosen if one exists. Otherwise it falls back to
        // the departure date, or to orNow's value when that is also absent.
        applyFocus(listOf(viewModel.arrivalDate.asDate() ?: viewModel.departureDate.asDate().orNow()))

        thv3Tracker.trackArrivalDateTrain(
            serialNumber = viewModel.trackingSerialNumber,
            firmwareVersion = viewModel.trackingFirmwareVersion
        )
    }

    companion object
}
