/* Stand-in for the HMS players client: it knows the one stand-in player. */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.PlayersClient;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Hms;

public class PlayersClientImpl implements PlayersClient {
    @Override
    public Task<Player> getGamePlayer() {
        return Hms.task("getGamePlayer", new Player());
    }

    public Task<Player> getCurrentPlayer() {
        return Hms.task("getCurrentPlayer", new Player());
    }

    @Override
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        // Ignores transactionId and always answers Hms.extraInfo, unlike HMS, which looks up that
        // transaction's player.
        return Hms.task("getPlayerExtraInfo", Hms.extraInfo);
    }

    @Override
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        Hms.events.add(eventType);
        try {
            return Hms.task("submitPlayerEvent", new JSONObject().put("transactionId", UUID.randomUUID().toString()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
