/*
 * Shows a searchable list of airports on top of a generic list fragment keyed by String search
 * text. A view model scoped to this fragment supplies the data. The paging adapter passes each
 * tapped airport to onItemSelected, and breadcrumbLabel labels an airport by its IATA code. Typed
 * text becomes an item only through toSearchItem, which looks only at the airports already loaded.
 * The hint and empty-state texts come from string resources.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search

import app.travel4.AirportListAdapter
import androidx.fragment.app.viewModels
import com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirportSearchViewModel
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseListFragment
import com.galtaren.data.thv3.travel.model.FlightAirport
import androidx.paging.PagingDataAdapter as ItemAdapter
import resourceids.StringResources
import travel.adapters.AirportViewHolder

abstract class AirportSearchFragment : BaseListFragment<String, FlightAirport, AirportViewHolder>() {

    final override val viewModel: FlightAirportSearchViewModel by viewModels()

    /**
     * The raw typed text is the search key, and null passes through unchanged.
     */
    override fun String?.asSearchKey(): String? {
        return this
    }

    final override val adapter: ItemAdapter<FlightAirport, AirportViewHolder> = AirportListAdapter {
        onItemSelected(it)
    }

    override fun breadcrumbLabel(item: FlightAirport): String {
        // Throws IllegalArgumentException for an airport that has no IATA code.
        return requireNotNull(item.iata?.code)
    }

    // Returns the only airport whose city or IATA code matches, or null when none or several match.
    override fun toSearchItem(search: String): FlightAirport? {
        var match: FlightAirport? = null

        currentItems().forEach {
            // The comparison ignores case and skips a missing city or code, so "lhr" matches the
            // code "LHR".
            if (listOfNotNull(it.city, it.iata?.code).any { it.equals(search,true) }) {
                if (match == null) {
                    match = it
                } else {
                    // A city name shared by two airports reaches this branch, so typing that name
                    // selects nothing.
                    return null
                }
            }
        }

        return match
    }

    fun getViewModelOrNull(): FlightAirportSearchViewModel? {
        return viewModel
    }

    fun getSelector(): ItemAdapter<FlightAirport, AirportViewHolder> {
        return adapter
    }

    /**
     * These are read on each access through getString, which needs the fragment to be attached to
     * a context.
     */
    override val hintText: String get() = getString(StringResources.airport_search_hint)

    override val emptyMessage: String get() = getString(StringResources.searchEmpty)

    override val emptyActionLabel: String get() = getString(StringResources.searchEditManually)

}
