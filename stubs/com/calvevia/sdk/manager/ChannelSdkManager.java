/* Stand-in for the channel SDK (the host): it keeps the last login and pay results (0: none). */
package com.calvevia.sdk.manager;

import java.util.HashMap;

public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();
    public int loginStatus;
    public String loginMsg;
    public int payStatus;
    public String payMsg;

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void onChannelLogined(int status, String msg, HashMap<String, Object> data) {
        loginStatus = status;
        loginMsg = msg;
    }

    public void onChannelPay(int status, String msg, HashMap<String, Object> data) {
        payStatus = status;
        payMsg = msg;
    }
}
