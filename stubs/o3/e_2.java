// Stand-in for AndEngine's multiplayer extension SocketConnection, minified o3.e_2: joined with the
// tree's renamed copy app.messaging.SocketThread (reader thread over a socket); f() = getSocket().
package o3;

import java.io.IOException;
import java.net.Socket;

public class e_2 extends app.messaging.SocketThread {
    public e_2(Socket socket) throws IOException {
        super(socket);
    }

    public Socket f() {
        return getSocket();
    }
}
