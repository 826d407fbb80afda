package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class HotelBottomSheetFragment_MembersInjector implements MembersInjector<HotelBottomSheetFragment> {
  /**
   * Writes the field directly, so tracker must stay non-private in the fragment.
   */
  public static void injectTracker(HotelBottomSheetFragment instance,
      WatchTracker tracker) {
    instance.tracker = tracker;
  }
}
