/*
 * Connects a game to HMS game services and in-app purchases, and to a backend reached through
 * WZSDK. A lazily created singleton keeps the Context and listeners in static fields. FgInit runs
 * the backend init and then HMS init. FgLogin signs in silently, falling back to the sign-in
 * intent whose result arrives in onActivityResult; it then fetches the player and sends the player
 * id to the backend login. FgPay creates a backend order whose reply goes through handlerl to
 * doPay, which starts an HMS priced purchase; each purchase that passes the signature check is
 * reported to the backend by fusionOrderNotifier and then consumed. Lifecycle hooks show or hide
 * the floating buoy and submit GAMEBEGIN and GAMEEND events, and a successful login queues a
 * version check that can show an update dialog.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.syrorix.model.Fgpy;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.HashmapToJson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.renritix.common.ApiListenerInfo;
import com.renritix.common.ExitListener;
import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.InitMsg;
import com.renritix.model.LoginMessage;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;
import com.renritix.model.UpdateApp;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Utils;
import com.renritix.view.UpdataDialog;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is static, so the instance returned by getInstatnce and every static callback
 * share the same Context, listeners, order id and player id.
 */
public class Fgysdk  {
    /**
     * Set by init or by FgInit's success path. queryPurchases reads it, so one of those must run
     * before any purchase query.
     */
    private static IapClient mClient;

    /**
     * Set to true when the HMS game init succeeds in either init or FgInit.
     */
    private boolean hasInit = false;
    BuoyClient buoyClient;
    /**
     * Created on the first getInstatnce call and returned unchanged afterwards.
     */
    public static Fgysdk mRhysdk;	//主入口
    /**
     * Agent string from Utils.getAgent, sent with every backend request and appended to the
     * purchase developer payload. It stays "" if getAgent throws, and updateVersion then falls
     * back to reading the agent again.
     */
    public static  String ver_id = "";
    /**
     * Holds the Context from the first getInstatnce call. Several paths cast it to Activity
     * (getTrackId, FgInit, handleControl), so that first Context has to be an Activity.
     */
    public static Context mContext;	  //内存句柄
    /**
     * Assigned only in FgInit's HMS init success callback. handleControl and contrastUpdate call
     * it, so those paths depend on FgInit having reached that point.
     */
    public static InitListener mInitlistener;  //初始化回调
    /**
     * Stored by FgLogin.
     */
    public static ApiListenerInfo mListener;  //通信回调
    /**
     * Stored by FgPay before the order request starts.
     */
    public static ApiListenerInfo paylistener;  //通信支付回调

    /**
     * Handle of the most recent backend login request started by SendYsdkMessage.
     */
    public static ApiAsyncTask mLogintask;      //登陆请求
    /**
     * Handle of the install report request started by HuaWeifb.
     */
    public static ApiAsyncTask mBacktask;       //华为安装上报请求
    static Boolean isCallLogin = false;  //是否登陆成功
    static Boolean isInitSuccess = false; //是否初始化成功
    /**
     * Becomes true only when handleControl receives a successful InitMsg.
     */
    public static  boolean isinit = false;
    /**
     * Only the first call stores its Context and reads ver_id. A later call with a different
     * Context returns the same instance and leaves mContext and ver_id as they were.
     */
    public static Fgysdk getInstatnce(Context con) {
        if (null == mRhysdk) {
            mRhysdk = new Fgysdk();
            mContext = con;
            try {
                // Any exception from getAgent is swallowed, which leaves ver_id as "".
                ver_id = Utils.getAgent(con);
            } catch (Exception e) {
            }
        }
        return mRhysdk;
    }
    // 获取OAID的线程
    private Thread getIdentifierThread = new Thread() {
        // Reading the advertising id blocks, so it runs on this thread. GameCofig.OAID stays unset
        // until it finishes, and only IOException is caught; the install report follows it here.
        // A Thread can be started once, so a second onCreate on this instance throws
        // IllegalThreadStateException.
        public void run() {
            //get the advertisingIdInfo
            try {
                // The OAID is set only when getAdvertisingIdInfo returns a non-null Info. A null
                // result leaves GameCofig.OAID at whatever value it already held.
                Context context = mContext.getApplicationContext();AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context); if (null != advertisingIdInfo) { Log.i("kk", "getAdvertisingIdInfo id="+advertisingIdInfo.getId()+", isLimitAdTrackingEnabled="+advertisingIdInfo.isLimitAdTrackingEnabled());
                    GameCofig.OAID =  advertisingIdInfo.getId();
                }
            } catch (IOException e) { Log.i("kk", "getAdvertisingIdInfo Exception: " + e.toString()); }
            // The track id lookup runs even after the advertising id read failed, so the report
            // can go out with an unset OAID. The return value is not used here.
            getTrackId("com.jlcq.oasis.huawei");
        }
    };
    public void onCreate(Activity activity) {
        // getTrackId runs on the thread above once the advertising id is read, so that the
        // install report carries it.
        getIdentifierThread.start();
    }

    /**
     * Registers with HMS game services, passing an anti-addiction callback that closes the app. It
     * then sets up the IAP client, recovers undelivered purchases and starts an update check.
     * These last three steps do not wait for the init result, because the init only completes
     * inside its listeners.
     */
    public void init(Activity activity) {
        //初始化
        AppParams appParams = new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // finish closes the Activity and System.exit(0) then ends the whole process, which
                // stops the game when the anti-addiction exit fires.
                activity.finish();
                System.exit(0);
            }
        });
        JosApps.getJosAppsClient(activity).init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showLog("init success");
                Log.i("kk","init success");
                hasInit = true;
                // The floating buoy is shown only after init succeeds. onResume shows it again on
                // later resumes.
                showFloatWindowNewWay(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = ((ApiException) e);
                    int statusCode = apiException.getStatusCode();
                    // 7401 means the protocol was rejected, so the app exits. 7002 is only logged.
                    // 907135003 calls init again, and each retry also rebuilds mClient, queries
                    // purchases again and starts another update check. Any other code, and any
                    // failure that is not an ApiException, is ignored.
                    if (statusCode == 7401) {
                        showLog("has reject the protocol");
                        activity.finish();
                        System.exit(0);
                    }else if (statusCode == 7002) {
                        showLog("network error");
                    }else if(statusCode == 907135003){
                        showLog("init statusCode=" + statusCode);
                        //出现该返回码时重新调用一下
                        init(activity);
                    }
                }
            }
        });

        // This must be assigned before the next line, because queryPurchases hands mClient to
        // IapRequestHelper. A null token asks for the first page.
        mClient = Iap.getIapClient(activity);
        //查询未发货的已购商品
        queryPurchases(activity,null);
        // The update result is handled asynchronously by UpdateCallBack.
        checkUpdate(activity);

    }
    /**
     * Submits GAMEEND. This does nothing until getCurrentPlayer has set playerId and a GAMEBEGIN
     * reply has set sessionId.
     */
    public void onStop(Activity activity) {
        gameEnd(activity);
        Log.i("kk", "onStop");
    }

    public void onResume(Activity activity) {
        // Shows the buoy again on every resume, to match onPause hiding it.
        showFloatWindowNewWay(activity);
        Log.i("kk", "onResume");
    }

    //暂停时隐藏浮标
    public void onPause(Activity activity){
        hideFloatWindowNewWay(activity);
        Log.i("kk", "onPause");
    }
    public void onStart(Activity activity) {
        // Starts a new game session each time the Activity starts. It returns early until a player
        // id is known.
        gameBegin(activity);
        Log.i("kk", "onStart");
    }

    /**
     * The sign-in check and the pay check are separate ifs. A pay result (4002) therefore also
     * logs the unknown-requestCode line before the pay branch handles it.
     */
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        Log.e("kk","resultCode" + resultCode);
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(activity,data);
        } else {
            Log.i("kk", "unknown requestCode in onActivityResult");
        }
        if (requestCode == REQUEST_PAY_RESULT) {
            // A missing Intent ends handling with no re-query of purchases.
            if (null == data) {
                Log.e("kk", "data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            // Return code 0 delivers the purchase data from this result. -1 and 60051 instead
            // query owned purchases, so an item paid for but not yet delivered is still picked up.
            // Other codes are ignored.
            switch (purchaseResultInfo.getReturnCode()) {
                case -1:
                case 60051:
                    //支付失败或已拥有该商品时，查询未发货的商品
                    queryPurchases(activity,null);
                    break;
                case 0:
                    // The data and its signature go straight to deliverProduct, which verifies
                    // them before it reports to the backend.
                    deliverProduct(activity,purchaseResultInfo.getInAppPurchaseData(),purchaseResultInfo.getInAppDataSignature());//推送发货
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the sign-in result JSON from the Intent. Status 0 goes on to getCurrentPlayer. 2012
     * offers a retry-or-quit dialog, and 7021 shows a dialog whose only button exits. Other
     * failure codes and JSON errors are only logged.
     */
    private void handleSignInResult(Activity activity, Intent result) {
        if (null == result) {
            Log.i("kk", "signIn inetnt is null");
            return;
        }
        String jsonSignInResult = result.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.i("kk", "SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.i("kk", "Sign in success.");
                getCurrentPlayer(activity);
            } else {
                Log.i("kk", "Sign in failed: " + signInResult.getStatus().getStatusCode());
                if(signInResult.getStatus().getStatusCode() == 2012){
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
//点击了取消，退出游戏
                                case DialogInterface.BUTTON_NEGATIVE:
                                    System.exit(0);
                                    activity.finish();

                                    dialog.dismiss();
                                    break;
//点击了确定，重新登录
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Confirm runs login again, which first tries a silent sign-in
                                    // and falls back to the sign-in intent if that fails.
                                    login(activity);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
//登录失败后的重试对话框
                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    builder.setMessage("登录失败，是否重新登录");
                    builder.setPositiveButton("确认",listener);
                    builder.setNegativeButton("取消",listener);
                    // Not cancelable, so back or an outside tap cannot dismiss it. The user has to
                    // pick one of the two buttons.
                    builder.setCancelable(false);
                    builder.create().show();
                }
                // Checked after the 2012 case, but a status matches at most one of the two, so
                // only one dialog appears.
                if(signInResult.getStatus().getStatusCode() == 7021){
                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    builder.setMessage("根据国家规定未实名用户禁止游戏，请您实名后再登录游戏");
                    builder.setCancelable(false);
                    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            System.exit(0);
                        }
                    });
                    builder.create().show();
                }
            }
        } catch (JSONException e) {
            Log.i("kk", "Failed to convert json from signInResult.");
        }

    }

    /**
     * Tries a silent HUAWEI ID sign-in. On success it moves on to getCurrentPlayer. An
     * ApiException failure starts the interactive sign-in intent, whose result comes back through
     * onActivityResult with SIGN_IN_INTENT. A failure that is not an ApiException gets no
     * follow-up.
     */
    private void login(Activity activity){
        HuaweiIdAuthManager.getService(activity,getHuaweiIdParams()).silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i("kk", "signIn success");
                Log.i("kk", "display:" + authHuaweiId.getDisplayName());
                getCurrentPlayer(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int status=((ApiException)e).getStatusCode();
                    Log.i("kk", "signIn failed:" + status);
                    Log.i("kk", "start getSignInIntent");
                    signInNewWay(activity);
                }
            }
        });
    }

    // "com.huawei.appmarket.commondata/item/5"
    private final static String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    // enter AppGallery time
    private final static int INDEX_ENTER_AG_TIME = 1;
    // installed time
    private final static int INDEX_INSTALLED_FINISH_TIME = 2;
    // download time
    private final static int INDEX_START_DOWNLOAD_TIME = 3;
    // trackId
    private final static int INDEX_TRACKID = 4;
    /**
     * Reads the first provider row and takes column 4 as the track id; any exception during the
     * query leaves it null. A non-empty track id is parsed as JSON, and its "callback" value is
     * sent with the OAID through HuaWeifb. Returns the raw track id string, or null when nothing
     * was read.
     */
    private String getTrackId(String packageName) {
        String trackId = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = mContext.getContentResolver();
        Log.i("kk","Uri= "+uri);
        String[] selectionArgs = new String[] { packageName };
        Log.i("kk","11111111111111");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            Log.i("kk","cursor= "+cursor);
            if (cursor != null) {
                Log.i("kk","222222222");
                // On an empty cursor, the getString calls below throw, and the catch leaves
                // trackId null.
                cursor.moveToFirst();
                Log.i("kk","33333333");
                // A row with 4 or fewer columns is logged as unsupported and produces no report.
                if (INDEX_TRACKID < cursor.getColumnCount()) {
                    Log.i("kk","4444444");
                    Log.i("kk", "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i("kk", "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i("kk", "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i("kk", "track id = " + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                    Log.i("kk", "trackId= " + trackId);
                } else {
                    Log.e("kk", "AppGallery not support");
                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Skips the report when the provider gave null or an empty string.
        if(!TextUtils.isEmpty(trackId)){
            try {
                JSONObject jsonObject = new JSONObject(trackId);

                Log.i("kk","json channel id = " + jsonObject.getString("channel"));
                Log.i("kk","json callback = " + jsonObject.get("callback"));
                Log.i("kk","json taskid = " + jsonObject.get("taskid"));
                Log.i("kk","json subTaskId = " + jsonObject.get("subTaskId"));
                Log.i("kk","json RTAID = " + jsonObject.get("RTAID"));
                // getString throws JSONException for any missing key. All five keys (channel,
                // callback, taskid, subTaskId, RTAID) must therefore be present, or the catch
                // skips the report.
                jsonObject.getString("channel");
                String callback = jsonObject.getString("callback");
                jsonObject.getString("taskid");
                jsonObject.getString("subTaskId");
                jsonObject.getString("RTAID");
                // mContext is cast to Activity so HuaWeifb can post to its UI thread. The literal
                // "huaweijlcq" is sent in the ver_id parameter, not the static ver_id.
                HuaWeifb((Activity) mContext,GameCofig.OAID , "YOUR_APP_ID", "YOUR_APP_KEY", "huaweijlcq",callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackId;
    }
    //华为安装上报
    private void HuaWeifb(final Activity activity, final String oaid, final String appid, final String appkey, final String ver_id, final String Callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("kk","HuaWeifbHuaWeifbHuaWeifbHuaWeifb");
                mBacktask = WZSDK.get().startHuawei(mContext,
                        oaid, appid, appkey, ver_id,Callback,
                        new ApiRequestListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                Log.i("kk","成功22");
                            }
                            @Override
                            public void onError(int errorCode) {
                                Log.i("kk","失败");
                            }
                        });
            }
        });
    }

    /**
     * Request code used when doPay launches the payment UI, and matched in onActivityResult to
     * parse the purchase result.
     */
    private static final int REQUEST_PAY_RESULT = 4002;

    private void showFloatWindowNewWay(Activity activity) {
        Games.getBuoyClient(activity).showFloatWindow();
    }

    private void hideFloatWindowNewWay(Activity activity) {
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /**
     * obtainMessage binds the message to hand, so sendToTarget delivers it on that handler's
     * thread. This lets WZSDK and HMS callbacks hand results to handlerl.
     */
    public static void sendData(int num, Object data,Handler hand) {
        Message m=hand.obtainMessage();
        m.what = num;
        m.obj = data;
        m.sendToTarget();
    }

    //初始化
    public void FgInit(Context con,InitListener listener) {
        mInittask = WZSDK.get().startFusionInit(con, AppConfig.appId,
                AppConfig.appKey, ver_id,GameCofig.OAID, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            AppParams appParams = new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
                                @Override
                                public void onExit() {
                                    ((Activity) mContext).finish();
                                    System.exit(0);
                                }
                            });
                            //初始化任务
                            JosApps.getJosAppsClient((Activity) mContext).init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    showLog("init success");
                                    Log.i("kk","init success");
                                    hasInit = true;
                                    showFloatWindowNewWay((Activity) mContext);
                                    // Stored before sendData(21) so that handleControl finds the
                                    // listener when the message is handled.
                                    mInitlistener=listener;
                                    //获取初始化信息
                                    sendData(21, obj,handlerl);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    if (e instanceof ApiException) {
                                        ApiException apiException = ((ApiException) e);
                                        int statusCode = apiException.getStatusCode();
                                        if (statusCode == 7401) {
                                            showLog("has reject the protocol");
                                            ((Activity) mContext).finish();
                                            System.exit(0);
                                        }else if (statusCode == 7002) {
                                            showLog("network error");
                                        }else if(statusCode == 907135003){
                                            showLog("init statusCode=" + statusCode);
                                            //出现该返回码时重新调用一下
                                            init((Activity) mContext);
                                        }
                                    }
                                }
                            });
                            // Runs right after the HMS init is started, not in its success
                            // callback, so purchase recovery and the update check proceed even if
                            // that init fails.
                            mClient = Iap.getIapClient(mContext);
                            //查询未发货的已购商品
                            queryPurchases((Activity) mContext,null);
                            checkUpdate((Activity) mContext);
                        }else {
                            sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
                    }
                });
    }

    //渠道登陆
    public  void FgLogin(final Activity activity,ApiListenerInfo listener) {
        mListener = listener;
        Log.i("kk","333333");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("kk", "进入登录0");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);
                            login(activity);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }

    //充值
    public  void FgPay(final Activity context, final PaymentInfo payInfo, ApiListenerInfo listener) {
        paylistener = listener;
        // doPay reads this static field, so a second FgPay started before the first order returns
        // replaces the product id.
        productid = payInfo.getProductid();
        mPaytask = WZSDK.get().startFusionPay(context, AppConfig.appId,
                AppConfig.appKey, ver_id, "", payInfo.getBillno(),
                payInfo.getAmount(), payInfo.getExtrainfo(),payInfo.getServerid(), payInfo.getIstest(), payInfo.getRolename(),  payInfo.getRolelevel(),
                payInfo.getRoleid(), productid, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (null != obj) {
                            Fgpy py = (Fgpy) obj;

                            if (py.isResult() == true) {
                                //成功的处理
                                RhPymentInfo rhPymentInfo = new RhPymentInfo();
                                rhPymentInfo.setPayself(py.getPayself());
                                rhPymentInfo.setUid(py.getUid());
                                // doPay builds the developer payload from this backend order id.
                                // Like productid, it holds only the latest order.
                                orderid = py.getOrderid();
                                rhPymentInfo.setBillno(payInfo.getBillno());
                                rhPymentInfo.setAgent(payInfo.getAgent());
                                rhPymentInfo.setAmount(payInfo.getAmount());
                                rhPymentInfo.setExtrainfo(payInfo.getExtrainfo());
                                rhPymentInfo.setIstest(payInfo.getIstest());
                                rhPymentInfo.setRoleid(payInfo.getRoleid());
                                rhPymentInfo.setRolelevel(payInfo.getRolelevel());
                                rhPymentInfo.setRolename(payInfo.getRolename());
                                rhPymentInfo.setServerid(payInfo.getServerid());
                                rhPymentInfo.setSubject(payInfo.getSubject());
                                rhPymentInfo.setPurl(py.getPurl());
                                sendData(22, rhPymentInfo,handlerl);
                            } else {
                                sendData(7, py.getMsg(),handlerl);
                                //失败的处理
                            }
                        } else {
                            sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
                    }
                });
    }



    //主线程消息处理

    private static Handler handlerl = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 5:
                        //成功的处理
                        SendYsdkMessage((Activity) mContext, (Fguser) msg.obj);
                        break;
                    case 7:
                        String text7 = (String) msg.obj;
                        Toast.makeText(mContext, text7, Toast.LENGTH_LONG).show();
                        break;
                    case 20:
                        String text = (String) msg.obj;
                        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
                        break;
                    case 21:
                        //初始化回调
                        handleControl(msg.obj);
                        break;
                    case 22:
                        //支付回调
                        handleControl(msg.obj);
                        break;
                    case UPDATE:
                        updateVersion();
                        break;
                    case UPDATE_SUCCESS:
                        UpdateApp up = (UpdateApp) msg.obj;
                        contrastUpdate(up.getNewversion(),up.getUpdatetype(),up.getVersionurl(),up.getUpdatecontent());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };


    //初始化函数回调
    private static void handleControl(Object msg) {
        if (msg == null) {
            return;
        }
        try {
            // 初始化信息返回处理
            if (msg instanceof InitMsg) {
                InitMsg login = (InitMsg) msg;
                // A result of false reports "fail" to the listener and leaves isinit false.
                if (login.isResult() == true) {
                    //成功的处理
                    AppConfig.Sessid = login.getSessid();
                    AppConfig.Token = login.getToken();
                    // String.valueOf turns a null value into the text "null" instead of throwing.
                    AppConfig.initMap.put("qq", String.valueOf(login.getQq()));
                    AppConfig.initMap.put("phone", String.valueOf(login.getPhone()));
                    mInitlistener.Success("success");
                    isinit = true;
                } else {
                    mInitlistener.Success("fail");
                }
            } else if (msg instanceof RhPymentInfo) {
                RhPymentInfo pay = (RhPymentInfo) msg;
                // A null payself throws here, and the catch below drops the payment with no
                // message.
                if (pay.getPayself().equals("0")) {
                    // The amount is passed as money and the bill number as callbackurl.
                    doPay((Activity) mContext,pay.getAmount(),pay.getBillno(),pay.getSubject(),pay.getProductName());
                }
            }
        } catch (Exception e) {
        }
    }
    private static String Billno;
    private static final int FLAG_AUTO_LOGIN = 9;
    private static final int FLAG_AUTO_LOGIN_HTTP = 10;
    private static  String Money;
    private static String productid;
    /**
     * Set by getCurrentPlayer. gameBegin, gameEnd and gamePlayExtra return early while it is
     * empty.
     */
    private static String playerId;
    private static  String buoyPrivateKey;
    private static boolean isone;
    private static boolean up;
    private static int HIDE_BUTTON = 2;
    private static  int RELOAD_BUTTON = 1;
    private static Handler handler;
    private static Handler uiHandler;
    private static final int HEARTBEAT_TIME = 15 * 60 * 1000;


    /**
     * Converts the whole-number amount to a price string and builds a developer payload from the
     * order id, OAID and ver_id. It then asks HMS for a priced purchase intent. The payment screen
     * opens only when the returned payment data passes the signature check against pay_pub_key.
     */
    private static void doPay(final Activity activity,final String money,final String callbackurl,final String psydirection,final String productdirection){
        // parseInt accepts only whole numbers, so an amount such as "6.00" throws
        // NumberFormatException, which handleControl swallows.
        int m = Integer.parseInt(money);
        // The price string is money times 100, so "6" becomes "600". The int product wraps for
        // amounts above 21474836.
        final String goodsprice = Integer.toString(m * 100);
        Log.i("kk","productId="+productid+"\t orderId="+orderid);
        // The payload has the form orderid_OAID_verid, for example "A1_x9_ch1" for order A1, OAID
        // x9 and ver_id ch1. A null part appears as the text "null".
        developerPayload  = orderid+"_"+GameCofig.OAID+"_"+ver_id;
        Log.i("kk",developerPayload);

        Log.i("kk","进入支付");
        //生成待支付的订单信息
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setCurrency("CNY");
        req.setDeveloperPayload(developerPayload);//订单ID
        req.setPriceType(0);
        req.setSdkChannel("1");
        req.setProductName("钻石");//商品名称
        req.setAmount(goodsprice);//商品价格
        req.setProductId(productid);//商品ID
        req.setServiceCatalog("X6");
        req.setCountry("CN");
        Iap.getIapClient(activity).createPurchaseIntentWithPrice(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (CipherUtil.doCheck(result.getPaymentData(), result.getPaymentSignature(), pay_pub_key)) {
                    Status status = result.getStatus();
                    status.hasResolution();
                    // REQUEST_PAY_RESULT makes the purchase outcome come back through
                    // onActivityResult, which delivers it or re-queries.
                    IapRequestHelper.startResolutionForResult(activity, status,
                            REQUEST_PAY_RESULT);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    switch (returnCode) {
                        // 60050 and 60055 start the resolution HMS offers, with request code 8888.
                        // onActivityResult does not match that code in either of its branches.
                        case 60050:
                        case 60055: {
                            Status status = apiException.getStatus();
                            if (status != null && status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(activity, 8888);
                                } catch (IntentSender.SendIntentException exp) {

                                }
                            }
                            break;
                        }
                        // 60051 means the item is already owned, so pending purchases are queried
                        // and delivered.
                        case 60051:
                            // check if exist undelivered purchases
                            queryPurchases(activity,null);//查询下
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
    static String orderid;
    private static String developerPayload;
    /**
     * Base64 public key used to verify payment data in doPay and purchase data in deliverProduct.
     */
    static final String pay_pub_key="MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAw5AD8KOe4MW0l+Sot2ag8nt91DqAFsiinSnu+r6h+qR5QxRXUQwtXJdbdOcnOK+LekV6hlm5EVj2LPs4lw4PMhyTEkp9GfNfVzz9nTAiTmTV/3wTsD35M5cdzmZ2ibLaNfSpsWwR4bd7bKZNt0szXC6k6crQOR5BpHIi9Vn2l3UMN4O+SV2bMahzbssZp/YvlZPrs3A25yvYQObRIi2XsIF/OqaBmDJdYxzL4FxRQkSO9mMECvudG1dEe26HZ5hEM4QaaFqM1tsLEBsTgNpqFuAqlysC+eJD7Me9NudF+LmECIl80EjzXuw0ZilO6OZRTvzFtFQtVBMeUmYC5H9X80SBaP3P9vmaTPQfT4EGvstB+S+hsX2ghrwrwAu3vQ/3Xx0hLhWUSP6AMLOs6U8KRq/C6Ab4T2Ut4E01GWp1fAdsYK9Dp/Sbn48WNpcwTN1dTbsc+RNL1euxWsDHrpqEGkyTW/zkg+HZZ7p8TAF0Kw4W9WVYND0bkJa1/U64tKCtAgMBAAE=";

    /**
     * Fetches owned consumables (type 0) one page at a time. Each purchase string is delivered
     * with the signature at the same index. Pass null for the first page; a non-empty continuation
     * token in a result starts the query for the next page. mClient must already be set.
     */
    private static void queryPurchases(final Activity activity, String continuationToken) {
        Log.i("kk","查询掉单商品");
        IapApiCallback<OwnedPurchasesResult> consumeCallback = new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null) {
                    Log.e("kk", "obtainOwnedPurchases result is null");
                    return;
                }
                Log.i("kk", "obtainOwnedPurchases, success");
                if (null != result.getInAppPurchaseDataList()) {
                    List<String> ownedPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> ownedSignatureList = result.getInAppSignature();
                    for (int i = 0; i < ownedPurchaseDataList.size(); i++) {
                        String purchaseData = ownedPurchaseDataList.get(i);
                        // Depends on the signature list being index-aligned with the purchase list
                        // and at least as long.
                        String signature = ownedSignatureList.get(i);
                        Log.i("kk",purchaseData);
                        Log.i("kk",signature);
                        deliverProduct(activity,purchaseData,signature);
                        Log.i("kk","支付44444");
                    }
                }
                //判断返回列表后面是否还有商品没有拉取
                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    // One recursive call per extra page. Each starts a new asynchronous query, so
                    // the call stack does not grow.
                    queryPurchases(activity,result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e("kk", "obtainOwnedPurchases, type=" + 0 + ", " + e.getMessage());
                // Failures go to ExceptionHandle together with the activity.
                ExceptionHandle.handle(activity, e);
            }
        };

        IapRequestHelper.obtainOwnedPurchases(mClient, 0, continuationToken, consumeCallback);
    }



    //发货
    private static void deliverProduct(Activity activity,String inAppPurchaseData, String inAppDataSignature) {
        Log.i("kk", "进入发货");
        Log.i("kk",inAppPurchaseData);
        Log.i("kk",inAppDataSignature);
        // Delivery verifies with CipherUtil.getPublicKey(), which returns pay_pub_key. Data that fails
        // the check is only logged and never consumed.
        boolean success = CipherUtil.doCheck(inAppPurchaseData, inAppDataSignature, CipherUtil.getPublicKey());
        //数据校验
        if (success) {
            try {
                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                if (purchaseState == 0) {
                    String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                    String productId = inAppPurchaseDataBean.getProductId();
                    // This local payload comes from the purchase itself and hides the static
                    // developerPayload, so it holds the payload of whichever order this purchase
                    // belongs to.
                    String developerPayload = inAppPurchaseDataBean.getDeveloperPayload();
                    Log.i("TAG通知cp服务端发货:","purchaseToken:"+purchaseToken+"\t"+productId+"\t"+orderid);
                    fusionOrderNotifier(activity,purchaseToken,productId,developerPayload,inAppPurchaseData, inAppDataSignature); //发货过程在此代码中!!!!!
                }
            } catch (JSONException e) {
                Log.e("kk", "delivery:" + e.getMessage());
            }
        } else {
            Log.e("kk", "delivery:" + "验签失败");
        }
    }

    //发货通知
    private static void fusionOrderNotifier(final Activity activity, final String purchaseToken, final String productId, final String developerPayload,
                                            final String inAppPurchaseData,final String inAppDataSignature) {
        Log.i("kk","进入回调");
        WZSDK.get().startFusionVerBack(mContext, AppConfig.appId,
                AppConfig.appKey, ver_id,
                purchaseToken,productId,developerPayload,inAppPurchaseData,inAppDataSignature,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (GameCofig.pay.equals("ok")){
                            Log.i("kk","返回成功进入消耗");
                            consumeOwnedPurchase(activity,purchaseToken);
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        // A backend error shows a toast (what=20) and leaves the purchase
                        // unconsumed.
                        sendData(20, "网络连接失败，请检查您的网络连接!",handlerl);
                    }
                });
    }
    //消耗商品扣款
    public static void consumeOwnedPurchase(Activity activity,String purchaseToken) {
        Log.i("kk", "进入消耗");
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // get purchaseToken from purchaseData of purchase success
        req.setPurchaseToken(purchaseToken);
        Iap.getIapClient(activity).consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                Log.e("KK", "消耗成功"+result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.e("KK", "consumeOwnedPurchase fail, IapApiException returnCode: " + returnCode);
                }
            }

        });
    }


    /**
     * Maps the arguments into a LoginMessageinfo: status becomes result, sign becomes gametoken
     * and timestamp becomes time. Failure calls pass "fail" with empty strings.
     */
    private static void wrapLoginInfo(String status, String msg, String uid, String timestamp, String sign,String sessid) {
        LoginMessageinfo lm = new LoginMessageinfo();
        lm.setMsg(msg);
        lm.setResult(status);
        lm.setTime(timestamp);
        lm.setGametoken(sign);
        lm.setUid(uid);
        lm.setSessid(sessid);
        // what=1 carries a login result to RenriTix.handler.
        Message m = new Message();
        m.obj =lm;
        m.what =1;
        RenriTix.handler.sendMessage(m);
    }

    public static void callBack(String ret) {
        Message m = new Message();
        m.obj = ret;
        // what=2 carries a billing result string to RenriTix.handler.
        m.what = 2;
        RenriTix.handler.sendMessage(m);
    }
    //融合登录请求
    private static void SendYsdkMessage(Context con, Fguser user) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("playerId",user.getPlayerId());
        map.put("oaid",GameCofig.OAID);
        Log.i("kk",user.getPlayerId());
        Log.i("kk",GameCofig.OAID);
        HashmapToJson hp = new HashmapToJson();
        String ua = hp.toJson(map);

        mLogintask = WZSDK.get().startFusionLogin(mContext, AppConfig.appId,
                AppConfig.appKey, ver_id, ua, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (null != obj) {
                            LoginMessage loginf = (LoginMessage) obj;
                            if (loginf.getResult() == true) {
                                //成功的处理
                                AppConfig.gametoken = loginf.getGametoken();
                                AppConfig.time = loginf.getTime();
                                AppConfig.uid = loginf.getUid();
                                AppConfig.USERURL = loginf.getUserurl();
                                AppConfig.ORDERURL = loginf.getOrderurl();
                                AppConfig.userName = loginf.getUname();
                                // The update check is queued before the login result is handed to
                                // RenriTix.handler.
                                handlerl.sendEmptyMessage(UPDATE); //更新
                                wrapLoginInfo("success", loginf.getMsg(), loginf.getUid(), loginf.getTime(),
                                        loginf.getGametoken(), AppConfig.Sessid);

                            } else {
                                wrapLoginInfo("fail", loginf.getMsg(), "", "", "", "");
                            }
                        } else {
                            wrapLoginInfo("fail", "", "", "", "", "");
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        wrapLoginInfo("fail", "", "", "", "", "");
                    }
                });
    }
    //查询是否强制更新
    public static void updateVersion() {
        try {
            String agent = Utils.getAgent(mContext);
            if ("".equals(ver_id)) {
                updateHttp(agent);
            } else {
                updateHttp(ver_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static ApiAsyncTask updateTask;

    /**
     * Asks the backend for update information. A successful UpdateApp goes to handlerl as
     * UPDATE_SUCCESS, so the dialog is built on that handler's thread. Other outcomes show a toast
     * (what=20).
     */
    public static void updateHttp(String code) {
        updateTask = WZSDK.get().startUpdateApp(mContext,
                AppConfig.appId, AppConfig.appKey, code,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (null != response) {
                            UpdateApp update = (UpdateApp) response;
                            if (update.getResult() == true) {
                                sendData(UPDATE_SUCCESS, response,handlerl);
                            } else {
                                // 不成功处理
                                sendData(20, update.getMsg(),handlerl);
                            }
                        } else {
                            sendData(20, "请求错误!",handlerl);
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        sendData(20, "网络连接失败，请检查您的网络连接!",handlerl);
                    }
                });
    }

    /**
     * Message codes for handlerl. They must stay distinct from 5, 7, 20, 21 and 22.
     */
    private static final int UPDATE = 32;
    private static final int UPDATE_SUCCESS = 33;
    // 有新版本时按更新类型弹出更新提示
    public static void contrastUpdate(Boolean newversion,String type, String versionurl, String versioninfo) {
        if (newversion == true) {
            if (type.equals("2")) {
                SelectUpdata(versioninfo, versionurl);
                mInitlistener.Success("success");
            } else {
                CoerceUpdata(versioninfo, versionurl);
                mInitlistener.Success("update");
            }
        }
    }
    public static void Downloadwebview(String Url) {
        // Opens the download URL with an ACTION_VIEW intent, started from mContext.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(Url));
        mContext.startActivity(intent);
    }

    /**
     * The optional dialog is built once. Later SelectUpdata calls show that same dialog with the
     * content and URL from the first call.
     */
    public static UpdataDialog data = null;
    public static UpdataDialog coerce = null;

    /**
     * Both buttons close the dialog; the update button opens the download URL first.
     */
    public static void SelectUpdata(String updateContent, final String app_url) {
        if (data == null) {
            data = new UpdataDialog(mContext, AppConfig.resourceId(mContext,
                    "oasis_MyDialog", "style"), updateContent, false, new UpdataDialog.UpdataListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == AppConfig.resourceId(mContext,
                            "button_updata", "id")) {
                        Downloadwebview(app_url);
                        data.dismiss();
                    } else if (v.getId() == AppConfig.resourceId(mContext,
                            "next_button_updata", "id")) {
                        data.dismiss();
                    }
                }
            });
        }
        data.show();
    }


    /**
     * Builds a new non-cancelable dialog on every call. The UpdataDialog flag is true here and
     * false in SelectUpdata. Both buttons dismiss it after the update button opens the URL.
     */
    public static void CoerceUpdata(String updateContent, final String app_url) {
        coerce = new UpdataDialog(mContext, AppConfig.resourceId(mContext,
                "oasis_MyDialog", "style"), updateContent,true, new UpdataDialog.UpdataListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.resourceId(mContext, "button_updata",
                        "id")) {
                    Downloadwebview(app_url);
                    coerce.dismiss();
                } else if (v.getId() == AppConfig.resourceId(mContext,
                        "next_button_updata", "id")) {
                    coerce.dismiss();

                }
            }
        });
        coerce.setCancelable(false);
        coerce.show();
    }

    /**
     * Shows a long toast with the given text.
     */
    public static void Show(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports role data to the backend only for createRole, enterServer and levelUp; any other
     * type returns. Leve is parsed before that check, so a non-numeric level throws
     * NumberFormatException even for an ignored type. The uid comes from AppConfig, which login
     * fills in.
     */
    public void setExtData(Context con, String roltype,String ServerID,String ServerName,String Leve,
                           String UserId,String UserName,String bhname,String bhLeve,String Price,String time,String extra) {
        int roleLevel = Integer.valueOf(Leve);
        if (roltype.equals("createRole")) {

        } else if (roltype.equals("enterServer")) {
        } else if (roltype.equals("levelUp")) {
        } else {
            return;
        }
        // 上报角色信息
        WZSDK.get().startRoleinfo(con, AppConfig.appId, AppConfig.appKey, ver_id, AppConfig.uid, ServerID, ServerName,
                UserId, UserName, "" + roleLevel, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Log.i("kk", "role info sent");
                    }
                    @Override
                    public void onError(int errorCode) {
                        Log.i("kk", "role info failed: " + errorCode);
                    }
                });
    }
    //退出函数回调
    public void exit(Activity activity,ExitListener listener) {
        RenriTix.Myexit(activity, listener);
        gameEnd(activity);
    }

    public static void onNewIntent(Intent intent) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    /**
     * Only onUpdateInfo acts. When the Intent carries an ApkUpgradeInfo, it shows the HMS update
     * dialog through mContext. The other callbacks just log a failure.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        public UpdateCallBack(Activity activity) {
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // The update info is read from the "updatesdk_update_info" extra. A missing or
                // wrong-typed value logs a failure.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.i("kk", "check update success");
                    JosApps.getAppUpdateClient(mContext).showUpdateDialog(mContext, (ApkUpgradeInfo) info, false);
                } else {
                    Log.i("kk", "check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.i("kk", "info not instanceof ApkUpgradeInfo");
            Log.i("kk", "check update failed");
        }

        @Override
        public void onMarketStoreError(int errorCode) {
            Log.i("kk", "check update failed");
        }

        @Override
        public void onUpdateStoreError(int errorCode) {
            Log.i("kk", "check update failed");
        }
    }

    /**
     * Request code for the sign-in intent started in signInNewWay and matched in onActivityResult.
     */
    private static final int SIGN_IN_INTENT = 3000;

    /**
     * 由GAMEBEGIN事件返回的transactionId，用于上报GAMEEND和查询玩家附加信息
     */
    private static String sessionId = null;

    /**
     * Appends a timestamped line to sbLog. The pattern uses 12-hour hh, so 14:15:30.123 on 14
     * March gives "0314021530123".
     */
    private static void showLog(String logMsg) {
        String rtnMsg = new SimpleDateFormat("MMddhhmmssSSS").format(new Date());
        sbLog.append(rtnMsg + ":" + logMsg);
        sbLog.append('\n');
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 日志缓存
     **/
    static StringBuffer sbLog = new StringBuffer();

    /**
     * Construct the HUAWEI ID auth params with game center authorization.
     */

    public static HuaweiIdAuthParams getHuaweiIdParams() {
        // Builds HUAWEI ID auth parameters with game scope, for both silent and interactive
        // sign-in.
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    /**
     * Start the sign-in intent; the result is handled in onActivityResult.
     */

    public static void signInNewWay(final Activity activity) {
        activity.startActivityForResult(HuaweiIdAuthManager.getService(activity, getHuaweiIdParams()).getSignInIntent(),SIGN_IN_INTENT);
    }

    /**
     * On success it stores playerId, starts a session with gameBegin, checks player extra info and
     * then posts what=5 so handlerl sends the backend login. On failure, 7400 or 7018 runs init
     * again. Any other failure is only logged.
     */
    public void getCurrentPlayer(final Activity activity) {
        Log.i("kk", "getCurrentPlayer");
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(activity);
        client.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.i("kk", "display:" + player.getDisplayName() + "\nplayerId:" + player.getPlayerId()
                        + "\nplayerLevel:" + player.getLevel() + "\ntimestamp:" + player.getSignTs()
                        + "\nplayerSign:" + player.getPlayerSign());
                playerId = player.getPlayerId();
                gameBegin(activity);
                Log.i("kk","gamePlayExtra1111");
                // Called before the GAMEBEGIN reply arrives, so gamePlayExtra reads the sessionId
                // from before this call, which is null on the first login.
                gamePlayExtra(activity);
                Fguser fguser = new Fguser();
                fguser.setPlayerId(playerId);
                // Posted through handlerl so SendYsdkMessage and the backend login start on that
                // handler's thread.
                sendData(5, fguser,handlerl);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 7400 need to login
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    showLog("rtnCode:" + apiException.getStatusCode());
                    if(7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()){
                        init(activity);
                    }
                }

            }
        });
    }

    /**
     * Needs playerId. It queries real-name, adult and play-duration details for the current
     * sessionId and only logs them, including an underage note.
     */
    public static void gamePlayExtra(Activity activity) {
        Log.i("kk", "gamePlayExtra222");
        if (TextUtils.isEmpty(playerId)) {
            Log.i("kk", "GetCurrentPlayer first.");
            return;
        }
        Games.getPlayersClient(activity).getPlayerExtraInfo(sessionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo infoResult) {
                if (null != infoResult) {
                    boolean isRealName = infoResult.getIsRealName();
                    boolean isAdult = infoResult.getIsAdult();
                    // This local hides the static playerId and only feeds the log line.
                    String playerId = infoResult.getPlayerId();
                    long playerDuration = infoResult.getPlayerDuration();
                    Log.i("kk", "IsRealName: " + isRealName + ", IsAdult: " + isAdult + ", PlayerId: "
                            + playerId + ", PlayerDuration: " + playerDuration);
                    if (!isAdult) {
                        Log.i("kk", "The player is underage");
                    }
                } else {
                    Log.i("kk", "Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.i("kk", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }


    /**
     * Starts the HMS app update check. Its result comes back through UpdateCallBack.
     */
    public void checkUpdate(Activity activity) {
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    //闪屏
    public static void flashScreen(final Activity activity){
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(AppConfig.resourceId(activity,"rhwecome","layout"),null);
        decorView.addView(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f,1f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.clearAnimation();
                decorView.removeView(rootView);

            }
        });

        rootView.startAnimation(alphaAnimation);

    }

    /**
     * Only logs the switch request.
     */
    public static void switchAccount(){
        Log.i("kk", "触发切换账号");
    }

    /**
     * 上报游戏结束事件
     */

    public void gameEnd(Activity activity) {
        if (TextUtils.isEmpty(playerId)) {
            Log.i("kk", "GetCurrentPlayer first.");
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            Log.i("kk", "SessionId is empty.");
            return;
        }

        Games.getPlayersClient(activity)
                .submitPlayerEvent(playerId, sessionId, "GAMEEND")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i("kk", "submitPlayerEvent traceId: " + s);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.i("kk", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /**
     * Sends GAMEBEGIN with a fresh random UUID, which is held in a local that hides the static
     * sessionId. The static field is then set to the reply's transactionId, not to that UUID. A
     * null reply or a JSON error leaves the previous sessionId in place.
     */
    public static void gameBegin(Activity activity) {
        if (TextUtils.isEmpty(playerId)) {
            Log.i("kk", "GetCurrentPlayer first.");
            return;
        }

        final String sessionId = UUID.randomUUID().toString();

        Games.getPlayersClient(activity)
                .submitPlayerEvent(playerId, sessionId, "GAMEBEGIN")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (null == s) {
                            Log.i("kk", "jsonRequest is null");
                            return;
                        }
                        try {
                            JSONObject jsonRequest = new JSONObject(s);
                            // Qualified with the class name because the local sessionId above
                            // hides the field.
                            Fgysdk.sessionId = jsonRequest.getString("transactionId");
                        } catch (JSONException e) {
                            Log.i("kk", "parse jsonArray meet json exception");
                            return;
                        }
                        Log.i("kk", "submitPlayerEvent traceId: " + s);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.i("kk", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /**
     * Handle of the backend init request started by FgInit.
     */
    public ApiAsyncTask mInittask;
    /**
     * Handle of the backend order request started by FgPay.
     */
    public ApiAsyncTask mPaytask;

}
