/*
 * A server message with flag 3 that bundles a player name, server, client and remaining card
 * strings, an address, randomS, dateS and a long versionCodeDarba. A sender fills most fields
 * through set, but set leaves restCards untouched, so setRestCards must also be called or
 * restCards goes out as the text null. The write hook sends seven '\n'-terminated strings of
 * two-byte chars followed by one 8-byte long, and the read hook consumes them in exactly that
 * order. On the wire restCards comes after ipAddress, an order that differs from both the field
 * declarations and the set parameters.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagShareInfoServerMessage extends ServerMessage {

    private String playerName;
    private String serverCards;
    private String clientCards;
    private String restCards;
    private String ipAddress;
    private String randomS;
    private String dateS;
    private long versionCodeDarba;


    /**
     * Does not assign restCards; fill it separately with setRestCards.
     */
    public void set(String playerName, String serverCards, String clientCards, String  ipAddress, String randomS, String dateS, long versionCodeDarba) {
        this.playerName = playerName;
        this.serverCards = serverCards;
        this.clientCards = clientCards;
        this.ipAddress = ipAddress;
        this.randomS = randomS;
        this.dateS = dateS;
        this.versionCodeDarba = versionCodeDarba;
    }

    public String getPlayerName() {
        return playerName;
    }
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    public String getServerCards() {
        return serverCards;
    }
    public void setServerCards(String serverCards) {
        this.serverCards = serverCards;
    }
    public String getClientCards() {
        return clientCards;
    }
    public void setClientCards(String clientCards) {
        this.clientCards = clientCards;
    }
    public String getRestCards() {
        return restCards;
    }
    public void setRestCards(String restCards) {
        this.restCards = restCards;
    }
    public String getIpAddress() {
        return ipAddress;
    }
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getRandomS() {
        return randomS;
    }

    public void setRandomS(String randomS) {
        this.randomS = randomS;
    }

    public String getDateS() {
        return dateS;
    }

    public void setDateS(String dateS) {
        this.dateS = dateS;
    }

    public long getVersionCodeDarba() {
        return versionCodeDarba;
    }

    public void setVersionCodeDarba(long versionCodeDarba) {
        this.versionCodeDarba = versionCodeDarba;
    }


    @Override
    public short getFlag() {
        return 3;
    }

    public FlagShareInfoServerMessage() {
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        // Each loop below starts at the byte after the previous terminator, so a '\n' inside any
        // string shifts every later field.
        char c;
        playerName = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            playerName = playerName + c;

        serverCards = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            serverCards = serverCards + c;

        clientCards = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            clientCards = clientCards + c;

        ipAddress = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            ipAddress = ipAddress + c;

        // restCards is read fifth, after ipAddress, matching the fifth writeChars call in the
        // write hook.
        restCards = "";
        while ((c = pDataInputStream.readChar()) != '\n')
          restCards = restCards + c;

        randomS = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            randomS = randomS + c;

        dateS = "";
        while ((c = pDataInputStream.readChar()) != '\n')
            dateS = dateS + c;

        // The long is read last, with no terminator; if all seven strings are empty the payload is
        // 7 × 2 + 8 = 22 bytes.
        versionCodeDarba = pDataInputStream.readLong();

    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeChars(playerName + "\n");

        pDataOutputStream.writeChars(serverCards + "\n");
        pDataOutputStream.writeChars(clientCards + "\n");
        pDataOutputStream.writeChars(ipAddress + "\n");
        // Keep this position in step with the read hook; swapping two lines here without the
        // matching change there would mix up fields.
        pDataOutputStream.writeChars(restCards + "\n");
        pDataOutputStream.writeChars(randomS + "\n");
        pDataOutputStream.writeChars(dateS + "\n");
        pDataOutputStream.writeLong(versionCodeDarba);


    }
}
