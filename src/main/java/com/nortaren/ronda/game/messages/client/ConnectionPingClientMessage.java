/*
 * Client ping message whose only payload is a long timestamp, sent with the flag -32766 from
 * ClientMessageFlags. onWriteTransmissionData writes it as eight bytes and onReadTransmissionData
 * reads the same eight back. The timestamp must therefore be set before sending, and an unset one
 * goes out as 0.
 */
package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class ConnectionPingClientMessage extends ClientMessage implements ClientMessageFlags {

	private long mTimestamp;

	@Deprecated
	public ConnectionPingClientMessage() {
		super();
	}

	public long getTimestamp() {
		return mTimestamp;
	}

	public void setTimestamp(long pTimestamp) {
		mTimestamp = pTimestamp;
	}

	@Override
	protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
		this.mTimestamp = pDataInputStream.readLong();

	}

	@Override
	protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeLong(this.mTimestamp);
	}

	@Override
	public short getFlag() {
		return FLAG_MESSAGE_CLIENT_CONNECTION_PING;
	}
}
