/*
 * Builds the form parameters for each server call of the SDK and starts it in the background
 * through WebApi.startThreadRequest, returning the running task. One shared instance from get()
 * holds one DeviceInfo, created from the first Context any start method receives and reused by
 * every later call. Each method fills a fresh HashMap with text taken from its arguments, that
 * DeviceInfo, the session fields in AppConfig and the clock, then sends it to one fixed action
 * URL. The listener and mapTag pass through untouched, except in startFusionVerBack.
 */
package com.renritix.sdk;

import android.content.Context;

import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.utils.DeviceInfo;

import java.util.HashMap;

public class WZSDK {
    
    /**
     * Created by the first get() call and never reset, so every caller shares one deviceInfo.
     */
    private static WZSDK instance;
    /**
     * Sent in the "device" field as the text "1" wherever it appears; nothing in this class
     * assigns it.
     */
    private static int DEVICE = 1;
    
    private WZSDK(){
        
    }
    
    public static WZSDK get(){
        if(instance == null){
            instance = new WZSDK();
        }
        return instance;
    }
    
    
    /**
     * Set only by the start methods. The first of them to run builds it from its own Context, so
     * the Context given to any later call is never used for device data.
     */
    DeviceInfo deviceInfo;
    
	//Init
	public ApiAsyncTask startInit(Context mContext, int appid, String mapTag , String ver,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The ""+ prefix turns each value into a String. A null argument becomes the
		// four-character text "null", so the field is still sent rather than left out.
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", "" + deviceInfo.getUuid());
		param.put("imei", "" + deviceInfo.getImei());
		param.put("screen", ""+ deviceInfo.getDeviceScreen());
        param.put("serial", ""+ deviceInfo.getSerialId());
        param.put("mobile", ""+ deviceInfo.getNativePhoneNumber());
        param.put("systeminfo", ""+deviceInfo.getSystemInfo());
        // Millisecond clock time as decimal text. Two requests built in the same millisecond carry
        // the same requestid.
        param.put("requestid", ""+System.currentTimeMillis());
        param.put("sysversion", ""+deviceInfo.getSystemVer());
        param.put("sdkversion", "1.0");
        param.put("pkversion", ""+deviceInfo.getAppVersion());
        param.put("model", ""+deviceInfo.getModel());
        param.put("imsi", ""+deviceInfo.getImsi());
        param.put("mac", ""+deviceInfo.getMac());
        // idfa, idfv and ua are sent as empty strings, and iscrack as the text "1", whatever the
        // device.
        param.put("idfa", "");
        param.put("idfv", "");
        param.put("iscrack", "1");
        param.put("ua", "");

		// ApiResponseFactory turns the reply to ACTION_INIT into an object with
		// JSONParse.parseInitMsg.
		return WebApi.startThreadRequest(WebApi.ACTION_INIT, listener,
				param, mapTag);
	}
	
	//UpdateApp
	public ApiAsyncTask startUpdateApp(Context mContext, int appid, String mapTag , String ver,
			ApiRequestListener listener) {
		// Reuses the DeviceInfo from any earlier call. Here only pkversion is read from it.
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("sdkversion", "1.0");
        param.put("pkversion", ""+deviceInfo.getAppVersion());
        param.put("requestid", ""+System.currentTimeMillis());
        // sessid and token are read from AppConfig while the map is built, so a value stored there
        // later does not reach this request.
        param.put("sessid", ""+AppConfig.Sessid);
        // Unlike the other fields, token is put without the ""+ prefix. A null AppConfig.Token is
        // therefore stored as a null value, not as "null".
        param.put("token", AppConfig.Token);

		return WebApi.startThreadRequest(WebApi.ACTION_UPDATE, listener,
				param, mapTag);
	}
	
	//RequestSMS
	public ApiAsyncTask startRequestSMS(Context mContext, int appid, String mapTag , String ver,String mobile, String type,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);
		param.put("mobile", ""+mobile);
		// mobile and type are sent as given; no format check is done here.
		param.put("type", ""+type);

		return WebApi.startThreadRequest(WebApi.ACTION_SMS, listener,
				param, mapTag);
	}
	
	//Register
	public ApiAsyncTask startRegister(Context mContext, int appid, String mapTag , String ver,String uname,String password,String verifycode,String visitor,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);
		param.put("uname", ""+uname);
		param.put("password", ""+password);
		param.put("verifycode", ""+verifycode);
		param.put("visitor", ""+visitor);

		// Registration sends the common session fields plus uname, password, verifycode and
		// visitor. Its reply is parsed by parseRegister, the same parser used for login.
		return WebApi.startThreadRequest(WebApi.ACTION_REGISTER, listener,
				param, mapTag);
	}
	
	//Login
	public ApiAsyncTask startLogon(Context mContext, int appid, String mapTag , String ver,String uname,String password,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);
		param.put("uname", ""+uname);
		param.put("password", ""+password);

		// Login sends only uname and password on top of the common fields. Its reply goes through
		// the same parseRegister branch as registration and fusion login.
		return WebApi.startThreadRequest(WebApi.ACTION_LOGON, listener,
				param, mapTag);
	}
	
	//getpay
	public ApiAsyncTask startGetPay(Context mContext, int appid, String mapTag , String ver,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);

		// Only the common identity and session fields are sent; nothing about a particular order.
		return WebApi.startThreadRequest(WebApi.ACTION_GETPAY, listener,
				param, mapTag);
	}
	
	//centertopay
	public ApiAsyncTask startCenterToPay(Context mContext, int appid, String mapTag , String ver,String uid,String amount,String paytarget,String paychar,String pwd,String billno,String extrainfo,String subject,String serverid,String istest,String rolename,String rolelevel,String roleid,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);
        
        // The thirteen payment fields are copied as received. For example, amount is not parsed,
        // so "6.00" and "6" reach the server as different strings.
        param.put("uid", ""+uid);
        param.put("amount", ""+amount);
        param.put("paytarget", ""+paytarget);
        param.put("paychar", ""+paychar);
        param.put("pwd", ""+pwd);
        param.put("billno", ""+billno);
        param.put("extrainfo", ""+extrainfo);
        param.put("subject", ""+subject);
        param.put("serverid", ""+serverid);
        param.put("istest", ""+istest);
        param.put("rolename", ""+rolename);
        param.put("rolelevel", ""+rolelevel);
        param.put("roleid", ""+roleid);



		return WebApi.startThreadRequest(WebApi.ACTION_CENTERTOPAY, listener,
				param, mapTag);
	}
	
	//loginout
	public ApiAsyncTask startLoginout(Context mContext, int appid, String mapTag , String ver,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);

		// The reply is parsed by parseLoginout, which handleResponse also uses for ResetPwd.
		return WebApi.startThreadRequest(WebApi.ACTION_LOGINOUT, listener,
				param, mapTag);
	}
	
	//ResetPwd
	public ApiAsyncTask startResetPwd(Context mContext, int appid, String mapTag , String ver,String mobile,String verifycode,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("sdkversion", "1.0");
		param.put("pkversion", ""+deviceInfo.getAppVersion());
		param.put("requestid", ""+System.currentTimeMillis());
		param.put("sessid", ""+AppConfig.Sessid);
		param.put("token", ""+AppConfig.Token);
		
		param.put("mobile", ""+mobile);
		param.put("verifycode", ""+verifycode);


		// Besides the common fields, only mobile and verifycode are sent.
		return WebApi.startThreadRequest(WebApi.ACTION_RESETPWD, listener,
				param, mapTag);
	}
	
	//Roleinfo
	public ApiAsyncTask startRoleinfo(Context mContext, int appid, String mapTag , String ver,String uid,String serverid,String servername,String roleid,String rolename,String rolelevel,
			ApiRequestListener listener) {
		if (deviceInfo == null){
			deviceInfo = new DeviceInfo(mContext);
		}
		// Role info sends a narrower set than the other calls: no sdkversion, pkversion, requestid
		// or token, and an empty idfa. Its reply is parsed with parseInitMsg.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("appid", "" + appid);
		param.put("ver", "" + ver);
		param.put("device", "" + DEVICE);
		param.put("udid", ""+ deviceInfo.getUuid());
		param.put("serverid", ""+serverid);
		param.put("servername", ""+servername);
		param.put("roleid", ""+roleid);
		param.put("sessid", "" + AppConfig.Sessid);
		param.put("uid", ""+uid);
		param.put("idfa", "");
		param.put("rolename", ""+rolename);
		param.put("rolelevel", ""+rolelevel);

		return WebApi.startThreadRequest(WebApi.ACTION_ROLEINFO, listener,
				param, mapTag);
	}
	
	//FusionInit
		public ApiAsyncTask startFusionInit(Context mContext, int appid, String mapTag , String ver,String oaid,
				ApiRequestListener listener) {
			if (deviceInfo == null){
				deviceInfo = new DeviceInfo(mContext);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("appid", "" + appid);
			param.put("ver", "" + ver);
			param.put("device", "" + DEVICE);
			param.put("udid", ""+ deviceInfo.getUuid());
			param.put("imei", "" + deviceInfo.getImei());
			param.put("screen", ""+ deviceInfo.getDeviceScreen());
	        param.put("serial", ""+ deviceInfo.getSerialId());
	        param.put("mobile", ""+ deviceInfo.getNativePhoneNumber());
	        param.put("systeminfo", ""+deviceInfo.getSystemInfo());
	        param.put("requestid", ""+System.currentTimeMillis());
	        param.put("sysversion", ""+deviceInfo.getSystemVer());
	        param.put("sdkversion", "1.0");
	        param.put("pkversion", ""+deviceInfo.getAppVersion());
	        param.put("model", ""+deviceInfo.getModel());
	        param.put("imsi", ""+deviceInfo.getImsi());
	        param.put("mac", ""+deviceInfo.getMac());
	        param.put("idfa", "");
	        param.put("idfv", "");
	        param.put("iscrack", "1");
	        param.put("ua", "");
	        // oaid is put without the ""+ prefix, so a null stays null. The other fields repeat
	        // those of startInit exactly.
	        param.put("oaid", oaid);


			return WebApi.startThreadRequest(WebApi.ACTION_FUSIONINIT, listener,
					param, mapTag);
		}
		
		//Fusionlogin
		public ApiAsyncTask startFusionLogin(Context mContext, int appid, String mapTag , String ver,String verinfo,
				ApiRequestListener listener) {
			if (deviceInfo == null){
				deviceInfo = new DeviceInfo(mContext);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("appid", "" + appid);
			param.put("ver", "" + ver);
			param.put("device", "" + DEVICE);
			param.put("udid", ""+ deviceInfo.getUuid());
			param.put("sdkversion", "1.0");
			param.put("pkversion", ""+deviceInfo.getAppVersion());
			param.put("requestid", ""+System.currentTimeMillis());
			param.put("sessid", ""+AppConfig.Sessid);
			param.put("token", ""+AppConfig.Token);
			// verinfo is the only field added to the common identity and session fields; the reply
			// is parsed by parseRegister.
			param.put("verinfo", ""+verinfo);
			return WebApi.startThreadRequest(WebApi.ACTION_FUSIONLOGIN, listener,
					param, mapTag);
		}
		
		//fusionPay
		public ApiAsyncTask startFusionPay(Context mContext, int appid, String mapTag , String ver,String verinfo,String billno,String amount,String extrainfo,String serverid,String istest,String rolename,
				String rolelevel, String roleid,String productid,ApiRequestListener listener) {
			if (deviceInfo == null) {
				deviceInfo = new DeviceInfo(mContext);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("appid", "" + appid);
			param.put("ver", "" + ver);
			param.put("device", "" + DEVICE);
			param.put("udid", "" + deviceInfo.getUuid());
			param.put("sdkversion", "1.0");
			param.put("pkversion", "" + deviceInfo.getAppVersion());
			param.put("requestid", "" + System.currentTimeMillis());
			param.put("sessid", "" + AppConfig.Sessid);
			param.put("token", "" + AppConfig.Token);
			param.put("verinfo", "" + verinfo);
			param.put("billno", "" + billno);
			param.put("amount", "" + amount);
			param.put("extrainfo", "" + extrainfo);
			param.put("serverid", "" + serverid);
			param.put("istest", "" + istest);
			param.put("rolename", "" + rolename);
			param.put("rolelevel", "" + rolelevel);
			param.put("roleid", "" + roleid);
			// Adds verinfo and productid to order and role fields like those of startCenterToPay,
			// but sends no uid, paytarget, paychar, pwd or subject. The reply is parsed by
			// parseFusionpay.
			param.put("productid", "" + productid);
			return WebApi.startThreadRequest(WebApi.ACTION_FUSIONPAY, listener,
					param, mapTag);
		}
		
		/**
		 * Takes no mapTag or ver, and the request carries no device, udid, session or time fields.
		 * Keys are sent exactly as written, including ver_id and notifycationSignature.
		 * handleResponse has no branch for ACTION_FUSIONVERBACK and returns null for it.
		 */
		public ApiAsyncTask startFusionVerBack(Context mContext, int appid, String appKey, String verId,
				String purchaseToken, String productId, String payOrderId,String statusUpdateNotification,String notifycationSignature,
				ApiRequestListener listener) {
			if (deviceInfo == null) {
				deviceInfo = new DeviceInfo(mContext);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("appid", "" + appid);
			param.put("appKey", "" + appKey);
			param.put("ver_id", "" + verId);
			param.put("purchaseToken", "" + purchaseToken);
			param.put("productId", "" + productId);
			param.put("payOrderId", "" + payOrderId);
			param.put("statusUpdateNotification", "" + statusUpdateNotification);
			param.put("notifycationSignature", "" + notifycationSignature);

			// the app key doubles as the request tag
			return WebApi.startThreadRequest(WebApi.ACTION_FUSIONVERBACK, listener,
					param, appKey);
		}
		
		//ThirdInfo
		public ApiAsyncTask startCenterToThirdInfo(Context mContext, int appid, String mapTag , String openid,String nickname,String userid,String platformid,String ver,
				ApiRequestListener listener) {
			if (deviceInfo == null){
				deviceInfo = new DeviceInfo(mContext);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("appid", "" + appid);
			param.put("openid", "" + openid);
			param.put("nickname", "" + nickname);
			param.put("userid", "" + userid);
			param.put("platformid", "" + platformid);
			param.put("device", "" + DEVICE);
			param.put("udid", ""+ deviceInfo.getUuid());
			param.put("sdkversion", "1.0");
			param.put("pkversion", ""+deviceInfo.getAppVersion());
			param.put("requestid", ""+System.currentTimeMillis());
			param.put("sessid", ""+AppConfig.Sessid);
			// No token is sent. handleResponse has no parser branch for ACTION_THIRDINFO, so it
			// returns null for this reply.
			param.put("ver", "" + ver);


			return WebApi.startThreadRequest(WebApi.ACTION_THIRDINFO, listener,
					param, mapTag);
		}
		
		/**
		 * Here appid is a String rather than an int, and only oaid, appid, ver and json are sent.
		 * handleResponse returns null for the HAUWEI action.
		 */
		public ApiAsyncTask startHuawei(Context mContext,String oaid, String appid, String mapTag , String ver,String json,
				ApiRequestListener listener) {
			if (deviceInfo == null){
				deviceInfo = new DeviceInfo(mContext);
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("oaid", "" + oaid);
			param.put("appid", "" + appid);
			param.put("ver", "" + ver);
			param.put("json", "" + json);


			return WebApi.startThreadRequest(WebApi.HAUWEI, listener,
					param, mapTag);
		}
}
