package com.galtaren.android.thv3.details;

import app.ui.dialog.DialogActions;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Each helper assigns one Thv3DetailsFragment2 field directly, with no null check.
 */
public final class Thv3DetailsFragmentMembersInjector implements MembersInjector<Thv3DetailsFragment2> {
  public static void injectDialogComponent(Thv3DetailsFragment2 instance,
      DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }

  public static void injectSessionDependency(Thv3DetailsFragment2 instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
