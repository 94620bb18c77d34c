package app.messaging;

import android.util.SparseArray;

import app.message.Message;
import app.protocol.MessageRegistry;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stores {@link Message} classes and dispatches them to
 * {@link MessageHandler}s.
 */
public abstract class MessageDispatcher {

    private final MessageRegistry registry = new MessageRegistry();

    /**
     * Keyed by message flag, with MessageHandler values.
     */
    private final SparseArray handlers = new SparseArray();


    /**
     * Registers a prototype and handler for a message id/flag.
     *
     * @param pFlag    the message id/flag.
     * @param pClass   the prototype.
     * @param pHandler the handler.
     */
    public void register(short pFlag, Class pClass, MessageHandler pHandler) {
        // The type and the handler share one flag. For the handler map, a later register replaces
        // the earlier entry.
        registerType(pFlag, pClass);
        registerHandler(pFlag, pHandler);
    }

    /**
     * Sends a message to it's handler.
     *
     * @param pMessage the message to send.
     */
    public void dispatch(MessageConnection pConnection, Message pMessage) {
        // Messages whose flag has no handler are dropped without notice.
        MessageHandler handler = (MessageHandler) handlers.get(pMessage.getFlag());
        if (handler!=null) {
            handler.handle(pConnection, pMessage);
        }
    }

    /**
     * Reads a message from an input, but does not handle it.
     *
     * @param pInput the input.
     * @return the read message.
     */
    public Message readMessage(DataInputStream pInput) throws IOException {
        // Wire format is a two-byte big-endian flag, then a body read by the type registered for
        // that flag.
        short flag = pInput.readShort();
        // Throws IllegalArgumentException when no message can be created for the flag.
        return registry.readMessage(flag, pInput);
    }

    public void addPrototype(Message pMessage){
        registry.add(pMessage);
    }

    public void registerType(short pFlag, Class pClass) {
        registry.register(pFlag, pClass);
    }

    public void registerHandler(short pFlag, MessageHandler pHandler) {
        handlers.put(pFlag, pHandler);
    }


}
