/*
 * Client message with flag 2 that carries a player name and a long versionCodeDarba. set fills
 * only the name, so the long keeps its default 0 unless setVersionCodeDarba is called before
 * sending. The name goes out as two-byte chars ended by a line break, followed by the eight-byte
 * long.
 */
package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class FlagShareInfoClientMessage extends ClientMessage {
	private String playerName;
	private long versionCodeDarba;

	public FlagShareInfoClientMessage() {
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
		while (((c = pDataInputStream.readChar()) != '\n')) {
			this.playerName += c;
		}

		// The long follows the break directly. A name "Ali" takes eight bytes with its break, so
		// the long sits at bytes 8 to 15.
		this.versionCodeDarba = pDataInputStream.readLong();
	}

	@Override
	protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeChars(this.playerName + "\n");

		pDataOutputStream.writeLong(this.versionCodeDarba);
	}

	public long getVersionCodeDarba() {
		return this.versionCodeDarba;
	}

	public void setVersionCodeDarba(final long versionCodeDarba) {
		this.versionCodeDarba = versionCodeDarba;
	}

	@Override
	public short getFlag() {
		return 2;
	}
}
