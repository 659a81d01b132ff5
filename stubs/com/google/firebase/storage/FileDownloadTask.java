// Stand-in for Firebase Storage's FileDownloadTask: a copy of a stored object into a local file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask() {
    }

    public static class TaskSnapshot {

        TaskSnapshot() {
        }
    }
}
