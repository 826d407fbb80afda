/*
 * Injects a FlightFormFragment's two fields from providers: injectMembers takes a
 * SharedElementTransition and then a WatchTracker, and passes each to a static setter that assigns
 * it directly.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;

public final class FlightFormFragmentMembersInjector implements MembersInjector<FlightFormFragment> {
  private final javax.inject.Provider<SharedElementTransition> sharedElementTransitionProvider;

  private final javax.inject.Provider<WatchTracker> watchTrackerProvider;

  public FlightFormFragmentMembersInjector(javax.inject.Provider<SharedElementTransition> sharedElementTransitionProvider, javax.inject.Provider<WatchTracker> watchTrackerProvider) {
    this.sharedElementTransitionProvider = sharedElementTransitionProvider;
    this.watchTrackerProvider = watchTrackerProvider;
  }

  @Override
  public void injectMembers(FlightFormFragment instance) {
    injectSharedElementTransition(instance, sharedElementTransitionProvider.get());
    injectWatchTracker(instance, watchTrackerProvider.get());
  }

  /**
   * Static, so a caller can set this field with an instance it chooses, without going through a
   * provider.
   */
  public static void injectSharedElementTransition(FlightFormFragment instance, SharedElementTransition sharedElementTransition) {
    instance.notificationBannerComponent = sharedElementTransition;
  }

  /**
   * Writes the fragment's thv3Tracker field, the same field the other members injectors in this
   * package set for their fragments.
   */
  public static void injectWatchTracker(FlightFormFragment instance, WatchTracker watchTracker) {
    instance.thv3Tracker = watchTracker;
  }
}
