// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.Timeline.
package com.google.android.exoplayer2;

/** Type of a Player.EventListener parameter; the stand-in player reports no timeline. */
public abstract class Timeline {
}
