/*
 * Declares a single inject method that takes the HotelBottomSheetFragment to be filled.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public interface HotelBottomSheetFragmentInjector {
  void inject(HotelBottomSheetFragment instance);
}
