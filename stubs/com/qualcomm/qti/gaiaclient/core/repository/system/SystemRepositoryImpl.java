// Stands in for the GAIA client library's system repository (com.qualcomm.qti.gaiaclient.core.repository.system.SystemRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.system;

import android.content.Context;

/** The app initialises it but reads no link state from it (it follows the link's publications itself), so it keeps none. */
public final class SystemRepositoryImpl implements SystemRepository {
    private static SystemRepositoryImpl sInstance;

    private SystemRepositoryImpl() {}

    public static synchronized SystemRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new SystemRepositoryImpl();
        return sInstance;
    }

    @Override
    public void init(Context context) {
    }
}
