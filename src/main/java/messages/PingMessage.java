/*
 * Bodyless message with type id 19: neither hook reads or writes a byte of the stream.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.NetworkMessage;

public class PingMessage extends NetworkMessage {
    @Override
    public short getTypeId() {
        return 19;
    }

    @Override
    protected void readData(DataInputStream dataIn) {

    }

    @Override
    protected void writeData(DataOutputStream dataOut) {

    }
}
