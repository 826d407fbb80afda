/*
 * Lists airlines in a paged adapter and, when one is picked, navigates to airport selection,
 * carrying the departure, arrival, date and tracking values from the navigation arguments. The
 * query is used unchanged as the search key, and typed text resolves to an airline only when
 * exactly one loaded airline matches by name or IATA code. When nothing fits, emptyStateDirections
 * opens manual editing with a partial Flight built from the same arguments. Opening the view
 * records an airline-company tracking event.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.convert.toZonedDateTime
import app.extensions.asDate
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
import androidx.paging.PagingDataAdapter

class FlightAirlineSearchFragment : AirlineSearchBaseFragment<String, FlightAirline, AirlineViewHolder>() {

    /**
     * Must be assigned before onViewCreated runs, or the tracking call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thv3Tracker: WatchTracker

    override val viewModel: FlightAirlineSearchViewModel by viewModels()

    private val navArgs: FlightAirlineSearchFragmentArgs by navArgs()

    override val adapter: PagingDataAdapter<FlightAirline, AirlineViewHolder> = AirlineListAdapter { airline ->
        onItemSelected(airline)
    }

    /**
     * Builds the next step from the breadcrumbs extended with this airline and its IATA code, and
     * forwards every route and tracking value from navArgs unchanged.
     */
    private fun createChooseAirportDirections(airline: FlightAirline): NavDirections {
        return SearchActions.chooseAirportAction(
            nextBreadcrumbs(airline),
            airline.iata.code,
            navArgs.departureAirport,
            navArgs.arrivalAirport,
            navArgs.departureCity,
            navArgs.arrivalCity,
            navArgs.departureDate,
            navArgs.trackingSerialNumber,
            navArgs.trackingFirmwareVersion,
        )
    }

    /**
     * Identity mapping, so a null query stays null.
     */
    override fun String?.asSearchKey(): String? = this

    override fun breadcrumbLabel(airline: FlightAirline): String = airline.iata.code

    // Only a single unambiguous match is returned.
    override fun toSearchItem(search: String): FlightAirline? = currentItems().singleOrNull { airline ->
        listOfNotNull(airline.name, airline.iata.code)
            .any { it.contains(search, ignoreCase = true) }
    }

    override val title: String get() = getString(StringResources.airlineSearchTitle)

    override fun onItemSelected(airline: FlightAirline) {
        timber.log.Timber.d("onAirlineSelected $this")
        navigateSafeWith(findNavController(), createChooseAirportDirections(airline))
    }

    /**
     * Empty, so no breadcrumbs come before this screen's own.
     */
    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = arrayOf()

    /**
     * A missing airline code leaves the search box empty at start.
     */
    override val initialText: String get() = navArgs.airlineIataCode.orEmpty()

    override val hintText: String get() = getString(StringResources.airlineSearchTitle)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackAirlineCompany(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    override val emptyMessage: String get() = getString(StringResources.airlineSearchEmpty)

    override val emptyActionLabel: String get() = getString(StringResources.searchEditManually)

    override val emptyStateDirections: NavDirections get() {
        // The airline is null when no code was passed. Both airports are always built from
        // whatever codes the arguments hold, and dateFlight is null whenever asDate yields null.
        val airline = navArgs.airlineIataCode?.let { name ->
            FlightAirline(iata = FlightAirline.Iata(code = name))
        }
        val iataFrom = FlightAirport(FlightAirport.Iata(code = navArgs.departureAirport))
        val iataTo = FlightAirport(FlightAirport.Iata(code = navArgs.arrivalAirport))
        val dateFlight = navArgs.departureDate.asDate()?.toZonedDateTime()
        val flight = Flight(
            flightAirline = airline,
            departureAirport = iataFrom,
            arrivalAirport = iataTo,
            departureAt = dateFlight,
        )
        return SearchActions.editManuallyAction(flight, navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }
}
