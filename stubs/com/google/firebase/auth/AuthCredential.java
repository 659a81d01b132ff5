// Stand-in for Firebase Auth's AuthCredential: what a provider hands over to sign in (e-mail + password, or a Facebook token).
package com.google.firebase.auth;

public class AuthCredential {

    final String mProvider;
    /** The e-mail for the password provider, the access token for Facebook. */
    final String mIdentifier;
    final String mSecret;

    AuthCredential(String provider, String identifier, String secret) {
        mProvider = provider;
        mIdentifier = identifier;
        mSecret = secret;
    }
}
