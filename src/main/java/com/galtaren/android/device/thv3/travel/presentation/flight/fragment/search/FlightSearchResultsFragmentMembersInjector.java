package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;

/**
 * Writes the tracker field directly, so that field must stay visible in this package.
 */
public final class FlightSearchResultsFragmentMembersInjector implements rz.a_2<FlightSearchResultsFragment> {
  public static void injectService(FlightSearchResultsFragment instance, WatchTracker service) {
    instance.tracker = service;
  }
}
