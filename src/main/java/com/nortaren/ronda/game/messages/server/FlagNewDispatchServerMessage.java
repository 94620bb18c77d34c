/*
 * A server message with flag 17 that carries two card strings, one labelled for the server and one
 * for the client. The two-argument constructor fills them for sending, and there are no setters.
 * The no-argument constructor leaves both null until the read hook rebuilds them from two
 * '\n'-terminated strings, server first, then client.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagNewDispatchServerMessage extends ServerMessage {

    private String serverCards;
    private String clientCards;

    public String getServerCards() {
        return serverCards;
    }

    public String getClientCards() {
        return clientCards;
    }

    @Override
    public short getFlag() {
        return 17;
    }

    public FlagNewDispatchServerMessage() {

    }

    public FlagNewDispatchServerMessage(String serverCards, String clientCards) {
        this.serverCards = serverCards;
        this.clientCards = clientCards;

    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        char c;
        serverCards = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            serverCards = serverCards + c;

        clientCards = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            clientCards = clientCards + c;
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        // A null field would go out as the text null, because string concatenation converts it.
        pDataOutputStream.writeChars(serverCards + "\n");
        pDataOutputStream.writeChars(clientCards + "\n");
    }
}
