package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import app.watch.tracking.WatchTracker;

/**
 * Writes the tracker straight into the fragment's field, so that field must stay non-private.
 */
public final class FlightBottomSheetFragmentMembersInjector implements MembersInjector<FlightBottomSheetFragment> {
  public static void injectWatchTracker(FlightBottomSheetFragment instance, WatchTracker watchTracker) {
    instance.watchTracker = watchTracker;
  }
}
