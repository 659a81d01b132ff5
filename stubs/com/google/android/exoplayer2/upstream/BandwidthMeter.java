// Stand-in for ExoPlayer 2's BandwidthMeter: a type only, as MediaPlayer buffers the network stream itself.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
