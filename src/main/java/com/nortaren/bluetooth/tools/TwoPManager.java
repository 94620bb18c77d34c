package com.nortaren.bluetooth.tools;

/**
 * Which side of a two-player game this device plays: the server (creates the game and deals) or
 * the client (joins).
 */
public final class TwoPManager {
    public enum GameType {MULTIPLAYER_SERVER, MULTIPLAYER_CLIENT}

    private static volatile GameType gameType;

    private TwoPManager() {
    }

    public static GameType getGameType() {
        return gameType;
    }

    public static void setGameType(GameType type) {
        gameType = type;
    }
}
