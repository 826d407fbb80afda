/*
 * Declares a single callback method that receives a FlightSearchResultsFragment and returns
 * nothing.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public interface MainSettingsCallbacks {
    void onFlightSearchResults(FlightSearchResultsFragment fragment);
}
