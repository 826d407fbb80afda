package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class TrainFormFragment_MembersInjector implements MembersInjector<TrainFormFragment> {
  private final javax.inject.Provider<SharedElementTransition> presenterProvider;

  private final javax.inject.Provider<WatchTracker> serviceProvider;

  public TrainFormFragment_MembersInjector(javax.inject.Provider<SharedElementTransition> presenterProvider, javax.inject.Provider<WatchTracker> serviceProvider) {
    this.presenterProvider = presenterProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(TrainFormFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Each setter overwrites its field unconditionally; a null argument is stored as is.
   */
  public static void injectPresenter(TrainFormFragment instance,
      SharedElementTransition presenter) {
    instance.notificationBannerComponent = presenter;
  }

  public static void injectService(TrainFormFragment instance, WatchTracker service) {
    instance.thv3Tracker = service;
  }
}
