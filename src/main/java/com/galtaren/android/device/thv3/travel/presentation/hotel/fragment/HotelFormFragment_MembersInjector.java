/*
 * Dagger members injector that fills a HotelFormFragment's notification banner component and
 * tracker from two providers. injectMembers takes a value from each provider and passes it to the
 * matching static inject method.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * The static methods assign notificationBannerComponent and thv3Tracker directly, so both
 * fields must be visible within this package.
 */
public final class HotelFormFragment_MembersInjector implements MembersInjector<HotelFormFragment> {
  private final javax.inject.Provider<SharedElementTransition> notificationBannerComponentProvider;

  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public HotelFormFragment_MembersInjector(javax.inject.Provider<SharedElementTransition> notificationBannerComponentProvider, javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.notificationBannerComponentProvider = notificationBannerComponentProvider;
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(HotelFormFragment instance) {
    // Both providers are queried on each call, the banner component first and the tracker second.
    injectNotificationBannerComponent(instance, notificationBannerComponentProvider.get());
    injectThv3Tracker(instance, thv3TrackerProvider.get());
  }


  /**
   * Exposed as static, so a caller holding a value can set the field directly.
   */
  public static void injectNotificationBannerComponent(HotelFormFragment instance,
      SharedElementTransition notificationBannerComponent) {
    instance.notificationBannerComponent = notificationBannerComponent;
  }

  public static void injectThv3Tracker(HotelFormFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
