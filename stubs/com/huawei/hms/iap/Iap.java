package com.huawei.hms.iap;

import android.content.Context;

/** Stand-in for HMS in-app purchases. */
public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
