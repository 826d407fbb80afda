/*
 * Shows flight search results for the airline, airports and date passed in the navigation
 * arguments, and lets the user pick a flight, retry from the first breadcrumb, or go to manual
 * entry. Once the view is created, the fragment observes ListFlightsViewModel: an Idle state
 * starts the search, Loading shows the spinner, and Success fills the adapter and toggles the
 * empty-results layout. A picked flight goes to the activity-scoped TravelSharedViewModel. Each
 * tracking call passes the serial number and firmware version from the arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search

import app.travel4.FlightListAdapter
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding2.ListBinding as FragmentFlightSearchResultsBinding
import com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.ListFlightsViewModel
import com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.ListFlightsViewModel.UiState as ViewState
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBarRecyclerView
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import app.convert.toZonedDateTime
import errors.ErrorFormatter
import errors.ErrorPresenter
import app.extensions.asDate
import javax.inject.Inject
import errorsnackbar.FragmentErrorSnackbarDisplay
import app.watch.tracking.WatchTracker
import app.ui2.navigateSafeWith
import app.ui2.observeEvent
import app.ui2.mustBeVisible as shouldDisplay

class FlightSearchResultsFragment :
    HiltViewBindingFragment<FragmentFlightSearchResultsBinding>(FragmentFlightSearchResultsBinding::inflate) {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Activity scope shares this view model with other fragments of the same activity, so they can
     * see the travel created from a selected flight.
     */
    private val travelSharedViewModel: TravelSharedViewModel by activityViewModels()
    private val listFlightsViewModel: ListFlightsViewModel by viewModels()
    private val errorSnackbarDisplay: ErrorPresenter<FlightSearchResultsFragment> =
        FragmentErrorSnackbarDisplay { it.shouldDisplay() }
    private val args: FlightSearchResultsFragmentArgs by navArgs()

    /**
     * The click callback casts each clicked item to Flight, so the adapter must only hold Flight
     * items or the cast throws.
     */
    private val adapter = FlightListAdapter {
        onFlightSelected(it as Flight)
    }

    private fun onFlightSelected(flight: Flight) {
        // The list is disabled before the travel is created and is never re-enabled in this
        // fragment.
        binding.itemList.isEnabled = false
        travelSharedViewModel.createTravel(flight)
    }

    /**
     * Pre-fills a Flight from the search arguments for the manual edit screen. The airline is set
     * only when an IATA code was given. departureAt is null when the date string does not convert
     * to a date.
     */
    private fun navigateToEditManually() {
        navigateSafeWith(
            findNavController(),
            EditManuallyDirections.actionEditManually(
                Flight(
                    flightAirline = args.airlineIataCode?.let {
                        FlightAirline(
                            iata = FlightAirline.Iata(it)
                        )
                    },
                    departureAirport = FlightAirport(
                        iata = FlightAirport.Iata(args.departureAirport),
                        city = args.departureCity
                    ),
                    arrivalAirport = FlightAirport(
                        iata = FlightAirport.Iata(args.arrivalAirport),
                        city = args.arrivalCity
                    ),
                    departureAt = args.departureDate
                        .asDate()?.toZonedDateTime()
                ),
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    private fun FragmentFlightSearchResultsBinding.searchCriteriaRv(): SearchBarRecyclerView =
        headerBar.resultsList

    private fun FragmentFlightSearchResultsBinding.searchFieldCardView(): CardView =
        headerBar.searchCard

    private fun onError(e: Throwable) {
        errorSnackbarDisplay.show(this, e, ErrorFormatter.Default())
    }

    private fun onStateChanged(state: ViewState) {
        when (state) {
            ViewState.Idle -> {
                // Idle is the only state that starts a search, and it always reuses the same four
                // arguments.
                listFlightsViewModel.listFlights(
                    args.airlineIataCode,
                    args.departureAirport,
                    args.arrivalAirport,
                    args.departureDate,
                )
            }
            ViewState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            is ViewState.Success -> {
                binding.progressBar.visibility = View.GONE
                // The content layout appears only for an empty result. For example, zero results
                // make it VISIBLE and send the no-result event, while three results hide it and
                // send the results event.
                binding.contentLayout.visibility =
                    if (state.results.isNotEmpty()) View.GONE else View.VISIBLE
                if (state.results.isEmpty()) {
                    thv3Tracker.trackNoResultFlight(
                        args.trackingSerialNumber,
                        args.trackingFirmwareVersion,
                    )
                } else {
                    thv3Tracker.trackResultsFlight(
                        args.trackingSerialNumber,
                        args.trackingFirmwareVersion,
                    )
                }
                // The adapter is updated for empty results too, so rows from an earlier result are
                // replaced.
                adapter.updateFlights(state.results)
            }
        }
    }

    private fun onTryAgainClicked(binding: FragmentFlightSearchResultsBinding) {
        thv3Tracker.trackTryAgain(args.trackingSerialNumber, args.trackingFirmwareVersion)
        // Retrying clicks breadcrumb 0, the first one, and leaves the navigation to the
        // breadcrumb's own click handling.
        binding.searchCriteriaRv().onBreadcrumbClick(0)
    }

    private fun onImportManuallyClicked() {
        thv3Tracker.trackImportManually(args.trackingSerialNumber, args.trackingFirmwareVersion)
        navigateToEditManually()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            searchCriteriaRv()
                .setBreadcrumb(args.breadcrumb)
            // Only the breadcrumb is shown here. The search card stays hidden.
            searchFieldCardView()
                .visibility = View.GONE
            itemList.adapter = adapter
            actionButton.setOnClickListener {
                onTryAgainClicked(this)
            }
            titleText.setOnClickListener {
                onImportManuallyClicked()
            }
        }
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        listFlightsViewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
        listFlightsViewModel.errors.observeEvent(viewLifecycleOwner, ::onError)
    }
}
