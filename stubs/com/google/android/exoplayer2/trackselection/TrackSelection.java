// Stand-in for ExoPlayer 2's TrackSelection: only its Factory type is used (MediaPlayer picks the track).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
