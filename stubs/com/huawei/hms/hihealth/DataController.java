// Stand-in for HMS Health Kit's DataController (Health Kit SDK, Huawei repository unreachable): Health Kit is never reachable here.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.options.UpdateOptions;

public final class DataController {
    /** Status code of a Health Kit call made without HMS Core. */
    public static final int HMS_CORE_MISSING = 1;

    DataController() {
    }

    /** Without HMS Core no data reaches Health Kit: the update fails. */
    public Task<Void> update(UpdateOptions options) {
        return Task.forException(new ApiException(HMS_CORE_MISSING, "Health Kit unavailable, " + options + " not stored"));
    }
}
