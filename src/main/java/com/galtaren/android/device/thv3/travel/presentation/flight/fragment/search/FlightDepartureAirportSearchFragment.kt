/*
 * Lets the user pick the departure airport of a flight search. It reads earlier choices from
 * navigation arguments and forwards them, with the picked airport, to the next screen. The base
 * class draws its selection handler, breadcrumbs, texts and empty-state route from these
 * overrides. One tracking event is logged when the view is created and another when the user
 * skips. The empty state opens manual editing, seeded with a Flight built from the arguments.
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
internal class FlightDepartureAirportSearchFragment : DepartureAirportSearchBaseFragment() {

    @Inject lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<FlightDepartureAirportSearchFragmentArgs>()

    override fun onBeforeNavigate() {
        thv3Tracker.trackSkipDeparture(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * With the airport as receiver, its IATA code and city fill the departure slots, while the
     * arrival code and city come from the arguments. requireNotNull throws
     * IllegalArgumentException when either value is missing, so no navigation happens.
     */
    override fun onItemSelected(item: FlightAirport): Unit = with(item) {
        AppLogger.log("selected $this")
        findNavController().navigateSafeWith(
            FlightDepartureAirportSearchFragmentDirections.actionChooseDepartureAirport(
                nextBreadcrumbs(this),
                args.airlineIataCode,
                requireNotNull(iata?.code),
                args.arrivalAirport,
                requireNotNull(city),
                args.arrivalCity,
                args.departureDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion,
            )
        )
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = args.breadcrumb

    override val initialText: String get() = args.departureAirport.orEmpty()

    override val title: String get() = getString(StringResources.departureTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackDepartureAirport(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    override val hintText: String get() = getString(StringResources.departureSearchHint)

    /**
     * This is built anew on every read. departureAt stays null when the date argument cannot be
     * turned into a Date, and the airports hold only the raw argument codes.
     */
    override val emptyStateDirections: NavDirections get() =
        FlightDepartureAirportSearchFragmentDirections.actionEditManually(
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
