package com.nortaren.ronda.game.messages.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class FlagChatClientMessage extends ClientMessage {
	private String chatmessage;

	public FlagChatClientMessage() {
		super();
	}

	/**
	 * @param chatmessage
	 */
	public void set(final String chatmessage) {
		this.chatmessage = chatmessage;
	}

	/**
	 * @return chatmessage
	 */
	public String getChatmessage() {
		return this.chatmessage;
	}

	/**
	 * @param chatmessage
	 *            the String to set
	 */
	public void setChatmessage(final String chatmessage) {
		this.chatmessage = chatmessage;
	}

	@Override
	protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
		this.chatmessage = "";
		char c;
		while (((c = pDataInputStream.readChar()) != '\n')) {
			this.chatmessage += c;
		}
	}

	@Override
	protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
		// A line break in the text would end it early on the reader's side, so it goes as a space.
		pDataOutputStream.writeChars(this.chatmessage.replace('\n', ' ') + "\n");
	}

	@Override
	public short getFlag() {
		return 22;
	}
}
