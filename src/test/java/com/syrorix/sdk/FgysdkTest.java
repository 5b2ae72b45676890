/*
 * Exercises Fgysdk's game-facing calls (install report, init, login, pay, purchase checks, update
 * dialogs, lifecycle and exit) and checks the server requests, listener results, dialogs, toasts
 * and kk log lines they produce. setUp resets Hms and the server log, sets AppConfig's app id and
 * key, and clears GameCofig.OAID. It also clears the cached Fgysdk so getInstatnce builds a fresh
 * one for this test's activity, and it points the init listener at results. Many answers arrive on
 * other threads, so await keeps running the main looper and sleeping until a condition holds.
 * signInAnswer and purchaseAnswer build the intents that HMS screens return, to be fed to
 * onActivityResult under request codes 3000 and 4002.
 */
package com.syrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;
import com.renritix.sdk.WZSDK;
import com.renritix.view.UpdataDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.AppGalleryProvider;
import standin.Hms;
import standin.HttpStandIn;

/** Fgysdk's jobs as a game calls them, on the HMS, AppGallery and game-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FgysdkTest {
    /**
     * Toast text expected when FgInit's server request fails with HTTP 500.
     */
    private static final String NETWORK_TOAST = "网络连接失败，请检查您的网络连接!";

    private final HttpStandIn server = HttpStandIn.shared();
    /**
     * Collects whatever the listeners under test deliver: init strings, LoginMessageinfo objects,
     * bill numbers and exit.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity activity;
    private Fgysdk sdk;

    @Before
    public void setUp() {
        Hms.reset();
        server.clear();
        // App id 1001 is expected back as FusionInit's appid.
        AppConfig.appId = 1001;
        AppConfig.appKey = "key-1001";
        // Starts empty so the test can see onCreate fill it, and so FgPay's payload can be checked
        // against a known value.
        GameCofig.OAID = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this reset, getInstatnce could hand back the instance from an earlier test,
        // bound to another activity.
        Fgysdk.mRhysdk = null;
        sdk = Fgysdk.getInstatnce(activity);
        // Init results share this list with the other listeners, so updateDialogs reads success
        // and update from it.
        Fgysdk.mInitlistener = results::add;
    }

    /**
     * Up to 200 rounds, about 5 s: each round idles the main looper so posted UI work runs, then
     * sleeps so background requests can finish; the final assert fails if the condition still
     * doesn't hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until a request with exactly this path arrives, then returns the params of the first
     * such request.
     */
    private Map<String, String> received(String path) throws InterruptedException {
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals(path)));
        return server.requests().stream().filter(r -> r.path.equals(path)).findFirst().get().params;
    }

    /**
     * Counts the kk log lines whose text equals the given text exactly.
     */
    private static long logged(String text) {
        return ShadowLog.getLogsForTag("kk").stream().filter(l -> l.msg.equals(text)).count();
    }

    /**
     * Primes the next sign-in intent to carry statusCode, starts sign-in and returns that intent;
     * 0 is used for a successful answer.
     */
    private Intent signInAnswer(int statusCode) {
        Hms.failNext("getSignInIntent", statusCode);
        Fgysdk.signInNewWay(activity);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Builds the purchase screen through Iap directly rather than through Fgysdk, and returns its
     * intent carrying returnCode; 4002 is the request code the tests feed purchase results under.
     */
    private Intent purchaseAnswer(int returnCode) throws Exception {
        Hms.purchaseReturnCode = returnCode;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId("diamond_60");
        Iap.getIapClient(activity).createPurchaseIntent(req).getResult().getStatus().startResolutionForResult(activity, 4002);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Bill B-1, amount 6, server s1 and role r1; an empty productid makes the server refuse the
     * order.
     */
    private PaymentInfo payment(String productid) {
        PaymentInfo pay = new PaymentInfo();
        pay.setBillno("B-1");
        pay.setAmount("6");
        pay.setProductid(productid);
        pay.setServerid("s1");
        pay.setRoleid("r1");
        return pay;
    }

    @Test
    public void onCreateReportsTheAppGalleryInstall() throws Exception {
        // ver_id reappears as the SdkUpdate ver and as the suffix of the developerPayload.
        assertEquals("huaweijlcq", Fgysdk.ver_id);
        Robolectric.setupContentProvider(AppGalleryProvider.class, AppGalleryProvider.AUTHORITY);
        // A track id with all five keys: its callback value is sent as the install report's json
        // param.
        AppGalleryProvider.trackId = "{\"channel\":\"c\",\"callback\":\"cb-9\",\"taskid\":\"t\",\"subTaskId\":\"s\",\"RTAID\":\"r\"}";
        sdk.onCreate(activity);
        Map<String, String> install = received("/Api/HuaweiAd/record_huawei_oaid");
        assertEquals("cb-9", install.get("json"));
        assertFalse(GameCofig.OAID.isEmpty());
        assertEquals("the install report carries the advertising id", GameCofig.OAID, install.get("oaid"));
        // The same id without RTAID: onCreate still logs it but sends no second install report.
        String fourKeys = "{\"channel\":\"c\",\"callback\":\"cb-9\",\"taskid\":\"t\",\"subTaskId\":\"s\"}";
        AppGalleryProvider.trackId = fourKeys;
        Fgysdk.mRhysdk = null;
        Fgysdk.getInstatnce(activity).onCreate(activity);
        // Waiting for the log line makes sure the second onCreate has run before the reports are
        // counted.
        await(() -> logged("trackId= " + fourKeys) == 1);
        assertEquals("a track id without its five keys is not reported", 1,
                server.requests().stream().filter(r -> r.path.equals("/Api/HuaweiAd/record_huawei_oaid")).count());
    }

    @Test
    public void initRetriesQueriesUndeliveredPurchasesAndChecksForUpdates() {
        // init fails once with this code and is retried; the owned purchase's signature doesn't
        // pass the check, so it stays owned.
        Hms.failNext("init", 907135003);
        Hms.owned.add(new String[] {"{\"purchaseToken\":\"t1\",\"purchaseState\":0}", "c2lnbg=="});
        Hms.updateOffered = true;
        sdk.init(activity);
        assertTrue(Hms.floatWindowShown);
        // each init, the retry included, queries the purchases; the check refuses the unsigned one
        assertEquals(2, logged("delivery:验签失败"));
        assertEquals(1, Hms.owned.size());
        // With updateOffered set, init is expected to leave the update dialog showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void fgInitSetsTheSessionAndToastsAServerFailure() throws Exception {
        List<String> inits = new ArrayList<>();
        // FgInit answers success, sends appid 1001 to FusionInit, fills a 32-character Sessid and
        // initMap, and shows the float window.
        sdk.FgInit(activity, inits::add);
        await(() -> inits.size() == 1);
        assertEquals("success", inits.get(0));
        assertEquals("1001", received("/Api/Common/FusionInit").get("appid"));
        assertEquals(32, AppConfig.Sessid.length());
        assertEquals("800012345", AppConfig.initMap.get("qq"));
        assertTrue(Hms.floatWindowShown);

        // A 500 answer makes FgInit show the network toast and never call its listener, so inits
        // stays at one entry.
        server.failNext = 500;
        sdk.FgInit(activity, inits::add);
        await(() -> NETWORK_TOAST.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, inits.size());

        // A refusal from the server makes FgInit pass fail to its listener.
        server.refuseNext = "appid is closed";
        sdk.FgInit(activity, inits::add);
        await(() -> inits.size() == 2);
        assertEquals("fail", inits.get(1));
    }

    @Test
    public void fgLoginSignsInAndLogsInToTheServer() throws Exception {
        // FgLogin is expected to send the signed-in player's id in FusionLogin's verinfo, submit
        // GAMEBEGIN and run an update check carrying ver_id.
        sdk.FgLogin(activity, results::add);
        await(() -> results.size() == 1);
        LoginMessageinfo login = (LoginMessageinfo) results.get(0);
        assertEquals("success", login.getResult());
        assertEquals(AppConfig.uid, login.getUid());
        assertEquals(AppConfig.Sessid, login.getSessid());
        assertEquals("standin-player-1", new JSONObject(received("/Api/Common/FusionLogin").get("verinfo")).getString("playerId"));
        assertEquals("GAMEBEGIN", Hms.events.get(0));
        assertEquals("the update check", "huaweijlcq", received("/Api/Common/SdkUpdate").get("ver"));

        // An HTTP failure yields a fail result, and a refusal yields a fail result carrying the
        // server's message.
        server.failNext = 500;
        sdk.FgLogin(activity, results::add);
        await(() -> results.size() == 2);
        assertEquals("fail", ((LoginMessageinfo) results.get(1)).getResult());

        server.refuseNext = "player is banned";
        sdk.FgLogin(activity, results::add);
        await(() -> results.size() == 3);
        assertEquals("fail", ((LoginMessageinfo) results.get(2)).getResult());
        assertEquals("player is banned", ((LoginMessageinfo) results.get(2)).getMsg());
    }

    @Test
    public void signInResults() throws Exception {
        // A failed silent sign-in makes FgLogin start the sign-in screen; feeding its intent back
        // under 3000 completes the login.
        Hms.failNext("silentSignIn", 2001);
        sdk.FgLogin(activity, results::add);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        sdk.onActivityResult(activity, 3000, Activity.RESULT_OK, signIn);
        await(() -> results.size() == 1);
        assertEquals("success", ((LoginMessageinfo) results.get(0)).getResult());

        // 2012 shows a retry dialog; 7021 shows a dialog whose negative button is gone, leaving
        // only the way out.
        sdk.onActivityResult(activity, 3000, Activity.RESULT_OK, signInAnswer(2012));
        assertEquals("登录失败，是否重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        sdk.onActivityResult(activity, 3000, Activity.RESULT_OK, signInAnswer(7021));
        AlertDialog exitOnly = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("根据国家规定未实名用户禁止游戏，请您实名后再登录游戏", shadowOf(exitOnly).getMessage());
        assertEquals(View.GONE, exitOnly.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Neither a null intent nor an empty sign-in result extra opens a new dialog, so the
        // latest dialog is still the exit-only one.
        sdk.onActivityResult(activity, 3000, Activity.RESULT_OK, null);
        sdk.onActivityResult(activity, 3000, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", ""));
        assertEquals(exitOnly, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void fgPayOrdersAndStopsAtThePurchaseCheck() throws Exception {
        // The HMS order is expected to carry amount 600 for the payment's 6, and a
        // developerPayload made of a word, the OAID and ver_id joined by underscores.
        GameCofig.OAID = "oaid-1";
        sdk.FgPay(activity, payment("diamond_60"), results::add);
        await(() -> Hms.lastOrder != null);
        assertEquals("600", Hms.lastOrder.getString("amount"));
        assertEquals("diamond_60", Hms.lastOrder.getString("productId"));
        assertTrue(Hms.lastOrder.getString("developerPayload").matches("\\w+_oaid-1_huaweijlcq"));
        assertEquals("B-1", received("/Api/Member/FusionPay").get("billno"));
        assertNull("unsigned payment data opens no purchase screen", shadowOf(activity).getNextStartedActivityForResult());

        // An empty productid is refused by the server, and the refusal message is toasted.
        sdk.FgPay(activity, payment(""), results::add);
        await(() -> "productid is required".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void purchaseFailures() throws Exception {
        // Both 60050 and 60055 start a screen under request code 8888; 60051 instead logs the
        // owned-purchase query once.
        for (int code : new int[] {60050, 60055}) {
            Hms.failNext("createPurchaseIntentWithPrice", code);
            sdk.FgPay(activity, payment("diamond_60"), results::add);
            await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            assertEquals(8888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        }
        Hms.failNext("createPurchaseIntentWithPrice", 60051);
        sdk.FgPay(activity, payment("diamond_60"), results::add);
        await(() -> logged("查询掉单商品") == 1);
    }

    @Test
    public void purchaseResultsAndDelivery() throws Exception {
        sdk.init(activity);
        // A null intent, -1 and 60051 each trigger the owned-purchase query, giving three log
        // lines; 60000 adds none.
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, null);
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, purchaseAnswer(-1));
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, purchaseAnswer(60051));
        assertEquals(3, logged("查询掉单商品"));
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, purchaseAnswer(60000));
        assertEquals(3, logged("查询掉单商品"));

        // Return code 0 leads to delivery, whose signature check fails on the unsigned purchase,
        // so that purchase stays owned.
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, purchaseAnswer(0));
        assertEquals(1, logged("delivery:验签失败"));
        String purchase = Hms.owned.get(0)[0];
        String token = new JSONObject(purchase).getString("purchaseToken");

        // the steps after the check: the server's verify-back, and on its "ok" the consumption
        CountDownLatch verified = new CountDownLatch(1);
        // A successful verify-back sets GameCofig.pay to ok; consumeOwnedPurchase with the same
        // token must then empty Hms.owned.
        WZSDK.get().startFusionVerBack(activity, 1001, "key-1001", "huaweijlcq", token, "diamond_60", "o_oaid_v", purchase, "",
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        verified.countDown();
                    }

                    @Override
                    public void onError(int statusCode) {
                    }
                });
        assertTrue(verified.await(10, TimeUnit.SECONDS));
        assertEquals("ok", GameCofig.pay);
        Fgysdk.consumeOwnedPurchase(activity, token);
        assertTrue(Hms.owned.isEmpty());
    }

    @Test
    public void purchaseCheckVerifiesTheSignature() throws Exception {
        // A fresh 2048-bit RSA key signs the JSON with SHA256withRSA; doCheck must accept that
        // triple and reject changed data, another key and a signature that isn't Base64.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"purchaseState\":0}".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        assertTrue(CipherUtil.doCheck("{\"purchaseState\":0}", sign, key));
        assertFalse(CipherUtil.doCheck("{\"purchaseState\":1}", sign, key));
        // CipherUtil.getPublicKey() is not the generated key, so the same signature fails.
        assertFalse(CipherUtil.doCheck("{\"purchaseState\":0}", sign, CipherUtil.getPublicKey()));
        assertFalse(CipherUtil.doCheck("{\"purchaseState\":0}", "not base64!", key));
    }

    @Test
    public void updateDialogs() throws Exception {
        // Version 2.0 with type 2 shows the update dialog in Fgysdk.data with its next button
        // visible, and the init listener gets success; clicking next closes the dialog.
        server.latestVersion = "2.0";
        server.updateType = "2";
        Fgysdk.data = null;
        Fgysdk.updateVersion();
        await(() -> Fgysdk.data != null && Fgysdk.data.isShowing());
        // Reset once the dialog is up, so later update checks see no newer version.
        server.latestVersion = null;
        assertEquals("success", results.get(0));
        View next = Fgysdk.data.findViewById(AppConfig.resourceId(activity, "next_button_updata", "id"));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertFalse(Fgysdk.data.isShowing());

        // Type 1 shows a forced dialog: the listener gets update, next is hidden, and the update
        // button opens the download URL and closes the dialog.
        Fgysdk.contrastUpdate(true, "1", "http://127.0.0.1/game.apk", "必须更新");
        UpdataDialog forced = Fgysdk.coerce;
        assertEquals("update", results.get(1));
        assertEquals(View.GONE, forced.findViewById(AppConfig.resourceId(activity, "next_button_updata", "id")).getVisibility());
        forced.findViewById(AppConfig.resourceId(activity, "button_updata", "id")).performClick();
        assertEquals("http://127.0.0.1/game.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(forced.isShowing());
    }

    @Test
    public void lifecycleAndExit() throws Exception {
        // A no-op login listener lets the successful sign-in with code 0 complete.
        Fgysdk.mListener = login -> { };
        sdk.onActivityResult(activity, 3000, Activity.RESULT_OK, signInAnswer(0));
        Hms.events.clear();
        // onStart and onStop submit GAMEBEGIN and GAMEEND; pause and resume hide and show the
        // float window.
        sdk.onStart(activity);
        sdk.onStop(activity);
        assertEquals(List.of("GAMEBEGIN", "GAMEEND"), Hms.events);
        sdk.onPause(activity);
        assertFalse(Hms.floatWindowShown);
        sdk.onResume(activity);
        assertTrue(Hms.floatWindowShown);

        // exit submits GAMEEND again as the third event; only after its positive button is clicked
        // and the looper idles does the listener get exit.
        sdk.exit(activity, results::add);
        assertEquals("GAMEEND", Hms.events.get(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("exit"), results);
    }

    @Test
    public void splashRoleInfoPayCallbackAndToast() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        // The splash adds one view to the decor and removes it within 1.6 s of looper time.
        Fgysdk.flashScreen(activity);
        assertEquals(views + 1, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(views, decor.getChildCount());

        AppConfig.uid = "u-1";
        // setExtData is expected to post uid from AppConfig, plus the server name, role id, role
        // name and level taken from its arguments.
        sdk.setExtData(activity, "levelUp", "s1", "Server 1", "12", "role-1", "Hero", "", "", "", "", "");
        Map<String, String> role = received("/Api/Rolemember/Roleinfo");
        assertEquals("u-1", role.get("uid"));
        assertEquals("role-1", role.get("roleid"));
        assertEquals("Hero", role.get("rolename"));
        assertEquals("12", role.get("rolelevel"));
        assertEquals("Server 1", role.get("servername"));

        Fgysdk.paylistener = results::add;
        // callBack delivers the bill number to paylistener through the main looper, so the looper
        // is idled before the check.
        Fgysdk.callBack("B-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("B-1"), results);
        Fgysdk.Show(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
