/*
 * Drives HWPlugin end to end under Robolectric the way the channel SDK would, and prints what
 * happens at each step. It first fills Configurationer and the AppGallery track id. It then calls
 * init, login, pay, role upload, the real-name check, pause, resume and logout in that order,
 * printing ChannelSdkManager's status fields after each step. Login and pay each start an activity
 * for result; the test takes the started intent from the shadow activity and passes it back to
 * HWPluginActivity.onActivityResult with RESULT_OK, as if the user had finished that screen. At
 * the end it prints every request the shared HttpStandIn received.
 */
package com.privevia.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppGalleryProvider;
import standin.Hms;
import standin.HttpStandIn;

/**
 * Starts the Huawei plug-in the way the channel SDK does, on the HMS, AppGallery and log-store
 * stand-ins, and prints each result. Run: mvn -B test -Dtest=HuaweiPluginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPluginExample {

    @Test
    public void run() throws Exception {
        HttpStandIn logStore = HttpStandIn.shared();
        // setup() moves the activity through create, start and resume, so the plugin works with a
        // live, resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelSdk.getInstance().setMainActivity(activity);
        Configurationer.getInstance().game_appid = "1001";
        Configurationer.getInstance().channel_id = "7";
        Configurationer.getInstance().channelConf = new JSONObject().put("open_gui", "true").put("channel_sdk_version", "1.0");
        AppGalleryProvider.trackId = "{\"channel\":\"ag\",\"callback\":\"cb-42\",\"taskid\":\"task-1\"}";
        // Registers AppGalleryProvider under its authority, so content queries to that authority
        // reach it; trackId is set first so the provider already holds it.
        Robolectric.setupContentProvider(AppGalleryProvider.class, AppGalleryProvider.AUTHORITY);
        ChannelSdkManager channel = ChannelSdkManager.getInstance();
        HWPlugin plugin = new HWPlugin();
        HWPluginActivity pluginActivity = new HWPluginActivity(activity);

        plugin.initApplication(RuntimeEnvironment.getApplication());
        plugin.initActivity(activity);
        System.out.println("initActivity: float window shown = " + Hms.floatWindowShown);

        plugin.login(activity);
        // Takes the oldest intent started for result that has not yet been read; if login started
        // none, this is null and the .intent access throws.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands the same intent back as the result, under the plugin's login request code, so the
        // plugin's login result path runs with RESULT_OK.
        pluginActivity.onActivityResult(Constants.REQ_CODE_LOGIN, Activity.RESULT_OK, signIn);
        System.out.println("login: " + channel.loginStatus + " " + channel.loginMsg);
        System.out.println("getLoginData: " + plugin.getLoginData());
        System.out.println("getPayData: " + plugin.getPayData() + ", getLoginExt: " + plugin.getLoginExt());

        LoginManager.getInstance().getLoginData().put("uid", "10086");
        plugin.ownLogined(new JSONObject());

        plugin.pay(new JSONObject().put("product_id", "diamond_60").put("extend", "order-1").put("amount", "6"));
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        pluginActivity.onActivityResult(Constants.REQ_CODE_BUY, Activity.RESULT_OK, purchase);
        System.out.println("pay: " + channel.payStatus + " " + channel.payMsg);

        Map<String, Object> role = new HashMap<>();
        role.put("type", "create");
        role.put("role_id", "r-1");
        plugin.uploadRole(role);
        plugin.verifyRealName((code, msg) -> System.out.println("verifyRealName: " + code + " " + msg));

        pluginActivity.onPause();
        System.out.println("onPause: float window shown = " + Hms.floatWindowShown);
        pluginActivity.onResume();
        System.out.println("onResume: float window shown = " + Hms.floatWindowShown);
        plugin.logout();
        System.out.println("logout: results " + ChannelListenerContainer.getInstance().results);

        // Polls at most 100 times with a 50 ms sleep, about 5 seconds in all, and stops as soon as
        // three requests have arrived; if fewer arrive in time, those few are printed anyway.
        for (int i = 0; i < 100 && logStore.requests().size() < 3; i++) {
            Thread.sleep(50);
        }
        for (HttpStandIn.Request request : logStore.requests()) {
            System.out.println("log store received " + request.path + " " + request.params);
        }
    }
}
