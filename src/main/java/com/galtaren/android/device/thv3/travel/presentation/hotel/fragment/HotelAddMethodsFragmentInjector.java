/*
 * Declares the single method that injects a HotelAddMethodsFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

public interface HotelAddMethodsFragmentInjector {
    void inject(HotelAddMethodsFragment watchHotelFragment);
}
