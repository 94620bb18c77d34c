package app.messaging;

import app.message.Message;

/**
 * Used with {@link MessageDispatcher} to deliver messages to different places.
 *
 */
public interface MessageHandler {

    /**
     * Handles a message received on a connection.
     * @param pConnection the connection the message came from.
     * @param pMessage the message.
     */
    void handle(MessageConnection pConnection, Message pMessage);

}
