/*
 * Client message that signals a connection close. It carries the flag Short.MIN_VALUE from
 * ClientMessageFlags and has no payload, so both its read and write steps do nothing.
 */
package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class ConnectionCloseClientMessage extends ClientMessage implements ClientMessageFlags {

	@Override
	public short getFlag() {
		return FLAG_MESSAGE_CLIENT_CONNECTION_CLOSE;
	}

	@Override
	protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
	}

	@Override
	protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
	}

}
