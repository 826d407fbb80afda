// Stand-in for Huawei Mobile Services' HuaweiMobileServicesUtil (HMS base SDK, Huawei repository unreachable): HMS is never available here.
package com.huawei.hms.api;

import android.app.Application;
import android.content.Context;

public final class HuaweiMobileServicesUtil {

    /** Result code meaning HMS Core is not installed on the device. */
    private static final int SERVICE_MISSING = 1;

    private static Application application;

    private HuaweiMobileServicesUtil() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    /** 0 would mean available; without HMS Core this always answers SERVICE_MISSING. */
    public static int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
