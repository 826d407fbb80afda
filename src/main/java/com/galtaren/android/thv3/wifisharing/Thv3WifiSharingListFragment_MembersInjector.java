/*
 * Fills three fields of a Thv3WifiSharingListFragment: dialogComponent, errorRendererComponent and
 * thv3Tracker. injectMembers asks each provider for a value on every call and passes each value to
 * a static helper that assigns one field directly. Because the helpers are static, a component can
 * set a single field without building this injector.
 */
package com.galtaren.android.thv3.wifisharing;

import dagger.MembersInjector;

public final class Thv3WifiSharingListFragment_MembersInjector implements MembersInjector<Thv3WifiSharingListFragment> {
  private final javax.inject.Provider<app.ui.dialog.DialogActions> dialogComponentProvider;

  private final javax.inject.Provider<app.ui.dialog.ErrorListener> errorRendererComponentProvider;

  private final javax.inject.Provider<app.watch.tracking.WatchTracker> thv3TrackerProvider;

  public Thv3WifiSharingListFragment_MembersInjector(javax.inject.Provider<app.ui.dialog.DialogActions> dialogComponentProvider, javax.inject.Provider<app.ui.dialog.ErrorListener> errorRendererComponentProvider, javax.inject.Provider<app.watch.tracking.WatchTracker> thv3TrackerProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
    this.errorRendererComponentProvider = errorRendererComponentProvider;
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(Thv3WifiSharingListFragment instance) {
    // Runs in a fixed order, so if a provider throws, the fields after it stay unset.
    injectDeviceHelper(instance, dialogComponentProvider.get());
    injectViewModelFactory(instance, errorRendererComponentProvider.get());
    injectLogger(instance, thv3TrackerProvider.get());
  }


    /**
     * Assigns without a null check, so a null from the provider is stored as is.
     */
    public static void injectDeviceHelper(Thv3WifiSharingListFragment instance, app.ui.dialog.DialogActions dialogComponent) {
        instance.dialogComponent = dialogComponent;
    }

    public static void injectViewModelFactory(Thv3WifiSharingListFragment instance, app.ui.dialog.ErrorListener errorRendererComponent) {
        instance.errorRendererComponent = errorRendererComponent;
    }

    public static void injectLogger(Thv3WifiSharingListFragment instance, app.watch.tracking.WatchTracker thv3Tracker) {
        instance.thv3Tracker = thv3Tracker;
    }
}
