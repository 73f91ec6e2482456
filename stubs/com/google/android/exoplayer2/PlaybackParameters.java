// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.PlaybackParameters.
package com.google.android.exoplayer2;

/** Type of a Player.EventListener parameter; the stand-in player never changes speed or pitch. */
public final class PlaybackParameters {
}
