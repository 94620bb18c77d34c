/*
 * A server message with flag 6 that carries an int address, a boolean and two player names, all
 * filled together by set. The write hook sends them in that order as 4 bytes, 1 byte and two
 * '\n'-terminated strings of two-byte chars. The read hook takes them back in the same order, so
 * the two hooks must change together.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagClientIPServerMessage extends ServerMessage {

    private int ipAddress;
    private boolean isServer;
    private String serverPlayerName;
    private String clientPlayerName;

    public void set(int ipAddress, boolean isServer, String serverPlayerName, String clientPlayerName) {
        this.ipAddress = ipAddress;
        this.isServer = isServer;
        this.serverPlayerName = serverPlayerName;
        this.clientPlayerName = clientPlayerName;
    }

    public int getIpAddress() {
        return ipAddress;
    }

    public boolean isServer() {
        return isServer;
    }

    public String getServerPlayerName() {
        return serverPlayerName;
    }

    public String getClientPlayerName() {
        return clientPlayerName;
    }

    @Override
    public short getFlag() {
        return 6;
    }

    public FlagClientIPServerMessage() {
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        char c;
        // Unlike the string addresses in other messages here, this address is a raw int read as 4
        // big-endian bytes.
        ipAddress = pDataInputStream.readInt();
        isServer = pDataInputStream.readBoolean();
        serverPlayerName = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            serverPlayerName = serverPlayerName + c;
        // The second name starts right after the first name's terminator, so neither name may
        // contain '\n'.
        clientPlayerName = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            clientPlayerName = clientPlayerName + c;
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        // With names "A" and "B" the payload is 4 + 1 + 4 + 4 = 13 bytes.
        pDataOutputStream.writeInt(ipAddress);
        pDataOutputStream.writeBoolean(isServer);
        pDataOutputStream.writeChars(serverPlayerName + "\n");
        pDataOutputStream.writeChars(clientPlayerName + "\n");
    }
}
