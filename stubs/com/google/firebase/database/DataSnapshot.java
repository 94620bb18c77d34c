// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of one location's data.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return ValueMapper.toRaw(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.convert(value, valueType);
    }

    public DataSnapshot child(String path) {
        // The path is not checked here, unlike the Firebase SDK, which throws a DatabaseException
        // for a path containing '.', '#', '$', '[' or ']'.
        DatabaseReference child = ref.child(path);
        return new DataSnapshot(child, FirebaseDatabase.valueAt(value, child.path.subList(ref.path.size(), child.path.size())));
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
                out.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
