// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.upstream.DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Holds the user agent that media is fetched with. */
public final class DefaultDataSourceFactory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        // The context and meter go unused, and no data source is built.
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
