package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsLocaleFragment} through this, on its first attach.
 */
public interface SettingsLocaleFragmentInjector {
  void injectLocaleFragment(Thv3SettingsLocaleFragment fragment);
}
