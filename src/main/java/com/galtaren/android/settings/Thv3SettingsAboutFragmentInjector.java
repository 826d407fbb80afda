package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsAboutFragment} through this, on its first attach.
 */
public interface Thv3SettingsAboutFragmentInjector {
  void injectAboutFragment(Thv3SettingsAboutFragment fragment);
}
