/*
 * A server message with flag 21 that carries a chat line, framed as two-byte chars ended by '\n'.
 * The read hook rebuilds the text up to that terminator. set and setChatmessage assign the same
 * field.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagChatServerMessage extends ServerMessage {


    private String chatmessage;


    /**
     * Has the same effect as setChatmessage; either one can fill the text before sending.
     */
    public void set(String chatmessage) {
        this.chatmessage = chatmessage;
    }

    public String getChatmessage() {
        return chatmessage;
    }

    public void setChatmessage(String chatmessage) {
        this.chatmessage = chatmessage;
    }

    @Override
    public short getFlag() {
        return 21;
    }

    public FlagChatServerMessage() {
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        char c;
        chatmessage = "";
        // Collects chars until the '\n' terminator, which is not stored: "hi" sent as h, i, '\n'
        // reads back as "hi".
        while ((c = pDataInputStream.readChar()) != '\n')
            chatmessage = chatmessage + c;
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        // A line break in the text would end it early on the reader's side, so it goes as a space.
        pDataOutputStream.writeChars(chatmessage.replace('\n', ' ') + "\n");
    }
}
