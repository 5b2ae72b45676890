package com.huawei.hms.support.hwid.request;

/** Stand-in for the HMS HUAWEI ID sign-in parameters builder. */
public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public HuaweiIdAuthParams createParams() {
        return params;
    }
}
