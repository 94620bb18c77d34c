// Stand-in piece of the engine's multiplayer extension (renamed copy): the listener list of a
// channel, which hands each listener to a callback (PacketChannel's connected/disconnected).
package dispatch;

import callbacks.ValueListener;

public class ListenerDispatcher extends app.collection.MarkerList {
    public void dispatch(ValueListener callback) {
        for (Object listener : this) callback.accept(listener);
    }
}
