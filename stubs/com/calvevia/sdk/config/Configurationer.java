/* Stand-in for the channel SDK (the host): the game's ids and the channel conf the host sets. */
package com.calvevia.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private static final Configurationer instance = new Configurationer();
    public String game_appid = "";
    public String channel_id = "";
    public JSONObject channelConf = new JSONObject();

    public static Configurationer getInstance() {
        return instance;
    }

    public static Configurationer getChannelConf() {
        return instance;
    }

    public Object getValue(String key) throws JSONException {
        return channelConf.get(key);
    }

    public String getGame_appid() {
        return game_appid;
    }

    public String getChannel_id() {
        return channel_id;
    }
}
