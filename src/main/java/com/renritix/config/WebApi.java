/*
 * Builds the service's endpoint URLs from one base host and starts background requests against
 * them. Each ACTION_ constant is the full URL, and that same string is the action key. HttpTypeMap
 * looks it up to find an HTTP method, and ApiResponseFactory.handleResponse picks a parser by
 * exact equality with it.
 */
package com.renritix.config;

import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.http.WZApiTask;

import java.util.HashMap;
import java.util.Map;

public class WebApi
{

    private static final String LOGTAG = "WebApi";

    /**
     * Read once, when the class is initialized, and every URL below is built from it at that
     * moment. Setting webapi.host afterwards changes none of them.
     */
    public static final String HOST = System.getProperty("webapi.host", "https://api.gameservice.example");
    
    public static final String ACTION_INIT = HOST + "/Api/Common/SdkInit";
    public static final String ACTION_UPDATE = HOST + "/Api/Common/SdkUpdate";
    public static final String ACTION_SMS = HOST + "/Api/Common/RequestSMS";
    public static final String ACTION_REGISTER = HOST + "/Api/Common/Register";
    public static final String ACTION_LOGON = HOST + "/Api/Common/Login";
    public static final String ACTION_GETPAY = HOST + "/Api/Member/GetPay";
    public static final String ACTION_CENTERTOPAY = HOST + "/Api/Member/CenterToPay";
    public static final String ACTION_LOGINOUT = HOST + "/Api/Member/Loginout";
    public static final String ACTION_RESETPWD = HOST + "/Api/Common/ResetPwd";
    public static final String ACTION_ROLEINFO = HOST + "/Api/Rolemember/Roleinfo";
    public static final String ACTION_FUSIONINIT = HOST + "/Api/Common/FusionInit";
    public static final String ACTION_FUSIONLOGIN = HOST + "/Api/Common/FusionLogin";
    public static final String ACTION_FUSIONPAY = HOST + "/Api/Member/FusionPay";
    public static final String ACTION_FUSIONVERBACK = HOST + "/Api/PayBack/VerBack/ver/huaweijlcq/vm/huaweinew/appid/YOUR_APP_ID";
    public static final String ACTION_THIRDINFO = HOST + "/Api/Member/ThirdInfo";
    public static final String HAUWEI = HOST + "/Api/HuaweiAd/record_huawei_oaid";

    /**
     * Every entry maps a full URL to "post". A lookup with a URL built from any other host, or
     * with an extra trailing slash, gets null. The field is public and not final.
     */
    public static Map<String, String> HttpTypeMap;

    static
    {
        HttpTypeMap = new HashMap<String, String>();
        HttpTypeMap.put(ACTION_INIT, "post");
        HttpTypeMap.put(ACTION_UPDATE, "post");
        HttpTypeMap.put(ACTION_SMS, "post");
        HttpTypeMap.put(ACTION_REGISTER, "post");
        HttpTypeMap.put(ACTION_LOGON, "post");
        HttpTypeMap.put(ACTION_GETPAY, "post");
        HttpTypeMap.put(ACTION_CENTERTOPAY, "post");
        HttpTypeMap.put(ACTION_LOGINOUT, "post");
        HttpTypeMap.put(ACTION_RESETPWD, "post");
        HttpTypeMap.put(ACTION_ROLEINFO, "post");
        HttpTypeMap.put(ACTION_FUSIONINIT, "post");
        HttpTypeMap.put(ACTION_FUSIONLOGIN, "post");
        HttpTypeMap.put(ACTION_FUSIONPAY, "post");
        HttpTypeMap.put(ACTION_FUSIONVERBACK, "post");
        HttpTypeMap.put(ACTION_THIRDINFO, "post");
        HttpTypeMap.put(HAUWEI, "post");
    }

    /**
     * The task is already started when it is returned, and mapTag is passed on as given.
     */
    public static ApiAsyncTask startThreadRequest(String action, ApiRequestListener listener,
            HashMap<String, Object> param, String mapTag)
    {
        ApiAsyncTask task = new WZApiTask(action, listener, param, mapTag);
        task.start();
        return task;
    }

}
