package app.protocol;

import app.logging.Logger;
import app.message.Message;
import app.pool.Pool;
import app.pool.PoolRegistry;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stores {@link Message} classes and provides a mapping from the pFlag
 * to the class. Also provides some utilities such as reading package data by
 * using pFlags to create the appropriate data class.
 *
 */
public class MessageRegistry {

    /**
     * Holds one Pool per flag, registered through register.
     */
    private final PoolRegistry types = new PoolRegistry();

    public Message find(short pFlag){
        return (Message) types.obtain(pFlag);
    }

    /**
     * Reads message data off an {@link DataInputStream}.
     * @param pFlag the pFlag.
     * @param pInput the input.
     * @return the object.
     */
    public Message readMessage(short pFlag, DataInputStream pInput) throws IOException {
        // A null from obtain becomes an IllegalArgumentException that names the flag.
        Message object = (Message) types.obtain(pFlag);
        if (object == null) throw new IllegalArgumentException("No message found for pFlag='"+pFlag+"'.");
        // The caller has already read the flag, so the message's read consumes only the body.
        object.read(pInput);
        return object;
    }

    /**
     * Adds a prototype object.
     * @param pObject the prototype object.
     */
    public void add(Message pObject) {
        // Stored under the message's own getFlag, so that value must match the flag it is read
        // with.
        types.recycle(pObject.getFlag(), pObject);
    }

    /**
     * Registers a message class. Note that this class is expected to have
     * a public no-arg constructor for this to function correctly.
     * @param pFlag the class prototype id.
     * @param pClass the class.
     */
    public void register(final short pFlag, final Class pClass) {
        // Instances are created by reflection, so pClass needs an accessible no-arg constructor.
        types.register(pFlag, new Pool() {
            @Override
            protected Message createItem() {
                try { // attempt to create a new instance of the class.
                    // Any failure, including one thrown by the constructor, is logged and turned
                    // into null.
                    return (Message) pClass.newInstance();
                } catch (Throwable e) {
                    Logger.error(e);
                    return null;
                }
            }
        });
    }

}
