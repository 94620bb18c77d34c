// Stand-in for Firebase Realtime Database's Transaction: the handler and the success/abort results of a transaction.
package com.google.firebase.database;

public class Transaction {
    public static Result success(MutableData data) {
        // The data is kept as it is, so later changes still count, unlike the SDK, which takes its
        // value at this call.
        return new Result(true, data);
    }

    public static Result abort() {
        return new Result(false, null);
    }

    public static class Result {
        final boolean success;
        final MutableData data;

        private Result(boolean success, MutableData data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }
}
