/*
 * Declares one method that injects dependencies into a FlightBottomSheetFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

public interface FlightBottomSheetFragmentInjector {
   void injectBottomSheet(FlightBottomSheetFragment fragment);
}
