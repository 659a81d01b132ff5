// Stand-in for Firebase Crash Reporting (a reporting service, not rebuilt): messages and reports go to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void logcat(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
