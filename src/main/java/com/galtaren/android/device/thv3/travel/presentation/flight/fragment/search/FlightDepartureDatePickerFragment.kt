/*
 * Shows a calendar for the flight's departure date and focuses the date already given in the
 * arguments. On a pick, it moves on with the earlier flight choices plus the picked date. A
 * breadcrumb labelled with the short date is appended to the trail that is passed on.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.formatShortDate
import app.extensions.asDate
import javax.inject.Inject
import resourceids.ViewIds
import app.watch.tracking.WatchTracker
import app.ui2.navigateSafeWith
import java.util.Date

@AndroidEntryPoint
internal class FlightDepartureDatePickerFragment : HiltDatePickerFragmentBase() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private var selectedDate: Date? = null
    private val args by navArgs<FlightDepartureDatePickerFragmentArgs>()

    companion object {}

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = args.breadcrumb

    private fun buildDateBreadcrumb(date: Date) = SearchBreadcrumb(
        destinationId = ViewIds.departureDate,
        label = date.formatShortDate(),
    )

    /**
     * Time selection is ignored; only pickDate leads on.
     */
    override fun onSelectedAsTime(date: Date) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listOfNotNull yields an empty list when the date argument is missing or cannot be
        // parsed, so applyFocus gets no date then.
        applyFocus(listOfNotNull(args.departureDate.asDate()))
        thv3Tracker.trackDepartureDateFlight(
            args.trackingSerialNumber,
            args.trackingFirmwareVersion
        )
    }

    /**
     * With the date as receiver, time is its epoch milliseconds, which are passed as the departure
     * date. The plus creates a new breadcrumb array with the date crumb last.
     */
    override fun pickDate(date: Date): Unit = with(date) {
        selectedDate = this
        findNavController().navigateSafeWith(
            FlightDepartureDatePickerFragmentDirections.actionChooseDate(
                args.breadcrumb + buildDateBreadcrumb(this),
                args.airlineIataCode,
                args.departureAirport,
                args.arrivalAirport,
                time,
                args.departureCity,
                args.arrivalCity,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion,
            )
        )
    }
}
