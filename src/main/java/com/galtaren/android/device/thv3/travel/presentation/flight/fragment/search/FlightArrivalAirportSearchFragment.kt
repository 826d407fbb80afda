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
import convert.toZonedDateTime
import dagger.hilt.android.AndroidEntryPoint
import extensions.toDate
import javax.inject.Inject
import logging.AppLogger
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import ui.navigateSafeWith

@AndroidEntryPoint
internal class FlightArrivalAirportSearchFragment : ArrivalAirportSearchBaseFragment() {

    @Inject lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<FlightArrivalAirportSearchFragmentArgs>()

    override fun trackScreenShown() {
        thv3Tracker.trackSkipArrival(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    // The departure airport cannot also be picked as arrival airport.
    override fun FlightAirport.shouldBeShown(): Boolean {
        // Matching ignores case, so "cdg" and "CDG" count as the same airport. An airport with no
        // IATA code is always shown, because the comparison yields null, which is not true.
        return iata?.code?.equals(args.departureAirport, ignoreCase = true) != true
    }

    /**
     * requireNotNull throws IllegalArgumentException if the chosen airport has no IATA code or no
     * city. Only airports that have both can move the search forward.
     */
    override fun FlightAirport.onAirportSelected() {
        AppLogger.log("selected $this")
        // The chosen airport fills the arrival code and arrival city. The airline, departure and
        // date are passed on unchanged.
        findNavController().navigateSafeWith(
            FlightSearchFragmentDirections.actionChooseArrivalAirport(
                buildBreadcrumbs(this),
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

    /**
     * The trail comes from the navigation arguments. Selecting an airport extends it through
     * buildBreadcrumbs.
     */
    override fun getCurrentBreadcrumbs(): Array<SearchBreadcrumb> = args.breadcrumb

    override fun getAirportCode(): String {
        return args.arrivalAirport
    }

    override fun getTitle(): String = getString(StringResources.arrivalTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is tracked after super.onViewCreated, so the base view is set up first.
        thv3Tracker.trackArrivalAirport(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    override fun getSearchHint(): String = getString(StringResources.arrivalSearchHint)

    /**
     * Manual editing starts from the codes gathered so far. departureTime stays null when
     * departureDate does not parse.
     */
    override fun buildEditManuallyAction(): NavDirections =
        FlightSearchFragmentDirections.actionEditManually(
            Flight(
                airline = FlightAirline(iata = FlightAirline.Iata(args.airlineIataCode)),
                departureAirport = FlightAirport(FlightAirport.Iata(args.departureAirport)),
                arrivalAirport = FlightAirport(FlightAirport.Iata(args.arrivalAirport)),
                departureTime = args.departureDate.toDate()?.toZonedDateTime()
            ),
            args.trackingSerialNumber,
            args.trackingFirmwareVersion,
        )
}
