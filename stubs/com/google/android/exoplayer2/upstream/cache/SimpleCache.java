// Stand-in for ExoPlayer 2's SimpleCache: whole media files kept in a folder, one per key, evicted by the evictor.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SimpleCache {

    /** Only files with this suffix belong to the cache: the folder may hold other files. */
    private static final String SUFFIX = ".exo";
    private static final FileFilter CACHE_FILES = file -> file.isFile() && file.getName().endsWith(SUFFIX);

    private final File mDir;
    private final LeastRecentlyUsedCacheEvictor mEvictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        mDir = cacheDir;
        mEvictor = evictor;
        mDir.mkdirs();
    }

    /** The complete cached file for key, marked as just used, or null. */
    File getFile(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /**
     * Copies in into the cache under key, at most maxBytes; a longer stream is not kept. Only a
     * complete copy appears under the key.
     */
    void put(String key, InputStream in, long maxBytes) throws IOException {
        File part = File.createTempFile("part", ".tmp", mDir);
        boolean complete = false;
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[16 * 1024];
            long total = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                total += count;
                if (total > maxBytes) {
                    return;
                }
                out.write(buffer, 0, count);
            }
            complete = true;
        } finally {
            in.close();
            if (complete && part.renameTo(fileFor(key))) {
                synchronized (this) {
                    mEvictor.evict(mDir.listFiles(CACHE_FILES));
                }
            } else {
                part.delete();
            }
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(mDir, name + SUFFIX);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
