// Stand-in piece of the engine's multiplayer extension (renamed copy of AndEngine's SocketUtils):
// closes a socket quietly.
package ui.dialog;

import java.io.IOException;
import java.net.Socket;

public final class SocketUtils {
    private SocketUtils() {
    }

    public static void close(Socket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            app.logging.Logger.warning(e);
        }
    }
}
