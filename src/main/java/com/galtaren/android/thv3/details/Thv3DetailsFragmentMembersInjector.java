/*
 * Assigns the dialog actions and the watch tracker to a Thv3DetailsFragment2 from two Dagger
 * providers. injectMembers calls get() on each provider and passes the result to the matching
 * static setter, which writes the fragment field directly with no null check.
 */
package com.galtaren.android.thv3.details;

import app.ui.dialog.DialogActions;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class Thv3DetailsFragmentMembersInjector implements MembersInjector<Thv3DetailsFragment2> {
  private final javax.inject.Provider<DialogActions> dialogComponentProvider;

  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public Thv3DetailsFragmentMembersInjector(javax.inject.Provider<DialogActions> dialogComponentProvider, javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(Thv3DetailsFragment2 instance) {
    // The dialog component is set before the tracker, but the two setters are independent, so
    // neither one relies on the other having run.
    injectDialogComponent(instance, dialogComponentProvider.get());
    injectSessionDependency(instance, thv3TrackerProvider.get());
  }

  public static void injectDialogComponent(Thv3DetailsFragment2 instance,
      DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }

  public static void injectSessionDependency(Thv3DetailsFragment2 instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
