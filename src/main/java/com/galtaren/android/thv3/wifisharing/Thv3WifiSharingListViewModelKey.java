/*
 * Returns a fixed, fully qualified class name string, which
 * Thv3WifiSharingListViewModelMapKey.getKey passes through.
 */
package com.galtaren.android.thv3.wifisharing;

public final class Thv3WifiSharingListViewModelKey {
    public static String getViewModelClassName() {
        return "com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListViewModel";
    }
}
