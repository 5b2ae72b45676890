/*
 * Stand-in for the HMS HUAWEI ID service. It signs in one stand-in account: its sign-in intent
 * carries the answer in the extra HUAWEIID_SIGNIN_RESULT, for the host to pass back as the result.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import standin.Hms;

public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new Intent("standin.SIGN_IN").putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":" + Hms.take("getSignInIntent") + "}}");
    }

    public Task<AuthHuaweiId> silentSignIn() {
        return Hms.task("silentSignIn", new AuthHuaweiId());
    }

    public Task<Void> signOut() {
        return Hms.task("signOut", null);
    }
}
