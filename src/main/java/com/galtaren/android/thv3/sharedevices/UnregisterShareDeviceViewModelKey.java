/*
 * Returns a fixed, fully qualified class name string, which
 * UnregisterShareDeviceViewModelMapKey.getKey passes through.
 */
package com.galtaren.android.thv3.sharedevices;

public final class UnregisterShareDeviceViewModelKey {
    public static String getViewModelClassName() {
        return "com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceViewModel";
    }
}
