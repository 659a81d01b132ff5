// Stand-in for ExoPlayer 2's MediaSource: a source hands its media on to the MediaPlayer of a SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    /** Sets the player's data source; the player prepares it afterwards. */
    void prepareSource(MediaPlayer player) throws IOException;
}
