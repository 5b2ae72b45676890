/*
 * Mutable holder of one player id, which stays null until setPlayerId runs.
 */
package com.syrorix.model;

public class Fguser {
    private String playerId;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
