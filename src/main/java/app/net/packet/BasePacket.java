package app.net.packet;

import transport.NetMessage;

/**
 * Base packet
 */
public abstract class BasePacket extends NetMessage {
}
