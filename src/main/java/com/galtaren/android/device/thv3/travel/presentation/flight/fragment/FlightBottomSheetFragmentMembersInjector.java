/*
 * Supplies a FlightBottomSheetFragment with its one injected dependency: injectMembers takes a
 * WatchTracker from the provider, and the static injectWatchTracker assigns it to the fragment's
 * thv3Tracker field.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class FlightBottomSheetFragmentMembersInjector implements MembersInjector<FlightBottomSheetFragment> {
  private final javax.inject.Provider<WatchTracker> watchTrackerProvider;

  public FlightBottomSheetFragmentMembersInjector(javax.inject.Provider<WatchTracker> watchTrackerProvider) {
    this.watchTrackerProvider = watchTrackerProvider;
  }

  @Override
  public void injectMembers(FlightBottomSheetFragment instance) {
    // The provider is queried on every injectMembers call, not once at construction.
    injectWatchTracker(instance, watchTrackerProvider.get());
  }

  public static void injectWatchTracker(FlightBottomSheetFragment instance, WatchTracker watchTracker) {
    instance.thv3Tracker = watchTracker;
  }
}
