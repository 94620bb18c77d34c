/*
 * A server message with flag 11 that carries a card file name and two ints, all filled by set. The
 * name goes first as two-byte chars ended by '\n', then code and onDarba follow as 4-byte ints.
 * The reader follows the same order.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagMoveCardServerMessage extends ServerMessage {

    private String cardFileName;
    private int code;
    private int onDarba;

    public void set(String cardFileName, int code, int onDarba) {
        this.cardFileName = cardFileName;
        this.code = code;
        this.onDarba = onDarba;
    }

    public String getCardFileName() {
        return cardFileName;
    }

    public int getCode() {
        return code;
    }

    public int getOnDarba() {
        return onDarba;
    }

    @Override
    public short getFlag() {
        return 11;
    }

    public FlagMoveCardServerMessage() {
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        char c;
        cardFileName = "";
        // Stops at the '\n' terminator, so the name itself must not contain one, or the ints would
        // be read from the wrong bytes.
        while ((c = pDataInputStream.readChar()) != '\n')
            cardFileName = cardFileName + c;
        code = pDataInputStream.readInt();
        onDarba = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        // With the name "c1" the payload is 6 + 4 + 4 = 14 bytes.
        pDataOutputStream.writeChars(cardFileName + "\n");
        pDataOutputStream.writeInt(code);
        pDataOutputStream.writeInt(onDarba);
    }
}
