/*
 * Holds the server's order for a purchase: payself, uid, orderid and purl, on top of result and
 * msg. Every field is read with optString, so a missing key becomes an empty string.
 */
package com.syrorix.model;

import com.renritix.model.ResultMsg;

import org.json.JSONObject;

/**
 * Answer to fusion pay: the server's order for a purchase.
 */
public class Fgpy extends ResultMsg {

    private final String payself;
    private final String uid;
    private final String orderid;
    private final String purl;

    public Fgpy(JSONObject json) {
        super(json);
        payself = json.optString("payself");
        uid = json.optString("uid");
        orderid = json.optString("orderid");
        purl = json.optString("purl");
    }

    public String getPayself() {
        return payself;
    }

    public String getUid() {
        return uid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPurl() {
        return purl;
    }
}
