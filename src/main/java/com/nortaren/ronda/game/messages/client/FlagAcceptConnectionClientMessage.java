/*
 * Client message with flag 2 that carries one player name. The name is written as two-byte chars
 * followed by a line break and read back char by char until that break. set and setPlayerName
 * assign the same field.
 */
package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class FlagAcceptConnectionClientMessage extends ClientMessage {
	private String playerName;

	public FlagAcceptConnectionClientMessage() {
		super();
	}

	/**
	 * @param playerName
	 */
	public void set(final String playerName) {
		this.playerName = playerName;
	}

	/**
	 * @return playerName
	 */
	public String getPlayerName() {
		return this.playerName;
	}

	/**
	 * @param playerName
	 *            the String to set
	 */
	public void setPlayerName(final String playerName) {
		this.playerName = playerName;
	}

	@Override
	protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
		this.playerName = "";
		char c;
		// Each readChar takes two bytes, so "Ali" arrives as eight bytes including the break; a
		// stream that ends before the break throws EOFException.
		while (((c = pDataInputStream.readChar()) != '\n')) {
			this.playerName += c;
		}
	}

	@Override
	protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeChars(this.playerName + "\n");
	}

	@Override
	public short getFlag() {
		return 2;
	}
}
