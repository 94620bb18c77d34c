// Stand-in for AndEngine's multiplayer extension IServerMessage (minified j3.a_2): a message the
// host sends.
package org.andengine.extension.multiplayer.protocol.adt.message.server;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

public interface IServerMessage extends IMessage {
}
