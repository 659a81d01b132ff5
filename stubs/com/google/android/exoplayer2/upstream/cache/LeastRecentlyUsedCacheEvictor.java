// Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor: deletes the least recently used cache files beyond a byte limit.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Arrays;

public final class LeastRecentlyUsedCacheEvictor {

    private final long mMaxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        mMaxBytes = maxBytes;
    }

    /** Deletes the oldest-used of files until the rest fit in the limit. */
    void evict(File[] files) {
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > mMaxBytes; i++) {
            long length = files[i].length();
            if (files[i].delete()) {
                total -= length;
            }
        }
    }
}
