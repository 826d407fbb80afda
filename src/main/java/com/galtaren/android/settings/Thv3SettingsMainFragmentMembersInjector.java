package com.galtaren.android.settings;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class Thv3SettingsMainFragmentMembersInjector implements MembersInjector<Thv3SettingsMainFragment> {
  /**
   * This assigns the field directly, so thv3Tracker must stay non-private.
   */
  public static void injectFactory(Thv3SettingsMainFragment instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }
}
