/*
 * Wraps the HMS IAP calls the SDK uses. obtainOwnedPurchases turns the client task's success and
 * failure listeners into a single IapApiCallback. startResolutionForResult opens the screen that a
 * failed status offers. ExceptionHandle calls startResolutionForResult with its own request code
 * whenever an IapApiException carries a resolution.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.support.api.client.Status;

public class IapRequestHelper {

    /**
     * Queries one page of owned purchases of the price type, starting at the continuation token
     * (null for the first page).
     */
    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken,
                                            final IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        // To page through purchases, pass the token from the previous result; each call fetches
        // one page, and nothing here loops.
        req.setContinuationToken(continuationToken);
        // The task completes once, so only one of the two listeners forwards its outcome to the
        // callback.
        client.obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    /** Starts the screen that resolves the status, when it has one. */
    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        // Checking here too means a null status, or one without a resolution, is logged and
        // dropped instead of throwing.
        if (status == null || !status.hasResolution()) {
            Log.e("kk", "status has no resolution");
            return;
        }
        try {
            status.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException exp) {
            Log.e("kk", exp.getMessage());
        }
    }
}
