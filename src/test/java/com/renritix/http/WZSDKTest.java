/*
 * Calls each WZSDK action against the HttpStandIn server and checks both the model the listener
 * receives and the params the server got. Each action answers through its listener later, so run
 * blocks on a latch for up to 10 seconds. call and callNull then require that no error came back,
 * and call also requires the expected model type. Later actions depend on session state in
 * AppConfig: the init result's sessid and token are stored there, and later requests are checked
 * to carry them.
 */
package com.renritix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.renritix.config.AppConfig;
import com.renritix.model.InitMsg;
import com.renritix.model.LoginMessage;
import com.renritix.model.ResultMsg;
import com.renritix.model.UpdateApp;
import com.renritix.sdk.WZSDK;
import com.syrorix.model.Fgpy;
import com.syrorix.sdk.GameCofig;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpStandIn;

@RunWith(RobolectricTestRunner.class)
public class WZSDKTest {

    /**
     * Sent as the appid param; init's request is checked to carry 1001.
     */
    private static final int APPID = 1001;
    /**
     * Passed as the version argument of every action.
     */
    private static final String VER = "huaweijlcq";

    private HttpStandIn server;
    private Context context;
    private final WZSDK sdk = WZSDK.get();

    /** What a listener received; listeners run on the task's thread. */
    private static class Answer implements ApiRequestListener {
        /**
         * Either callback counts the latch down, so run's wait ends on success and error alike;
         * obj and error are volatile because the task's thread writes them and the test thread
         * reads them.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile Object obj;
        volatile Integer error;

        @Override
        public void onSuccess(Object obj) {
            this.obj = obj;
            done.countDown();
        }

        @Override
        public void onError(int statusCode) {
            error = statusCode;
            done.countDown();
        }
    }

    /**
     * Starts the action with a fresh Answer and waits up to 10 s; a timeout fails with no answer
     * instead of hanging the test.
     */
    private static Answer run(Consumer<ApiRequestListener> start) throws InterruptedException {
        Answer a = new Answer();
        start.accept(a);
        assertTrue("no answer", a.done.await(10, TimeUnit.SECONDS));
        return a;
    }

    /**
     * For actions expected to succeed: no error code, and an obj of the given type returned
     * already cast, such as InitMsg for startInit.
     */
    private static <T> T call(Class<T> type, Consumer<ApiRequestListener> start) throws InterruptedException {
        Answer a = run(start);
        assertNull("error " + a.error, a.error);
        assertTrue("got " + a.obj, type.isInstance(a.obj));
        return type.cast(a.obj);
    }

    /**
     * Like call but for actions whose success value is null; their effect is checked through
     * GameCofig.pay instead.
     */
    private static Object callNull(Consumer<ApiRequestListener> start) throws InterruptedException {
        Answer a = run(start);
        assertNull("error " + a.error, a.error);
        return a.obj;
    }

    /** The params of the last request the server got on a path starting with this one. */
    private Map<String, String> sent(String path) {
        List<HttpStandIn.Request> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.startsWith(path)) {
                return all.get(i).params;
            }
        }
        throw new AssertionError("nothing sent to " + path);
    }

    @Before
    public void setUp() {
        // before WebApi is loaded, so that its HOST points at the stand-in
        server = HttpStandIn.shared();
        server.clear();
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, expected back as the udid param of SdkInit.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @Test
    public void everyActionGetsItsAnswer() throws Exception {
        // Init runs first because the later actions need its session values.
        InitMsg init = call(InitMsg.class, l -> sdk.startInit(context, APPID, "key", VER, l));
        assertTrue(init.isResult());
        assertEquals(32, init.getSessid().length());
        assertEquals("400-800-1234", init.getPhone());
        Map<String, String> p = sent("/Api/Common/SdkInit");
        assertEquals("1001", p.get("appid"));
        assertEquals("a1b2c3d4", p.get("udid"));
        assertEquals("1", p.get("device"));
        assertEquals("1.0", p.get("pkversion"));
        assertTrue(p.get("screen").contains("*"));
        // Later actions read the session from AppConfig; the update request is checked to carry
        // this token, and GetPay this sessid.
        AppConfig.Sessid = init.getSessid();
        AppConfig.Token = init.getToken();

        // Latest version 2.0 is above the 1.0 that init sends as pkversion; with update type 1 the
        // answer reports a new version and a download URL ending in /download/1001.
        server.latestVersion = "2.0";
        server.updateType = "1";
        UpdateApp up = call(UpdateApp.class, l -> sdk.startUpdateApp(context, APPID, "key", VER, l));
        assertTrue(up.getResult());
        assertTrue(up.getNewversion());
        assertEquals("1", up.getUpdatetype());
        assertEquals(server.url() + "/download/1001", up.getVersionurl());
        assertEquals(init.getToken(), sent("/Api/Common/SdkUpdate").get("token"));
        // Cleared so later update checks see no newer version.
        server.latestVersion = null;

        assertTrue(call(ResultMsg.class, l -> sdk.startRequestSMS(context, APPID, "key", VER, "13800000000", "1", l)).getResult());
        assertEquals("13800000000", sent("/Api/Common/RequestSMS").get("mobile"));

        // Register, then log on with the same name and password; the log-on uid must equal the
        // registered one, and the order URL ends with that uid.
        LoginMessage reg = call(LoginMessage.class, l -> sdk.startRegister(context, APPID, "key", VER, "alice", "pw", "1234", "0", l));
        assertTrue(reg.getResult());
        assertEquals("alice", reg.getUname());
        LoginMessage logon = call(LoginMessage.class, l -> sdk.startLogon(context, APPID, "key", VER, "alice", "pw", l));
        assertEquals(reg.getUid(), logon.getUid());
        assertFalse(logon.getGametoken().isEmpty());
        assertEquals(server.url() + "/order/" + logon.getUid(), logon.getOrderurl());

        assertTrue(call(ResultMsg.class, l -> sdk.startGetPay(context, APPID, "key", VER, l)).getResult());
        assertEquals(init.getSessid(), sent("/Api/Member/GetPay").get("sessid"));
        // Of the positional arguments, only billno B1 is checked on the server side.
        assertTrue(call(ResultMsg.class, l -> sdk.startCenterToPay(context, APPID, "key", VER, logon.getUid(), "6",
                "t", "c", "", "B1", "x", "Gems", "s1", "0", "Hero", "9", "r1", l)).getResult());
        assertEquals("B1", sent("/Api/Member/CenterToPay").get("billno"));
        assertTrue(call(ResultMsg.class, l -> sdk.startResetPwd(context, APPID, "key", VER, "13800000000", "1234", l)).getResult());
        assertTrue(call(InitMsg.class, l -> sdk.startRoleinfo(context, APPID, "key", VER, logon.getUid(), "s1", "S One",
                "r1", "Hero", "9", l)).isResult());
        assertEquals("Hero", sent("/Api/Rolemember/Roleinfo").get("rolename"));

        // Fusion init sends the oaid; fusion login takes a JSON verinfo whose playerId comes back
        // as the uname.
        assertTrue(call(InitMsg.class, l -> sdk.startFusionInit(context, APPID, "key", VER, "oaid-1", l)).isResult());
        assertEquals("oaid-1", sent("/Api/Common/FusionInit").get("oaid"));
        LoginMessage fl = call(LoginMessage.class, l -> sdk.startFusionLogin(context, APPID, "key", VER,
                "{\"playerId\":\"p42\",\"oaid\":\"\"}", l));
        assertTrue(fl.getResult());
        assertEquals("p42", fl.getUname());

        // Fusion pay answers with payself 0, the fusion login's uid and a pay URL ending in the
        // order id; productid is sent as given.
        Fgpy py = call(Fgpy.class, l -> sdk.startFusionPay(context, APPID, "key", VER, "", "B2", "6", "x", "s1", "0",
                "Hero", "9", "r1", "gems60", l));
        assertTrue(py.isResult());
        assertEquals("0", py.getPayself());
        assertEquals(fl.getUid(), py.getUid());
        assertEquals(server.url() + "/pay/" + py.getOrderid(), py.getPurl());
        assertEquals("gems60", sent("/Api/Member/FusionPay").get("productid"));

        // VerBack, ThirdInfo and Huawei succeed with a null obj, so each is checked through
        // GameCofig.pay right after its call.
        assertNull(callNull(l -> sdk.startFusionVerBack(context, APPID, "key", VER, "tok", "gems60", "pay1", "{}", "sig", l)));
        assertEquals("ok", GameCofig.pay);
        assertEquals("tok", sent("/Api/PayBack/VerBack").get("purchaseToken"));
        assertNull(callNull(l -> sdk.startCenterToThirdInfo(context, APPID, "key", "open1", "Al", "u1", "hw", VER, l)));
        assertTrue(GameCofig.pay.contains("\"result\":true"));
        assertNull(callNull(l -> sdk.startHuawei(context, "oaid-1", "1001", "key", VER, "{}", l)));
        assertTrue(GameCofig.pay.contains("\"result\":true"));
        assertEquals("oaid-1", sent("/Api/HuaweiAd/record_huawei_oaid").get("oaid"));

        assertTrue(call(ResultMsg.class, l -> sdk.startLoginout(context, APPID, "key", VER, l)).getResult());
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        // A path the server doesn't know reaches onError with HTTP status 404.
        Answer a = run(l -> new WZApiTask(server.url() + "/nowhere", l, new HashMap<>(), null).start());
        assertEquals(Integer.valueOf(404), a.error);

        // Binds an ephemeral port and closes it again, so that nothing listens there and a
        // connection to it fails with ERROR_NO_CONNECTION.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + "/Api/Common/SdkInit";
        a = run(l -> new WZApiTask(closed, l, new HashMap<>(), null).start());
        assertEquals(Integer.valueOf(WZApiTask.ERROR_NO_CONNECTION), a.error);

        // With server.bom set, init must still parse its answer and leave GameCofig.pay starting
        // with '{'; the finally resets the flag so later calls aren't affected.
        server.bom = true;
        try {
            assertTrue(call(InitMsg.class, l -> sdk.startInit(context, APPID, "key", VER, l)).isResult());
            assertTrue(GameCofig.pay.startsWith("{"));
        } finally {
            server.bom = false;
        }

        // A refusal by the server arrives through onSuccess with result false and the server's
        // msg, not through onError.
        LoginMessage reg = call(LoginMessage.class, l -> sdk.startRegister(context, APPID, "key", VER, "bob", "", "", "0", l));
        assertFalse(reg.getResult());
        assertEquals("password is required", reg.getMsg());
    }
}
