// Stand-in for Firebase Storage's UploadTask: a put into the storage stand-in.
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    public static class TaskSnapshot {

        private final Uri mDownloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            mDownloadUrl = downloadUrl;
        }

        /**
         * The file:// address of the stored copy.
         */
        public Uri getDownloadUrl() {
            return mDownloadUrl;
        }
    }
}
