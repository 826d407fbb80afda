package com.galtaren.android.thv3.error;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class Thv3ErrorActivityMembersInjector implements MembersInjector<Thv3ErrorActivity> {
  /**
   * Stores the view model in thv3ErrorServiceModel, whatever the parameter name says.
   */
  public static void injectPresenter(Thv3ErrorActivity instance,
      Thv3ErrorViewModel presenter) {
    instance.thv3ErrorServiceModel = presenter;
  }

  /**
   * The dispatcher argument becomes thv3Tracker.
   */
  public static void injectDispatcher(Thv3ErrorActivity instance, WatchTracker dispatcher) {
    instance.thv3Tracker = dispatcher;
  }
}
