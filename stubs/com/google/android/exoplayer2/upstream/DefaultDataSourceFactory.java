// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: reads http(s) with the given user agent, other URIs through the ContentResolver.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context mContext;
    private final String mUserAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        mContext = context.getApplicationContext();
        mUserAgent = userAgent;
    }

    @Override
    public void setDataSource(MediaPlayer player, Uri uri) throws IOException {
        if (isHttp(uri)) {
            Map<String, String> headers = Collections.singletonMap("User-Agent", mUserAgent);
            player.setDataSource(mContext, uri, headers);
        } else {
            player.setDataSource(mContext, uri);
        }
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        // Non-http(s) URIs go to the ContentResolver, which reads content, file and
        // android.resource URIs; ExoPlayer's DefaultDataSource also reads asset URIs itself.
        if (!isHttp(uri)) {
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return in;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", mUserAgent);
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        return connection.getInputStream();
    }

    static boolean isHttp(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
