// Stand-in for ExoPlayer 2's PlaybackParameters: a listener parameter type only (MediaPlayer plays at normal speed).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
