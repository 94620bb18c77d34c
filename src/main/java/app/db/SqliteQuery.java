/*
 * Records SQL text and typed bind arguments so they can be replayed onto another SqlProgram
 * through bindTo. Instances are recycled through a shared pool keyed by capacity. obtain takes the
 * smallest pooled query whose capacity covers the requested argument count, or builds a new one.
 * release puts the query back and trims the pool. Every access to the pool is synchronized on the
 * pool map.
 */
package app.db;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.sqlite.SqlProgram;
import app.sqlite.SqlQuery;

/**
 * A pooled query that records its bind arguments and replays them onto a program.
 */
public class SqliteQuery implements SqlQuery, SqlProgram {

    /**
     * Maps capacity to a query, so when two released queries share a capacity, put keeps only the
     * later one.
     */
    static final TreeMap queryPool = new TreeMap();

    private volatile String sql;

    final int capacity;

    // type of each argument: 1 null, 2 long, 3 double, 4 string, 5 blob
    private final int[] argTypes;

    final long[] longArgs;

    final double[] doubleArgs;

    final String[] stringArgs;

    final byte[][] blobArgs;

    /**
     * Number of arguments that bindTo replays; it can be below capacity, e.g. a capacity-5 query
     * obtained for 2 arguments replays only indexes 1 and 2.
     */
    int argCount;

    private SqliteQuery(int pCapacity) {
        capacity = pCapacity;
        // because args are 1-indexed
        int size = pCapacity + 1;
        argTypes = new int[size];
        longArgs = new long[size];
        doubleArgs = new double[size];
        stringArgs = new String[size];
        blobArgs = new byte[size][];
    }

    public static SqliteQuery obtain(String query, int argumentCount) {
        synchronized (queryPool) {
            // ceilingEntry picks the smallest key at or above the count: with capacities 3 and 8
            // pooled, a request for 4 takes the 8.
            Map.Entry<Integer, SqliteQuery> pair = queryPool.ceilingEntry(argumentCount);
            if (pair != null) {
                queryPool.remove(pair.getKey());
                SqliteQuery sqLiteQuery = pair.getValue();
                sqLiteQuery.init(query, argumentCount);
                return sqLiteQuery;
            }
        }
        // Reached only when no pooled query is large enough; building it needs no shared state, so
        // it happens outside the lock.
        SqliteQuery sqLiteQuery = new SqliteQuery(argumentCount);
        sqLiteQuery.init(query, argumentCount);
        return sqLiteQuery;
    }

    /**
     * Once the pool holds more than 15 queries, drops the largest ones until 10 remain.
     */
    private static void trimPool() {
        if (queryPool.size() > 15) {
            int statementsToRemove = queryPool.size() - 10;
            // Walks from the largest capacity down, so with 16 pooled, the 6 largest are dropped.
            Iterator<Integer> iterator = queryPool.descendingKeySet().iterator();
            while (statementsToRemove-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlProgram program) {
        // Indexes start at 1 to match SQL parameter numbering; an index whose type is still 0
        // because it was never bound matches no case and is skipped.
        for (int i = 1; i <= argCount; i++) {
            int argType = argTypes[i];
            switch (argType) {
                case 1:
                    program.bindNull(i);
                    break;

                case 2:
                    program.bindLong(i, longArgs[i]);
                    break;

                case 3:
                    program.bindDouble(i, doubleArgs[i]);
                    break;

                case 4:
                    program.bindString(i, stringArgs[i]);
                    break;

                case 5:
                    program.bindBlob(i, blobArgs[i]);
                    break;
            }
        }
    }

    void init(String query, int argumentCount) {
        sql = query;
        argCount = argumentCount;
    }

    public void release() {
        synchronized (queryPool) {
            // Keyed by capacity rather than argCount, so the arrays still fit any later request up
            // to that capacity.
            queryPool.put(capacity, this);
            trimPool();
        }
    }

    @Override
    public void close() {
        // No-op.
    }


    @Override
    public void bindNull(int index) {
        // Each bind method stores a type tag and the value at the index; an index above capacity
        // throws ArrayIndexOutOfBoundsException.
        argTypes[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        argTypes[index] = 2;
        longArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        argTypes[index] = 3;
        doubleArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        argTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        argTypes[index] = 5;
        blobArgs[index] = value;
    }

}
