/*
 * Packet 12 carrying a name and an x,y position. The body is the name as two-byte chars ended by
 * '\n', then x and y as four-byte big-endian ints, and readBody reads them back in that order.
 */
package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.Packet;

/**
 * Named x,y position packet
 */
public class PositionPacket extends Packet {

    private String name;
    private int x;
    private int y;

    @Override
    public short getPacketId() {
        return 12;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) throws IOException {
        name = "";
        int c;
        // Reading stops at the first '\n', so the name is everything before it, and a stream that
        // ends first throws EOFException.
        while ((c = dataInputStream.readChar()) != '\n')
            name += (char) c;
        x = dataInputStream.readInt();
        y = dataInputStream.readInt();
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) throws IOException {
        // Example: name "ab" at (1, 2) writes 3 chars of 2 bytes and 2 ints of 4 bytes, 14 bytes
        // in all; a null name goes out as the text null.
        dataOutputStream.writeChars(name + '\n');
        dataOutputStream.writeInt(x);
        dataOutputStream.writeInt(y);
    }

    public String getName() {
        return name;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
