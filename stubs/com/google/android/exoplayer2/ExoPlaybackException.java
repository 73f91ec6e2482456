// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.ExoPlaybackException.
package com.google.android.exoplayer2;

/** A playback failure reported to Player.EventListener.onPlayerError. */
public final class ExoPlaybackException extends Exception {

    /**
     * There is no type field or getSourceException, unlike ExoPlayer's exception.
     */
    ExoPlaybackException(String message) {
        super(message);
    }

    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
