/*
 * A server message with flag 13 and no payload; both transmission hooks are empty, so only its
 * type matters to whatever handles it.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

/**
 * Flag that informs when dispatch is done!
 */
public class FlagDispatchCompletedServerMessage extends ServerMessage {



    @Override
    public short getFlag() {
        // A literal flag, not taken from ServerMessageFlags as the connection messages' flags are.
        return 13;
    }

    public FlagDispatchCompletedServerMessage() {
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
    }
}
