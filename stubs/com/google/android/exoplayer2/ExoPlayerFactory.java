// Stand-in for ExoPlayer 2's ExoPlayerFactory: makes a SimpleExoPlayer backed by android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** MediaPlayer picks the (single) audio track itself, so the track selector has no say. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
