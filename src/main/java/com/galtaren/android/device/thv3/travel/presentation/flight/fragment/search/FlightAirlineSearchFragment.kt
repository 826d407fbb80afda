package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.convert.toZonedDateTime
import app.extensions.toDate
import app.travel4.AirlineListAdapter
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker
import com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirlineSearchViewModel
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import resourceids.StringResources
import travel.adapters.AirlineViewHolder
import w4.p0_2

class FlightAirlineSearchFragment : AirlineSearchBaseFragment<String, FlightAirline, AirlineViewHolder>() {

    lateinit var thv3Tracker: WatchTracker

    override val viewModel: FlightAirlineSearchViewModel by viewModels()

    private val navArgs: FlightAirlineSearchFragmentArgs by navArgs()

    /**
     * Created once per fragment instance; a row tap goes through onAirlineSelected like any other
     * selection.
     */
    private val adapter: p0_2<FlightAirline, AirlineViewHolder> = AirlineListAdapter { airline ->
        onAirlineSelected(airline)
    }

    /**
     * Passes every incoming argument on unchanged and adds only the chosen airline's code and
     * breadcrumbs, so later steps keep route, date and tracking data.
     */
    private fun createChooseAirportDirections(airline: FlightAirline): NavDirections {
        return SearchActions.actionChooseAirport(
            breadcrumbsFor(airline),
            airline.iata.code,
            navArgs.iataFrom,
            navArgs.iataTo,
            navArgs.name,
            navArgs.route,
            navArgs.dateFlight,
            navArgs.trackingSerialNumber,
            navArgs.trackingFirmwareVersion,
        )
    }

    override fun toSearchKey(search: String): String = search

    override fun toBreadcrumbLabel(airline: FlightAirline): String = airline.iata.code

    // Only a single unambiguous match is returned.
    override fun findAirline(search: String): FlightAirline? = airlines.singleOrNull { airline ->
        listOf(airline.name, airline.iata.code)
            .any { it.contains(search, ignoreCase = true) }
    }

    override fun getToolbarTitle(): String = getString(StringResources.airlineSearchTitle)

    override fun onAirlineSelected(airline: FlightAirline) {
        u80.a_2.a.a("onAirlineSelected $this")
        navigateSafeWith(findNavController(), createChooseAirportDirections(airline))
    }

    /**
     * Empty because airline choice is the first step and has no earlier breadcrumbs.
     */
    override fun getCurrentBreadcrumbs(): Array<SearchBreadcrumb> = arrayOf()

    /**
     * A null search argument starts the screen with empty text.
     */
    override fun getInitialSearch(): String = navArgs.search.orEmpty()

    override fun getSearchHint(): String = getString(StringResources.airlineSearchTitle)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, not once per fragment.
        thv3Tracker.trackAirlineCompany(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    override fun getAdapter(): p0_2<FlightAirline, AirlineViewHolder> {
        return adapter
    }

    override fun getEmptyMessage(): String = getString(StringResources.airlineSearchEmpty)

    override fun buildEditManuallyAction(): NavDirections {
        // With no search text the airline stays null; otherwise the typed text becomes the IATA
        // code as it is, with no lookup.
        val airline = navArgs.search?.let { name ->
            FlightAirline(iata = FlightAirline.Iata(code = name))
        }
        val iataFrom = FlightAirport(FlightAirport.Iata(code = navArgs.iataFrom))
        val iataTo = FlightAirport(FlightAirport.Iata(code = navArgs.iataTo))
        // If dateFlight does not convert to a date, startDate is null and the manual edit starts
        // without a date.
        val dateFlight = navArgs.dateFlight.toDate()?.toZonedDateTime()
        val flight = Flight(
            airline = airline,
            departureAirport = iataFrom,
            arrivalAirport = iataTo,
            startDate = dateFlight,
        )
        return SearchActions.actionEditManually(flight, navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }
}
