// Stand-in for AndEngine's multiplayer extension ServerMessage: base of the host's messages.
package org.andengine.extension.multiplayer.protocol.adt.message.server;

import org.andengine.extension.multiplayer.protocol.adt.message.Message;

public abstract class ServerMessage extends Message implements IServerMessage {
}
