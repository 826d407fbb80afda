package com.galtaren.android.pairing;

/**
 * The object from generatedComponent() is cast to this type in HiltDeviceScanActivity.inject.
 */
public interface DeviceScanActivityInjector {
    void inject(DeviceScanActivity activity);
}
