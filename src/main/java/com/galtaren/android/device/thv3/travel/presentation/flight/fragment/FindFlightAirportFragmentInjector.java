/*
 * Declares the injection entry point that FindFlightAirportFragmentBase casts its component to.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public interface FindFlightAirportFragmentInjector {
	void inject(FindFlightAirportFragment fragment);
}
