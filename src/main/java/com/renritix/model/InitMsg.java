/*
 * Holds a server answer that carries a session id, token, qq and phone on top of result and msg.
 * Each field is read with optString, so a missing key yields an empty string.
 */
package com.renritix.model;

import org.json.JSONObject;

/**
 * Answer to init, fusion init and role info.
 */
public class InitMsg extends ResultMsg {

    private final String sessid;
    private final String token;
    private final String qq;
    private final String phone;

    public InitMsg(JSONObject json) {
        super(json);
        sessid = json.optString("sessid");
        token = json.optString("token");
        qq = json.optString("qq");
        phone = json.optString("phone");
    }

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }
}
