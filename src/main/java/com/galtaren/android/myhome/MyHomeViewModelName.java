/*
 * Returns the fully qualified MyHomeViewModel class name as a constant string.
 */
package com.galtaren.android.myhome;

public final class MyHomeViewModelName {
    public static String getViewModelName() {
        return "com.galtaren.android.myhome.MyHomeViewModel";
    }
}
