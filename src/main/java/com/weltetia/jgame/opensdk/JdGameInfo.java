package com.weltetia.jgame.opensdk;

import java.io.Serializable;

/**
 * Game information handed to a started game as an Intent extra and kept in the shared provider
 * record: game id, game name and the JD user id.
 */
public class JdGameInfo implements Serializable {
    /**
     * It crosses apps as an Intent extra and a provider record, so both sides need this same class
     * shape and id.
     */
    private static final long serialVersionUID = 1L;

    private long gameId;       //游戏的id
    private String gameName;   //游戏的名字
    private String userId;     //京东用户id

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The text includes the user id.
        return "JdGameInfo [gameId=" + gameId + ", gameName=" + gameName + ", userId=" + userId + "]";
    }
}
