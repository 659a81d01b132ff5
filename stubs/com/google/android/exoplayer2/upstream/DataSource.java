// Stand-in for ExoPlayer 2's DataSource: its Factory hands a URI on to a MediaPlayer, or opens it for reading.
package com.google.android.exoplayer2.upstream;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    interface Factory {

        /** Makes the player read the media at uri. */
        void setDataSource(MediaPlayer player, Uri uri) throws IOException;

        /** Opens the media at uri for reading. */
        InputStream open(Uri uri) throws IOException;
    }
}
