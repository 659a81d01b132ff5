/*
 * Decodes an audio file, derives a normalized gain per frame, and writes 540 bar heights, one per
 * line, to a cache file named by the key's hash. loadfile drives it: it decodes, calibrates scale,
 * floor and range in computeDoublesForAllZoomLevels, then SaveWaveFormCache samples through
 * getScaledHeight using the first zoom factor. Those calibrated fields are shared by every height
 * method, so calibration must run before any height is read. The listener gets the file path on
 * success, or the exception on failure.
 */
package com.dranovik.app.Server.Upload;

import android.content.Context;

import com.SoundEditor.SoundFile;
import com.dranovik.app.Interfaces.Listner_Waveform_complete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

class GenerateWaveCache {
    private File mFile;

    private SoundFile mSoundFile;

    private float[] mZoomFactorByZoomLevel;

    /**
     * Calibration results read by every height method: a multiplier bringing gains into 0–255, the
     * 5% floor, and the span used to map gains into 0–1.
     */
    private float scaleFactor, minGain, range;
    private final int measuredWidth = 540;
    private Listner_Waveform_complete mListener;

    public void loadfile(String FILEPATH, String KEY, Context context,
                         Listner_Waveform_complete listener) {

        this.mListener = listener;
        mFile = new File(FILEPATH);
        // Any exception, including an IOException from SaveWaveFormCache, is passed to the
        // listener instead of being thrown.
        try {
            // A null SoundFile writes nothing and is reported as a failure.
            mSoundFile = SoundFile.create(mFile.getAbsolutePath(), null);

            if (null != mSoundFile) {

                computeDoublesForAllZoomLevels();

                SaveWaveFormCache(KEY, context);

            } else {
                mListener.WaveFormFail(new IOException("Cannot decode " + FILEPATH));
            }
        } catch (Exception e) {
            mListener.WaveFormFail(e);
            return;
        }
    }

    /**
     * With KEY "abc" the file is named by the decimal of "abc".hashCode(), so the same key always
     * overwrites the same cache file.
     */
    private void SaveWaveFormCache(String KEY, Context context)
            throws IOException {

        int MaxWidth = measuredWidth;

        String FileName = context.getCacheDir().getAbsolutePath()
                + File.separator + String.valueOf(KEY.hashCode());
        File myFile = new File(FileName);
        if (myFile.exists()) // replace any existing cache file
        {
            myFile.delete();
        }

        myFile.createNewFile();
        PrintWriter out;
        try {
            out = new PrintWriter(new FileOutputStream(myFile.getAbsolutePath()));


            // Positions 1 to 540 are passed, not 0 to 539, so the first bar uses position 1.
            for (int i = 0; i < MaxWidth; i++) {
                out.println(getScaledHeight(mZoomFactorByZoomLevel[0], i + 1));
            }
            out.close();

            mListener.WaveformCompleted(FileName);

        } catch (IOException e) {
            e.printStackTrace();
            mListener.WaveFormFail(e);
        }

    }

    /**
     * Finds the peak smoothed gain and, when it tops 255, scales gains down, e.g. a peak of 510
     * gives a factor of 0.5. A 256-bin histogram then sets the floor where 5% of frames lie below
     * and the ceiling where 1% lie above.
     */
    private void computeDoublesForAllZoomLevels() {

        int numFrames = mSoundFile.getNumFrames();

        int[] frameGains = mSoundFile.getFrameGains();

        float maxGain = 1.0f;

        for (int i = 0; i < numFrames; i++) {

            float smoothedGain = getGain(i, numFrames, frameGains);

            if (smoothedGain > maxGain) {
                maxGain = smoothedGain;


            }
        }


        scaleFactor = 1.0f;
        if (maxGain > 255.0) {
            scaleFactor = 255.0f / maxGain;

        }

        // Build histogram of 256 bins and figure out the new scaled max
        maxGain = 0;
        int gainHist[] = new int[256];
        for (int i = 0; i < numFrames; i++) {
            int smoothedGain = (int) (getGain(i, numFrames, frameGains) * scaleFactor);
            if (smoothedGain < 0)
                smoothedGain = 0;
            if (smoothedGain > 255)
                smoothedGain = 255;

            if (smoothedGain > maxGain)
                maxGain = smoothedGain;

            gainHist[smoothedGain]++;
        }

        // Re-calibrate the min to be 5%
        minGain = 0;
        int sum = 0;
        // For 1000 frames the floor rises bin by bin until at least 50 frames (1000/20) have been
        // counted.
        while (minGain < 255 && sum < numFrames / 20) {
            sum += gainHist[(int) minGain];
            minGain++;
        }

        // Re-calibrate the max to be 99%
        sum = 0;
        // For 1000 frames this stops once 10 frames from the top are counted, and never goes below
        // 2.
        while (maxGain > 2 && sum < numFrames / 100) {
            sum += gainHist[(int) maxGain];
            maxGain--;
        }

        // Where every frame has about the same gain, as in a silent file, minGain passes maxGain;
        // the range is kept at 1 or more, so those bars stay at 0.
        range = Math.max(maxGain - minGain, 1);

        // Quantize the zoom factors to a small number of discrete levels
        int[] zoomLevels = new int[4];
        mZoomFactorByZoomLevel = new float[zoomLevels.length];
        // With 1080 frames this is 0.5, so level 0 samples two frames per bar; with 540 or fewer
        // frames, level 0 is 1.0 and bars map to frames one to one.
        float zoomFactor = measuredWidth / (float) numFrames;
        if (zoomFactor < 1.0f) {
            zoomLevels[0] = Math.round(numFrames * zoomFactor);
            mZoomFactorByZoomLevel[0] = zoomFactor;
            zoomLevels[1] = numFrames;
            mZoomFactorByZoomLevel[1] = 1.0f;
            zoomLevels[2] = numFrames * 2;
            mZoomFactorByZoomLevel[2] = 2.0f;
            zoomLevels[3] = numFrames * 3;
            mZoomFactorByZoomLevel[3] = 3.0f;
        } else {
            zoomLevels[0] = numFrames;
            mZoomFactorByZoomLevel[0] = 1.0f;
            zoomLevels[1] = numFrames * 2;
            mZoomFactorByZoomLevel[1] = 2.0f;
            zoomLevels[2] = numFrames * 3;
            mZoomFactorByZoomLevel[2] = 3.0f;
            zoomLevels[3] = numFrames * 4;
            mZoomFactorByZoomLevel[3] = 4.0f;

            for (int i = 0; i < zoomLevels.length; i++) {
                if (zoomLevels[i] - measuredWidth > 0) {

                    break;

                }

            }
        }
    }

    /**
     * Maps a smoothed gain into 0–1: with gain 100, factor 1, floor 20 and range 160 the result is
     * 0.5, and values outside are clamped.
     */
    private float getHeight(int i, int numFrames, int[] frameGains, float scaleFactor, float minGain, float range) {
        float value = getGain(i, numFrames, frameGains) * scaleFactor;
        value = (value - minGain) / range;
        if (value < 0.0)
            value = 0.0f;
        if (value > 1.0)
            value = 1.0f;
        return value;
    }

    /**
     * Averages a frame with its neighbours, e.g. gains 6, 9, 3 give 6 at the middle, and only two
     * frames are averaged at either end. Indexes past the end are clamped to the last frame, so
     * bars beyond a short file repeat its final value.
     */
    private float getGain(int i, int numFrames, int[] frameGains) {
        int x = Math.min(i, numFrames - 1);

        //handling edge cases
        if (numFrames < 2) {
            return frameGains[x];
        }
        if (x == 0) {
            return (frameGains[0] / 2.0f) + (frameGains[1] / 2.0f);
        }
        if (x == numFrames - 1) {
            return (frameGains[numFrames - 2] / 2.0f) + (frameGains[numFrames - 1] / 2.0f);
        }
        if (x < 0) {
            return 0.0f;
        }
        return (frameGains[x - 1] / 3.0f) + (frameGains[x] / 3.0f) + (frameGains[x + 1] / 3.0f);

    }

    //........................Calculating bar height at different zoom factor........................
    private float getZoomedInHeight(float zoomedFactor, int i) {
        float scale = scaleFactor;
        float f = minGain;
        float r = range;
        int zoom = (int) zoomedFactor;
        int num_of_frames = mSoundFile.getNumFrames();
        int[] frames_gain = mSoundFile.getFrameGains();
        if (i == 0) {
            return getHeight(0, num_of_frames, frames_gain, scale, f, r) * .5f;
        } else if (i == 1) {
            return getHeight(0, num_of_frames, frames_gain, scale, f, r);
        } else if (i % zoom == 0) {
            int g1 = i / zoom;
            int g2 = g1 - 1;
            return .5f * ((getHeight(g2, num_of_frames, frames_gain, scale, f, r))
                    + getHeight(g1, num_of_frames, frames_gain, scale, f, r));
        } else if ((i - 1) % zoom == 0) {
            int g1 = ((i - 1) / zoom);
            return getHeight(g1, num_of_frames, frames_gain, scale, f, r);
        } else {
            return 0;
        }
    }

    /**
     * With factor 0.5, position 3 reads frames 6 and 7 and averages them; the frame after the last
     * is clamped by getGain.
     */
    private float getZoomedOutHeight(float mZoomFactor, int i) {
        float gain1, gain2;
        float scale = scaleFactor;
        float f = minGain;
        float r = range;
        int g_i = (int) (i / mZoomFactor);


        int num_of_frames = mSoundFile.getNumFrames();
        int[] frames_gain = mSoundFile.getFrameGains();
        gain1 = getHeight(g_i, num_of_frames, frames_gain, scale, f, r);
        gain2 = getHeight(g_i + 1, num_of_frames, frames_gain, scale, f, r);

        return ((gain1 + gain2) * .5f);


    }

    private float getNormalHeight(int i) {
        float gain;
        float scale = scaleFactor;
        float f = minGain;
        float r = range;

        int num_of_frames = mSoundFile.getNumFrames();
        int[] frames_gain = mSoundFile.getFrameGains();
        gain = getHeight(i, num_of_frames, frames_gain, scale, f, r);
        return gain;

    }

    /**
     * Picks the sampling by factor: 1 maps positions straight to frames, below 1 averages pairs
     * over a stretch, above 1 spreads frames out.
     */
    private float getScaledHeight(float zoomFactor, int i) {
        if (zoomFactor == 1) {

            return getNormalHeight(i);

        } else if (zoomFactor < 1) {
            return getZoomedOutHeight(zoomFactor, i);

        } else {
            return getZoomedInHeight(zoomFactor, i);
        }

    }
}
