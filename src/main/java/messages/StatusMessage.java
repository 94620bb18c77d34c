/*
 * Bundles seven strings and a long into one message. Each string is written as two-byte chars
 * ending in '\n' and read back by readText in the same fixed order, with versionCode last as eight
 * bytes. set fills every field except restCards, which has its own setter, so restCards goes out
 * as the text null unless setRestCards ran first.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.NetworkMessage;

/**
 * Match start (flag 3, FlagShareInfoServerMessage): the host's name, both hands, the client's
 * address, the table cards, the session id and the start date as '\n'-terminated chars, then the
 * host's version code.
 */
public class StatusMessage extends NetworkMessage {
    /**
     * None of these strings may contain '\n', since readText ends a field at the first one and
     * every later field would shift.
     */
    private String playerName, serverCards, clientCards, ipAddress, restCards, randomS, dateS;
    private long versionCode;

    @Override
    public short getTypeId() {
        return 3;
    }

    public void set(String playerName, String serverCards, String clientCards, String ipAddress, String randomS, String dateS, long versionCode) {
        this.playerName = playerName;
        this.serverCards = serverCards;
        this.clientCards = clientCards;
        this.ipAddress = ipAddress;
        this.randomS = randomS;
        this.dateS = dateS;
        this.versionCode = versionCode;
    }

    /**
     * Reads chars until '\n' and drops the terminator; a stream that ends first throws
     * EOFException.
     */
    private static String readText(DataInputStream dataIn) throws IOException {
        StringBuilder builder = new StringBuilder();
        char nextChar;
        while ((nextChar = dataIn.readChar()) != '\n') {
            builder.append(nextChar);
        }
        return builder.toString();
    }

    @Override
    protected void readData(DataInputStream dataIn) throws IOException {
        // The read order must match writeData's order exactly; swapping two reads swaps those
        // fields.
        playerName = readText(dataIn);
        serverCards = readText(dataIn);
        clientCards = readText(dataIn);
        ipAddress = readText(dataIn);
        restCards = readText(dataIn);
        randomS = readText(dataIn);
        dateS = readText(dataIn);
        versionCode = dataIn.readLong();
    }

    @Override
    protected void writeData(DataOutputStream dataOut) throws IOException {
        dataOut.writeChars(playerName + "\n");
        dataOut.writeChars(serverCards + "\n");
        dataOut.writeChars(clientCards + "\n");
        dataOut.writeChars(ipAddress + "\n");
        dataOut.writeChars(restCards + "\n");
        dataOut.writeChars(randomS + "\n");
        dataOut.writeChars(dateS + "\n");
        // versionCode goes last as a big-endian long, after the seventh terminator.
        dataOut.writeLong(versionCode);
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getServerCards() {
        return serverCards;
    }

    public String getClientCards() {
        return clientCards;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRestCards() {
        return restCards;
    }

    public void setRestCards(String restCards) {
        this.restCards = restCards;
    }

    public String getRandomS() {
        return randomS;
    }

    public String getDateS() {
        return dateS;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
