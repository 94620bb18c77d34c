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
        // Reads two-byte chars up to the newline terminator; writeBody sends a '\n' of the text as a space.
        while ((c = dataInputStream.readChar()) != '\n') {
            text += c;
        }
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) throws IOException {
        // The trailing newline is the terminator that readBody stops at, so one in the text goes as a space.
        dataOutputStream.writeChars(text.replace('\n', ' ') + '\n');
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
