// Stand-in for Huawei HMF's OnSuccessListener (HMS tasks library, Huawei repository unreachable).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
