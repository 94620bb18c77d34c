// Stand-in for Firebase Realtime Database's FirebaseDatabase: a working in-memory database, one tree per database
// URL (the empty/null URL is the default instance), shared by every reference in the process. Writes apply at once;
// value listeners get their first event after attaching, posted to the main looper in registration order (carrying
// the data of that moment), then one event per change of their location (own writes included); transactions run
// doTransaction on the caller's thread, retry when another write changed the location meanwhile, and post onComplete
// to the main looper (also after an abort). A test plays a second
// client simply by using this same API on the same instance (the in-process tree is what both clients share).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastPushRandom = new int[12];

    final String url;
    private Object root; // plain tree: key-ordered Map<String,Object>, String, Long, Double, Boolean; null = empty
    private final List<Registration> registrations = new ArrayList<>();
    private final ThreadLocal<List<String>> transactionPath = new ThreadLocal<>();
    private final ThreadLocal<boolean[]> transactionOverridden = new ThreadLocal<>();

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(null);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url == null ? "" : url.trim().replaceAll("/+$", "");
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) INSTANCES.put(key, db = new FirebaseDatabase(key));
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---- paths and the plain tree ----

    static List<String> childPath(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return Collections.unmodifiableList(out);
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    @SuppressWarnings("unchecked")
    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** Puts value (plain, or null to remove) at path under node, pruning emptied maps; returns the new node. */
    @SuppressWarnings("unchecked")
    static Object putAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (!(node instanceof Map) && value == null) return node;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : ValueMapper.newMap();
        Object child = putAt(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    synchronized Object read(List<String> path) {
        return ValueMapper.copy(valueAt(root, path));
    }

    /** Applies writes (relative path -> plain value) under base as one change, then queues the listeners' events. */
    synchronized void write(List<String> base, Map<List<String>, Object> writes) {
        List<String> tx = transactionPath.get();
        for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(w.getKey());
            if (tx != null && related(tx, path)) transactionOverridden.get()[0] = true;
            root = putAt(root, path, 0, w.getValue());
        }
        for (Registration r : registrations) {
            if (!r.started || !related(r.ref.path, base)) continue;
            Object now = ValueMapper.copy(valueAt(root, r.ref.path));
            if (Objects.equals(now, r.last)) continue;
            r.last = now;
            deliver(r, ValueMapper.copy(now));
        }
    }

    void write(List<String> path, Object plain) {
        write(path, Collections.singletonMap(Collections.<String>emptyList(), plain));
    }

    // ---- listeners ----

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;
        final boolean once;
        boolean started, removed;
        Object last;

        Registration(DatabaseReference ref, ValueEventListener listener, boolean once) {
            this.ref = ref;
            this.listener = listener;
            this.once = once;
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    synchronized void addListener(final DatabaseReference ref, ValueEventListener listener, boolean once) {
        final Registration r = new Registration(ref, listener, once);
        registrations.add(r);
        post(new Runnable() {
            @Override
            public void run() {
                Object value;
                synchronized (FirebaseDatabase.this) {
                    if (r.removed) return;
                    value = ValueMapper.copy(valueAt(root, ref.path));
                    r.last = ValueMapper.copy(value);
                    r.started = true;
                }
                fire(r, value);
            }
        });
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.ref.path.equals(path)) {
                r.removed = true;
                it.remove();
            }
        }
    }

    private void deliver(final Registration r, final Object value) {
        post(new Runnable() {
            @Override
            public void run() {
                fire(r, value);
            }
        });
    }

    private void fire(Registration r, Object value) {
        synchronized (this) {
            if (r.removed) return;
            if (r.once) {
                r.removed = true;
                registrations.remove(r);
            }
        }
        r.listener.onDataChange(new DataSnapshot(r.ref, value));
    }

    // ---- transactions ----

    void runTransaction(final DatabaseReference ref, final Transaction.Handler handler) {
        DatabaseError error = DatabaseError.MAX_RETRIES;
        boolean committed = false;
        for (int attempt = 0; attempt < 25; attempt++) {
            Object base = read(ref.path);
            MutableData data = new MutableData(ValueMapper.copy(base));
            Transaction.Result result;
            transactionPath.set(ref.path);
            transactionOverridden.set(new boolean[1]);
            try {
                result = handler.doTransaction(data);
            } catch (Throwable t) {
                result = null;
                error = new DatabaseError(-11, "User code called from the Firebase Database runloop threw an exception: " + t);
            } finally {
                transactionPath.remove();
            }
            if (result == null || !result.success) {
                if (result != null) error = null;
                break;
            }
            if (transactionOverridden.get()[0]) {
                error = DatabaseError.OVERRIDDEN_BY_SET;
                break;
            }
            synchronized (this) {
                if (Objects.equals(valueAt(root, ref.path), base)) {
                    write(ref.path, ValueMapper.copy(result.data.rootValue()));
                    committed = true;
                    error = null;
                    break;
                }
            }
        }
        final DatabaseError e = error;
        final boolean c = committed;
        final DataSnapshot snapshot = new DataSnapshot(ref, read(ref.path));
        post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(e, c, snapshot);
            }
        });
    }

    // ---- push keys: 8 characters of time then 12 random ones, so keys sort in creation order ----

    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now <= lastPushTime;
        if (sameTime) now = lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastPushRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            for (; i >= 0 && lastPushRandom[i] == 63; i--) lastPushRandom[i] = 0;
            if (i >= 0) lastPushRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        return new String(id);
    }
}
