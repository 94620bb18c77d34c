/*
 * A server message that carries one long timestamp, written and read as 8 big-endian bytes, with
 * its flag taken from ServerMessageFlags. A sender supplies the value through the timestamp
 * constructor or setTimestamp. A receiver gets it back through onReadTransmissionData and then
 * getTimestamp.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class ConnectionPongServerMessage extends ServerMessage implements ServerMessageFlags {
    // ===========================================================
    // Fields
    // ===========================================================

    private long mTimestamp;

    // ===========================================================
    // Constructors
    // ===========================================================

    @Deprecated
    public ConnectionPongServerMessage() {
    }

    /**
     * Use this constructor for sending; the deprecated no-argument one leaves mTimestamp at 0
     * until a read fills it.
     */
    public ConnectionPongServerMessage(final long pTimestamp) {
        this.mTimestamp = pTimestamp;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public long getTimestamp() {
        return this.mTimestamp;
    }

    public void setTimestamp(final long pTimestamp) {
        this.mTimestamp = pTimestamp;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        // Reads exactly the 8 bytes that writeLong produced, so the value round-trips unchanged:
        // 1234L comes back as 1234L.
        this.mTimestamp = pDataInputStream.readLong();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeLong(this.mTimestamp);
    }

    @Override
    public short getFlag() {
        // Evaluates to -32765, the fourth value counted up from the minimum.
        return FLAG_MESSAGE_SERVER_CONNECTION_PONG;
    }
}
