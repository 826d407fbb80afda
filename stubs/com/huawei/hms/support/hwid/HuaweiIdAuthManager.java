// Stand-in for HMS account's HuaweiIdAuthManager (HMS account SDK, Huawei repository unreachable): no HUAWEI ID is signed in.
package com.huawei.hms.support.hwid;

import com.huawei.hms.hihealth.HiHealthOptions;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public final class HuaweiIdAuthManager {

    private HuaweiIdAuthManager() {
    }

    /** The extended options asked for, without a signed-in account behind them. */
    public static AuthHuaweiId getExtendedAuthResult(HiHealthOptions options) {
        return new AuthHuaweiId(options);
    }
}
