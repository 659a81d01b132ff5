package com.dranovik.app;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SoundEditor.SoundFile;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.PlayPauseView;

import java.io.File;

import rm.com.audiowave.AudioWaveView;

/**
 * Sound editor, run in the ":editor" process. It opens the sound in the intent data, shows its
 * title and waveform, plays and pauses it, zooms the waveform, and Done hands the sound to
 * ActivityUpload.
 */
public class ActivityEditor extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ActivityEditor";
    /**
     * Zoom level n shows the waveform 2^n times the visible width, so 3 is eight times.
     */
    private static final int MAX_ZOOM_LEVEL = 3;
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    @BindView(R.id.zoom_in)
    TextView mZoom_in;
    @BindView(R.id.zoom_out)
    TextView mZoom_out;
    @BindView(R.id.Play_Pause_View)
    PlayPauseView mPlayPauseButton;
    @BindView(R.id.Editor_song_title)
    TextView mSoundTitle;
    @BindView(R.id.Button_Done)
    Button mDone_Button;
    @BindView(R.id.Layout_ButtonDone_hoster)
    RelativeLayout mLayout_ButtonDone_hoster;

    private AudioWaveView mWave;
    private HorizontalScrollView mWaveScroll;
    private MediaPlayer mPlayer;
    private String mFilePath;
    private String mAlbumArtPath;
    private int mDurationMs;
    private int[] mFrameGains;
    private int mZoomLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys then change the media stream, which is the one used for playback here.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        setContentView(R.layout.activity_editor);
        ButterKnife.bind(this);
        mWave = findViewById(R.id.wave);
        mWaveScroll = findViewById(R.id.wave_scroll);

        ReadSound(getIntent().getData());
        LoadWaveform();
        LoadPlayer();

        mZoom_in.setOnClickListener(this);
        mZoom_out.setOnClickListener(this);
        mPlayPauseButton.setOnClickListener(this);
        mDone_Button.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mDone_Button);
        // The visible width is only known after layout.
        mWaveScroll.post(this::DrawWaveform);
    }

    /**
     * A file uri gives the path and a title from the file name; a MediaStore uri gives the path,
     * title and album of its row.
     */
    private void ReadSound(Uri uri) {
        if (uri == null) {
            return;
        }
        mFilePath = uri.getPath();
        String title = uri.getLastPathSegment();
        if (!"file".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM_ID};
            try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    mFilePath = cursor.getString(0);
                    title = cursor.getString(1);
                    mAlbumArtPath = ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(2)).toString();
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "ReadSound: " + e.getMessage());
            }
        } else if (title != null && title.lastIndexOf('.') > 0) {
            // "ring.wav" is titled "ring".
            title = title.substring(0, title.lastIndexOf('.'));
        }
        mSoundTitle.setText(title);
    }

    /**
     * Reads the per-frame gains the waveform is drawn from. A sound that can't be decoded gets no
     * waveform but can still be played and uploaded.
     */
    private void LoadWaveform() {
        if (mFilePath == null) {
            return;
        }
        try {
            SoundFile soundFile = SoundFile.create(new File(mFilePath).getAbsolutePath(), null);
            if (soundFile != null) {
                mFrameGains = soundFile.getFrameGains();
                mDurationMs = (int) ((long) soundFile.getNumFrames() * soundFile.getSamplesPerFrame() * 1000 / soundFile.getSampleRate());
            }
        } catch (Exception e) {
            Log.e(TAG, "LoadWaveform: " + e.getMessage());
        }
    }

    private void LoadPlayer() {
        if (mFilePath == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFilePath);
            mPlayer.prepare();
            if (mPlayer.getDuration() > 0) {
                mDurationMs = mPlayer.getDuration();
            }
            mPlayer.setOnCompletionListener(mp -> mPlayPauseButton.setPlaying(false));
        } catch (Exception e) {
            Log.e(TAG, "LoadPlayer: " + e.getMessage());
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Draws one bar per chunk across 2^zoom visible widths; each bar is the loudest frame of its
     * share of the sound.
     */
    private void DrawWaveform() {
        if (mFrameGains == null || mFrameGains.length == 0 || mWaveScroll.getWidth() == 0) {
            return;
        }
        int width = mWaveScroll.getWidth() << mZoomLevel;
        // The scroll view measures its child unbounded, so the width is given as its minimum.
        mWave.setMinimumWidth(width);

        int chunks = Math.max(1, width / (mWave.getChunkWidth() + mWave.getChunkSpacing()));
        int maxGain = 1;
        for (int gain : mFrameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        byte[] data = new byte[chunks];
        for (int i = 0; i < chunks; i++) {
            int from = (int) ((long) i * mFrameGains.length / chunks);
            int to = Math.max(from + 1, (int) ((long) (i + 1) * mFrameGains.length / chunks));
            int peak = 0;
            for (int j = from; j < to && j < mFrameGains.length; j++) {
                peak = Math.max(peak, mFrameGains[j]);
            }
            data[i] = (byte) (peak * 127 / maxGain);
        }
        mWave.setScaledData(data);
    }

    @Override
    public void onClick(View v) {
        if (v == mZoom_in) {
            if (mZoomLevel < MAX_ZOOM_LEVEL) {
                mZoomLevel++;
                DrawWaveform();
            }
        } else if (v == mZoom_out) {
            if (mZoomLevel > 0) {
                mZoomLevel--;
                DrawWaveform();
            }
        } else if (v == mPlayPauseButton) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                mPlayPauseButton.setPlaying(mPlayer.isPlaying());
            }
        } else if (v == mDone_Button) {
            Done();
        }
    }

    /**
     * The whole sound is the cut, so the cut length is its duration. Duration goes in seconds and
     * the cut in milliseconds, both as ints, which is how ActivityUpload reads them.
     */
    private void Done() {
        if (mFilePath == null || !new File(mFilePath).exists()) {
            mLayout_ButtonDone_hoster.startAnimation(UtilAnimator.shakeError());
            return;
        }
        Intent intent = new Intent(this, ActivityUpload.class);
        intent.putExtra(ActivityUpload.KEY_OBJECT_TYPE, com.dranovik.app.Models.Object.ItemType.sound.toString());
        intent.putExtra(ActivityUpload.KEY_SOUND_TITLE, mSoundTitle.getText().toString());
        intent.putExtra(ActivityUpload.KEY_SOUND_DURATION, mDurationMs / 1000);
        intent.putExtra(ActivityUpload.KEY_SOUND_CUT_MS, mDurationMs);
        intent.putExtra(ActivityUpload.KEY_FILE_URI, mFilePath);
        if (mAlbumArtPath != null) {
            intent.putExtra(ActivityUpload.KEY_SOUND_ALBUMART_PATH, mAlbumArtPath);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen loses the foreground.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayPauseButton.setPlaying(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
