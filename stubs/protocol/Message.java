// Stand-in piece of the engine's multiplayer extension (renamed copy): a received message as the
// client's handlers see it.
package protocol;

public interface Message extends app.message.Message {
}
