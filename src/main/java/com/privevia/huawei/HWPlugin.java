/*
 * Adapts the channel PluginProtocol to HMS game services. initActivity stores the Activity in a
 * static field and starts JosApps init, the floating buoy and an app update check. When the
 * channel config's open_gui is "true", it also reads a track id and the OAID so that Utils.report
 * can be called at each milestone. login opens the HMS ID sign-in page; the callback registered
 * with SDKFunctionUtil then loads the game player into fields that getLoginData and getPayData
 * read, and probes the IAP environment. pay resolves one consumable product into a purchase page.
 * Call order matters: initActivity before login or pay, login before logout, and loginSuccess
 * before verifyRealName, because each step sets fields the later step reads.
 */
package com.privevia.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HWPlugin implements PluginProtocol {
    /**
     * getTrackId queries this content provider, passing the app's package name as the selection
     * argument.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5"; //provider的对外接口
    /**
     * Column positions read from the provider row in getTrackId.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;        //进入界面的时间
    /**
     * Set only by the JosApps init listeners; login refuses to start while it is false.
     */
    private boolean isInit;
    /**
     * With initRetries starting at 0, the post-increment check passes for 0, 1 and 2, so a fourth
     * consecutive ApiException failure stops retrying.
     */
    private static final int INIT_RETRIES = 3;
    private int initRetries;
    /**
     * Created by login and used by logout to sign out, so it stays null until the first login.
     */
    private HuaweiIdAuthService service;
    /**
     * Static so the static helpers, such as queryPurchases, can reach the same Activity.
     */
    private static Activity activity;
    public static BuoyClient buoyClient;
    public static PlayersClient playersClient;

    /**
     * These defaults stay in place until initActivity (track id, pseudo id) or the OAID thread
     * fills them, and every Utils.report call sends all four. amount is written by pay and read by
     * sendAd.
     */
    private static String android_id = "";
    private static String imei = "unknown";
    private static String trackid = "";
    private static String openGui = "false";
    private static String amount = "0";
    private static String oaid = "";

    private static final int INDEX_START_DOWNLOAD_TIME = 2;    //开始下载时间
    private static final int INDEX_TRACKID = 4;       //渠道号
    /**
     * Filled from the Player in loginSuccess and read by getLoginData and getPayData; until then
     * they are null.
     */
    private String access_token;
    private String name;
    private String openid;
    private String uid;
    public String player_id;
    /**
     * Passed to getPlayerExtraInfo in verifyRealName.
     */
    public static String transactionId;

    /**
     * Registered with SDKFunctionUtil in initActivity; loginSuccess is the step that follows a
     * successful sign-in.
     */
    private MyCallback callback = new MyCallback() {
        @Override
        public void loginSuccess() {
            // Stored statically because verifyRealName later uses this same client.
            playersClient = Games.getPlayersClient(activity);
            Task<Player> playerTask = playersClient.getGamePlayer();
            playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    player_id = player.getPlayerId();
                    uid = player.getUnionId();
                    openid = player.getOpenId();
                    access_token = player.getAccessToken();
                    name = player.getDisplayName();
                    // Code 1 reports success to the channel manager; the failure path below
                    // reports code 2 with the HMS status code.
                    ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);

                    // buoyClient is assigned in initActivity, which must therefore have run first.
                    buoyClient.showFloatWindow();  // 显示浮标
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    ChannelSdkManager.getInstance().onChannelLogined(2, "login failed = " + (((ApiException) e).getStatusCode()), null);
                }
            });

            // Runs as soon as the player request is issued, not after it returns, so the IAP check
            // and the player fetch proceed concurrently.
            queryIsReady();
        }
    };

    @Override
    public void splashAction(Context context) {

    }

    @Override
    public void splashAction(Context context, OnSplashFinishListener listener) {

    }

    @Override
    public void initApplication(Context context) {
        // The cast requires the caller to pass the Application object itself, not an Activity.
        HuaweiMobileServicesUtil.setApplication((Application)context);
    }

    @Override
    public void initActivity(Context context) {
        // 保存传递过来的activity，方便后面登录，支付使用
        activity = (Activity) context;
        // Resetting here gives each initActivity call a fresh budget of INIT_RETRIES retries.
        initRetries = 0;
        initSDK();

        // Must be set before loginSuccess can run, since that callback calls showFloatWindow on
        // it.
        buoyClient = Games.getBuoyClient(activity);
        SDKFunctionUtil.getInstance().setListener(callback);

        checkUpdate(context);

        // A JSONException while reading open_gui leaves reporting off; only the exact trimmed text
        // "true" turns it on.
        try {
            openGui = Configurationer.getChannelConf().getValue("open_gui").toString().trim();
        } catch (JSONException e) {
            openGui = "false";
        }

        if(openGui.equals("true")){
            trackid = getTrackId(activity.getApplication().getPackageName());
            android_id = Utils.getUniquePsuedoID();

            // The OAID lookup runs on its own thread; the type-0 report is sent only once an id is
            // obtained, and on any exception nothing is reported.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info clientInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                        oaid = clientInfo.getId();

                        Utils.report(0, 0, "", "", oaid, trackid, imei, android_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        // Logs any extras on the launch intent.
        getIntentData(activity.getIntent());

    }

    /**
     * Starts JosApps init with the default game auth params; success sets isInit and shows the
     * buoy, and failure may call this method again.
     */
    private void initSDK() {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

        // Covers a call made before initActivity has stored an Activity.
        if (activity == null) activity = ChannelSdk.getInstance().getMainActivity();

        ResourceLoaderUtil.setmContext(activity);

        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // Anti-addiction exit is reported with result code 7, the same code that logout
                // sends.
                ChannelListenerContainer.getInstance().onResult(7, null, null);
            }
        }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showLog("init success");
                        isInit = true;

                        // Fetches a buoy client for the stored activity rather than using the
                        // static buoyClient field.
                        Games.getBuoyClient(activity).showFloatWindow();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showLog("init failed = " + e.getMessage());
                        isInit = false;

                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int status = apiException.getStatusCode();
                            showLog("init failed = " + status);

                            // Status 7401 is forwarded as result 7, the same code used by the
                            // anti-addiction exit and logout. Any other ApiException status calls
                            // initSDK again at once, at most INIT_RETRIES times. A failure that is
                            // not an ApiException leaves isInit false and starts no retry.
                            if (status == 7401) {
                                ChannelListenerContainer.getInstance().onResult(7, null, null);
                            }else if (initRetries++ < INIT_RETRIES) {// 其他错误重新初始化
                                initSDK();
                            }
                        }
                    }
                });
    }

    @Override
    public void login(Context context) {
        // Delegates with 0; the overload below ignores its int argument.
        login(context, 0);
    }

    @Override
    public void login(Context context, int i) {
        // Without a finished init, login fails at once with code 2 rather than waiting for init.
        if (isInit) {
            showLog("start login");
            HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                    .createParams();
            // Kept in the field so logout can sign out through the same service.
            service = HuaweiIdAuthManager.getService(activity, authParams);
            // The sign-in result returns to the stored activity under REQ_CODE_LOGIN (3002).
            activity.startActivityForResult(service.getSignInIntent(), Constants.REQ_CODE_LOGIN);
            showLog("start end");
        }else {
            showLog("start login failed = not init");
            ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
        }
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public void accountSwitch(Context context) {
        // nothing todo
    }

    /**
     * Reads the order from extraInfo: amount falls back to "" when absent, while a missing
     * product_id or extend throws JSONException to the caller. The flow is product lookup, then
     * purchase intent, then the purchase page.
     */
    @Override
    public void pay(JSONObject extraInfo) throws JSONException {
        amount = extraInfo.optString("amount");
        List<String> productIdList = new ArrayList<>();
        productIdList.add(String.valueOf(extraInfo.get("product_id")));
        // Forwarded unchanged as the developer payload of the purchase.
        final String ext = extraInfo.getString("extend");

        ProductInfoReq productInfoReq = new ProductInfoReq();
        // priceType: 0: consumable; 1: non-consumable; 2: subscription
        productInfoReq.setPriceType(0);
        productInfoReq.setProductIds(productIdList);

        // 调用obtainProductInfo接口获取商品信息
        final Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(productInfoReq);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // Only the first product returned is used; a null or empty list ends the flow with
                // no onChannelPay call.
                if (result != null && result.getProductInfoList() != null && result.getProductInfoList().size() > 0) {
                    ProductInfo productInfo = result.getProductInfoList().get(0);
                    PurchaseIntentReq purReq = new PurchaseIntentReq();
                    purReq.setProductId(productInfo.getProductId());
                    purReq.setPriceType(0);
                    purReq.setDeveloperPayload(ext);
                    Task<PurchaseIntentResult> purchaseIntentTask = Iap.getIapClient(activity).createPurchaseIntent(purReq);

                    purchaseIntentTask.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                        @Override
                        public void onSuccess(PurchaseIntentResult result) {
                            // Each early exit reports code 2 through onChannelPay so the caller is
                            // not left waiting.
                            if(result == null){
                                Log.e("sdkiiiii", "pay fail = result is null");
                                ChannelSdkManager.getInstance().onChannelPay(2, "pay fail = result is null", null);
                            }else {
                                Status status = result.getStatus();
                                if(status == null){
                                    Log.e("sdkiiiii", "pay fail = status is null");
                                    ChannelSdkManager.getInstance().onChannelPay(2, "pay fail = status is null", null);
                                }else {
                                    try {
                                        // Opens the HMS purchase page; its result returns to the
                                        // activity under REQ_CODE_BUY (4002).
                                        status.startResolutionForResult(activity, Constants.REQ_CODE_BUY);
                                    } catch (IntentSender.SendIntentException exp) {
                                        // A SendIntentException is only printed, and no pay result
                                        // is reported.
                                        exp.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e("sdkiiiii", "pay fail 33e = " + e.getMessage());
                            ChannelSdkManager.getInstance().onChannelPay(2, "pay fail = " + e.getMessage(), null);
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("sdkiiiii", "pay fail e = " + e.getMessage());
                ChannelSdkManager.getInstance().onChannelPay(2, "pay fail = " + e.getMessage(), null);
            }
        });


    }

    @Override
    public void uploadRole(Map map) {
        // Only a role whose type is "create" triggers the type-3 report, and only while open_gui
        // is "true"; role_id defaults to "0".
        if (safelyGet(map, "type", "unknown").equals("create") && openGui.equals("true")) {
            Utils.report(3, 0, "", safelyGet(map, "role_id", "0"), oaid, trackid, imei, android_id);
        }
    }

    // 取出map中的值，为空或"null"时返回默认值
    private String safelyGet(Map info, String name, String defaultValue) {
        // String.valueOf turns a missing key into the text "null", which the check rejects, so a
        // map without "role_id" yields the default "0". An exception while reading, such as a null
        // map, also returns the default.
        try {
            String value = String.valueOf(info.get(name));
            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                return value;
            }
        } catch (Exception e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Returns the channel_sdk_version from config; on JSONException the map is returned empty.
     */
    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> ext = new HashMap<>();

        try {
            String version = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            ext.put("channel_sdk_version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ext;
    }

    /**
     * Same content as getLoginExt, built the same way.
     */
    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> ext = new HashMap<>();

        try {
            String version = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            ext.put("channel_sdk_version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ext;
    }

    @Override
    public JSONObject getLoginData() {
        // JSONObject.put with a null value removes the key, so fields not yet set by loginSuccess
        // are absent from the result.
        JSONObject loginObject = new JSONObject();
        try {

            loginObject.put("uid", uid);
            loginObject.put("open_id", openid);
            // The access token is URL-encoded as UTF-8 before being sent.
            loginObject.put("token", URLEncoder.encode(access_token, "utf-8"));
            loginObject.put("name", name);
            loginObject.put("trackid", trackid);
        }catch (JSONException | UnsupportedEncodingException e){
            e.printStackTrace();
        }

        return loginObject;
    }

    @Override
    public JSONObject getPayData() {
        JSONObject payObject = new JSONObject();

        try {
            payObject.put("player_id", player_id);
            payObject.put("trackid", trackid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payObject;
    }

    @Override
    public void passPayInfo(Map map) {
    }

    @Override
    public void logout() {
        // service is only set by login, so login must have run first.
        Task<Void> signOutTask = service.signOut();
        signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Result 7 is sent when the task completes, whether sign-out succeeded or failed.
                ChannelListenerContainer.getInstance().onResult(7, null, null);
            }
        });
    }

    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

        // Sends the type-1 report once the channel login is confirmed, if open_gui is "true".
        if(openGui.equals("true")){

            Utils.report(1, 0, "", "", oaid, trackid, imei, android_id);
        }
    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public Map<String, Object> getIdentityInfo() {
        return null;
    }

    @Override
    public boolean isSupportLogoutCallback() {
        return false;
    }

    @Override
    public void verifyRealName(RealNameCallBack callBack) {
        // Maps the player's extra info to codes: 0 unknown, 1 not real-name verified (with play
        // duration), 2 minor (with duration), 3 adult. For example, a verified adult gets 3 with
        // "已成年".
        Task<PlayerExtraInfo> task = playersClient.getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo extra) {
                if (extra == null)   {
                    callBack.onResult(0, "未知");
                } else if (!extra.getIsRealName()) {  //未实名
                    int minutes = extra.getPlayerDuration();
                    // The play duration is passed as the text of the minute count, for example
                    // "45".
                    callBack.onResult(1, minutes + "");
                }else{ //是否是成人用户
                    if (extra.getIsAdult()) {  //成年人
                        callBack.onResult(3, "已成年");
                    }else { //未成年
                        int minutes = extra.getPlayerDuration();
                        callBack.onResult(2, minutes + "");
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 7002时根据网络状态区分结果
                if(e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    String result = "rtnCode:" + rtnCode;
                    if (rtnCode == 7006){
                        callBack.onResult(3, "海外用户");
                    }else if(rtnCode == 7022){
                        callBack.onResult(3, "已经成年");
                    }else if (rtnCode == 7002) {
                        if (!Utils.isNetWork(activity)) {
                            callBack.onResult(3, "海外用户");
                        }else{
                            callBack.onResult(0, "未知");
                        }
                    }else {
                        callBack.onResult(0, "未知错误:" + result);
                    }
                }
            }
        });
    }

    @Override
    public void jumpLeisureSubject() {

    }

    @Override
    public boolean isNeedJump() {
        return false;
    }

    @Override
    public void startCustomService() {

    }

    @Override
    public void onExit(ExitListener listener) {

    }

    /**
     * Success needs no action; a failure with status 60050 that has a resolution starts login
     * again, which still needs isInit.
     */
    private void queryIsReady() { //检查IAP环境是否可用
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    if (status.getStatusCode() == 60050) {
                        // 用户未登录华为账号，拉起登录
                        if (status.hasResolution()) {
                            login(activity);
                        }

                    } else if (status.getStatusCode() == 60054) {
                        //  账号所在区域不支持
                    }
                }
            }
        });
    }

    /**
     * Asks the app update service for newer versions and shows its update dialog when the returned
     * intent carries ApkUpgradeInfo.
     */
    private void checkUpdate(final Context context) {
        final AppUpdateClient client = JosApps.getAppUpdateClient(context);
        CheckUpdateCallBack callBack = new CheckUpdateCallBack() {

            @Override
            public void onUpdateInfo(Intent intent) {
                if ( intent != null ) {
            /* status为0，表示检测成功。其他值表示失败，详细请参考UpdateStatus. */
                    int status = intent.getIntExtra("status",Constants.DEFAULT_CODE);
                    /* 错误码. */
                    int failCaues = intent.getIntExtra("failcause",Constants.ERROR_CODE);
                    /* 失败原因.*/
                    String checkResult = intent.getStringExtra("failreason");
                    /* 更新信息.*/
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                    /*检测到最新版本后弹出更新提示框*/
                        client.showUpdateDialog(context, (ApkUpgradeInfo) info, true);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int status) {
            }

            @Override
            public void onUpdateStoreError(int status) {
            }
        };
        client.checkAppUpdate(context, callBack);

    }

    /**
     * Lists owned consumable purchases and logs each one. The signature list is read with the same
     * index, so it is expected to line up with the purchase data list; failures are ignored.
     */
    public static void queryPurchases(String next_token) { //查询已购买的商品
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        Log.e("sdkiiiii", "有没发货的产品 = " + inAppPurchaseData);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public static void sendAd() {
        // The type-2 report carries the amount saved by the most recent pay call.
        if(openGui.equals("true")){

            Utils.report(2, 0, amount, "", oaid, trackid, imei, android_id);
        }
    }

    //调用Provider接口来获取数据，转换成字符串
    private String getTrackId(String packageName) {
        String trackId  = "";
        //1、需要Provider URI
        Uri providerUri = Uri.parse(PROVIDER_URI);
        //2、创建内容解析者
        ContentResolver contentResolver = activity.getContentResolver();
        String[] strings = {packageName};
        // try-with-resources closes the cursor even if reading a column throws.
        try (Cursor cursor = contentResolver.query(providerUri, null, null, strings, null)) {// 传递包名，cursor 为返回数据的结果集
            Log.e("sdkiiiii", "trackId = cursor != null");
            if (cursor != null) {

                boolean hasRow = cursor.moveToFirst();

                int column_count = cursor.getColumnCount();
                // A row with more than 4 columns is needed before index 4 (INDEX_TRACKID) can be
                // read. For example, 5 columns means indices 0..4 are valid. With no row, fewer
                // columns, or a null cursor, the track id stays "".
                if (hasRow && column_count > INDEX_TRACKID){
                    cursor.getString(INDEX_ENTER_AG_TIME);
                    cursor.getString(INDEX_START_DOWNLOAD_TIME);
                    trackId = cursor.getString(INDEX_TRACKID);
                }

            }
        }
        Log.e("sdkiiiii", "trackId = " + trackId);

        return trackId;
    }



    private void showLog(String log) {
        Log.d("sdkiiiii", log);
    }

    /**
     * bundle.getString returns null for extras that are not strings, so those are logged as null.
     */
    public static void getIntentData(Intent intent) { //打印intent携带的推送数据
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Set keys = bundle.keySet();
                Iterator<String> iter = keys.iterator();
                String key;
                String content;
                while (iter.hasNext()) {
                    key = iter.next();
                    content = bundle.getString(key);
                    Log.e("sdkiiiii", "接收推送消息, key = " + key + ", content = " + content);
                }
            } else {
                Log.e("sdkiiiii", "推送消息为空");
            }
        } else {
            Log.e("sdkiiiii", "intent为空");
        }

    }


}
