// Stands in for the GAIA client library's request listener (com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener).
package com.qualcomm.qti.gaiaclient.core.requests.core;

public interface RequestListener<R, P, E> {
    void onProgress(P progress);

    void onComplete(R result);

    void onError(E error);
}
