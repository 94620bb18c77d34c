/*
 * Exchanges two strings in sequence, each as two-byte chars terminated by '\n'; the no-argument
 * constructor leaves both null for readData to fill.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.NetworkMessage;

public class PairTextMessage extends NetworkMessage {
    private String first;
    private String second;

    public PairTextMessage() {
    }

    public PairTextMessage(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public short getTypeId() {
        return 17;
    }

    @Override
    protected void readData(DataInputStream dataIn) throws IOException {
        StringBuilder builder = new StringBuilder();
        char nextChar;
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        first = builder.toString();

        // Clears the builder so the second string starts empty instead of continuing the first;
        // for input "ab\n" then "c\n" it yields "ab" and "c".
        builder.setLength(0);
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        second = builder.toString();
    }

    @Override
    protected void writeData(DataOutputStream dataOut) throws IOException {
        // Neither string may contain '\n', since the reader splits on the first one.
        dataOut.writeChars(first + "\n");
        dataOut.writeChars(second + "\n");
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
