/*
 * Fills the two injectable fields of a FlightAddMethodsFragment from providers: injectMembers
 * takes one DialogActions and one WatchTracker, then hands each to a static setter that writes it
 * straight into the fragment's field.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import app.ui.dialog.DialogActions;
import app.watch.tracking.WatchTracker;

public final class FlightAddMethodsFragmentMembersInjector implements MembersInjector<FlightAddMethodsFragment> {
  private final javax.inject.Provider<DialogActions> dialogActionsProvider;

  private final javax.inject.Provider<WatchTracker> watchTrackerProvider;

  public FlightAddMethodsFragmentMembersInjector(javax.inject.Provider<DialogActions> dialogActionsProvider, javax.inject.Provider<WatchTracker> watchTrackerProvider) {
    this.dialogActionsProvider = dialogActionsProvider;
    this.watchTrackerProvider = watchTrackerProvider;
  }

  @Override
  public void injectMembers(FlightAddMethodsFragment instance) {
    // Each injectMembers call calls get() on both providers. Whether the fragment gets a fresh
    // object or a shared one depends on how those providers are scoped.
    injectDialogActions(instance, dialogActionsProvider.get());
    injectWatchTracker(instance, watchTrackerProvider.get());
  }

  public static void injectDialogActions(FlightAddMethodsFragment instance, DialogActions dialogActions) {
    instance.dialogComponent = dialogActions;
  }

  public static void injectWatchTracker(FlightAddMethodsFragment instance, WatchTracker watchTracker) {
    instance.thv3Tracker = watchTracker;
  }
}
