package com.syrorix.sdk;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;

public class ExceptionHandle {
    // the request code doPay starts resolutions with
    private static final int REQ_CODE_RESOLUTION = 8888;

    /** An IAP failure starts its resolution where its status has one; otherwise its code is logged. */
    public static void handle(Activity activity, Exception e) {
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException) e;
            if (apiException.getStatus() != null && apiException.getStatus().hasResolution()) {
                IapRequestHelper.startResolutionForResult(activity, apiException.getStatus(), REQ_CODE_RESOLUTION);
            } else {
                Log.e("kk", "returnCode: " + apiException.getStatusCode());
            }
        } else {
            Log.e("kk", "other error: " + e.getMessage());
        }
    }
}
