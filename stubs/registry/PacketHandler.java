// Stand-in piece of the engine's multiplayer extension (renamed IMessageHandler): handles one
// message read on a channel.
package registry;

public interface PacketHandler extends app.messaging.MessageHandler {
}
