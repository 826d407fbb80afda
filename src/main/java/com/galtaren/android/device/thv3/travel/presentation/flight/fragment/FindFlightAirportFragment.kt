package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import androidx.navigation.fragment.findNavController
import app.ui2.setResult
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.FlightAirport
import resourceids.R
import androidx.navigation.NavDirections

/**
 * Search a flight airport
 */
class FindFlightAirportFragment : FindFlightAirportFragmentBase() {
    /**
     * Always empty, so getCurrentBreadcrumbs never shows a trail for this search.
     */
    private val breadcrumbs = arrayOf<SearchBreadcrumb>()

    override fun onItemSelected(item: FlightAirport) {
        findNavController().apply {
            // The chosen airport is stored under KEY_RESULT_FLIGHT_AIRPORT before navigateUp() is called,
            // so the screen that asked for it reads it back under that key.
            setResult(KEY_RESULT_FLIGHT_AIRPORT, result = item)
            navigateUp()
        }
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = breadcrumbs

    override val initialText: String get() = ""

    val subTitle: String? get() = null
    override val hintText: String get() = requireContext().getString(R.string.flight_search_airport_hint)
    val description: String? get() = null
    override val emptyStateDirections: NavDirections? get() = null

    companion object {
        /**
         * The class-name prefix keeps this key apart from result keys set by other fragments.
         */
        const val KEY_RESULT_FLIGHT_AIRPORT = "FindFlightAirportFragment.KEY_RESULT_FLIGHT_AIRPORT"
    }
}
