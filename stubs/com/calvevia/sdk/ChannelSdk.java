/* Stand-in for the channel SDK (the host): it holds the game's main activity. */
package com.calvevia.sdk;

import android.app.Activity;

public class ChannelSdk {
    private static final ChannelSdk instance = new ChannelSdk();
    private Activity mainActivity;

    public static ChannelSdk getInstance() {
        return instance;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
