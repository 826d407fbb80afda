/*
 * Sets the error activity's view model and tracker fields from providers. injectMembers asks each
 * provider once, view model first, and the static setters let a component assign a field directly.
 */
package com.galtaren.android.thv3.error;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3ErrorActivityMembersInjector implements MembersInjector<Thv3ErrorActivity> {
  private final Provider<Thv3ErrorViewModel> presenterProvider;
  private final Provider<WatchTracker> dispatcherProvider;

  public Thv3ErrorActivityMembersInjector(Provider<Thv3ErrorViewModel> presenterProvider,
      Provider<WatchTracker> dispatcherProvider) {
    this.presenterProvider = presenterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public void injectMembers(Thv3ErrorActivity instance) {
    // Each get() result is stored as is; whether it is a fresh or a shared instance depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
    injectDispatcher(instance, dispatcherProvider.get());
  }

  public static void injectPresenter(Thv3ErrorActivity instance,
      Thv3ErrorViewModel presenter) {
    instance.thv3ErrorServiceModel = presenter;
  }

  public static void injectDispatcher(Thv3ErrorActivity instance, WatchTracker dispatcher) {
    instance.thv3Tracker = dispatcher;
  }
}
