package com.galtaren.android.thv3.sharedevices;

/**
 * ShareDeviceHiltActivity casts its generated component to this type before injecting.
 */
public interface ShareDeviceActivityInjector {
  /**
   * Injects dependencies into the given activity instance.
   *
   * @param activity The activity that needs to be injected.
   */
  void injectShareDeviceActivity(ShareDeviceActivity activity);
}
