// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.trackselection.DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

/** MediaPlayer picks the tracks itself; this keeps ExoPlayer's construction call. */
public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
