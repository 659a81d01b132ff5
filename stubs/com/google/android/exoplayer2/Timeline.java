// Stand-in for ExoPlayer 2's Timeline: a listener parameter type only (one plain media item is played).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
