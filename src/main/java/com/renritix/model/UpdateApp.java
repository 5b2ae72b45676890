/*
 * Holds the update-check answer: whether a new version exists, the update type, the download URL
 * and the update notes. newversion is read with optBoolean, so a missing key reads as false and
 * the boxed field is never null.
 */
package com.renritix.model;

import org.json.JSONObject;

/**
 * Answer to the update check.
 */
public class UpdateApp extends ResultMsg {

    private final Boolean newversion;
    private final String updatetype;
    private final String versionurl;
    private final String updatecontent;

    public UpdateApp(JSONObject json) {
        super(json);
        newversion = json.optBoolean("newversion");
        updatetype = json.optString("updatetype");
        versionurl = json.optString("versionurl");
        updatecontent = json.optString("updatecontent");
    }

    public Boolean getNewversion() {
        return newversion;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public String getVersionurl() {
        return versionurl;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }
}
