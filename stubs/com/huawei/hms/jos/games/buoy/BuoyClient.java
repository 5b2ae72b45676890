package com.huawei.hms.jos.games.buoy;

import standin.Hms;

/** Stand-in for the HMS float window; Hms.floatWindowShown tells whether it shows. */
public class BuoyClient {
    public void showFloatWindow() {
        Hms.floatWindowShown = true;
    }

    public void hideFloatWindow() {
        Hms.floatWindowShown = false;
    }
}
