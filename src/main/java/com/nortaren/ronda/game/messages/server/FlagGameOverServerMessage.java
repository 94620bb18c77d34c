/*
 * A server message with flag 19 and no payload: reading and writing transfer nothing, so an
 * instance holds no state.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class FlagGameOverServerMessage extends ServerMessage {


    @Override
    public short getFlag() {
        // A literal value, distinct from the other flags returned in this package.
        return 19;
    }

    public FlagGameOverServerMessage() {

    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
    }
}
