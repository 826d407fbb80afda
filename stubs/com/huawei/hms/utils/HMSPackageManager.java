// Stand-in for HMS's HMSPackageManager (HMS base SDK, Huawei repository unreachable): reads HMS Core's installed version.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HMSPackageManager {
    /** The package HMS Core is installed under. */
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    private final Context context;

    public HMSPackageManager(Context context) {
        this.context = context;
    }

    /** The version code of the installed HMS Core, 0 when it is not installed. */
    public int getHmsVersionCode() {
        try {
            return (int) context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
