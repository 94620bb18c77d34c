/*
 * Packet with id 14 and no body bytes; readBody and writeBody do nothing, so the id alone carries
 * its meaning.
 */
package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.Packet;

/**
 * Empty packet
 */
public class EmptyPacket14 extends Packet {
    @Override
    public short getPacketId() {
        return 14;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) {
        // Nothing to do
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) {
        // Nothing to do
    }
}
