package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import app.ui.dialog.SharedElementTransition;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * The static methods assign presenter and navigator directly, so both fields must be visible
 * within this package.
 */
public final class HotelFormFragment_MembersInjector implements MembersInjector<HotelFormFragment> {
  private final javax.inject.Provider<SharedElementTransition> presenterProvider;

  private final javax.inject.Provider<WatchTracker> navigatorProvider;

  public HotelFormFragment_MembersInjector(javax.inject.Provider<SharedElementTransition> presenterProvider, javax.inject.Provider<WatchTracker> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(HotelFormFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }


  public static void injectPresenter(HotelFormFragment instance,
      SharedElementTransition presenter) {
    instance.notificationBannerComponent = presenter;
  }

  public static void injectNavigator(HotelFormFragment instance, WatchTracker navigator) {
    instance.thv3Tracker = navigator;
  }
}
