package com.galtaren.android.pairing;

import dagger.MembersInjector;

public final class DeviceScanActivityMembersInjector implements MembersInjector<DeviceScanActivity> {
  /**
   * Assigns the field directly, so it must stay non-private and visible here.
   */
  public static void injectDeviceScanActivityHelper(DeviceScanActivity instance,
      DeviceScanActivityHelper deviceScanActivityHelper) {
    instance.deviceScanActivityHelper = deviceScanActivityHelper;
  }
}
