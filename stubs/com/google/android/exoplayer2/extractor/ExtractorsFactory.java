// Stand-in for ExoPlayer 2's ExtractorsFactory: a type only, as android.media.MediaPlayer does the extraction.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
