// Stand-in for ExoPlayer 2's CacheDataSource: holds the flag constant CacheDataSourceFactory takes.
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {

    /** Reads wait for a cache entry being written rather than go around the cache. */
    public static final int FLAG_BLOCK_ON_CACHE = 1;

    private CacheDataSource() {
    }
}
