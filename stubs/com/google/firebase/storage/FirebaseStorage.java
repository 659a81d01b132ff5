// Stand-in for Firebase Storage: objects are real files under firebase_storage/<bucket>/ in the running app's files dir.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static final String ROOT_FOLDER = "firebase_storage";
    private static FirebaseStorage sInstance;

    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseStorage();
        }
        return sInstance;
    }

    /**
     * The root of the app's own bucket, named after its package.
     */
    public StorageReference getReference() {
        return new StorageReference(this, application().getPackageName() + ".appspot.com", "");
    }

    /**
     * Takes a gs://bucket/path address, as StorageReference.toString() gives it.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (fullUrl == null || !fullUrl.startsWith("gs://") || fullUrl.length() == "gs://".length()) {
            throw new IllegalArgumentException("Not a gs:// storage address: " + fullUrl);
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return new StorageReference(this, rest, "");
        }
        return new StorageReference(this, rest.substring(0, slash), "").child(rest.substring(slash + 1));
    }

    File bucketFolder(String bucket) {
        return new File(new File(application().getFilesDir(), ROOT_FOLDER), bucket);
    }

    private static Context application() {
        return FirebaseApp.getInstance().getApplicationContext();
    }
}
