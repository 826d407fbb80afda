package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsTimeZoneFragment} through this, on its first attach.
 */
public interface TimeZoneFragmentInjector {
  void injectTimeZoneFragment(Thv3SettingsTimeZoneFragment fragment);
}
