// Stand-in piece of the engine's multiplayer extension (renamed copy of AndEngine's MultiPool): one
// Pool per flag; obtain gives null for a flag with no pool.
package app.pool;

import java.util.concurrent.ConcurrentHashMap;

public class PoolRegistry {
    private final ConcurrentHashMap<Short, Pool> pools = new ConcurrentHashMap<>();

    public void register(short flag, Pool pool) {
        pools.put(flag, pool);
    }

    public Object obtain(short flag) {
        Pool pool = pools.get(flag);
        return pool == null ? null : pool.obtain();
    }

    public void recycle(short flag, Object item) {
        Pool pool = pools.get(flag);
        if (pool != null) pool.recycle(item);
    }
}
