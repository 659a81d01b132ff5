// Stands in for the Firebase Realtime Database client: the handler and result of DatabaseReference.runTransaction.
package com.google.firebase.database;

/**
 * Transaction.success keeps the data to commit; abort keeps none.
 */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean mSuccess;
        final MutableData mData;

        private Result(boolean success, MutableData data) {
            mSuccess = success;
            mData = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(true, data);
    }

    public static Result abort() {
        return new Result(false, null);
    }
}
