package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;

/**
 * Writes the tracker field directly, so that field must stay visible in this package.
 */
public final class FlightAirlineSearchFragmentMembersInjector implements rz.a_2<FlightAirlineSearchFragment> {
  public static void injectService(FlightAirlineSearchFragment instance, WatchTracker service) {
    instance.tracker = service;
  }
}
