package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.Packet;

/**
 * Empty packet
 */
public class PingPacket extends Packet {

    /**
     * Id 24 with an empty body; readBody and writeBody touch no bytes.
     */
    @Override
    public short getPacketId() {
        return 24;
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
