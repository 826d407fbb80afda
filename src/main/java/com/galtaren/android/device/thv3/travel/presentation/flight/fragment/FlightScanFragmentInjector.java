/*
 * Declares the injection entry point for FlightScanFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public interface FlightScanFragmentInjector {
	void inject(FlightScanFragment fragment);
}
