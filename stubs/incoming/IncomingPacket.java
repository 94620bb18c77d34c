// Stand-in piece of the engine's multiplayer extension (renamed copy): what a channel's
// PacketRegistry reads off the stream; both message bases (protocol.NetworkMessage, protocol.Packet)
// are ones.
package incoming;

public interface IncomingPacket extends gameprotocol.GameMessage {
}
