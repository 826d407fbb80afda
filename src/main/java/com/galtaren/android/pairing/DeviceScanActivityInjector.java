package com.galtaren.android.pairing;

/**
 * The object from f0() is cast to this type in HiltDeviceScanActivity.inject.
 */
public interface DeviceScanActivityInjector {
    void inject(DeviceScanActivity activity);
}
