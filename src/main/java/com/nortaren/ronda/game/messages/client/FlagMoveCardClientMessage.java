/*
 * Client message with flag 12 that carries a card file name and two ints, code and onDarba, all
 * filled in together by set. The payload is the name as two-byte chars ended by a line break, then
 * the two ints in that order. Reading must follow the same order as writing, or the ints would be
 * taken from the wrong bytes.
 */
package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class FlagMoveCardClientMessage extends ClientMessage {
	private String cardFileName;
	private int code;
	private int onDarba;

	public FlagMoveCardClientMessage() {
		super();
	}

	/**
	 * @param cardFileName
	 * @param code
	 * @param onDarba
	 */
	public void set(final String cardFileName, final int code, final int onDarba) {
		this.cardFileName = cardFileName;
		this.code = code;
		this.onDarba = onDarba;
	}

	/**
	 * @return cardFileName
	 */
	public String getCardFileName() {
		return this.cardFileName;
	}

	/**
	 * @return code
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * @return onDarba
	 */
	public int getOnDarba() {
		return this.onDarba;
	}

	@Override
	protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
		this.cardFileName = "";
		char c;
		while (((c = pDataInputStream.readChar()) != '\n')) {
			this.cardFileName += c;
		}

		// The ints start right after the break. For a name "c1" they begin at byte 6 and take four
		// bytes each, making 14 bytes in all.
		this.code = pDataInputStream.readInt();
		this.onDarba = pDataInputStream.readInt();
	}

	@Override
	protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeChars(this.cardFileName + "\n");

		pDataOutputStream.writeInt(this.code);
		pDataOutputStream.writeInt(this.onDarba);
	}

	@Override
	public short getFlag() {
		return 12;
	}
}
