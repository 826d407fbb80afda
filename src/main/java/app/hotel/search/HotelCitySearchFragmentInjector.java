/*
 * Declares the call that inject() makes after casting the fragment's generated component to this
 * type.
 */
package app.hotel.search;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelCitySearchFragment;

public interface HotelCitySearchFragmentInjector {
  void injectHotelCitySearchFragment(HotelCitySearchFragment hotelCitySearchFragment);
}
