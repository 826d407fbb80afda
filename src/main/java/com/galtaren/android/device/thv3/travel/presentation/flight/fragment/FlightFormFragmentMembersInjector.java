package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;

/**
 * Static setters assign the fragment's fields directly, so sharedElementTransition and
 * watchTracker must stay non-private.
 */
public final class FlightFormFragmentMembersInjector implements MembersInjector<FlightFormFragment> {
  public static void injectSharedElementTransition(FlightFormFragment instance, SharedElementTransition sharedElementTransition) {
    instance.sharedElementTransition = sharedElementTransition;
  }

  public static void injectWatchTracker(FlightFormFragment instance, WatchTracker watchTracker) {
    instance.watchTracker = watchTracker;
  }
}
