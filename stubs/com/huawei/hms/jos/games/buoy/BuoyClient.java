/* Stand-in for the HMS float window; Hms.floatWindowShown tells whether it shows. */
package com.huawei.hms.jos.games.buoy;

import standin.Hms;

public class BuoyClient {
    public void showFloatWindow() {
        Hms.floatWindowShown = true;
    }

    public void hideFloatWindow() {
        Hms.floatWindowShown = false;
    }
}
