/*
 * Fills the fragment's tracker field: injectMembers calls the provider's get once per call and
 * passes the result to the static injectThv3Tracker, which assigns the field.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

public final class FlightDepartureDatePickerFragmentMembersInjector implements MembersInjector<FlightDepartureDatePickerFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public FlightDepartureDatePickerFragmentMembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(FlightDepartureDatePickerFragment instance) {
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }

  public static void injectThv3Tracker(FlightDepartureDatePickerFragment instance,
      WatchTracker thv3Tracker) {
    // This is a direct field assignment, so thv3Tracker cannot be private in the fragment.
    instance.thv3Tracker = thv3Tracker;
  }
}
