// Stand-in for Firebase Remote Config (a server service, not rebuilt): fetch succeeds with no server values, so every value is its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;
    private FirebaseRemoteConfigSettings mConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mConfigSettings = settings;
    }

    /**
     * Completes successfully; its listeners run on the main looper.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Nothing was fetched, so nothing is activated.
     */
    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
