package messages;

import protocol.NetworkMessage;

public abstract class StatusMessage extends NetworkMessage {
}
