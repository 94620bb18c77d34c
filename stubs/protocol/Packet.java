// Stand-in piece of the engine's multiplayer extension (renamed ClientMessage): base of the
// client's messages (app.net.packet.*), under the renamed members getPacketId/readBody/writeBody.
package protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public abstract class Packet extends ClientMessage implements i3.b_2, incoming.IncomingPacket, outgoing.OutgoingPacket {
    public abstract short getPacketId();

    protected abstract void readBody(DataInputStream in) throws IOException;

    protected abstract void writeBody(DataOutputStream out) throws IOException;

    @Override
    public short getFlag() {
        return getPacketId();
    }

    @Override
    protected void onReadTransmissionData(DataInputStream in) throws IOException {
        readBody(in);
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream out) throws IOException {
        writeBody(out);
    }
}
