/*
 * Supplies FlightArrivalAirportSearchFragment's thv3Tracker field as a dagger MembersInjector.
 * Each injectMembers call takes a fresh value from the held provider and hands it to the static
 * injectThv3Tracker. Other code can also call injectThv3Tracker directly to set the field.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class ArrivalAirportSearchFragmentMembersInjector implements MembersInjector<FlightArrivalAirportSearchFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public ArrivalAirportSearchFragmentMembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(FlightArrivalAirportSearchFragment instance) {
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }


    public static void injectThv3Tracker(FlightArrivalAirportSearchFragment instance, WatchTracker thv3Tracker) {
        instance.thv3Tracker = thv3Tracker;
    }
}
