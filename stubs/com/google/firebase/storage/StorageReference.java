// Stand-in for Firebase Storage's StorageReference: one object path, read and written as a file of the storage stand-in.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class StorageReference {

    private final FirebaseStorage mStorage;
    private final String mBucket;
    /** Segments joined by "/", without a leading or trailing slash; empty for the bucket root. */
    private final String mPath;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        mStorage = storage;
        mBucket = bucket;
        mPath = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder path = new StringBuilder(mPath);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(segment);
            }
        }
        return new StorageReference(mStorage, mBucket, path.toString());
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask();
        task.start(() -> store(new ByteArrayInputStream(bytes)));
        return task;
    }

    /**
     * Fails when the file cannot be opened or read.
     */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        task.start(() -> {
            InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            return store(in);
        });
        return task;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        task.start(() -> {
            File stored = existingFile();
            copy(new FileInputStream(stored), new FileOutputStream(destinationFile));
            return new FileDownloadTask.TaskSnapshot();
        });
        return task;
    }

    public Task<StorageMetadata> getMetadata() {
        return run(() -> new StorageMetadata(existingFile().length()));
    }

    public Task<Void> delete() {
        return run(() -> {
            if (!existingFile().delete()) {
                throw new IOException("Cannot delete " + this);
            }
            return null;
        });
    }

    @Override
    public String toString() {
        return "gs://" + mBucket + "/" + mPath;
    }

    private UploadTask.TaskSnapshot store(InputStream in) throws IOException {
        if (mPath.isEmpty()) {
            in.close();
            throw new IOException("Cannot store an object at the root of " + mBucket);
        }
        File file = file();
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            in.close();
            throw new IOException("Cannot create " + parent);
        }
        copy(in, new FileOutputStream(file));
        return new UploadTask.TaskSnapshot(Uri.fromFile(file));
    }

    private File file() {
        return new File(mStorage.bucketFolder(mBucket), mPath);
    }

    private File existingFile() throws FirebaseException {
        File file = file();
        if (mPath.isEmpty() || !file.isFile()) {
            // The error is a plain FirebaseException, where the library reports a StorageException
            // with an object-not-found code.
            throw new FirebaseException("Object does not exist at location: " + this);
        }
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
