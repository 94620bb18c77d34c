/*
 * Client message with flag 14 and no payload. The receiver learns everything from the flag alone,
 * so the read and write steps are left empty and the message is complete as soon as it is
 * constructed.
 */
package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class FlagDispatchCompletedClientMessage extends ClientMessage {
	public FlagDispatchCompletedClientMessage() {
		super();
	}

	@Override
	protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {

	}

	@Override
	protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {

	}

	@Override
	public short getFlag() {
		return 14;
	}
}
