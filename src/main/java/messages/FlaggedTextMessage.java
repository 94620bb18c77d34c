/*
 * Sends a boolean followed by a text: one byte for the flag, then the text as two-byte chars
 * ending in '\n'.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.NetworkMessage;

public class FlaggedTextMessage extends NetworkMessage {
    private boolean flag;
    private String text;

    @Override
    public short getTypeId() {
        return 7;
    }

    @Override
    protected void readData(DataInputStream dataIn) throws IOException {
        // The flag is read before the text, matching the order writeData uses.
        flag = dataIn.readBoolean();
        StringBuilder builder = new StringBuilder();
        char nextChar;
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        text = builder.toString();
    }

    @Override
    protected void writeData(DataOutputStream dataOut) throws IOException {
        dataOut.writeBoolean(flag);
        // A '\n' inside text would end the reader's field early, so text must not contain one.
        dataOut.writeChars(text + "\n");
    }

    public String getText() {
        return text;
    }

    public void setFlagAndText(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
