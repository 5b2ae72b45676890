/* Stand-in for the channel SDK (the host): it keeps the result codes a plug-in hands it. */
package com.calvevia.sdk.wrapper;

import java.util.ArrayList;
import java.util.List;

public class ChannelListenerContainer {
    private static final ChannelListenerContainer instance = new ChannelListenerContainer();
    public final List<Integer> results = new ArrayList<>();

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void onResult(int code, String msg, Object data) {
        results.add(code);
    }
}
