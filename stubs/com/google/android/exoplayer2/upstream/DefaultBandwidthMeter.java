// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: a type only, as MediaPlayer buffers the network stream itself.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
