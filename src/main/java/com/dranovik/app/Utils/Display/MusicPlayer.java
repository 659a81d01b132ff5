/*
 * Streams one audio URL through ExoPlayer backed by a disk cache, keeps an AudioWaveView and a
 * position label in step with playback, and lets the user seek by dragging the wave. init must run
 * before the other methods, because it creates the player, the handler and the play/pause click
 * handling that they all use. While the player is ready and playing, updateProgress reposts itself
 * every 500 ms on the handler. Ending, buffering or idle states remove that callback. The
 * play/pause image's tag records which drawable is shown, so state callbacks can skip replacing
 * and restarting an animation that is already displayed.
 */
package com.dranovik.app.Utils.Display;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.dranovik.app.R;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

/**
 * Music Player
 */
public class MusicPlayer implements ExoPlayer.EventListener, OnProgressListener {


    private Activity activity;
    private ExoPlayer player;
    private AudioWaveView wave;
    private ImageView PlayPause;
    private Handler mainHandler;
    /**
     * Track length in milliseconds, refreshed in updateProgress and on STATE_READY; the
     * percent-to-millisecond conversions in onProgressChanged depend on it.
     */
    private long duration;
    private TextView start_text;
    private TextView end_text;
    public MusicPlayer(Activity activity, AudioWaveView wave) {
        this.activity = activity;
        this.wave = wave;
        start_text = activity.findViewById(R.id.start_text);
        end_text = activity.findViewById(R.id.end_text);
    }


    public void init(ImageView playPause, String audioFileUrl) {
        PlayPause = playPause;

        // The cache lives in the app cache directory and is capped at 1024*1024*50 = 52,428,800
        // bytes, evicting the least recently used data first.
        SimpleCache simpleCache = new SimpleCache(activity.getCacheDir(), new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 50));
        // FLAG_BLOCK_ON_CACHE makes a read wait for a cache span that is locked by another reader
        // instead of bypassing the cache; the last argument caps each cached file at the same 50
        // MB.
        CacheDataSourceFactory cacheSourceFactory = new CacheDataSourceFactory(simpleCache, new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "Dranovik")), CacheDataSource.FLAG_BLOCK_ON_CACHE, 1024 * 1024 * 50);

        // A Handler built without a Looper binds to the thread that calls init, which is where
        // updateProgress will be posted.
        mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Produces Extractor instances for parsing the media data.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);
        Uri uri = Uri.parse(audioFileUrl);
        MediaSource mediaSource = new ExtractorMediaSource(uri,
                cacheSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
        // The listener is attached after prepare; from then on onPlayerStateChanged starts and
        // stops the progress polling.
        player.addListener(this);
        wave.setOnProgressListener(this);

        PlayPause.setImageResource(R.drawable.music_player_ic_control_play_to_pause_01);
        PlayPause.setTag(R.drawable.music_player_ic_control_play_to_pause_01);

        // Playback counts as running only when playWhenReady is set and the track has not ended.
        // Otherwise the click resumes playback, and an ended track is first rewound to 0 so it
        // plays again.
        PlayPause.setOnClickListener(view -> {
            if (player.getPlayWhenReady() && player.getPlaybackState() != ExoPlayer.STATE_ENDED) {
                player.setPlayWhenReady(false);
                PlayPause.setImageResource(R.drawable.full_player_pause_to_play);
                PlayPause.setTag(R.drawable.full_player_pause_to_play);
            } else {
                player.setPlayWhenReady(true);
                PlayPause.setImageResource(R.drawable.full_player_play_to_pause);
                PlayPause.setTag(R.drawable.full_player_play_to_pause);
                if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                    player.seekTo(0);
                }
            }
            // The cast assumes every drawable set on this view is an AnimationDrawable.
            Drawable drawable = PlayPause.getDrawable();
            ((AnimationDrawable) drawable).start();
        });
    }


    /**
     * The Runnable is held in a field so removeCallbacks receives the same instance that
     * postDelayed queued.
     */
    private final Runnable updateProgressAction = this::updateProgress;

    void updateProgress() {
        if (player == null){
            this.duration = 0;
        }else {
            this.duration = player.getDuration();
        }
        long position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        // Progress is a percentage, e.g. position 30000 of duration 120000 gives 25. With a
        // duration of 0 the division yields NaN or infinity, which fails the range test, so the
        // wave is left unchanged.
        float progress = ((float) position / duration) * 100;
        if ((progress >= 0) && (progress <= 101)) {
            wave.setProgress(progress);
        }
        // The method reschedules itself every time it runs, so only removeCallbacks stops the
        // loop.
        mainHandler.postDelayed(updateProgressAction, 500);
        start_text.setText(getTimeFormat(position));
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Playing and ready starts the polling loop. The icon is swapped only if the tag shows a
        // different drawable.
        if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
            updateProgress();
            if ((Integer) PlayPause.getTag() != R.drawable.full_player_play_to_pause) {
                PlayPause.setImageResource(R.drawable.full_player_play_to_pause);
                Drawable drawable = PlayPause.getDrawable();
                ((AnimationDrawable) drawable).start();
            }
        } else if (playbackState == ExoPlayer.STATE_ENDED) {
            if ((Integer) PlayPause.getTag() != R.drawable.full_player_pause_to_play) {
                PlayPause.setImageResource(R.drawable.full_player_pause_to_play);
            }
            Drawable drawable = PlayPause.getDrawable();
            ((AnimationDrawable) drawable).start();
            mainHandler.removeCallbacks(updateProgressAction);
            wave.setProgress(0);
            start_text.setText("0:00");
        } else if (playbackState == ExoPlayer.STATE_READY) {
            if (player == null){
                this.duration = 0;
            }else {
                this.duration = player.getDuration();
            }
        } else {
            // Buffering and idle states stop polling until READY with playWhenReady arrives again.
            mainHandler.removeCallbacks(updateProgressAction);
        }
    }

    public void Release() {
        if (player != null) {
            player.release();
        }
        mainHandler.removeCallbacks(updateProgressAction);
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public void Pause() {
        player.setPlayWhenReady(false);
        // Pausing from code restores the initial icon and tag rather than the pause-to-play
        // animation.
        PlayPause.setImageResource(R.drawable.music_player_ic_control_play_to_pause_01);
        PlayPause.setTag(R.drawable.music_player_ic_control_play_to_pause_01);

    }

    public void Play() {
        player.setPlayWhenReady(true);

    }

    @Override
    public void onProgressChanged(float progress, boolean fromUser) {
        // The cast applies to progress before the multiply, and duration/100 is integer division.
        // For progress 25.7 and duration 200000 the seek goes to 25*2000 = 50000 ms, while the
        // label below uses 25.7*2000 = 51400 ms.
        if (fromUser)
            player.seekTo((long) progress * (duration / 100));
        start_text.setText(getTimeFormat((long) (progress * (duration / 100))));
    }

    @Override
    public void onStartTracking(float progress) {

    }

    @Override
    public void onStopTracking(float progress) {

    }

    /**
     * Formats milliseconds as m:ss with a padded second, e.g. 65000 gives 1:05. Minutes wrap at 60
     * and hours are not shown.
     */
    private static String getTimeFormat(long time) {
        int second = (int) (time / 1000) % 60;
        int minute = (int) ((time / (1000 * 60)) % 60);
        if (second < 10) {
            return minute + ":" + "0" + second;
        } else {
            return minute + ":" + second;
        }
    }
}
