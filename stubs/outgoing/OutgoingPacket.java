// Stand-in piece of the engine's multiplayer extension (renamed copy): what a channel sends
// (flag, then body).
package outgoing;

import java.io.DataOutputStream;
import java.io.IOException;

public interface OutgoingPacket {
    void write(DataOutputStream out) throws IOException;
}
