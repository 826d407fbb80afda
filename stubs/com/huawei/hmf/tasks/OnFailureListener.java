// Stand-in for Huawei HMF's OnFailureListener (HMS tasks library, Huawei repository unreachable).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
