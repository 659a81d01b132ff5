// Stand-in for ExoPlayer 2's CacheDataSourceFactory: plays remote media from the cache when held, else from upstream while caching it.
package com.google.android.exoplayer2.upstream.cache;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private static final String TAG = "CacheDataSourceFactory";
    private static final Executor CACHE_WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final SimpleCache mCache;
    private final DataSource.Factory mUpstreamFactory;
    private final long mMaxCacheFileSize;

    /**
     * flags: CacheDataSource.FLAG_BLOCK_ON_CACHE. A key is written by one writer at a time and
     * shows only when complete, so a read never meets a half-written entry.
     */
    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstreamFactory, int flags, long maxCacheFileSize) {
        mCache = cache;
        mUpstreamFactory = upstreamFactory;
        mMaxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public void setDataSource(MediaPlayer player, Uri uri) throws IOException {
        File cached = mCache.getFile(uri.toString());
        if (cached != null) {
            player.setDataSource(cached.getAbsolutePath());
            return;
        }
        mUpstreamFactory.setDataSource(player, uri);
        if (isRemote(uri)) {
            // MediaPlayer streams this time; the copy serves the next play.
            CACHE_WRITER.execute(() -> {
                if (mCache.getFile(uri.toString()) != null) {
                    return;
                }
                try {
                    mCache.put(uri.toString(), mUpstreamFactory.open(uri), mMaxCacheFileSize);
                } catch (IOException e) {
                    Log.w(TAG, "not cached: " + uri, e);
                }
            });
        }
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        File cached = mCache.getFile(uri.toString());
        return cached != null ? new FileInputStream(cached) : mUpstreamFactory.open(uri);
    }

    private static boolean isRemote(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
