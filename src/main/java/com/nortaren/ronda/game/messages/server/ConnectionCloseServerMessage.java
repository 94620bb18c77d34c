/*
 * A server message with no payload whose flag is taken from ServerMessageFlags rather than written
 * as a literal; reading and writing do nothing, so an instance carries no state.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class ConnectionCloseServerMessage extends ServerMessage implements ServerMessageFlags {
    // ===========================================================
    // Constructors
    // ===========================================================

    public ConnectionCloseServerMessage() {

    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public short getFlag() {
        // Evaluates to -32768, which keeps it apart from the small positive literals the game
        // messages return.
        return FLAG_MESSAGE_SERVER_CONNECTION_CLOSE;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
    }

    /**
     * The empty body matches the empty read hook, so both sides agree on a zero-byte payload.
     */
    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
    }
}
