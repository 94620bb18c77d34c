// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory database of its
// FirebaseDatabase. child() takes multi-segment paths (leading, trailing and double slashes ignored); push() makes a
// child with a time-ordered key; writes apply at once and return a completed Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, FirebaseDatabase.childPath(this.path, path));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushId());
    }

    public Task<Void> setValue(Object value) {
        db.write(path, ValueMapper.toPlain(value));
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet())
            writes.put(FirebaseDatabase.childPath(Collections.<String>emptyList(), e.getKey()), ValueMapper.toPlain(e.getValue()));
        db.write(path, writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        db.runTransaction(this, handler);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    @Override
    public String toString() {
        return db.url + "/" + String.join("/", path);
    }
}
