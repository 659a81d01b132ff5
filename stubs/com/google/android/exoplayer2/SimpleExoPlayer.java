// Stand-in for ExoPlayer 2's SimpleExoPlayer: hands prepare, play/pause, seek, position, duration and release on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays one MediaSource through a MediaPlayer and maps its callbacks onto the ExoPlayer states:
 * BUFFERING while preparing or seeking, READY once prepared or seeked, ENDED on completion and
 * IDLE after an error or release. Listeners are called on the thread the player was made on.
 */
public class SimpleExoPlayer implements ExoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "SimpleExoPlayer";
    /** Returned by getDuration while the duration is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * Only onPlayerStateChanged and onPlayerError are ever called on these listeners. ExoPlayer
     * itself also reports timeline, track, loading and position-discontinuity events, which this
     * stub never sends.
     */
    private final CopyOnWriteArraySet<EventListener> mListeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mMediaPlayer;
    private int mPlaybackState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    private boolean mUsed;
    private long mPendingSeekMs = -1;

    SimpleExoPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mUsed) {
            mMediaPlayer.reset();
        }
        mUsed = true;
        mPrepared = false;
        setPlaybackState(STATE_BUFFERING);
        try {
            mediaSource.prepareSource(mMediaPlayer);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // IllegalArgumentException, IllegalStateException and SecurityException from
            // setDataSource are source errors too.
            fail(e);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        if (mPrepared && mPlaybackState == STATE_READY) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mPlaybackState;
    }

    @Override
    public void seekTo(long positionMs) {
        if (!mPrepared) {
            mPendingSeekMs = positionMs;
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        mMediaPlayer.seekTo((int) Math.max(0, Math.min(positionMs, Integer.MAX_VALUE)));
    }

    @Override
    public long getDuration() {
        if (!mPrepared) {
            return TIME_UNSET;
        }
        int duration = mMediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPrepared) {
            return Math.max(0, mPendingSeekMs);
        }
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPlaybackState = STATE_IDLE;
        mListeners.clear();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mPendingSeekMs > 0) {
            // Stays BUFFERING until onSeekComplete.
            long position = mPendingSeekMs;
            mPendingSeekMs = -1;
            seekTo(position);
            return;
        }
        mPendingSeekMs = -1;
        becomeReady();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mPrepared && mPlaybackState == STATE_BUFFERING) {
            becomeReady();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlaybackState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail(new IOException("MediaPlayer error " + what + " (" + extra + ")"));
        return true;
    }

    private void becomeReady() {
        if (mPlayWhenReady && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        setPlaybackState(STATE_READY);
    }

    private void fail(Exception cause) {
        Log.e(TAG, "playback failed", cause);
        mPrepared = false;
        mPlaybackState = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(cause);
        for (EventListener listener : mListeners) {
            listener.onPlayerError(error);
        }
        notifyStateChanged();
    }

    private void setPlaybackState(int state) {
        if (mPlaybackState != state) {
            mPlaybackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
        }
    }
}
