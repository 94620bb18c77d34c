/*
 * A server message with flag 8 that carries one string of cards, sent as two-byte chars followed
 * by a '\n' terminator and rebuilt char by char on read.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagAllCardsServerMessage extends ServerMessage {

    private String cards;

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public FlagAllCardsServerMessage() {

    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        char c;
        cards = "";
        // Reads two bytes per char until it reaches '\n'. A stream that ends first throws
        // EOFException, and a '\n' inside the text would split the field, so cards must not
        // contain one.
        while ((c = pDataInputStream.readChar()) != '\n')
            cards += c;
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        // writeChars emits two bytes per char, so "ab" becomes six bytes: a, b, '\n'.
        pDataOutputStream.writeChars(cards + "\n");
    }

    @Override
    public short getFlag() {
        return 8;
    }
}
