/*
 * Parses a server answer body into the model its caller expects. Each method wraps the string in a
 * JSONObject and passes it to that model's constructor, which reads fields with opt calls, so
 * missing keys become defaults rather than errors. Only text that is not a JSON object throws
 * JSONException.
 */
package com.renritix.http;

import com.renritix.model.InitMsg;
import com.renritix.model.LoginMessage;
import com.renritix.model.ResultMsg;
import com.renritix.model.UpdateApp;
import com.syrorix.model.Fgpy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server answer into the model its caller reads.
 */
public class JSONParse {

    public static InitMsg parseInitMsg(String data) throws JSONException {
        return new InitMsg(new JSONObject(data));
    }

    public static UpdateApp parseUpdateApp(String data) throws JSONException {
        return new UpdateApp(new JSONObject(data));
    }

    /**
     * parseRequestSMS, parseGetPay, parseCenterToPay and parseLoginout all yield a plain
     * ResultMsg, keeping only result and msg.
     */
    public static ResultMsg parseRequestSMS(String data) throws JSONException {
        return new ResultMsg(new JSONObject(data));
    }

    public static LoginMessage parseRegister(String data) throws JSONException {
        return new LoginMessage(new JSONObject(data));
    }

    public static ResultMsg parseGetPay(String data) throws JSONException {
        return new ResultMsg(new JSONObject(data));
    }

    public static ResultMsg parseCenterToPay(String data) throws JSONException {
        return new ResultMsg(new JSONObject(data));
    }

    public static ResultMsg parseLoginout(String data) throws JSONException {
        return new ResultMsg(new JSONObject(data));
    }

    public static Fgpy parseFusionpay(String data) throws JSONException {
        return new Fgpy(new JSONObject(data));
    }
}
