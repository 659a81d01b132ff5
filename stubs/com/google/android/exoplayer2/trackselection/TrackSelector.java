// Stand-in for ExoPlayer 2's TrackSelector: a type only, as MediaPlayer selects tracks itself.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
