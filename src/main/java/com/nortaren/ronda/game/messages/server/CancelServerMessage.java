/*
 * A server message with no payload: both transmission hooks are empty, so nothing is read or
 * written for its body, and the flag value 20 from getFlag is all that sets it apart from the
 * other message types here.
 */
package com.nortaren.ronda.game.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

/**
 *  Empty message means cancel!
 *
 */
public class CancelServerMessage extends ServerMessage {

    @Override
    public short getFlag() {
        return 20;
    }

    public CancelServerMessage() {
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
    }
}
