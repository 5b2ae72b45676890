/* Stand-in for HMS HUAWEI ID sign-in. */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONException;

public class HuaweiIdAuthManager {
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        // Ignores activity and params, unlike HMS, whose service signs in with the given
        // parameters.
        return new HuaweiIdAuthService();
    }

    /** Reads the answer that the stand-in's sign-in intent carries. */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        try {
            HuaweiIdAuthResult result = new HuaweiIdAuthResult().fromJson(data.getStringExtra("HUAWEIID_SIGNIN_RESULT"));
            int code = result.getStatus().getStatusCode();
            return code == 0 ? new Task<>(new AuthHuaweiId(), null) : new Task<AuthHuaweiId>(null, new ApiException(result.getStatus()));
        } catch (JSONException | NullPointerException e) {
            return new Task<>(null, e);
        }
    }
}
