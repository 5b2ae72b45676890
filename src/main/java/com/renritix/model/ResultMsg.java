package com.renritix.model;

import org.json.JSONObject;

/**
 * What every server answer carries: whether it succeeded, and a message.
 */
public class ResultMsg {

    private final boolean result;
    private final String msg;

    public ResultMsg(JSONObject json) {
        result = json.optBoolean("result");
        msg = json.optString("msg");
    }

    public boolean getResult() {
        return result;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
