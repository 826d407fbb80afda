/*
 * Declares one method that injects dependencies into a FlightDetailsFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public interface FlightFragmentInjector {
   void inject(FlightDetailsFragment fragment);
}
