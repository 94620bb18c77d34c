package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.Packet;

/**
 * Id 18 with an empty body; readBody and writeBody touch no bytes.
 */
public class HeartbeatPacket extends Packet {

    @Override
    public short getPacketId() {
        return 18;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) {
        // Nothing to do
        // Blank packet
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) {
        // Nothing to do
        // Blank packet
    }
}
