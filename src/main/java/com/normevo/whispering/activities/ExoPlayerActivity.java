/*
 * Full-screen player for a single video URL passed through getStartIntent's extra. onCreate binds
 * the views, builds a SimpleExoPlayer with adaptive track selection and a custom buffer policy,
 * then prepares the URL and starts playback. The activity is itself the player's listener: the
 * buffering state toggles the spinner, and errors hide it and are logged. onPause only pauses, so
 * coming back resumes where it stopped, while onDestroy releases the player.
 */
package com.normevo.whispering.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.normevo.whispering.R;
import com.normevo.whispering.utils.Utilities;

/**
 * Plays one video (a feed post's) full screen; the spinner shows while it buffers and the exit
 * button closes the player.
 */
public class ExoPlayerActivity extends AppCompatActivity implements Player.EventListener {
    /**
     * Extra key shared by getStartIntent and onCreate; being private, starting the player has to
     * go through getStartIntent.
     */
    private static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";

    @BindView(R.id.videoFullScreenPlayer)
    PlayerView videoFullScreenPlayer;
    @BindView(R.id.spinnerVideoDetails)
    ProgressBar spinnerVideoDetails;
    @BindView(R.id.imageViewExit)
    ImageView imageViewExit;

    /**
     * Null before setUp, if building it failed, and after onDestroy; the lifecycle methods check
     * for that.
     */
    SimpleExoPlayer player;
    String videoUri;

    public static Intent getStartIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);
        // Null when started without the extra; the player is then built but never prepared,
        // leaving an empty view.
        videoUri = getIntent().getStringExtra(KEY_VIDEO_URL);
        setUp();
    }

    private void setUp() {
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The same bandwidth meter is passed to the data source below, which reports transfer
            // speed to it for adaptive selection.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
            // Buffers between 3 and 5 seconds ahead, starts after 1.5 s is buffered (3 s after a
            // stall), lets the byte target follow the tracks (-1) and lets time limits win over
            // size limits.
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 16), 3000, 5000, 1500, 3000, -1, true);
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
            videoFullScreenPlayer.setPlayer(player);
            player.addListener(this);
            if (videoUri != null) {
                // The user agent names the app in requests; the bandwidth meter receives this
                // source's transfer statistics.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
                ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUri));
                // ExtractorMediaSource plays plain progressive files such as MP4, not adaptive
                // stream manifests.
                player.prepare(mediaSource);
                // Playback starts as soon as enough is buffered, without a tap.
                player.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            // Failures are only logged; the screen stays open with no video.
            Utilities.log(e);
        }
    }

    /**
     * Finishing leads to onDestroy, which releases the player.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses without releasing, so the position and buffer survive a return to the screen.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releasing frees the player's decoders and network; the field is nulled so the null
            // checks see it gone.
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Example: STATE_BUFFERING shows the spinner; READY, ENDED and IDLE hide it, so it also
        // disappears when the video ends.
        spinnerVideoDetails.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The spinner is hidden here so a failed load does not leave it spinning; the error itself
        // is only logged and the screen stays open.
        spinnerVideoDetails.setVisibility(View.GONE);
        Utilities.log(error);
    }

    /**
     * The remaining listener methods must be implemented, but this screen does not react to them.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }
}
