package messages;

import protocol.NetworkMessage;

public abstract class BaseMessage extends NetworkMessage {
}
