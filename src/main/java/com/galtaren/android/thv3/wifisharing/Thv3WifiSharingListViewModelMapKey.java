package com.galtaren.android.thv3.wifisharing;

/**
 * The key comes from the class-name literal in Thv3WifiSharingListViewModelKey rather than a class
 * reference.
 */
public final class Thv3WifiSharingListViewModelMapKey implements d00.c_2 {
    public static String getKey() {
        return d00.b_2.c(Thv3WifiSharingListViewModelKey.getViewModelClassName());
    }
}
