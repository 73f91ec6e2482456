// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.
package com.google.android.exoplayer2.upstream;

/** MediaPlayer measures bandwidth itself; this keeps ExoPlayer's construction call. */
public final class DefaultBandwidthMeter {
}
