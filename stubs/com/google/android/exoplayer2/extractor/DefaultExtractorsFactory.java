// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: MediaPlayer's own extractors read every container it knows.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
