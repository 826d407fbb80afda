/*
 * Contract AbstractFindHotelCityFragment casts its generated component to before injecting.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public interface FindHotelCityFragmentInjector {
  void injectFindHotelCity(FindHotelCityFragment findHotelCityFragment);
}
