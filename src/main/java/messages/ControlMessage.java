package messages;

import protocol.NetworkMessage;

public abstract class ControlMessage extends NetworkMessage {
}
