// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.ExoPlayerFactory.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Builds the MediaPlayer-based player. Track selection and buffering are left to MediaPlayer, so
 * the selector and load control are taken only to keep ExoPlayer's call.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
            DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory.context);
    }
}
