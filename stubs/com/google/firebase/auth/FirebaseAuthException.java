// Stand-in for Firebase Auth's FirebaseAuthException: a failed sign-in call.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String detailMessage) {
        super(detailMessage);
    }
}
