// Stand-in piece of the engine's multiplayer extension (renamed MessageReader of a connector):
// flag -> message class and handler. Default is the tree's app.messaging.MessageDispatcher.
package registry;

import java.io.DataInputStream;
import java.io.IOException;

import channel.PacketChannel;
import incoming.IncomingPacket;

public interface PacketRegistry {
    void register(short type, Class clazz, PacketHandler handler);

    IncomingPacket read(DataInputStream in) throws IOException;

    void handle(PacketChannel channel, IncomingPacket message);

    void recycle(IncomingPacket message);

    class Default extends app.messaging.MessageDispatcher implements PacketRegistry {
        @Override
        public void register(short type, Class clazz, PacketHandler handler) {
            super.register(type, clazz, handler);
        }

        @Override
        public IncomingPacket read(DataInputStream in) throws IOException {
            return (IncomingPacket) readMessage(in);
        }

        @Override
        public void handle(PacketChannel channel, IncomingPacket message) {
            dispatch(channel, message);
        }

        @Override
        public void recycle(IncomingPacket message) {
            addPrototype(message);
        }
    }
}
