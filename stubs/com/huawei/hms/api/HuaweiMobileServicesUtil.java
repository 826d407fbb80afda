// Stand-in for Huawei Mobile Services' HuaweiMobileServicesUtil (HMS base SDK, Huawei repository unreachable): HMS is available where the phone has HMS Core installed.
package com.huawei.hms.api;

import android.app.Application;
import android.content.Context;

import standin.hms.HmsCore;

public final class HuaweiMobileServicesUtil {

    /** Result code meaning HMS Core is installed and usable. */
    private static final int SUCCESS = 0;
    /** Result code meaning HMS Core is not installed on the device. */
    private static final int SERVICE_MISSING = 1;

    private static Application application;

    private HuaweiMobileServicesUtil() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static int isHuaweiMobileServicesAvailable(Context context) {
        return HmsCore.versionCode(context) > 0 ? SUCCESS : SERVICE_MISSING;
    }
}
