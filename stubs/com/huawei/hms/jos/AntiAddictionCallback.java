package com.huawei.hms.jos;

/** Stand-in for the HMS anti-addiction callback. */
public interface AntiAddictionCallback {
    void onExit();
}
