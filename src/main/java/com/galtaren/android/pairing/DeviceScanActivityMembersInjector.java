/*
 * Sets the deviceScanActivityHelper field of a DeviceScanActivity. injectMembers takes a value
 * from the provider on each call and passes it to the static setter.
 */
package com.galtaren.android.pairing;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceScanActivityMembersInjector implements MembersInjector<DeviceScanActivity> {
  private final Provider<DeviceScanActivityHelper> deviceScanActivityHelperProvider;

  public DeviceScanActivityMembersInjector(
      Provider<DeviceScanActivityHelper> deviceScanActivityHelperProvider) {
    this.deviceScanActivityHelperProvider = deviceScanActivityHelperProvider;
  }

  @Override
  public void injectMembers(DeviceScanActivity instance) {
    injectDeviceScanActivityHelper(instance, deviceScanActivityHelperProvider.get());
  }

  public static void injectDeviceScanActivityHelper(DeviceScanActivity instance,
      DeviceScanActivityHelper deviceScanActivityHelper) {
    // This is a direct field write, so the field must stay non-private and reachable from this
    // package.
    instance.deviceScanActivityHelper = deviceScanActivityHelper;
  }
}
