/*
 * Fills the thv3Tracker field of a FlightAirlineSearchFragment. injectMembers() asks the provider
 * for a WatchTracker on each call and passes it to the static injectThv3Tracker(). That method
 * writes the field directly, so the field must stay visible to this package.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class FlightAirlineSearchFragmentMembersInjector implements MembersInjector<FlightAirlineSearchFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public FlightAirlineSearchFragmentMembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(FlightAirlineSearchFragment instance) {
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }

  public static void injectThv3Tracker(FlightAirlineSearchFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
