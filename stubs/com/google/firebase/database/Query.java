// Stand-in for Firebase Realtime Database's Query: value listeners on one location of the in-memory database.
// i() is the minified ordering call GameConfigSync makes (children already come in key order, so it answers this
// same query); which ordering it stands for is not known, so it keeps that name.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(getRef(), listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(getRef(), listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener);
    }

    public Query i() {
        return this;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }
}
