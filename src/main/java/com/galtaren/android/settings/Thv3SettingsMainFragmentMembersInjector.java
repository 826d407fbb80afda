/*
 * Sets Thv3SettingsMainFragment's thv3Tracker field to a WatchTracker. injectMembers asks the
 * provider for a tracker on each call and passes it to the static injectFactory, which only
 * assigns the field.
 */
package com.galtaren.android.settings;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class Thv3SettingsMainFragmentMembersInjector implements MembersInjector<Thv3SettingsMainFragment> {
  private final javax.inject.Provider<WatchTracker> thv3TrackerProvider;

  public Thv3SettingsMainFragmentMembersInjector(javax.inject.Provider<WatchTracker> thv3TrackerProvider) {
    this.thv3TrackerProvider = thv3TrackerProvider;
  }

  @Override
  public void injectMembers(Thv3SettingsMainFragment instance) {
    // Asks the provider once per injection; whether that returns a shared or new tracker depends
    // on its binding.
    injectFactory(instance, thv3TrackerProvider.get());
  }

  public static void injectFactory(Thv3SettingsMainFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
