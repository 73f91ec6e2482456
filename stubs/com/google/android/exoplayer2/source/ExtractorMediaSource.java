// Stand-in for ExoPlayer 2.8 (not served): com.google.android.exoplayer2.source.ExtractorMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** The media to play: its Uri and the user agent it is fetched with. */
public final class ExtractorMediaSource {

    private final Uri uri;
    private final String userAgent;

    private ExtractorMediaSource(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            // Only the Uri and user agent are kept, and MediaPlayer fetches the media itself
            // instead of ExoPlayer's data source.
            return new ExtractorMediaSource(uri, dataSourceFactory.getUserAgent());
        }
    }
}
