// Stand-in piece of the engine's multiplayer extension (renamed SocketConnectionServerConnector):
// the Wifi client's link to the host, a channel.ClientChannel over a SocketThread, with its own
// connected/disconnected listener and per-flag handlers.
package client;

import app.messaging.SocketThread;
import channel.ClientChannel;
import channel.PacketChannel;
import handlers.MessageHandler;

public class ClientConnection extends ClientChannel implements Connection {

    public interface Listener {
        void onConnected(Connection connection);

        void onDisconnected(Connection connection);
    }

    public ClientConnection(SocketThread thread, final Listener listener) {
        super(thread);
        addListener(new ChannelListener() {
            @Override
            public void onConnected(PacketChannel channel) {
                listener.onConnected(ClientConnection.this);
            }

            @Override
            public void onDisconnected(PacketChannel channel) {
                listener.onDisconnected(ClientConnection.this);
            }
        });
    }

    public void registerHandler(short flag, Class messageClass, MessageHandler handler) {
        register(flag, messageClass, handler);
    }

    @Override
    public void close() {
        stop();
    }
}
