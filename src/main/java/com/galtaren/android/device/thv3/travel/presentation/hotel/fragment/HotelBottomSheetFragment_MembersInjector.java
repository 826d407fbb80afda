/*
 * Dagger members injector for HotelBottomSheetFragment. Each injectMembers call fetches a
 * WatchTracker from the provider and stores it in the fragment's thv3Tracker field through
 * injectTracker.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class HotelBottomSheetFragment_MembersInjector implements MembersInjector<HotelBottomSheetFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public HotelBottomSheetFragment_MembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HotelBottomSheetFragment instance) {
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Static, so a tracker can be assigned directly without going through a provider.
   */
  public static void injectTracker(HotelBottomSheetFragment instance,
      WatchTracker tracker) {
    instance.thv3Tracker = tracker;
  }
}
