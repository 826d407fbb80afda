package com.galtaren.android.thv3.sharedevices;

/**
 * HiltShareDeviceDetailsFragment casts its generated component to this type before injecting.
 */
public interface ShareDeviceDetailsFragmentInjector {
  /**
   * Injects dependencies into the given fragment instance.
   *
   * @param fragment The fragment that needs to be injected.
   */
  void injectShareDeviceDetailsFragment(Thv3ShareDeviceDetailsFragment fragment);
}
