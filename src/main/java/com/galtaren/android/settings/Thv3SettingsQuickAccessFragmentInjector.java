/*
 * One void method taking a Thv3SettingsQuickAccessFragment, which a component implements to inject
 * it.
 */
package com.galtaren.android.settings;

public interface Thv3SettingsQuickAccessFragmentInjector {
  void injectQuickAccessFragment(Thv3SettingsQuickAccessFragment thisQuickAccessFragment);
}
