package com.galtaren.android.settings;

/**
 * Thv3SettingsMainFragmentBase casts the result of generatedComponent() to this type.
 */
public interface Thv3SettingsMainFragmentInjector {
  void injectMainFragment(Thv3SettingsMainFragment thisMainFragment);
}
