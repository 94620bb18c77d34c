/*
 * Signal-only message with type id -32767; nothing beyond the id is exchanged.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.NetworkMessage;

/**
 * Connection established (flag -32767, ConnectionEstablishedServerMessage): empty body.
 */
public class BaseMessage extends NetworkMessage {
    @Override
    public short getTypeId() {
        return -32767;
    }

    /**
     * Consumes no bytes from the stream.
     */
    @Override
    protected void readData(DataInputStream dataIn) {
    }

    @Override
    protected void writeData(DataOutputStream dataOut) {
    }
}
