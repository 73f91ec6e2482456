// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.upstream.DefaultAllocator.
package com.google.android.exoplayer2.upstream;

/** MediaPlayer allocates its own buffers; this keeps ExoPlayer's construction call. */
public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
