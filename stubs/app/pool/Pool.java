// Stand-in piece of the engine's multiplayer extension (renamed copy of AndEngine's pool): hands
// out recycled items, or a new one from createItem() (null when none can be made).
package app.pool;

import java.util.ArrayDeque;

public abstract class Pool {
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    protected abstract Object createItem();

    public synchronized Object obtain() {
        Object item = items.poll();
        return item != null ? item : createItem();
    }

    public synchronized void recycle(Object item) {
        if (item != null) items.push(item);
    }
}
