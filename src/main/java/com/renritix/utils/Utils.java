/*
 * Reads channel settings from the app's manifest meta-data.
 */
package com.renritix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The channel agent, from the manifest's meta-data "agent".
     */
    public static String getAgent(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // With no meta-data in the manifest, metaData is null and this throws; a missing "agent"
        // key returns null.
        return info.metaData.getString("agent");
    }
}
