// Stand-in for Firebase Realtime Database's DatabaseError: the in-memory database only reports a transaction that gave up (too many retries, overridden by a write of its own handler, or a handler
// that threw).
package com.google.firebase.database;

public class DatabaseError {
    static final DatabaseError MAX_RETRIES = new DatabaseError(-8, "The transaction had too many retries");
    static final DatabaseError OVERRIDDEN_BY_SET = new DatabaseError(-9, "The transaction was overridden by a subsequent set");

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
