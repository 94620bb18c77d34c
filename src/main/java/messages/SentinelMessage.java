/*
 * Bodyless message whose type id is -32768, the smallest value a short can hold; both stream hooks
 * do nothing.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.NetworkMessage;

public class SentinelMessage extends NetworkMessage {


    @Override
    public short getTypeId() {
        return -32768;
    }

    @Override
    protected void readData(DataInputStream dataIn) {

    }

    @Override
    protected void writeData(DataOutputStream dataOut) {

    }
}
