/*
 * Copies two provided dependencies into a TrainFormFragment's fields. injectMembers pulls one
 * value from each provider per call and hands it to a static setter.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class TrainFormFragment_MembersInjector implements MembersInjector<TrainFormFragment> {
  private final javax.inject.Provider<SharedElementTransition> notificationBannerComponentProvider;

  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public TrainFormFragment_MembersInjector(javax.inject.Provider<SharedElementTransition> notificationBannerComponentProvider, javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.notificationBannerComponentProvider = notificationBannerComponentProvider;
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(TrainFormFragment instance) {
    // Each call asks the providers again, so injecting twice assigns whatever they return at that
    // moment. The banner field is set before the tracker.
    injectNotificationBannerComponent(instance, notificationBannerComponentProvider.get());
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }

  /**
   * Writes the field directly, so it also works without an injector instance; the field must be
   * accessible from this package.
   */
  public static void injectNotificationBannerComponent(TrainFormFragment instance,
      SharedElementTransition notificationBannerComponent) {
    instance.notificationBannerComponent = notificationBannerComponent;
  }

  public static void injectThv3Tracker(TrainFormFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
