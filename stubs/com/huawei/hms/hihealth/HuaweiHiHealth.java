// Stand-in for HMS Health Kit's HuaweiHiHealth (Health Kit SDK, Huawei repository unreachable): scopes and controller factories.
package com.huawei.hms.hihealth;

import android.content.Context;

import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public final class HuaweiHiHealth {
    public static final Scope SCOPE_HEALTHKIT_HEARTRATE_WRITE =
            new Scope("https://www.huawei.com/healthkit/heartrate.write");
    public static final Scope SCOPE_HEALTHKIT_STEP_WRITE =
            new Scope("https://www.huawei.com/healthkit/step.write");

    private HuaweiHiHealth() {
    }

    public static SettingController getSettingController(Context context) {
        return new SettingController();
    }

    /**
     * Ignores authHuaweiId, unlike Health Kit, whose data controller acts for that HUAWEI ID.
     */
    public static DataController getDataController(Context context, AuthHuaweiId authHuaweiId) {
        return new DataController(context);
    }
}
