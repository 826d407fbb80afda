package com.galtaren.android.thv3.sharedevices;

/**
 * HiltShareDeviceSettingsFragment casts its generated component to this type before injecting.
 */
public interface ShareDeviceSettingsFragmentInjector {
  /**
   * Injects dependencies into the given fragment instance.
   *
   * @param fragment The fragment that needs to be injected.
   */
  void injectShareDeviceSettingsFragment(Thv3ShareDeviceSettingsFragment fragment);
}
