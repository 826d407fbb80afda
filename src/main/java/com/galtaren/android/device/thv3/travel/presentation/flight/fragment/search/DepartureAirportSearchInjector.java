/*
 * Declares one callback that takes a FlightDepartureAirportSearchFragment for injection.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public interface DepartureAirportSearchInjector {
    void injectFlightDepartureAirportSearchFragment(FlightDepartureAirportSearchFragment fragment);
}
