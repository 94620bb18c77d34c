/*
 * A server message with flag 7 that holds a boolean and an address string, both filled by set
 * before sending. The writer puts the boolean first as one byte, then the string as two-byte chars
 * ending in '\n', and the reader must take them back in that same order.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagCheckIsServerMessage extends ServerMessage {

    private boolean isServer;
    private String ipAddress;

    public void set(boolean isServer, String ipAddress) {
        this.isServer = isServer;
        this.ipAddress = ipAddress;
    }

    public boolean isServer() {
        return isServer;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public short getFlag() {
        return 7;
    }

    public FlagCheckIsServerMessage() {

    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        char c;
        // Reads one byte, and comes before the string because writeBoolean comes first in the
        // write hook.
        isServer = pDataInputStream.readBoolean();
        ipAddress = "";
        // Loops until the '\n' terminator, which is dropped.
        while ((c = pDataInputStream.readChar()) != '\n')
            ipAddress = ipAddress + c;
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeBoolean(isServer);
        pDataOutputStream.writeChars(ipAddress + "\n");
    }
}
