// Stand-in for Firebase Auth's ProviderQueryResult: the sign-in providers an e-mail is registered with.
package com.google.firebase.auth;

import java.util.List;

public class ProviderQueryResult {

    private final List<String> mProviders;

    ProviderQueryResult(List<String> providers) {
        mProviders = providers;
    }

    public List<String> getProviders() {
        return mProviders;
    }
}
