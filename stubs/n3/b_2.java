// Stand-in for AndEngine's multiplayer extension SocketConnectionClientConnector, minified n3.b_2:
// the host's end of one client, joined with the tree's renamed channel.ClientChannel (reads flag +
// body, runs the handler registered for the flag, tells its listeners when it starts and stops).
// e() = getConnection, k = sendServerMessage, j = registerClientMessage.
package n3;

import java.io.DataOutputStream;
import java.io.IOException;

public class b_2 extends channel.ClientChannel implements a_2 {

    public b_2(o3.e_2 connection) {
        super(connection);
    }

    public o3.e_2 e() {
        return (o3.e_2) getThread();
    }

    public synchronized void k(j3.a_2 message) throws IOException {
        DataOutputStream out = getThread().getOutput();
        message.write(out);
        out.flush();
    }

    public void j(short flag, Class messageClass, final m3.a_2 handler) {
        register(flag, messageClass, (registry.PacketHandler) (connection, message) -> handler.a(this, (h3.a_2) message));
    }
}
