/*
 * One void method taking a Thv3SettingsActivity, which a component implements to inject it.
 */
package com.galtaren.android.settings;

public interface Thv3SettingsActivityInjector {
  void injectActivity(Thv3SettingsActivity thisActivity);
}
