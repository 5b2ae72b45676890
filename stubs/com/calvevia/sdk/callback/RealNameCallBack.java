package com.calvevia.sdk.callback;

/** Stand-in for the channel SDK (the host): the real-name check's answer. */
public interface RealNameCallBack {
    void onResult(int code, String msg);
}
