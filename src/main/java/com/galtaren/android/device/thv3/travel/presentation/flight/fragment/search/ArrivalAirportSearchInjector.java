/*
 * Declares one callback that takes a FlightArrivalAirportSearchFragment to be injected.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public interface ArrivalAirportSearchInjector {
    void injectFlightArrivalAirportSearchFragment(FlightArrivalAirportSearchFragment fragment);
}
