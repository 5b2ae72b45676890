/*
 * Holds the answer to a register or login. It carries gametoken, time, uid, userurl, orderurl and
 * uname on top of result and msg, each read with optString, so a missing key becomes an empty
 * string.
 */
package com.renritix.model;

import org.json.JSONObject;

/**
 * Answer to register, login and fusion login.
 */
public class LoginMessage extends ResultMsg {

    private final String gametoken;
    private final String time;
    private final String uid;
    private final String userurl;
    private final String orderurl;
    private final String uname;

    public LoginMessage(JSONObject json) {
        super(json);
        // optString turns a number into its text, so {"uid":10086} gives uid "10086".
        gametoken = json.optString("gametoken");
        time = json.optString("time");
        uid = json.optString("uid");
        userurl = json.optString("userurl");
        orderurl = json.optString("orderurl");
        uname = json.optString("uname");
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getUserurl() {
        return userurl;
    }

    public String getOrderurl() {
        return orderurl;
    }

    public String getUname() {
        return uname;
    }
}
