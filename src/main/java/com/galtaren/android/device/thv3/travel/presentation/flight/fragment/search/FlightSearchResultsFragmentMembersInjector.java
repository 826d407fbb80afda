package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Writes the tracker field directly, so that field must stay visible in this package.
 */
public final class FlightSearchResultsFragmentMembersInjector implements MembersInjector<FlightSearchResultsFragment> {
  private final javax.inject.Provider<WatchTracker> serviceProvider;

  public FlightSearchResultsFragmentMembersInjector(javax.inject.Provider<WatchTracker> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(FlightSearchResultsFragment instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(FlightSearchResultsFragment instance, WatchTracker service) {
    instance.thv3Tracker = service;
  }
}
