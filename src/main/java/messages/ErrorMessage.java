/*
 * Signal-only message with type id 15; its meaning is in the type id alone.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.NetworkMessage;

/**
 * Your turn to move (flag 15, FlagYourTurnMoveServerMessage): empty body.
 */
public class ErrorMessage extends NetworkMessage {
    @Override
    public short getTypeId() {
        return 15;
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
