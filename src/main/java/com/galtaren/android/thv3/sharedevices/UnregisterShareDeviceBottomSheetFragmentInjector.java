/*
 * Declares the inject method a component implements to supply an
 * UnregisterShareDeviceBottomSheetFragment's fields.
 */
package com.galtaren.android.thv3.sharedevices;

public interface UnregisterShareDeviceBottomSheetFragmentInjector {
    void inject(UnregisterShareDeviceBottomSheetFragment device);
}
