/*
 * Drives HWPlugin and HWPluginActivity through the channel SDK's jobs on Robolectric: init,
 * sign-in, pay, role upload, real-name checks and the activity lifecycle. Before each test, setUp
 * resets the Hms state, the shared HttpStandIn request log, the channel listener results and the
 * channel's status fields. It also sets the channel config and a logged-in uid, and registers
 * AppGalleryProvider with a track id. The signIn and payAnswered helpers chain calls the way the
 * host would: they take the activity the plug-in started for a result and hand its intent back
 * through HWPluginActivity.onActivityResult. Reports that arrive later are found by polling the
 * request log with report.
 */
package com.privevia.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.AppGalleryProvider;
import standin.Hms;
import standin.HttpStandIn;

/** The plug-in's jobs as the channel SDK runs them: HWPlugin with HWPluginActivity. */
@RunWith(RobolectricTestRunner.class)
public class HWPluginTest {
    /**
     * A callback URL with its own query string; the activation test expects it back unchanged in
     * the report's callback param.
     */
    private static final String CALLBACK = "https://ad.example/cb?a=1&b=2";
    /**
     * Track id JSON as the provider serves it; sign-in expects this exact text as the login
     * trackid, and init expects its channel and callback fields in the activation report.
     */
    private static final String TRACK_ID = "{\"channel\":\"c1\",\"callback\":\"" + CALLBACK + "\",\"taskid\":\"t1\"}";

    /**
     * Request log that report() polls; cleared in setUp so a report from one test can't satisfy
     * another test's polling.
     */
    private final HttpStandIn logStore = HttpStandIn.shared();
    private final ChannelSdkManager channel = ChannelSdkManager.getInstance();
    /**
     * Codes the plug-in passes to the channel listener container; tests compare this list with
     * values such as [7].
     */
    private final List<Integer> results = ChannelListenerContainer.getInstance().results;
    private Activity activity;
    private HWPlugin plugin;
    private HWPluginActivity pluginActivity;

    @Before
    public void setUp() throws JSONException {
        // Hms, the log, the results and the channel's status fields are static or singleton state
        // that outlives a test, so each is reset before a new plug-in is built.
        Hms.reset();
        logStore.clear();
        results.clear();
        channel.loginStatus = 0;
        channel.payStatus = 0;
        // The sign-in test reads channel_sdk_version 3.1 back from both the login ext and the pay
        // ext.
        Configurationer.getInstance().channelConf = new JSONObject().put("open_gui", "true").put("channel_sdk_version", "3.1");
        // Uid u7 is the value the login, pay and role reports are expected to carry, not the HMS
        // union id.
        LoginManager.getInstance().getLoginData().put("uid", "u7");
        // Set before the provider is registered and before any init; the init-failure test sets it
        // to null to cover the missing-row case.
        AppGalleryProvider.trackId = TRACK_ID;
        // Registers the provider under its authority so the plug-in's query for the track id finds
        // it.
        Robolectric.setupContentProvider(AppGalleryProvider.class, AppGalleryProvider.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new HWPlugin();
        pluginActivity = new HWPluginActivity(activity);
    }

    /**
     * Runs init and login, then returns the sign-in intent the plug-in started to HWPluginActivity
     * as RESULT_OK under REQ_CODE_LOGIN; an Hms.failNext set beforehand decides whether that
     * intent carries a failure.
     */
    private Intent signIn() {
        plugin.initActivity(activity);
        plugin.login(activity);
        // getNextStartedActivityForResult also removes the entry, so a later call sees only
        // activities started after this one.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        pluginActivity.onActivityResult(Constants.REQ_CODE_LOGIN, Activity.RESULT_OK, signIn);
        return signIn;
    }

    /** Pays 6 with the purchase screen answering returnCode; its answer comes back as the host passes it on. */
    private void payAnswered(int returnCode) throws JSONException {
        // Set before pay so the purchase screen the plug-in starts answers with this code.
        Hms.purchaseReturnCode = returnCode;
        // The amount 6 is expected in the pay report, and extend order-9 is expected as the owned
        // purchase's developerPayload.
        plugin.pay(new JSONObject().put("product_id", "p1").put("extend", "order-9").put("amount", "6"));
        pluginActivity.onActivityResult(Constants.REQ_CODE_BUY, Activity.RESULT_OK,
                shadowOf(activity).getNextStartedActivityForResult().intent);
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s, for a request whose path starts with
     * /logstores/<store>/ and returns its params; reports go out asynchronously, so checking only
     * once would race.
     */
    private Map<String, String> report(String store) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (HttpStandIn.Request request : logStore.requests()) {
                if (request.path.startsWith("/logstores/" + store + "/")) {
                    return request.params;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no report to " + store);
    }

    @Test
    public void initHandsOnTheAppAndInitialisesHmsWithTheActivationReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        plugin.initApplication(app);
        // initApplication must hand this exact Application to HuaweiMobileServicesUtil.
        assertEquals(app, HuaweiMobileServicesUtil.application);

        // Set before initActivity; the plug-in is expected to log each intent extra under tag
        // sdkiiiii as key = ..., content = ....
        activity.getIntent().putExtra("push", "hello");
        plugin.initActivity(activity);
        assertTrue(Hms.floatWindowShown);
        assertNull("no update offered, no dialog", ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowLog.getLogsForTag("sdkiiiii").stream().anyMatch(l -> l.msg.contains("key = push, content = hello")));

        // The activation report takes channel and callback from TRACK_ID, and adds a non-empty
        // oaid and the Utils pseudo ID as uuid.
        Map<String, String> activation = report("huawei-activation");
        assertEquals("activation", activation.get("sendType"));
        assertEquals(CALLBACK, activation.get("callback"));
        assertEquals("c1", activation.get("channel"));
        assertFalse(activation.get("oaid").isEmpty());
        assertEquals(Utils.getUniquePsuedoID(), activation.get("uuid"));
    }

    @Test
    public void initFailuresAndTheUpdateOffer() throws JSONException {
        // failNext makes the next init fail with this code; the listener then gets 7, and a login
        // attempted before a successful init leaves loginStatus at 2.
        Hms.failNext("init", 7401);
        plugin.initActivity(activity);
        assertEquals(List.of(7), results);
        plugin.login(activity);
        assertEquals("login before init fails", 2, channel.loginStatus);

        // After a failure with this other code, init is expected to retry, showing the float
        // window and the update-offer dialog, and login then starts the sign-in screen.
        Hms.failNext("init", 907135003);
        Hms.updateOffered = true;
        plugin.initActivity(activity);
        assertTrue("init again after another failure", Hms.floatWindowShown);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        plugin.login(activity);
        assertEquals(Constants.REQ_CODE_LOGIN, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // With no track id the provider has no row, and the pay data's trackid falls back to the
        // empty string.
        AppGalleryProvider.trackId = null;
        plugin.initActivity(activity);
        assertEquals("no AppGallery row, no track id", "", plugin.getPayData().getString("trackid"));
    }

    @Test
    public void signInKeepsThePlayerForLoginAndPayData() throws Exception {
        signIn();
        assertEquals(1, channel.loginStatus);
        assertTrue(Hms.floatWindowShown);

        JSONObject login = plugin.getLoginData();
        assertEquals("standin-union-1", login.getString("uid"));
        assertEquals("standin-open-1", login.getString("open_id"));
        // The token is expected URL-encoded, with +, / and = sent as %2B, %2F and %3D.
        assertEquals("c3RhbmRpbg%2Btoken%2F1%3D%3D", login.getString("token"));
        assertEquals("Stand-in Player", login.getString("name"));
        assertEquals(TRACK_ID, login.getString("trackid"));
        assertEquals("standin-player-1", plugin.getPayData().getString("player_id"));
        assertEquals("3.1", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("3.1", plugin.getPayExt().get("channel_sdk_version"));

        // ownLogined sends the huawei-login report with the channel's uid u7 from setUp.
        plugin.ownLogined(new JSONObject());
        assertEquals("u7", report("huawei-login").get("uid"));

        // Logout reports code 7 to the listener.
        plugin.logout();
        assertEquals(List.of(7), results);
    }

    @Test
    public void signInFailuresAndTheIapEnvironment() {
        // A sign-in intent carrying failure 2012 leaves loginStatus at 2.
        Hms.failNext("getSignInIntent", 2012);
        signIn();
        assertEquals(2, channel.loginStatus);

        // An isEnvReady failure with 60050 still counts as logged in, and it starts the sign-in
        // screen again.
        Hms.failNext("isEnvReady", 60050);
        signIn();
        assertEquals(1, channel.loginStatus);
        assertEquals("60050 signs in again", Constants.REQ_CODE_LOGIN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void payStartsThePurchaseAndReportsItsResult() throws Exception {
        signIn();
        // Return code 0 gives payStatus 1, an owned purchase whose developerPayload is the extend
        // value, and a huawei-pay report with amount 6 and uid u7.
        payAnswered(0);
        assertEquals(1, channel.payStatus);
        assertTrue(Hms.owned.get(0)[0].contains("\"developerPayload\":\"order-9\""));
        Map<String, String> pay = report("huawei-pay");
        assertEquals("6", pay.get("amount"));
        assertEquals("u7", pay.get("uid"));

        // 60000 gives payStatus 3 and 60003 gives 2; payStatus is reset before 60051 and -1 to
        // show that neither of them changes it.
        payAnswered(60000);
        assertEquals(3, channel.payStatus);
        payAnswered(60003);
        assertEquals(2, channel.payStatus);
        channel.payStatus = 0;
        payAnswered(60051);
        payAnswered(-1);
        assertEquals(0, channel.payStatus);
        // Across the five answers above, exactly two log a line with the owned-purchase query
        // prefix.
        assertEquals("owned purchases queried", 2, ShadowLog.getLogsForTag("sdkiiiii").stream()
                .filter(l -> l.msg.startsWith("有没发货的产品 = ")).count());
        // A null result intent under REQ_CODE_BUY counts as a failure: payStatus 2.
        pluginActivity.onActivityResult(Constants.REQ_CODE_BUY, Activity.RESULT_OK, null);
        assertEquals(2, channel.payStatus);
    }

    @Test
    public void payErrors() throws Exception {
        signIn();
        // pay needs both product_id and extend; a missing one throws JSONException before any
        // purchase screen starts or payStatus changes.
        try {
            plugin.pay(new JSONObject().put("extend", "order-9"));
            fail("no product_id");
        } catch (JSONException expected) {
        }
        try {
            plugin.pay(new JSONObject().put("product_id", "p1"));
            fail("no extend");
        } catch (JSONException expected) {
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, channel.payStatus);

        // A failure in either HMS step, product info or purchase intent, sets payStatus 2, even
        // with amount absent.
        Hms.failNext("obtainProductInfo", 60001);
        plugin.pay(new JSONObject().put("product_id", "p1").put("extend", "order-9"));
        assertEquals(2, channel.payStatus);
        channel.payStatus = 0;
        Hms.failNext("createPurchaseIntent", 60001);
        plugin.pay(new JSONObject().put("product_id", "p1").put("extend", "order-9"));
        assertEquals(2, channel.payStatus);
    }

    @Test
    public void uploadRoleReportsCreatedRoles() throws Exception {
        // Only the create upload is reported, with a null role_id sent as 0; the levelUp upload
        // sends nothing, so exactly one huawei-role request is expected.
        plugin.initActivity(activity);
        Map<String, Object> role = new HashMap<>();
        role.put("type", "levelUp");
        role.put("role_id", "r1");
        plugin.uploadRole(role);
        role.put("type", "create");
        role.put("role_id", null);
        plugin.uploadRole(role);
        assertEquals("0", report("huawei-role").get("role_id"));
        assertEquals(1, logStore.requests().stream().filter(r -> r.path.startsWith("/logstores/huawei-role/")).count());
    }

    @Test
    public void verifyRealNameMapsTheExtraInfo() throws Exception {
        signIn();
        List<String> answers = new ArrayList<>();
        // Each run appends code:msg from the callback, so the order of answers follows the order
        // of the runs below.
        Runnable verify = () -> plugin.verifyRealName((code, msg) -> answers.add(code + ":" + msg));
        // No extra info maps to 0, and the three PlayerExtraInfo cases map to 1:30, 2:45 and 3.
        Hms.extraInfo = null;
        verify.run();
        Hms.extraInfo = new PlayerExtraInfo(false, false, 30);
        verify.run();
        Hms.extraInfo = new PlayerExtraInfo(true, false, 45);
        verify.run();
        Hms.extraInfo = new PlayerExtraInfo(true, true, 0);
        verify.run();
        // 7006 and 7022 map to 3 with different messages, 7002 with a network maps to 0, and any
        // other code maps to 0 with rtnCode in the message, as 7099 shows.
        for (int code : new int[] {7006, 7022, 7002, 7099}) {
            Hms.failNext("getPlayerExtraInfo", code);
            verify.run();
        }
        // With no active network, the same 7002 failure maps to 3 instead of 0.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Hms.failNext("getPlayerExtraInfo", 7002);
        verify.run();
        assertEquals(List.of("0:未知", "1:30", "2:45", "3:已成年", "3:海外用户", "3:已经成年", "0:未知",
                "0:未知错误:rtnCode:7099", "3:海外用户"), answers);
    }

    @Test
    public void pluginActivityShowsTheFloatWindowAndTakesNewIntents() {
        // Pause hides the float window and resume shows it again; onNewIntent replaces the
        // activity's intent and logs its extras the same way init does.
        plugin.initActivity(activity);
        pluginActivity.onPause();
        assertFalse(Hms.floatWindowShown);
        pluginActivity.onResume();
        assertTrue(Hms.floatWindowShown);
        Intent intent = new Intent().putExtra("msg", "again");
        pluginActivity.onNewIntent(intent);
        assertEquals(intent, activity.getIntent());
        assertTrue(ShadowLog.getLogsForTag("sdkiiiii").stream().anyMatch(l -> l.msg.contains("key = msg, content = again")));
    }
}
