// Stand-in for HMS account's AuthHuaweiId (HMS account SDK, Huawei repository unreachable): the HUAWEI ID a Health Kit call runs for.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.hihealth.HiHealthOptions;

public class AuthHuaweiId {
    private final HiHealthOptions extendedOptions;

    public AuthHuaweiId(HiHealthOptions extendedOptions) {
        this.extendedOptions = extendedOptions;
    }

    @Override
    public String toString() {
        return "AuthHuaweiId{" + extendedOptions + "}";
    }
}
