/* Stand-in for the one HMS stand-in player. */
package com.huawei.hms.jos.games.player;

/**
 * Every call gives the same fixed player; HMS returns the signed-in account's data.
 */
public class Player {
    public String getPlayerId() {
        return "standin-player-1";
    }

    public String getUnionId() {
        return "standin-union-1";
    }

    public String getOpenId() {
        return "standin-open-1";
    }

    public String getAccessToken() {
        return "c3RhbmRpbg+token/1==";
    }

    public String getDisplayName() {
        return "Stand-in Player";
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return "0";
    }

    public String getPlayerSign() {
        return "";
    }
}
