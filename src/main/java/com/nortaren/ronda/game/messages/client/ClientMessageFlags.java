/*
 * Defines three consecutive message flags counting up from Short.MIN_VALUE: close is -32768,
 * establish -32767 and ping -32766.
 */
package com.nortaren.ronda.game.messages.client;

public interface ClientMessageFlags {
	public static final short FLAG_MESSAGE_CLIENT_CONNECTION_CLOSE = Short.MIN_VALUE;
	public static final short FLAG_MESSAGE_CLIENT_CONNECTION_ESTABLISH = FLAG_MESSAGE_CLIENT_CONNECTION_CLOSE + 1;
	public static final short FLAG_MESSAGE_CLIENT_CONNECTION_PING = FLAG_MESSAGE_CLIENT_CONNECTION_ESTABLISH + 1;
}
