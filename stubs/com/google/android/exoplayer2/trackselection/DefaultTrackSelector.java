// Stand-in for ExoPlayer 2's DefaultTrackSelector: a type only, as MediaPlayer selects tracks itself.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
