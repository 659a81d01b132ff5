// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: the e-mail or credential belongs to another account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String detailMessage) {
        super(detailMessage);
    }
}
