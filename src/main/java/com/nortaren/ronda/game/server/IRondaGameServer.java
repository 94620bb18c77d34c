/*
 * Declares what game code needs from a Ronda server: starting and stopping it, broadcasting one
 * server message, and reaching its message pool.
 */
package com.nortaren.ronda.game.server;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.util.MessagePool;

public interface IRondaGameServer {

    void start();

    void terminate();

    void sendBroadcastServerMessage(final IServerMessage pServerMessage) throws IOException;

    MessagePool<IMessage> getMessagePool();
}
