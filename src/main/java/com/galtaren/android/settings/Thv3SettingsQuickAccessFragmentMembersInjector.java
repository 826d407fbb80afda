/*
 * Fills two fields of Thv3SettingsQuickAccessFragment: errorRendererComponent gets an
 * ErrorListener and thv3Tracker gets a WatchTracker. injectMembers asks each of its two providers
 * once per call and passes the results to the matching static helpers. Each helper only assigns
 * its field.
 */
package com.galtaren.android.settings;

import app.ui.dialog.ErrorListener;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class Thv3SettingsQuickAccessFragmentMembersInjector implements MembersInjector<Thv3SettingsQuickAccessFragment> {
  private final javax.inject.Provider<ErrorListener> errorRendererComponentProvider;

  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public Thv3SettingsQuickAccessFragmentMembersInjector(javax.inject.Provider<ErrorListener> errorRendererComponentProvider,
      javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.errorRendererComponentProvider = errorRendererComponentProvider;
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(Thv3SettingsQuickAccessFragment instance) {
    // The error listener is assigned before the tracker; if a provider throws, the assignments
    // that follow it are not made.
    injectHelper(instance, errorRendererComponentProvider.get());
    injectFactory(instance, thv3TrackerProvider.get());
  }

  /**
   * Static, so a caller that already holds an ErrorListener can set the field without any
   * provider.
   */
  public static void injectHelper(Thv3SettingsQuickAccessFragment instance, ErrorListener errorRendererComponent) {
    instance.errorRendererComponent = errorRendererComponent;
  }

  public static void injectFactory(Thv3SettingsQuickAccessFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
