/*
 * Gathers device identifiers and build facts to send with server requests. Every getter except
 * getDeviceScreen goes through safe(), which turns a thrown exception or a null into "". As a
 * result, a missing permission, an absent system service or an unknown value shows up as an empty
 * string rather than a crash.
 */
package com.renritix.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with the server requests. A value the platform refuses or does not have is "".
 */
public class DeviceInfo {

    /**
     * Lets a lookup throw checked exceptions, such as PackageManager.NameNotFoundException from
     * getPackageInfo, which a plain Supplier could not.
     */
    private interface Lookup {
        String get() throws Exception;
    }

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Catches every Exception, including a SecurityException from a missing permission and a
     * NullPointerException when a service or its info is null, and maps both that and a null value
     * to "".
     */
    private static String safe(Lookup lookup) {
        try {
            String value = lookup.get();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getUuid() {
        return safe(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getImei() {
        return safe(() -> telephony().getDeviceId());
    }

    /**
     * Not wrapped in safe. It gives width then height in pixels, so 1080 by 1920 becomes
     * "1080*1920".
     */
    public String getDeviceScreen() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getSerialId() {
        // From API 26 the serial comes from Build.getSerial(), which can throw SecurityException;
        // earlier releases read the Build.SERIAL field instead.
        return safe(() -> Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL);
    }

    public String getNativePhoneNumber() {
        return safe(() -> telephony().getLine1Number());
    }

    public String getSystemInfo() {
        return safe(() -> Build.FINGERPRINT);
    }

    public String getSystemVer() {
        return safe(() -> Build.VERSION.RELEASE);
    }

    public String getAppVersion() {
        return safe(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    }

    public String getModel() {
        return safe(() -> Build.MODEL);
    }

    public String getImsi() {
        return safe(() -> telephony().getSubscriberId());
    }

    public String getMac() {
        return safe(() -> ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress());
    }
}
