/*
 * Contract AbstractFindHotelFragment casts its generated component to, then calls.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public interface FindHotelFragmentInjector {
  void injectFindHotel(FindHotelFragment findHotel);
}
