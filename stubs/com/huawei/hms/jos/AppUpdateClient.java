/* Stand-in for the HMS app update check: it offers a version only when Hms.updateOffered. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import standin.Hms;

public class AppUpdateClient {
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent().putExtra("status", 0);
        if (Hms.updateOffered) {
            intent.putExtra("updatesdk_update_info", new ApkUpgradeInfo());
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        // Shows only a message with no way to update, which can't be dismissed when forced; the
        // HMS dialog lets the user get the update.
        new AlertDialog.Builder(context).setMessage("A new version is available").setCancelable(!forceUpdate).show();
    }
}
