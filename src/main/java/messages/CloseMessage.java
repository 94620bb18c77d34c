/*
 * Marker message with type id 23; readData consumes nothing and writeData emits nothing, so its
 * body is empty.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.NetworkMessage;

public class CloseMessage extends NetworkMessage {
    @Override
    public short getTypeId() {
        return 23;
    }

    @Override
    protected void readData(DataInputStream dataIn) {

    }

    @Override
    protected void writeData(DataOutputStream dataOut) {

    }
}
