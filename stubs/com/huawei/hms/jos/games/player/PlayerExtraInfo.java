/* Stand-in for the HMS player's real-name and play-time information. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final boolean isRealName;
    private final boolean isAdult;
    private final int playerDuration;

    public PlayerExtraInfo(boolean isRealName, boolean isAdult, int playerDuration) {
        this.isRealName = isRealName;
        this.isAdult = isAdult;
        this.playerDuration = playerDuration;
    }

    public boolean getIsRealName() {
        return isRealName;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    /**
     * This id comes from a new Player and not from this info's own data, while HMS returns the id
     * of the player the info was fetched for.
     */
    public String getPlayerId() {
        return new Player().getPlayerId();
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
