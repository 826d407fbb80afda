// Stand-in for HMS Health Kit's DataController (Health Kit SDK, Huawei repository unreachable): HMS Core (standin.hms.HmsCore) stores the sample sets of the data types whose write scope this app was granted.
package com.huawei.hms.hihealth;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.options.UpdateOptions;
import com.huawei.hms.support.api.entity.auth.Scope;

import standin.hms.HmsCore;

public final class DataController {
    /** Status code of a Health Kit call made without HMS Core. */
    public static final int HMS_CORE_MISSING = 1;
    /** Status code of a write that the app's HUAWEI ID is not authorized for. */
    public static final int NOT_AUTHORIZED = 50005;

    private final Context context;

    DataController(Context context) {
        this.context = context;
    }

    public Task<Void> update(UpdateOptions options) {
        if (HmsCore.versionCode(context) == 0) {
            return Task.forException(new ApiException(HMS_CORE_MISSING, "Health Kit unavailable, " + options + " not stored"));
        }
        DataType type = options.getSampleSet().getDataCollector().getDataType();
        Scope scope = type == DataType.DT_CONTINUOUS_STEPS_DELTA
                ? HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE : HuaweiHiHealth.SCOPE_HEALTHKIT_HEARTRATE_WRITE;
        if (!HmsCore.isSignedIn() || !HmsCore.grantedScopes().contains(scope.getScopeUri())) {
            return Task.forException(new ApiException(NOT_AUTHORIZED, scope + " not granted, " + options + " not stored"));
        }
        HmsCore.store(options.toString());
        return Task.forResult(null);
    }
}
