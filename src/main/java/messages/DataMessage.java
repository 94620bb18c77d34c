package messages;

import protocol.NetworkMessage;

public abstract class DataMessage extends NetworkMessage {
}
