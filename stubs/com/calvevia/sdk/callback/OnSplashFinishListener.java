package com.calvevia.sdk.callback;

/** Stand-in for the channel SDK (the host): a callback it hands the plug-in. */
public interface OnSplashFinishListener {
}
