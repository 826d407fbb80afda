// Stands in for the GAIA client library's request base (com.qualcomm.qti.gaiaclient.core.requests.core.Request).
package com.qualcomm.qti.gaiaclient.core.requests.core;

import android.content.Context;

/** One job run by the request manager; it reports to its listener (if any) and then ends. */
public abstract class Request<R, P, E> {
    private final RequestListener<R, P, E> mListener;

    public Request(RequestListener<R, P, E> listener) {
        mListener = listener;
    }

    public abstract void run(Context context);

    protected abstract void onEnd();

    protected void onProgress(P progress) {
        if (mListener != null) mListener.onProgress(progress);
    }

    protected void onComplete(R result) {
        if (mListener != null) mListener.onComplete(result);
        onEnd();
    }

    protected void onError(E error) {
        if (mListener != null) mListener.onError(error);
        onEnd();
    }
}
