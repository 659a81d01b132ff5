// Stand-in for ExoPlayer 2's TrackGroupArray: a listener parameter type only (MediaPlayer picks the audio track).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
