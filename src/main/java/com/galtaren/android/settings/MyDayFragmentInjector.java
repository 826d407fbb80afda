package com.galtaren.android.settings;

/**
 * The fragment component fills the members of {@link Thv3SettingsMyDayFragment} through this, on its first attach.
 */
public interface MyDayFragmentInjector {
  void injectMyDayFragment(Thv3SettingsMyDayFragment fragment);
}
