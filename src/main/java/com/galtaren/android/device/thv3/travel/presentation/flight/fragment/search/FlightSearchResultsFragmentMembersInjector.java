package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Writes the tracker field directly, so that field must stay visible in this package.
 */
public final class FlightSearchResultsFragmentMembersInjector implements MembersInjector<FlightSearchResultsFragment> {
  public static void injectService(FlightSearchResultsFragment instance, WatchTracker service) {
    instance.tracker = service;
  }
}
