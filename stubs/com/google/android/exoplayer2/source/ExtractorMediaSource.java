// Stand-in for ExoPlayer 2's ExtractorMediaSource: a media URI read through a DataSource.Factory into the player.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    /** Told of errors while opening the media, on the given handler. */
    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri mUri;
    private final DataSource.Factory mDataSourceFactory;
    private final Handler mEventHandler;
    private final EventListener mEventListener;

    /**
     * The extractorsFactory argument is ignored, unlike ExoPlayer, which uses it to pick the
     * container extractor; here MediaPlayer detects the format itself.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    public void prepareSource(MediaPlayer player) throws IOException {
        try {
            mDataSourceFactory.setDataSource(player, mUri);
        } catch (IOException e) {
            if (mEventHandler != null && mEventListener != null) {
                mEventHandler.post(() -> mEventListener.onLoadError(e));
            }
            throw e;
        }
    }
}
