// Stand-in for AndEngine's multiplayer extension SocketServer, minified m3.d_2: a working TCP
// server. start() listens on the port on the loopback address only (this build's network is
// loopback: a client joins on 127.0.0.1), in its own thread; each accepted socket becomes a
// connector made by n(connection), which gets the client listener and starts reading.
// b(message) sends to every connected client; terminate() closes the server socket and every
// client. The server listener hears started, stopped and failed.
package m3;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.CopyOnWriteArrayList;

import channel.ClientChannel;
import channel.PacketChannel;
import server.ConnectionAcceptor;

public abstract class d_2 extends ConnectionAcceptor {
    private final int port;
    private final ClientChannel.ClientListener clientListener;
    private final ConnectionAcceptor.Listener serverListener;
    private final CopyOnWriteArrayList<n3.b_2> clients = new CopyOnWriteArrayList<>();
    private volatile ServerSocket serverSocket;
    private volatile boolean terminated;

    public d_2(int port, ClientChannel.ClientListener clientListener, ConnectionAcceptor.Listener serverListener) {
        this.port = port;
        this.clientListener = clientListener;
        this.serverListener = serverListener;
    }

    protected abstract n3.b_2 n(o3.e_2 connection) throws IOException;

    public void start() {
        Thread acceptThread = new Thread(this::acceptLoop, "SocketServer:" + port);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    private void acceptLoop() {
        try {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port));
            serverSocket = socket;
            if (terminated) {
                socket.close();
                return;
            }
            if (serverListener != null) serverListener.onStarted(this);
            while (!terminated) {
                Socket client = socket.accept();
                try {
                    final n3.b_2 connector = n(new o3.e_2(client));
                    clients.add(connector);
                    connector.addListener(new PacketChannel.ChannelListener() {
                        @Override
                        public void onConnected(PacketChannel channel) {
                        }

                        @Override
                        public void onDisconnected(PacketChannel channel) {
                            clients.remove(connector);
                        }
                    });
                    if (clientListener != null) connector.addListener(clientListener);
                    connector.start();
                } catch (IOException e) {
                    app.logging.Logger.error(e);
                    ui.dialog.SocketUtils.close(client);
                }
            }
        } catch (SocketException e) {
            // accept() ends this way when terminate() closes the server socket.
            if (!terminated && serverListener != null) serverListener.onFailed(this, e);
        } catch (Throwable e) {
            if (serverListener != null) serverListener.onFailed(this, e);
        } finally {
            terminate();
        }
    }

    public void b(j3.a_2 message) {
        for (n3.b_2 client : clients) {
            try {
                client.k(message);
            } catch (IOException e) {
                app.logging.Logger.error(e);
            }
        }
    }

    public void terminate() {
        if (terminated) return;
        terminated = true;
        ServerSocket socket = serverSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                app.logging.Logger.warning(e);
            }
        }
        for (n3.b_2 client : clients) client.stop();
        clients.clear();
        if (serverListener != null) serverListener.onStopped(this);
    }
}
