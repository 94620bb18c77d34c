/*
 * Signal-only message with type id -32766; the type id is its whole content.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.NetworkMessage;

/**
 * Connection rejected, protocol mismatch (flag -32766, ServerMessageFlags): empty body.
 */
public class ControlMessage extends NetworkMessage {
    @Override
    public short getTypeId() {
        return -32766;
    }

    /**
     * Leaves the stream position untouched.
     */
    @Override
    protected void readData(DataInputStream dataIn) {
    }

    @Override
    protected void writeData(DataOutputStream dataOut) {
    }
}
