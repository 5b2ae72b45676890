package com.huawei.hmf.tasks;

/** Stand-in for the HMS task listener. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
