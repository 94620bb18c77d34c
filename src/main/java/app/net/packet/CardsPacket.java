/*
 * Packet 9 carries one card string, written as big-endian UTF-16 chars with a newline at the end;
 * the reader collects chars up to that newline, so the string itself must not hold one.
 */
package app.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.Packet;

/**
 * Cards packet
 */
public class CardsPacket extends Packet {
    private String cards;

    @Override
    public short getPacketId() {
        return 9;
    }

    @Override
    protected void readBody(DataInputStream dataInputStream) throws IOException {
        // Cleared first so a reused packet does not add to its old cards; a stream that ends
        // before the newline throws EOFException.
        cards = "";
        char c;
        while ((c = dataInputStream.readChar()) != '\n') {
            cards += c;
        }
    }

    @Override
    protected void writeBody(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeChars(cards + '\n');
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }
}
