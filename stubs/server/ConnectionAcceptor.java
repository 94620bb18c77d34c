// Stand-in piece of the engine's multiplayer extension (renamed SocketServer as the Wifi screen's
// server listener sees it); the working server is m3.d_2.
package server;

public abstract class ConnectionAcceptor {

    public interface Listener {
        void onStarted(ConnectionAcceptor network);

        void onStopped(ConnectionAcceptor network);

        void onFailed(ConnectionAcceptor network, Throwable error);
    }
}
