// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.source.TrackGroupArray.
package com.google.android.exoplayer2.source;

/** Type of a Player.EventListener parameter; the stand-in player reports no tracks. */
public final class TrackGroupArray {
}
