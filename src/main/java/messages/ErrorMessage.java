package messages;

import protocol.NetworkMessage;

public abstract class ErrorMessage extends NetworkMessage {
}
