package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsPermissionsFragment} through this, on its first attach.
 */
public interface PermissionsFragmentInjector {
  void injectPermissionsFragment(Thv3SettingsPermissionsFragment fragment);
}
