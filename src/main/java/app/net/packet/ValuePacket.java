/*
 * Packet 2 carrying a name and a long value: the name goes out as two-byte chars ended by '\n',
 * then the value as an eight-byte big-endian long, and readBody reads them back in the same order.
 */
package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.Packet;

/**
 * Named long value packet
 */
public class ValuePacket extends Packet {

    private String name;
    private long value;

    @Override
    public short getPacketId() {
        return 2;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) throws IOException {
        name = "";
        char c;
        while ((c = dataInputStream.readChar()) != '\n') {
            name = name + c;
        }
        value = dataInputStream.readLong();
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) throws IOException {
        // Example: name "n" with value 5 writes 2 + 2 + 8 = 12 bytes; readBody treats the first
        // '\n' as the end of the name.
        dataOutputStream.writeChars(name + '\n');
        dataOutputStream.writeLong(value);
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
