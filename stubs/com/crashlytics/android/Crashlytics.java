// Stand-in for Crashlytics (a crash reporting service, not rebuilt): log lines go to the device log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
