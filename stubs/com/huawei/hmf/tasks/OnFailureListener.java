package com.huawei.hmf.tasks;

/** Stand-in for the HMS task listener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
