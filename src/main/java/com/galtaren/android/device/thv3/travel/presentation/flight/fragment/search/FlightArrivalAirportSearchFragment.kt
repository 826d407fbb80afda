/*
 * Lets the user pick the arrival airport of a flight search. It reads every earlier choice from
 * navigation arguments and passes them on, together with the chosen airport, to the next screen.
 * The base class takes its filter, selection handler, breadcrumbs, texts and empty-state route
 * from the overrides here. One tracking event is logged when the view is created and another when
 * the user skips. The empty state opens manual editing with a Flight built from the arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import app.convert.toZonedDateTime
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.asDate
import javax.inject.Inject
import logging.AppLogger
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import app.ui2.navigateSafeWith

@AndroidEntryPoint
internal class FlightArrivalAirportSearchFragment : ArrivalAirportSearchBaseFragment() {

    @Inject lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<FlightArrivalAirportSearchFragmentArgs>()

    override fun onBeforeNavigate() {
        thv3Tracker.trackSkipArrival(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    // The departure airport cannot also be picked as arrival airport.
    override fun shouldBeShown(item: FlightAirport): Boolean {
        // An airport with no IATA code gives null, and null != true is true, so such airports stay
        // in the list. With departure "LHR", an item coded "lhr" matches and is hidden.
        return item.iata?.code?.equals(args.departureAirport, ignoreCase = true) != true
    }

    /**
     * Inside with(item), this, iata and city all refer to the chosen airport. requireNotNull
     * throws IllegalArgumentException if the airport has no IATA code or city. The new code and
     * city go into the arrival slots, after the departure ones.
     */
    override fun onItemSelected(item: FlightAirport): Unit = with(item) {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            FlightSearchFragmentDirections.actionChooseArrivalAirport(
                nextBreadcrumbs(this),
                args.airlineIataCode,
                args.departureAirport,
                requireNotNull(iata?.code),
                args.departureCity,
                requireNotNull(city),
                args.departureDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion,
            )
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = args.breadcrumb

    override val initialText: String get() {
        // A null arrival argument becomes an empty search field.
        return args.arrivalAirport.orEmpty()
    }

    override val title: String get() = getString(StringResources.arrivalTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the event is logged each time the view is
        // created.
        thv3Tracker.trackArrivalAirport(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    override val hintText: String get() = getString(StringResources.arrivalSearchHint)

    override val emptyStateDirections: NavDirections get() =
        FlightSearchFragmentDirections.actionEditManually(
            Flight(
                flightAirline = FlightAirline(iata = FlightAirline.Iata(args.airlineIataCode)),
                departureAirport = FlightAirport(FlightAirport.Iata(args.departureAirport)),
                arrivalAirport = FlightAirport(FlightAirport.Iata(args.arrivalAirport)),
                departureAt = args.departureDate.asDate()?.toZonedDateTime()
            ),
            args.trackingSerialNumber,
            args.trackingFirmwareVersion,
        )
}
