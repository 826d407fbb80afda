/*
 * Declares a single hook that fills a given HotelSearchFragment's dependencies.
 */
package app.hotel.search;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchFragment;

public interface HotelSearchFragmentInjector {
     void injectFragment( HotelSearchFragment hotelSearchFragment);
}
