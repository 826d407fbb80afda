/*
 * Declares one method that performs member injection on a FlightAddMethodsFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public interface FlightAddMethodsInjector {
   void inject(FlightAddMethodsFragment fragment);
}
