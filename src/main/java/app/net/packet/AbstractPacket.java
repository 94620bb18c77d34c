/*
 * Concrete Packet with id 16 and an empty body: readBody and writeBody read and write no body
 * bytes.
 */
package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import protocol.Packet;

/**
 * Abstract packet
 */
public class AbstractPacket extends Packet {
    @Override
    public short getPacketId() {
        return 16;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) {
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) {
    }
}
