package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsInitialsFragment} through this, on its first attach.
 */
public interface InitialsFragmentInjector {
  void injectInitialsFragment(Thv3SettingsInitialsFragment fragment);
}
