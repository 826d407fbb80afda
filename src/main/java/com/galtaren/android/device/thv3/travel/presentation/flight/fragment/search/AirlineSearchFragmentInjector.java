package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

/**
 * injectIfNeeded casts the generatedComponent() result to this interface before calling it.
 */
public interface AirlineSearchFragmentInjector {
    void injectAirlineSearchFragment(FlightAirlineSearchFragment fragment);
}
