// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException: no account for the given e-mail.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String detailMessage) {
        super(detailMessage);
    }
}
