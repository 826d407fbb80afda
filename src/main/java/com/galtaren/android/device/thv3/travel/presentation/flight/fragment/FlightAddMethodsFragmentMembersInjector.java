package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import app.ui.dialog.DialogActions;
import app.watch.tracking.WatchTracker;

/**
 * These static setters write the fragment's fields directly, so those fields must stay non-private
 * for injection to compile.
 */
public final class FlightAddMethodsFragmentMembersInjector implements MembersInjector<FlightAddMethodsFragment> {
  public static void injectDialogActions(FlightAddMethodsFragment instance, DialogActions dialogActions) {
    instance.dialogActions = dialogActions;
  }

  public static void injectWatchTracker(FlightAddMethodsFragment instance, WatchTracker watchTracker) {
    instance.watchTracker = watchTracker;
  }
}
