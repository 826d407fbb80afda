package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;

public final class TrainFormFragment_MembersInjector implements rz.a_2<TrainFormFragment> {
  /**
   * Each setter overwrites its field unconditionally; a null argument is stored as is.
   */
  public static void injectPresenter(TrainFormFragment instance,
      SharedElementTransition presenter) {
    instance.sharedElementTransition = presenter;
  }

  public static void injectService(TrainFormFragment instance, WatchTracker service) {
    instance.watchTracker = service;
  }
}
