package com.huawei.hms.support.hwid.result;

/** Stand-in for the signed-in HMS stand-in account. */
public class AuthHuaweiId {
    public String getDisplayName() {
        return "Stand-in Player";
    }
}
