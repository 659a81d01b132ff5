// Stand-in for the SoundEditor SoundFile decoder: reads PCM WAV (8/16-bit, any channel count) into one gain per frame.
package com.SoundEditor;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A frame is SAMPLES_PER_FRAME samples; its gain is the square root of the largest magnitude of
 * the channel-averaged sample in it, on the 16-bit scale (so 0..181).
 */
public class SoundFile {

    /** Told how far decoding has got; returning false stops it, and create returns null. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private static final int SAMPLES_PER_FRAME = 1024;
    private static final int FORMAT_PCM = 1;
    private static final int FORMAT_EXTENSIBLE = 0xFFFE;

    private int mSampleRate;
    private int mNumFrames;
    private int[] mFrameGains;

    private SoundFile() {
    }

    /**
     * Decodes the file at path. Throws FileNotFoundException when it is missing and IOException
     * when it is not a PCM WAV file of 8 or 16 bits per sample.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            SoundFile soundFile = new SoundFile();
            return soundFile.readWav(in, file.length(), listener) ? soundFile : null;
        } catch (EOFException e) {
            throw new IOException("Truncated WAV file: " + file.getName(), e);
        }
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        return mNumFrames;
    }

    public int[] getFrameGains() {
        return mFrameGains;
    }

    /** False when the listener stopped it. */
    private boolean readWav(DataInputStream in, long fileLength, ProgressListener listener) throws IOException {
        if (!"RIFF".equals(readTag(in))) {
            throw new IOException("Unsupported audio format: not a WAV file");
        }
        readInt(in);
        if (!"WAVE".equals(readTag(in))) {
            throw new IOException("Unsupported audio format: not a WAV file");
        }
        long position = 12;
        int channels = 0;
        int bitsPerSample = 0;
        int blockAlign = 0;
        while (true) {
            String tag = readTag(in);
            long size = readInt(in) & 0xFFFFFFFFL;
            position += 8;
            if ("fmt ".equals(tag)) {
                int format = readShort(in);
                channels = readShort(in);
                mSampleRate = readInt(in);
                readInt(in);
                blockAlign = readShort(in);
                bitsPerSample = readShort(in);
                long read = 16;
                if (format == FORMAT_EXTENSIBLE && size >= 26) {
                    readShort(in);
                    readShort(in);
                    readInt(in);
                    format = readShort(in);
                    read = 26;
                }
                skip(in, size - read + (size & 1));
                if (format != FORMAT_PCM || (bitsPerSample != 8 && bitsPerSample != 16) || channels < 1
                        || blockAlign != channels * bitsPerSample / 8) {
                    throw new IOException("Unsupported WAV encoding: format " + format + ", " + bitsPerSample + " bits");
                }
            } else if ("data".equals(tag)) {
                if (channels == 0) {
                    throw new IOException("WAV data before its format");
                }
                // A streamed file may give no real size: read what the file holds.
                long available = Math.min(size, fileLength - position);
                return readSamples(in, available / blockAlign, channels, bitsPerSample, listener);
            } else {
                skip(in, size + (size & 1));
            }
            position += size + (size & 1);
        }
    }

    private boolean readSamples(DataInputStream in, long numSamples, int channels, int bitsPerSample,
                                ProgressListener listener) throws IOException {
        mNumFrames = (int) ((numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
        mFrameGains = new int[mNumFrames];
        for (int frame = 0; frame < mNumFrames; frame++) {
            long samples = Math.min(SAMPLES_PER_FRAME, numSamples - (long) frame * SAMPLES_PER_FRAME);
            int peak = 0;
            for (long s = 0; s < samples; s++) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    // 8-bit samples are unsigned around 128: moved to the 16-bit scale.
                    sum += bitsPerSample == 16 ? (short) readShort(in) : (in.readUnsignedByte() - 128) << 8;
                }
                peak = Math.max(peak, Math.abs(sum / channels));
            }
            mFrameGains[frame] = (int) Math.sqrt(peak);
            if (listener != null && frame % 64 == 0 && !listener.reportProgress((double) frame / mNumFrames)) {
                return false;
            }
        }
        return true;
    }

    private static String readTag(DataInputStream in) throws IOException {
        byte[] tag = new byte[4];
        in.readFully(tag);
        return new String(tag, "US-ASCII");
    }

    private static int readInt(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    /** An unsigned little-endian 16-bit value. */
    private static int readShort(DataInputStream in) throws IOException {
        return Short.reverseBytes(in.readShort()) & 0xFFFF;
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                in.readByte();
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
