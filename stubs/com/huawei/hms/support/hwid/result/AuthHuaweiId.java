/* Stand-in for the signed-in HMS stand-in account. */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    public String getDisplayName() {
        return "Stand-in Player";
    }
}
