// Stand-in for Firebase Auth's AuthResult: the outcome of a sign-in or link.
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
