package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsNotificationsFragment} through this, on its first attach.
 */
public interface SettingsNotificationsFragmentInjector {
  void injectNotificationsFragment(Thv3SettingsNotificationsFragment fragment);
}
