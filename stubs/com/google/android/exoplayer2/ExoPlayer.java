// Stand-in for ExoPlayer 2's ExoPlayer interface (r2.4 shape); SimpleExoPlayer plays through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface ExoPlayer {

    /** Nothing to play: not prepared yet, released, or failed. */
    int STATE_IDLE = 1;
    /** Preparing or seeking: playback cannot start right now. */
    int STATE_BUFFERING = 2;
    /** Ready to play from the current position. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }

    void addListener(EventListener listener);

    void prepare(MediaSource mediaSource);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    /** The duration in ms, or a negative value while it is unknown. */
    long getDuration();

    long getCurrentPosition();

    void release();
}
