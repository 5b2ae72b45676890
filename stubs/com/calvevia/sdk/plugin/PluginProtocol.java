/* Stand-in for the channel SDK (the host that loads the plug-in): what a channel plug-in does. */
package com.calvevia.sdk.plugin;

import android.content.Context;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void splashAction(Context context);

    void splashAction(Context context, OnSplashFinishListener listener);

    void initApplication(Context context);

    void initActivity(Context context);

    void login(Context context);

    void login(Context context, int i);

    boolean isLogined();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> geyPayResult();

    void accountSwitch(Context context);

    void pay(JSONObject extraInfo) throws JSONException;

    void uploadRole(Map map);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    JSONObject getLoginData();

    JSONObject getPayData();

    void passPayInfo(Map map);

    void logout();

    boolean isSupportLogout();

    void onDestory(Context context);

    void ownLogined(JSONObject jsonObject);

    void loginDataCallback(JSONObject jsonObject);

    Map<String, Object> getIdentityInfo();

    boolean isSupportLogoutCallback();

    void verifyRealName(RealNameCallBack callBack);

    void jumpLeisureSubject();

    boolean isNeedJump();

    void startCustomService();

    void onExit(ExitListener listener);
}
