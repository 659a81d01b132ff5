// Stands in for the Firebase Realtime Database client: thrown for an invalid key or a value that cannot be stored.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
