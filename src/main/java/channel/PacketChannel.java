/*
 * Turns a message connection into a typed packet channel. Each incoming message is read into a
 * packet by the registry, handled and then recycled, while outgoing packets are written straight
 * to the thread's output stream. Start and stop of the underlying thread are turned into
 * onConnected and onDisconnected calls on the added listeners through a ListenerDispatcher.
 * Handlers for packet types are registered through register and must be in place before the
 * matching messages arrive.
 */
package channel;

import app.messaging.MessageConnection;
import app.messaging.MessageThread;

import callbacks.ValueListener;

import dispatch.ListenerDispatcher;

import incoming.IncomingPacket;

import outgoing.OutgoingPacket;

import registry.PacketHandler;
import registry.PacketRegistry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

abstract public class PacketChannel extends MessageConnection {

    public interface ChannelListener extends MessageConnection.Marker {
        void onConnected(PacketChannel channel);

        void onDisconnected(PacketChannel channel);
    }

    final private PacketRegistry registry;

    /**
     * Adapter handed to the dispatcher, which passes each listener as a plain Object; the cast
     * means any handler that is not a ChannelListener would throw ClassCastException here.
     */
    private final ValueListener connectedHandler = new ValueListener() {
        @Override
        public void accept(Object value) {
            notifyConnected((ChannelListener) value);
        }

        void notifyConnected(ChannelListener listener) {
            listener.onConnected(PacketChannel.this);
        }
    };

    private final ValueListener disconnectedHandler = new ValueListener() {
        @Override
        public void accept(Object value) {
            notifyDisconnected((ChannelListener) value);
        }

        void notifyDisconnected(ChannelListener listener) {
            listener.onDisconnected(PacketChannel.this);
        }
    };

    public PacketChannel(MessageThread thread) {
        // Without an explicit registry the channel starts with a fresh default one.
        this(thread, new PacketRegistry.Default());
    }

    public PacketChannel(MessageThread thread, PacketRegistry registry) {
        super(thread);
        // The superclass dispatcher field is replaced here, which is what lets getDispatcher below
        // cast it to ListenerDispatcher.
        dispatcher = new ListenerDispatcher();
        this.registry = registry;
    }

    public void addListener(ChannelListener listener) {
        super.addHandler(listener);
    }

    public void register(short type, Class clazz, PacketHandler handler) {
        registry.register(type, clazz, handler);
    }

    @Override
    public void onStarted(MessageThread thread) {
        getDispatcher().dispatch(connectedHandler);
    }

    @Override
    public void onStopped(MessageThread thread) {
        getDispatcher().dispatch(disconnectedHandler);
    }

    @Override
    public void readMessage(DataInputStream in) throws IOException {
        // The packet is recycled right after handle returns, so it is only meant to be used for
        // the duration of the handler call.
        IncomingPacket message = registry.read(in);
        registry.handle(this, message);
        registry.recycle(message);
    }

    /**
     * Synchronized so two threads sending at once cannot interleave the bytes of their packets on
     * the shared output stream; the flush pushes each packet out immediately.
     */
    public synchronized void send(OutgoingPacket message) throws IOException {
        DataOutputStream out = thread.getOutput();
        message.write(out);
        out.flush();
    }

    /**
     * The cast holds because the constructor always installs a ListenerDispatcher.
     */
    @Override
    public ListenerDispatcher getDispatcher() {
        return (ListenerDispatcher) super.getDispatcher();
    }

}
