// Stand-in piece of the engine's multiplayer extension (renamed copy): a game message as the
// client's handlers cast it.
package gameprotocol;

public interface GameMessage extends protocol.Message {
}
