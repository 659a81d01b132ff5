// Stands in for the Firebase Realtime Database client: the entry point, one in-memory database per application.
package com.google.firebase.database;

import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    /** Keyed by the running Application, so each new application (each Robolectric test) starts empty. */
    private static final Map<Object, FirebaseDatabase> sInstances = new WeakHashMap<>();

    private final Repo mRepo = new Repo();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        Object app = currentApplication();
        synchronized (sInstances) {
            FirebaseDatabase db = sInstances.get(app);
            if (db == null) {
                db = new FirebaseDatabase();
                sInstances.put(app, db);
            }
            return db;
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(mRepo, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The data at path now, read on any thread: a hook for the search server stand-in, which answers off the main looper. */
    public DataSnapshot readNow(String path) {
        DatabaseReference ref = getReference(path);
        return new DataSnapshot(ref, mRepo.get(ref.mPath), null);
    }

    /** Accepted: the data lives in memory for as long as the application does. */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
