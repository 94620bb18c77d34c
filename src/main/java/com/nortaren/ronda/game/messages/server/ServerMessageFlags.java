/*
 * Flag constants for connection-level server messages, counting up one by one from the lowest
 * short value. The close, established and pong messages return these, while the game messages use
 * small positive literals.
 */
package com.nortaren.ronda.game.messages.server;

public interface ServerMessageFlags {
    // ===========================================================
    // Constants
    // ===========================================================

    public static final short FLAG_MESSAGE_SERVER_CONNECTION_CLOSE = -32768; //Lowest possible value is reserved!
    /**
     * The sum is an int, but as a constant expression that fits in a short it narrows without a
     * cast; the value is -32767.
     */
    public static final short FLAG_MESSAGE_SERVER_CONNECTION_ESTABLISHED = FLAG_MESSAGE_SERVER_CONNECTION_CLOSE + 1;

    /**
     * Evaluates to -32766.
     */
    public static final short FLAG_MESSAGE_SERVER_CONNECTION_REJECTED_PROTOCOL_MISSMATCH = FLAG_MESSAGE_SERVER_CONNECTION_ESTABLISHED + 1;

    /**
     * Evaluates to -32765, the flag that ConnectionPongServerMessage returns.
     */
    public static final short FLAG_MESSAGE_SERVER_CONNECTION_PONG = FLAG_MESSAGE_SERVER_CONNECTION_REJECTED_PROTOCOL_MISSMATCH + 1;
}
