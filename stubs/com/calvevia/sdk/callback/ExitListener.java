/* Stand-in for the channel SDK (the host): a callback it hands the plug-in. */
package com.calvevia.sdk.callback;

public interface ExitListener {
}
