package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.NetworkMessage;

public class TextMessage extends NetworkMessage {
    @Override
    public short getTypeId() {
        return 21;
    }

    @Override
    protected void readData(DataInputStream dataIn) throws IOException {
        StringBuilder builder = new StringBuilder();
        char nextChar;
        // The text is terminated by a newline character
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        text = builder.toString();
    }

    @Override
    protected void writeData(DataOutputStream dataOut) throws IOException {
        // A line break in the text would end it early on the reader's side, so it goes as a space.
        dataOut.writeChars(text.replace('\n', ' ') + "\n");
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
}
