/* Stand-in for the channel SDK (the host): the real-name check's answer. */
package com.calvevia.sdk.callback;

public interface RealNameCallBack {
    void onResult(int code, String msg);
}
