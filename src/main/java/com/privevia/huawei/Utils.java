/*
 * Networking and device helpers for the Huawei channel. report builds a GET tracking URL for
 * activation, login, pay or role events from login, configuration and device data, sends it on a
 * background thread and retries after a minute when the answer is not 200. getUniquePsuedoID
 * derives a repeatable UUID string from Build fields, and isNetWork checks for a connected active
 * network.
 */
package com.privevia.huawei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.login.LoginManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Returns true only if an active network exists and is connected; with no active network it
     * returns false.
     */
    public static boolean isNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mActiveNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return mActiveNetworkInfo != null && mActiveNetworkInfo.isConnected();
    }

    /**
     * Returns at once, because all work runs on a new thread. msg needs at least four entries in
     * this order: oaid, an optional JSON string, imei and uuid.
     */
    public static void report(final int type, final int count, final String amount, final String role_id, final String... msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    // When the logstore.host system property is set, it replaces the default host.
                    sb.append(System.getProperty("logstore.host", "https://log-project.example")).append("/logstores/");
                    // Type picks the log store and event: 0 activation, 1 login, 2 pay with
                    // amount, 3 role with role_id. Login, pay and role also add the uid from the
                    // current login data, and any other type adds no path segment here.
                    if (type == 0) {
                        sb.append("huawei-activation/track?APIVersion=0.6.0&sendType=activation");
                    }else if(type==1){
                        sb.append("huawei-login/track?APIVersion=0.6.0&").append("&sendType=login&uid=").
                                append(LoginManager.getInstance().getLoginData().get("uid"));
                    }else if(type==2){
                        sb.append("huawei-pay/track?APIVersion=0.6.0&amount=").append(amount).append("&uid=").
                                append(LoginManager.getInstance().getLoginData().get("uid"));
                    }else if(type==3){
                        sb.append("huawei-role/track?APIVersion=0.6.0&role_id=").append(role_id).append("&uid=").
                                append(LoginManager.getInstance().getLoginData().get("uid"));
                    }
                    sb.append("&game_appid=").append(Configurationer.getInstance().getGame_appid()).
                            append("&channel_id=").append(Configurationer.getInstance().getChannel_id());
                    // An empty or null msg[1] sends only the device fields. Otherwise msg[1] is
                    // parsed as JSON, and its channel, callback and taskid values are UTF-8
                    // URL-encoded, each empty when its key is absent. Malformed JSON throws a
                    // JSONException that is caught below, so nothing is sent.
                    if (TextUtils.isEmpty(msg[1])) {
                        sb.append("&oaid=")
                                .append(msg[0])
                                .append("&time=")
                                .append(System.currentTimeMillis())
                                .append("&imei=")
                                .append(msg[2])
                                .append("&uuid=")
                                .append(msg[3]);
                    } else {
                        JSONObject jsonObject = new JSONObject(msg[1]);
                        sb.append("&oaid=")
                                .append(msg[0])
                                .append("&channel=")
                                .append(URLEncoder.encode(jsonObject.optString("channel"), "utf-8"))
                                .append("&callback=")
                                .append(URLEncoder.encode(jsonObject.optString("callback"), "utf-8"))
                                .append("&taskid=")
                                .append(URLEncoder.encode(jsonObject.optString("taskid"), "utf-8"))
                                .append("&time=")
                                .append(System.currentTimeMillis())
                                .append("&imei=")
                                .append(msg[2])
                                .append("&uuid=")
                                .append(msg[3]);
                    }
                    Log.e("sdkiiiii", "sb.tostring = " + sb.toString());

                    URL url = new URL(sb.toString());
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // getResponseCode waits for the server's reply, and the connection is closed
                    // before any retry.
                    int responseCode = httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();
                    // Retry up to two more times, one minute apart, on a non-200 response
                    if (responseCode != 200 && count < 2) {
                        // Starting from count 0, attempts run with count 0, 1 and 2, so at most
                        // three requests go out; each retry starts its own thread after this one
                        // sleeps.
                        Thread.sleep(60000);
                        report(type, count + 1, amount, role_id, msg[0], msg[1], msg[2], msg[3]);
                    } else {
                        Log.e("sdkiiiii", "report=" + msg[1]);
                    }
                } catch (IOException | JSONException | InterruptedException e) {
                    // Network errors, bad JSON and interrupted sleeps are only printed, and no
                    // retry follows them.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getUniquePsuedoID() {
        // The string is "35" plus 13 digits, each the length of one Build string modulo 10; for
        // example, a MODEL 12 characters long contributes the digit 2. Identical builds produce
        // identical strings.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
            (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (
            Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); //13 digits
        String serial;
        try {
            // Build.SERIAL is read by reflection. On success, the UUID takes the prefix string's
            // hash as its high 64 bits and the serial's hash as its low 64 bits, each int
            // sign-extended to a long.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Fall back to a fixed value when Build.SERIAL cannot be read
            serial = "serial";
        }
        // Combine the values into an identifier using the UUID class
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
