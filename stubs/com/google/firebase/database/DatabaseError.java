// Stands in for the Firebase Realtime Database client: why an operation failed.
package com.google.firebase.database;

public class DatabaseError {
    /** The transaction handler threw. */
    public static final int USER_CODE_EXCEPTION = -11;

    private final int mCode;
    private final String mMessage;

    private DatabaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(USER_CODE_EXCEPTION, "User code called from the Firebase Database runloop threw an exception:\n" + e);
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mMessage);
    }
}
