/*
 * Declares one method, injectForm, that injects dependencies into a FlightFormFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public interface FlightFormFragmentInjector {
   void injectForm(FlightFormFragment fragment);
}
