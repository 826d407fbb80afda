package com.galtaren.android.thv3.sharedevices;

/**
 * The key comes from the class-name literal in UnregisterShareDeviceViewModelKey rather than a
 * class reference.
 */
public final class UnregisterShareDeviceViewModelMapKey implements d00.c_2 {
    public static String getKey() {
        return d00.b_2.c(UnregisterShareDeviceViewModelKey.getViewModelClassName());
    }
}
