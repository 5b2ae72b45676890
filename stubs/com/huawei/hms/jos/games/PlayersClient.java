/* Stand-in for the HMS players client. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

public interface PlayersClient {
    Task<Player> getGamePlayer();

    Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId);

    Task<String> submitPlayerEvent(String playerId, String eventId, String eventType);
}
