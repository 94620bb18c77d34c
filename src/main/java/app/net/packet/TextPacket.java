package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.Packet;

/**
 * Text packet
 */
public class TextPacket extends Packet {

    private String text;

    @Override
    public short getPacketId() {
        return 22;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) throws IOException {
        text = "";
        char c;
        // Reads two-byte chars up to the newline terminator, so the text must never contain '\n'.
        while ((c = dataInputStream.readChar()) != '\n') {
            text += c;
        }
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) throws IOException {
        // The trailing newline is the terminator that readBody stops at.
        dataOutputStream.writeChars(text + '\n');
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
