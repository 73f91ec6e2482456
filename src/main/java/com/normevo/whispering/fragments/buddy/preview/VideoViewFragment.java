/*
 * Plays a single video whose path or URI string comes from the fragment arguments, in a VideoView
 * driven by a MediaController. newInstance stores the path under "receiver_file_path" and onCreate
 * copies it into videoPath. onCreateView inflates the layout and binds the views, and
 * onViewCreated then starts playback only for a non-empty path, so the bound views exist before
 * initVideoControlls uses them. A playback error shows a file-not-found dialog whose confirmation
 * goes back.
 */
package com.normevo.whispering.fragments.buddy.preview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

public class VideoViewFragment extends BaseFragment implements View.OnClickListener {

    View view;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.videoViewPlaceHolder)
    RelativeLayout videoViewPlaceHolder;

    /**
     * Replaced on every initVideoControlls call and anchored to the video view.
     */
    private MediaController mediacontroller;
    /**
     * Starts as "" rather than null, but onCreate sets null when the arguments lack the key, which
     * is why onViewCreated checks both.
     */
    private String videoPath = "";

    private void initVideoControlls(String path) {
        try {
            // The placeholder stays hidden until the player reports prepared, when the listener
            // below shows it again.
            videoViewPlaceHolder.setVisibility(View.INVISIBLE);
            mediacontroller = new MediaController(getMainActivity());
            mediacontroller.setAnchorView(videoView);
            // Ends any current playback before the new URI is set.
            videoView.stopPlayback();
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(Uri.parse(path));
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoViewPlaceHolder.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                }
            });
            // Returning false reports the error to VideoView as not handled, in addition to the
            // dialog shown here.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showInfoDialog(getString(R.string.str_file_not_found), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object o) {
                            onBackPressed();
                        }
                    });
                    return false;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
            // Called before preparation finishes; VideoView records the request and begins once
            // prepared, and onPrepared also starts the player.
            videoView.start();
        } catch (Exception ex) {
            // A failure here is only logged, which leaves the placeholder hidden and shows no
            // dialog.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The bundle key must match the one onCreate reads, and the arguments are kept when the system
     * re-creates the fragment.
     */
    public static BaseFragment newInstance(String videoPath) {
        VideoViewFragment fragment = new VideoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("receiver_file_path", videoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the close view's id does anything; clicks from any other view fall through the switch.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtWebViewClose:
                showDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments videoPath stays "" and nothing plays.
        if (getArguments() != null) {
            setVideoPath(getArguments().getString("receiver_file_path"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_video_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getVideoPath() != null && !getVideoPath().isEmpty()) {
            initVideoControlls(getVideoPath());
        }
    }

    /**
     * Hides the top bar's right icons and gives it a fixed title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcons();
        topBar.setTitle("Video Preview");
    }

    @Override
    protected void setEventListeners() {

    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Needs the fragment attached, since getActivity supplies the fragment manager; the dialog is
     * tagged with its class's simple name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), confirmationDialog.getClass().getSimpleName());
    }
}
