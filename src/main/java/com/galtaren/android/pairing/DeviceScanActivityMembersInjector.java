package com.galtaren.android.pairing;

public final class DeviceScanActivityMembersInjector implements rz.a_2<DeviceScanActivity> {
  /**
   * Assigns the field directly, so it must stay non-private and visible here.
   */
  public static void injectDeviceScanActivityHelper(DeviceScanActivity instance,
      DeviceScanActivityHelper deviceScanActivityHelper) {
    instance.deviceScanActivityHelper = deviceScanActivityHelper;
  }
}
