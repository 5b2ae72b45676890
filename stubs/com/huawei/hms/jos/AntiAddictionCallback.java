/* Stand-in for the HMS anti-addiction callback. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
