// Stand-in for audiowave's OnProgressListener: told of AudioWaveView progress changes and touch seeking.
package rm.com.audiowave;

public interface OnProgressListener {

    void onStartTracking(float progress);

    void onStopTracking(float progress);

    /** progress is 0..100; fromUser is true while the user drags along the wave. */
    void onProgressChanged(float progress, boolean fromUser);
}
