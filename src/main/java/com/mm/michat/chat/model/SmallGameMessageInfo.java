/*
 * Plain pair of strings naming the game and its result; both start null and are stored exactly as
 * set, with no check against the known game types.
 */
package com.mm.michat.chat.model;

/**
 * A small game message (dice "touzi" or rock-paper-scissors "caiquan") and its result.
 */
public class SmallGameMessageInfo {
    private String gameResult;
    private String gameType;

    public String getGameResult() {
        return gameResult;
    }

    public void setGameResult(String gameResult) {
        this.gameResult = gameResult;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
