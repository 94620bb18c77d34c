// Stand-in piece of the engine's multiplayer extension (renamed IServerMessageHandler): the Wifi
// client's per-flag handler, given the connection and the message read.
package handlers;

import app.messaging.MessageConnection;
import protocol.Message;

public interface MessageHandler extends registry.PacketHandler {
    void handle(MessageConnection connection, Message message);

    @Override
    default void handle(MessageConnection connection, app.message.Message message) {
        handle(connection, (Message) message);
    }
}
