/*
 * Carries one text field, cards, as two-byte chars ending in '\n'; readData rebuilds it char by
 * char, and writeData appends the terminator.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.NetworkMessage;

/**
 * All cards (flag 8, FlagAllCardsServerMessage): the cards as '\n'-terminated chars.
 */
public class DataMessage extends NetworkMessage {
    private String cards;

    @Override
    public short getTypeId() {
        return 8;
    }

    @Override
    protected void readData(DataInputStream dataIn) throws IOException {
        StringBuilder builder = new StringBuilder();
        char nextChar;
        // Each readChar consumes two bytes, and a stream that ends before '\n' throws
        // EOFException.
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        cards = builder.toString();
    }

    @Override
    protected void writeData(DataOutputStream dataOut) throws IOException {
        // cards must hold no '\n', or the reader would stop early; a null cards goes out as the
        // text null.
        dataOut.writeChars(cards + "\n");
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }
}
