// Stands in for the GAIA client library's system repository (com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepository).
package com.qualcomm.qti.gaiaclient.core.repository.system;

import android.content.Context;

/** The state of the GAIA link as seen by the app. */
public interface SystemRepository {
    void init(Context context);
}
