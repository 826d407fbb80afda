// Stands in for the GAIA client library's request manager (com.qualcomm.qti.gaiaclient.core.requests.RequestManager), over the project's RequestManagerImpl.
package com.qualcomm.qti.gaiaclient.core.requests;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public final class RequestManager {
    private final RequestManagerImpl mImpl = new RequestManagerImpl();

    public void execute(Context context, Request<?, ?, ?> request) {
        mImpl.execute(context, request);
    }
}
