// Stand-in for AndEngine's multiplayer extension IClientMessage (minified i3.b_2): a message the
// client sends.
package org.andengine.extension.multiplayer.protocol.adt.message.client;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

public interface IClientMessage extends IMessage {
}
