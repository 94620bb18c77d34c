/*
 * A packet channel with no behaviour of its own beyond the base class, built directly on a socket
 * thread.
 */
package channel;

import app.messaging.SocketThread;

public class ClientChannel extends PacketChannel {

    public interface ClientListener extends ChannelListener {}

    public ClientChannel(SocketThread socket) {
        super(socket);
    }
}
