package app.net.packet;

import protocol.Packet;

/**
 * Abstract packet
 */
public abstract class AbstractPacket extends Packet {
}
