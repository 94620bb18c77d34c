/*
 * Transfers a text label with an integer x,y pair: the label as two-byte chars ending in '\n',
 * then x and y as four-byte big-endian ints.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.NetworkMessage;

public class LabeledPointMessage extends NetworkMessage {
    private String label;
    private int x, y;

    @Override
    public short getTypeId() {
        return 11;
    }

    @Override
    protected void readData(DataInputStream dataIn) throws IOException {
        StringBuilder builder = new StringBuilder();
        char nextChar;
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        label = builder.toString();
        // The coordinates follow the terminator, so the label must be fully consumed first; for
        // label "A" they start at byte 4.
        x = dataIn.readInt();
        y = dataIn.readInt();
    }

    @Override
    protected void writeData(DataOutputStream dataOut) throws IOException {
        // label must not contain '\n', or x and y would be read from the wrong bytes.
        dataOut.writeChars(label + "\n");
        dataOut.writeInt(x);
        dataOut.writeInt(y);
    }

    public String getLabel() {
        return label;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setLabelAndPosition(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }
}
