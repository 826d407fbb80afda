/*
 * One void method taking a Thv3SettingsControlsFragment, which a component implements to inject
 * it.
 */
package com.galtaren.android.settings;

public interface Thv3SettingsControlsFragmentInjector {
  void injectControlsFragment(Thv3SettingsControlsFragment thisControlsFragment);
}
