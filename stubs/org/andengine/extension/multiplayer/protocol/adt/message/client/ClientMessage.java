// Stand-in for AndEngine's multiplayer extension ClientMessage: base of the client's messages.
package org.andengine.extension.multiplayer.protocol.adt.message.client;

import org.andengine.extension.multiplayer.protocol.adt.message.Message;

public abstract class ClientMessage extends Message implements IClientMessage {
}
