/*
 * Sets the thv3Tracker field of a TravelListPagerFragment from a WatchTracker provider, either
 * through injectMembers or through the static setter.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Sets the injected field of {@link TravelListPagerFragment}.
 */
public final class TravelListPagerFragmentMembersInjector implements MembersInjector<TravelListPagerFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public TravelListPagerFragmentMembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TravelListPagerFragment instance) {
    // The provider is asked once per injectMembers call, not when the injector is constructed.
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }


  public static void injectThv3Tracker(TravelListPagerFragment fragment, WatchTracker
      thv3Tracker) {
    fragment.thv3Tracker = thv3Tracker;
  }
}
