// Stand-in for Firebase Realtime Database's MutableData: the data a transaction handler reads and changes (a copy of
// the location; children are views into the same copy).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MutableData {
    private final Object[] root; // shared by the children views
    private final List<String> path;

    MutableData(Object value) {
        this(new Object[]{value}, Collections.<String>emptyList());
    }

    private MutableData(Object[] root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    Object rootValue() {
        return root[0];
    }

    @SuppressWarnings("unchecked")
    public Iterable<MutableData> getChildren() {
        List<MutableData> out = new ArrayList<>();
        Object value = FirebaseDatabase.valueAt(root[0], path);
        if (value instanceof Map)
            for (String key : ((Map<String, Object>) value).keySet())
                out.add(new MutableData(root, FirebaseDatabase.childPath(path, key)));
        return out;
    }

    public Object getValue() {
        return ValueMapper.toRaw(FirebaseDatabase.valueAt(root[0], path));
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.convert(FirebaseDatabase.valueAt(root[0], path), valueType);
    }

    public void setValue(Object value) {
        // Written values are not validated here, unlike the SDK, which throws a DatabaseException
        // when a map key is not a valid Firebase key.
        root[0] = FirebaseDatabase.putAt(root[0], path, 0, ValueMapper.toPlain(value));
    }

    @Override
    public String toString() {
        return "MutableData { key = " + (path.isEmpty() ? null : path.get(path.size() - 1)) + ", value = " + getValue() + " }";
    }
}
