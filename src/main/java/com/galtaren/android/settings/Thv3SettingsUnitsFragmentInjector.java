package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsUnitsFragment} through this, on its first attach.
 */
public interface Thv3SettingsUnitsFragmentInjector {
  void injectUnitsFragment(Thv3SettingsUnitsFragment fragment);
}
