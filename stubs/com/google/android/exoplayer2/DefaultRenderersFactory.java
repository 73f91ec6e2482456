// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.DefaultRenderersFactory.
package com.google.android.exoplayer2;

import android.content.Context;

/** Holds the context the player's MediaPlayer is created with. */
public class DefaultRenderersFactory {

    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
