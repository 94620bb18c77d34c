package app.messaging;

import app.collection.MarkerList;

/**
 * A {@link MessageThread.Listener} that facilitates a networking thread,
 * dispatching and responding to messages.
 *
 */
public abstract class MessageConnection implements MessageThread.Listener {

    public interface Marker{};

    /**
     * Holds the markers added through {@link #addHandler(Marker)}.
     */
    protected MarkerList dispatcher = new MarkerList();

    /**
     * The thread that reads and writes data.
     */
    protected final MessageThread thread;

    /**
     * Registers itself as the thread's listener, so each message the thread reads goes through
     * this connection's readMessage.
     */
    public MessageConnection(MessageThread pThread) {
        thread = pThread;
        pThread.setListener(this);
    }

    protected void addHandler(Marker pMarker){
        // Null markers are ignored.
        if (pMarker!=null) dispatcher.add(pMarker);
    }

    public MessageThread getThread() {
        return thread;
    }

    public MarkerList getDispatcher() {
        return dispatcher;
    }

    /**
     * Starts the connection.
     */
    public void start() {
        getThread().start();
    }

    /**
     * Stops the connection.
     */
    public void stop() {
        // Calls after the first do nothing, because requestStop runs its stop sequence once.
        getThread().requestStop();
    }



}
