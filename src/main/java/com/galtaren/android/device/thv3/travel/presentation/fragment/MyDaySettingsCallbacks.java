/*
 * Works as a Dagger MembersInjector for TravelAddTypesFragment. Each injectMembers call asks the
 * provider for a WatchTracker and stores it in the fragment's thv3Tracker field.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class MyDaySettingsCallbacks implements MembersInjector<TravelAddTypesFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public MyDaySettingsCallbacks(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TravelAddTypesFragment instance) {
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }

  /**
   * This static helper assigns the tracker as given, so it is usable without an injector instance.
   */
  public static void injectThv3Tracker(TravelAddTypesFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
