package com.nortaren.ronda.game.activity;

/**
 * Messages of the two-player screens (connection lost, opponent gone, waiting).
 */
public abstract class GameStrings {
    public static int connectionFailed = R.string.multi_connection_failed;
    public static int opponentDisconnected = R.string.multi_opponent_disconnected;
    public static int connectionClosed = R.string.multi_connection_closed;
    public static int waitingForOpponent = R.string.waiting_opponent;
}
