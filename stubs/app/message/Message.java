// Stand-in piece of the engine's multiplayer extension, renamed copy in the tree (app.messaging,
// app.protocol): the message its MessageRegistry pools and reads; one with AndEngine's IMessage.
package app.message;

public interface Message extends org.andengine.extension.multiplayer.protocol.adt.message.IMessage {
}
