/*
 * Runs Fgysdk as a game would under Robolectric. It sets AppConfig and the AppGallery track id,
 * then calls init, login, pay, role data and exit in turn. Each listener's output is collected in
 * results and printed at the end, together with the requests HttpStandIn saw. Every step waits
 * through await, because the SDK answers later rather than inside the call.
 */
package com.syrorix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.renritix.config.AppConfig;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.AppGalleryProvider;
import standin.HttpStandIn;

/**
 * Starts Fgysdk the way a game does, on the HMS, AppGallery and game-server stand-ins, and prints
 * each listener's result and what the server received.
 * Run: mvn -B test -Dtest=FgysdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FgysdkExample {

    /**
     * Each round idles the main looper, so messages the SDK posted there run, then sleeps 25 ms.
     * It stops after 200 rounds, about 5 seconds, and returns without failing if done never became
     * true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void run() throws Exception {
        HttpStandIn server = HttpStandIn.shared();
        AppConfig.appId = 1001;
        AppConfig.appKey = "key-1001";
        AppGalleryProvider.trackId = "{\"channel\":\"ag\",\"callback\":\"cb-42\",\"taskid\":\"t1\",\"subTaskId\":\"s1\",\"RTAID\":\"r1\"}";
        Robolectric.setupContentProvider(AppGalleryProvider.class, AppGalleryProvider.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> results = new ArrayList<>();

        Fgysdk sdk = Fgysdk.getInstatnce(activity);
        System.out.println("getInstatnce: ver_id = " + Fgysdk.ver_id);
        sdk.onCreate(activity);

        sdk.FgInit(activity, msg -> results.add("FgInit: " + msg));
        // results.size() counts the listener calls so far: 1 after init and 2 after login.
        await(() -> results.size() == 1);

        sdk.FgLogin(activity, obj -> {
            LoginMessageinfo login = (LoginMessageinfo) obj;
            results.add("FgLogin: " + login.getResult() + " uid=" + login.getUid() + " gametoken=" + login.getGametoken());
        });
        await(() -> results.size() == 2);

        PaymentInfo pay = new PaymentInfo();
        pay.setBillno("B-1001");
        pay.setAmount("6");
        pay.setProductid("diamond_60");
        pay.setServerid("s1");
        pay.setRoleid("role-1");
        pay.setRolename("Hero");
        pay.setRolelevel("12");
        sdk.FgPay(activity, pay, obj -> results.add("FgPay: " + obj));
        // The pay listener is not awaited; instead the step ends when CipherUtil.doCheck logs
        // "doCheck failed" under tag "kk", which it does whenever verification throws.
        await(() -> ShadowLog.getLogsForTag("kk").stream().anyMatch(l -> l.msg.startsWith("doCheck failed")));
        System.out.println("FgPay: the purchase check refused the unsigned payment data; no purchase screen: "
                + (shadowOf(activity).getNextStartedActivityForResult() == null));

        sdk.setExtData(activity, "createRole", "s1", "Server 1", "12", "role-1", "Hero", "", "", "", "", "");
        // Waits until some request path ends with /Roleinfo, which shows the role data reached the
        // server.
        await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/Roleinfo")));

        sdk.exit(activity, msg -> results.add("exit: " + msg));
        // Clicks the exit dialog's positive button, whose listener adds "exit: exit" to results;
        // the following idle runs any work that click posted before printing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (Object result : results) {
            System.out.println(result);
        }
        for (HttpStandIn.Request request : server.requests()) {
            System.out.println("server received " + request.path + " " + request.params);
        }
    }
}
