// Stand-in for AndEngine's multiplayer extension IMessage (minified h3.a_2): a wire message is a
// short flag followed by its body; read() takes the body (the flag was read by the receiver),
// write() puts the flag and the body.
package org.andengine.extension.multiplayer.protocol.adt.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface IMessage {
    short getFlag();

    void read(DataInputStream pDataInputStream) throws IOException;

    void write(DataOutputStream pDataOutputStream) throws IOException;
}
