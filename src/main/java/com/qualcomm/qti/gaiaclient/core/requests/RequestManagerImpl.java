/*
 * Executes a request by handing the task manager from GaiaClientService a lambda that calls run
 * with the given context, through runInBackground.
 */
package com.qualcomm.qti.gaiaclient.core.requests;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

final class RequestManagerImpl {
    void execute(Context context, Request<?, ?, ?> request) {
        GaiaClientService.getTaskManager()
                .runInBackground(() -> request.run(context));
    }
}
