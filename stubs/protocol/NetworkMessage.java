// Stand-in piece of the engine's multiplayer extension (renamed ServerMessage): base of the host's
// messages (messages.*), under the renamed members getTypeId/readData/writeData.
package protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public abstract class NetworkMessage extends ServerMessage implements j3.a_2, incoming.IncomingPacket {
    public abstract short getTypeId();

    protected abstract void readData(DataInputStream dataIn) throws IOException;

    protected abstract void writeData(DataOutputStream dataOut) throws IOException;

    @Override
    public short getFlag() {
        return getTypeId();
    }

    @Override
    protected void onReadTransmissionData(DataInputStream in) throws IOException {
        readData(in);
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream out) throws IOException {
        writeData(out);
    }
}
