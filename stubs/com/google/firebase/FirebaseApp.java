// Stand-in for Firebase's FirebaseApp: keeps the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sLastInitialized;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        sLastInitialized = new FirebaseApp(context.getApplicationContext());
        return sLastInitialized;
    }

    /**
     * The app of the running Application (android.app.ActivityThread.currentApplication()), or the
     * one last given to initializeApp when that is not reachable.
     */
    public static FirebaseApp getInstance() {
        Context current = currentApplication();
        if (current != null && (sLastInitialized == null || sLastInitialized.mApplicationContext != current)) {
            sLastInitialized = new FirebaseApp(current);
        }
        if (sLastInitialized == null) {
            throw new IllegalStateException("FirebaseApp is not initialized in this process");
        }
        return sLastInitialized;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
