/*
 * Sets the WatchTracker field of HotelAddMethodsFragment for Dagger. injectMembers takes a value
 * from the provider on each call and passes it to the static setter, which callers may also use
 * directly with a tracker they already hold.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class HotelAddMethodsFragmentMembersInjector implements MembersInjector<HotelAddMethodsFragment> {
  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public HotelAddMethodsFragmentMembersInjector(javax.inject.Provider<WatchTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HotelAddMethodsFragment instance) {
    injectThv3Tracker(instance, trackerProvider.get());
  }

  /**
   * Sets the tracker field of the given fragment.
   */
  public static void injectThv3Tracker(HotelAddMethodsFragment instance, WatchTracker tracker) {
    instance.thv3Tracker = tracker;
  }
}
