/*
 * Single-method contract for injecting dependencies into a HotelFormFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public interface HotelFormFragmentInjector {
  void injectHotelForm(HotelFormFragment hotelFormFragment);
}
