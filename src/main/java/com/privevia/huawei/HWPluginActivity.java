/*
 * Hooks the host activity's lifecycle and result callbacks for the Huawei channel: resuming shows
 * the floating window of HWPlugin.buoyClient and pausing hides it, each only when that client
 * exists. Activity results carry sign-in and in-app purchase outcomes, which become login or
 * payment reports for ChannelSdkManager or a purchase query through HWPlugin. A successful sign-in
 * stores the account in the static authHuaweiId, where other code can read it. New intents replace
 * the activity's intent before HWPlugin reads data from them.
 */
package com.privevia.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.IPluginActivity;

import java.util.HashMap;

public class HWPluginActivity extends IPluginActivity {

    private Activity activity;
    /**
     * Written only by a successful login result below; it stays null until then and is shared by
     * every instance.
     */
    public static AuthHuaweiId authHuaweiId;

    public HWPluginActivity(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        if (HWPlugin.buoyClient != null) {
            HWPlugin.buoyClient.showFloatWindow();
        }
    }

    @Override
    public void onPause() {
        if (HWPlugin.buoyClient != null) {
            HWPlugin.buoyClient.hideFloatWindow();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQ_CODE_LOGIN) {
            // The parsed task tells whether sign-in succeeded. Success is passed to the listener
            // registered through SDKFunctionUtil, and failure goes to ChannelSdkManager with
            // status 2.
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                Log.d("sdkiiiii", "login success");
                authHuaweiId = authHuaweiIdTask.getResult();
                SDKFunctionUtil.getInstance().getListener().loginSuccess();
            } else {
                ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
            }
        }
        if (requestCode == Constants.REQ_CODE_BUY) {
            // A missing result intent is reported as a failed payment (status 2) without any
            // parsing.
            if (data == null) {
                ChannelSdkManager.getInstance().onChannelPay(2,
                    "pay failed : data is null", null);
            } else {
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
                // Return code 0 reports status 1 with an empty map, then calls HWPlugin.sendAd.
                // Code 60000 reports status 3. Codes 60051 and -1 report nothing here and query
                // purchases instead. Any other code is logged and reported as status 2, with the
                // code in the message.
                switch (purchaseResultInfo.getReturnCode()) {
                    case 0:
                        ChannelSdkManager.getInstance().onChannelPay(1, "pay success", new HashMap<>());
                        HWPlugin.sendAd();
                        break;
                    case 60000:
                        ChannelSdkManager.getInstance().onChannelPay(3, "pay cancel", null);
                        break;
                    case 60051:
                        HWPlugin.queryPurchases("");
                        break;
                    case -1:
                        HWPlugin.queryPurchases("");
                        break;
                    default:
                        Log.e("sdkiiiii", "pay failed code = " + purchaseResultInfo.getReturnCode());
                        ChannelSdkManager.getInstance().onChannelPay(2, "pay failed code = " + purchaseResultInfo.getReturnCode(), null);
                        break;
                }
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivity(Intent intent, Bundle options) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // The stored intent is replaced first so that later getIntent calls return this one.
        activity.setIntent(intent);
        HWPlugin.getIntentData(intent);
    }
}
