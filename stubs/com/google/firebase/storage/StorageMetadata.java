// Stand-in for Firebase Storage's StorageMetadata: facts about a stored object.
package com.google.firebase.storage;

public class StorageMetadata {

    private final long mSizeBytes;

    StorageMetadata(long sizeBytes) {
        mSizeBytes = sizeBytes;
    }

    public long getSizeBytes() {
        return mSizeBytes;
    }
}
