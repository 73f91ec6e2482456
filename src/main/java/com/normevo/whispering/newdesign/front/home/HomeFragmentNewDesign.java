/*
 * Drives the home screen as the passive view of a presenter. onCreate loads configuration and the
 * push token, onCreateView inflates and binds the layout, and onViewCreated wires listeners before
 * creating NewHomePOpsImpl, which immediately requests glances. The presenter then calls back into
 * the show/hide methods to fill up to three glance slots, the weather panel, the check and
 * notification dots, the member picture and a background image or video. The video plays through a
 * lazily built, muted, looping ExoPlayer that is released in onDestroyView. Badge counts arrive
 * through the application's observable, which the fragment joins in setEventListeners and leaves
 * in onDestroyView.
 */
package com.normevo.whispering.newdesign.front.home;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.firebase.iid.FirebaseInstanceId;
import com.normevo.whispering.R;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.PrimaryTextView;
import com.normevo.whispering.customviews.TitleTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NewDesignsConstants;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.HomeFragment;
import com.normevo.whispering.fragments.NotificationsFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.newdesign.home.Glance;
import com.normevo.whispering.model.newdesign.home.Weather;
import com.normevo.whispering.newdesign.front.HomeAbstractFragment;
import com.normevo.whispering.newdesign.front.check.CheckFragment;
import com.normevo.whispering.newdesign.front.glances.GlancesFragmentNewDesign;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Acts as the presenter's view, as an ExoPlayer event listener that swaps the banner for the
 * video, and as an Observer of the badge counter. Its onClick reacts only to the lin_UI id.
 */
public class HomeFragmentNewDesign extends BaseFragment implements View.OnClickListener, Player.EventListener, NewHomeVOps, Observer {

    /**
     * Bound by ButterKnife in onCreateView, so it is null before that call; it opens notifications
     * and is tinted white in applyFragmentTheme.
     */
    @BindView(R.id.img_bell)
    ImageView imgBell;
    /**
     * Red dot over the check icon, shown or hidden by the flag passed to showCheckDot.
     */
    @BindView(R.id.img_red_circle_check)
    TextView imgRedCircleCheck;

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @BindView(R.id.img_profile)
    ImageView imgProfile;

    /**
     * Notification dot, set by both showNotificationsDot overloads and by badge updates in update.
     */
    @BindView(R.id.img_red_circle)
    TextView imgRedCircle;

    /**
     * Faded in during setEventListeners and again whenever the presenter calls showAnimation.
     */
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;

    @BindView(R.id.lin_bottom_top)
    LinearLayout linBottomTop;

    @BindView(R.id.lin_bottom_bottom)
    LinearLayout linBottomBottom;

    @BindView(R.id.img_glances)
    ImageView imgGlances;

    /**
     * A click whose view id is lin_UI opens the confirmation dialog in onClick.
     */
    @BindView(R.id.lin_UI)
    LinearLayout linUI;

    /**
     * Shows the member name from showMemberName; tapping it opens the profile.
     */
    @BindView(R.id.txtBottomMessage)
    TitleTextView txtBottomMessage;

    /**
     * Shows the greeting from showGreetingMessage; tapping it also opens the profile.
     */
    @BindView(R.id.txtWelcomeMessage)
    PrimaryTextView txtWelcomeMessage;

    @BindView(R.id.view_dummy)
    View viewDummy;

    /**
     * Plays the slide-out animation at setup and is set to GONE when that animation ends.
     */
    @BindView(R.id.view_animation)
    View viewAnimation;

    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.lin_empty)
    LinearLayout linEmpty;

    /**
     * Made visible by showVideo and again when the player reports STATE_READY.
     */
    @BindView(R.id.lin_video)
    LinearLayout linVideo;

    @BindView(R.id.view_dummy1)
    View viewDummy1;
    @BindView(R.id.video_full_screen_player)
    PlayerView videoFullScreenPlayer;

    /**
     * Holds the background image from showBackgroundImage; it is hidden as soon as video starts
     * buffering or showVideo runs.
     */
    @BindView(R.id.img_default_banner)
    ImageView imgDefaultBanner;
    @BindView(R.id.relParent)
    RelativeLayout relParent;
    /**
     * Container for the check icon and its dot; showCheckDot shows it and hideChecks removes it
     * from layout.
     */
    @BindView(R.id.rel_checks)
    RelativeLayout relChecks;

    //Weather
    @BindView(R.id.txt_otherInfo)
    TextView txtOtherInfo;
    @BindView(R.id.img_weather)
    ImageView imgWeather;
    @BindView(R.id.txt_clubsName)
    TextView txtClubsName;
    @BindView(R.id.txt_winds)
    TextView txtWinds;
    @BindView(R.id.txt_humidity)
    TextView txtHumidity;
    @BindView(R.id.txtDegrees)
    PrimaryTextView txtDegrees;
    /**
     * Its visibility drives both weather methods: GONE makes showWeatherInfo expand and fill it,
     * VISIBLE makes showWeatherInfo or hideWeather collapse it.
     */
    @BindView(R.id.lin_weather)
    LinearLayout linWeather;


    /**
     * Maps icon codes, compared verbatim with Weather.getIcon(), to drawables; filled by
     * addWeatherIcons during setEventListeners and only read by key.
     */
    private LinkedHashMap<String, Drawable> weatherIcons = new LinkedHashMap<>();
    //END


    public static BaseFragment newInstance() {
        return new HomeFragmentNewDesign();
    }

    //Glance Parts
    @BindView(R.id.lin_part1)
    LinearLayout linPart1;

    @BindView(R.id.lin_part2)
    LinearLayout linPart2;

    @BindView(R.id.lin_part3)
    LinearLayout linPart3;

    /**
     * Value texts are forced to 14sp in applyFragmentTheme, overriding the layout size.
     */
    @BindView(R.id.txt_value1)
    TitleTextView txtValue1;

    @BindView(R.id.txt_value2)
    TitleTextView txtValue2;

    @BindView(R.id.txt_value3)
    TitleTextView txtValue3;

    @BindView(R.id.txt_value1_description)
    PrimaryTextView txtValue1Description;

    @BindView(R.id.txt_value2_description)
    PrimaryTextView txtValue2Description;

    @BindView(R.id.txt_value3_description)
    PrimaryTextView txtValue3Description;

    @BindView(R.id.lin_divider1)
    View linDivider1;

    @BindView(R.id.lin_divider2)
    View linDivider2;

    @BindView(R.id.lin_divider3)
    View linDivider3;
    //End Glance Parts

    @BindView(R.id.lin_h2_bg)
    LinearLayout linH2Bg;


    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.lin_row1)
    LinearLayout linRow1;

    @BindView(R.id.lin_top)
    LinearLayout linTop;

    @BindView(R.id.lin_top_center)
    LinearLayout linTopCenter;


    @BindView(R.id.lin_logo)
    LinearLayout linLogo;

    String degrees = "\u00B0";

    /**
     * Root view kept from onCreateView so applyFragmentTheme can set its background.
     */
    View view;
    /**
     * Loaded in onCreate and shared by several views in setEventListeners and by showAnimation, so
     * onCreate must run first.
     */
    private Animation fadeIn;
    private Animation animSlideDown;
    private Animation animSlideUp;
    /**
     * Null until initPresenters runs from onViewCreated; setCustomTopBar and onDestroyView check
     * for null before use.
     */
    private NewHomePOpsImpl presenter;
    /**
     * Set in onCreate; the same instance is used to add and later remove this fragment as a badge
     * observer.
     */
    private BaseApplication baseApplication;


    //Start Exo Player
    SimpleExoPlayer player;
    /**
     * Absolute path of the local video file given to showVideo, parsed into a Uri in setUpVideo.
     */
    String videoUri;
    //End Exo Player


    //Animation
    private Slide transition;
    //End Animation


    private void addWeatherIcons() {
        try
        {
            weatherIcons.put("01d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_01d));
            weatherIcons.put("02d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_02d));
            weatherIcons.put("03d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_03d));
            weatherIcons.put("04d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_04d));
            weatherIcons.put("09d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_09d));
            weatherIcons.put("10d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_10d));
            weatherIcons.put("11d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_11d));
            weatherIcons.put("13d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_13d));
            weatherIcons.put("50d",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_50d));
            weatherIcons.put("01n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_01n));
            weatherIcons.put("02n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_02n));
            weatherIcons.put("03n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_03n));
            weatherIcons.put("04n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_04n));
            weatherIcons.put("09n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_09n));
            weatherIcons.put("10n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_10n));
            weatherIcons.put("11n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_11n));
            weatherIcons.put("13n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_13n));
            weatherIcons.put("50n",Utilities.getDrawableForViews(getContext(), R.drawable.ic_weather_50n));
        }catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Builds a progressive extractor source for the Uri, prepares the existing player and starts
     * playback at once. The player must already exist, which setUpVideo ensures by calling
     * initializePlayer first; the listener lets onPlayerStateChanged swap banner and video.
     */
    private void buildMediaSource(Uri videoUri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The data source factory handles the local file path passed in by showVideo; the user
        // agent string is built from the app name.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getMainActivity(), Util.getUserAgent(getMainActivity(), getString(R.string.app_name)), bandwidthMeter);
        ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(dataSourceFactory);
        ExtractorMediaSource mediaSource = factory.createMediaSource(videoUri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(HomeFragmentNewDesign.this);
    }


    /**
     * Reads the current push token synchronously; it can be null before one is issued, in which
     * case nothing is sent. A non-null token is passed to the main activity, and any exception is
     * only logged.
     */
    private void getDeviceToken() {
        try
        {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken != null) {
                Log.d(HomeFragment.class.getSimpleName(), refreshedToken);
                getMainActivity().updateDeviceToken(refreshedToken);
            } else
            {
                Log.d(HomeFragment.class.getSimpleName(), "NULL TOKEN");
            }
        } catch (Exception e)
        {
            Log.d(HomeFragment.class.getSimpleName(), "Unable to upload device token");
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds the player once and attaches it to the full-screen view; later calls with a live
     * player do nothing.
     */
    private void initializePlayer() {
        try
        {
            if (player == null) {
                int minBufferMs = 3000;
                int maxBufferMs = 5000;
                int bufferForPlaybackMs = 1500;
                int bufferForPlaybackAfterRebufferMs = minBufferMs;
                boolean prioritizeTimeOverSizeThresholds = true;
                // The allocator trims its memory on reset and hands out allocations of 16 bytes
                // each.
                DefaultAllocator allocator = new DefaultAllocator(true, 16);
                // The player waits 3000 ms to 5000 ms of buffered media and starts after 1500 ms
                // (3000 ms after a rebuffer). The -1 leaves the byte target to the load control,
                // and time thresholds take priority over size.
                DefaultLoadControl loadControl = new DefaultLoadControl(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, -1, prioritizeTimeOverSizeThresholds);
                // The bandwidth meter feeds the adaptive track selection factory, which the track
                // selector uses to choose tracks.
                DefaultBandwidthMeter mediaDataSourceFactory = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(mediaDataSourceFactory);
                DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(factory);
                DefaultRenderersFactory factory1 = new DefaultRenderersFactory(getMainActivity());
                player = ExoPlayerFactory.newSimpleInstance(factory1, defaultTrackSelector, loadControl);
                // Attaching and then hiding and disabling the controller leaves a plain video
                // surface the user cannot pause or seek.
                videoFullScreenPlayer.setPlayer(player);
                videoFullScreenPlayer.hideController();
                videoFullScreenPlayer.setUseController(false);
                // Looping forever at zero volume lets the video serve as a silent animated
                // background.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.setVolume(0f);
            }
        }catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Builds an ImageInfo from the member's picture, or from a fixed drawable URI when there is
     * none, titled with the online name. It then opens the activity's image viewer in edit mode
     * for the current member; any exception is swallowed.
     */
    private void loadProfilePicture() {
        try {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImageUrl(getMember().getPictureImage() != null ? getMember().getPictureImage().getImageInfo() : "drawable://2131231143");
            imageInfo.setTitle(getMember().getOnlineName());
            imageInfo.setImageDescription("");
            getMainActivity().showImageViewEdit(imageInfo, getMemberId());
        } catch (Exception e) {
        }

    }

    /**
     * Releases decoder and buffer resources and clears the field so no stale player is reused.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Renders one glance into a value/description pair. A String figure is shown as text, except
     * that reference id 3 is parsed as a double and shown as currency; some ids also get a white
     * leading icon. Any other figure is converted into Weather and shown as temperature plus
     * description and wind. A null glance or figure blanks the slot.
     */
    private void setGlance(TitleTextView titleTextView, PrimaryTextView desciptionTextView, final Glance glance) {
        try {
            if (glance != null && glance.getFigure() != null) {
                // A figure that is not a String goes to the else branch, which assumes it can be
                // mapped onto Weather.
                if (glance.getFigure() instanceof String) {
                    StringBuilder figure = new StringBuilder();
                    if (glance.getReferenceId() == 3) {
                        setViewDrawablesLTRB(titleTextView, null, null, null, null);
                        // A figure that does not parse as a double throws NumberFormatException;
                        // the outer catch logs it and the slot keeps its earlier text and
                        // listeners.
                        figure.append(Utilities.getCurrencyWithoutFormate(Double.parseDouble((String) glance.getFigure())));
                    } else {
                        figure.append((String) glance.getFigure());
                        // Reference ids 200, 21, 119, 32 and 124 each pick their own icon; any
                        // other id clears the left drawable so an icon from an earlier glance in
                        // this slot does not linger.
                        if (glance.getReferenceId() == 200) {


                            Drawable drawable = getDrawable(R.drawable.newhome_glance_call);
                            themeManager.getColoredDrawable(drawable, "#ffffff");
                            setViewDrawablesLTRB(titleTextView, drawable, null, null, null);
                        } else if (glance.getReferenceId() == 21) {

                            Drawable drawable = getDrawable(R.drawable.newhome_menu_teetime);
                            themeManager.getColoredDrawable(drawable, "#ffffff");
                            setViewDrawablesLTRB(titleTextView, drawable, null, null, null);
                        } else if (glance.getReferenceId() == 119) {
                            Drawable drawable = getDrawable(R.drawable.newhome_menu_item_119);
                            themeManager.getColoredDrawable(drawable, "#ffffff");
                            setViewDrawablesLTRB(titleTextView, drawable, null, null, null);
                        } else if (glance.getReferenceId() == 32) {
                            Drawable drawable = getDrawable(R.drawable.newhome_menu_dining);
                            themeManager.getColoredDrawable(drawable, "#ffffff");
                            setViewDrawablesLTRB(titleTextView, drawable, null, null, null);
                        } else if (glance.getReferenceId() == 124) {
                            Drawable drawable = getDrawable(R.drawable.newhome_menu_item_124);
                            themeManager.getColoredDrawable(drawable, "#ffffff");
                            setViewDrawablesLTRB(titleTextView, drawable, null, null, null);
                        } else {
                            setViewDrawablesLTRB(titleTextView, null, null, null, null);
                        }
                    }
                    titleTextView.setText(figure.toString());
                    desciptionTextView.setText(Utilities.notNullOrEmpty(glance.getGlanceType()) ? glance.getGlanceType() : "");
                } else {
                    setViewDrawablesLTRB(titleTextView, null, null, null, null);
                    // The figure is mapped onto Weather; e.g. temp 72, unit "F", description
                    // "Clear", wind 5 gives "72 F" and "Clear\nWinds 5 mph".
                    Weather weather = (Weather) NorthstarJSON.getJsonEncodedObjectGson(glance.getFigure(), Weather.class);
                    StringBuilder figure = new StringBuilder();
                    figure.append(weather.getTemp());
                    figure.append(" ");
                    figure.append(weather.getUnitDegree());
                    titleTextView.setText(Utilities.notNullOrEmpty(figure.toString()) ? figure.toString() : "");
                    desciptionTextView.setText(weather.getWeatherDesc() + "\n" + "Winds " + weather.getWindSpeed() + " mph");
                }

                // The glance is stored as the tag on both views on every call, so the click
                // listeners always navigate with the glance currently shown; the presenter decides
                // the destination in manageNavigation.
                titleTextView.setTag(glance);
                desciptionTextView.setTag(glance);
                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });
                desciptionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });
            } else {
                // Removing the listeners keeps an emptied slot from navigating with a glance that
                // is no longer shown; "NA" marks the missing value.
                setViewDrawablesLTRB(titleTextView, null, null, null, null);
                titleTextView.setText("");
                desciptionTextView.setText("NA");
                titleTextView.setOnClickListener(null);
                desciptionTextView.setOnClickListener(null);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    /**
     * Creates the player first because buildMediaSource calls prepare on it. With no path set, the
     * player exists but stays idle and the banner stays up.
     */
    private void setUpVideo() {
        initializePlayer();
        if (videoUri != null) {
            // This is the MediaSource representing the media to be played.
            buildMediaSource(Uri.parse(videoUri));
        }
    }

    /**
     * Sets the home background, tints the bell white and equalizes all six glance texts at 14sp; a
     * failure is logged and leaves the rest of the theme unapplied.
     */
    @Override
    protected void applyFragmentTheme() {
        try {


            view.setBackgroundResource(R.drawable.newhome_home_background);
            themeManager.applyIconsColorFilter(imgBell,"#ffffff");

            txtValue1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtValue1Description.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            txtValue2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtValue2Description.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            txtValue3.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtValue3Description.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hands side-menu navigation chosen by the presenter to the main activity.
     */
    @Override
    public void handleNavigation(SideMenuItem sideMenuItem) {

        try {
            getMainActivity().handleMenuNavigation(sideMenuItem);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }

    }

    /**
     * Dot and icon become INVISIBLE, while their container becomes GONE, which removes the whole
     * check area from layout.
     */
    @Override
    public void hideChecks() {
        try {
            imgRedCircleCheck.setVisibility(View.INVISIBLE);
            imgCheck.setVisibility(View.INVISIBLE);
            relChecks.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Bridges the presenter's loader calls to the base fragment's loader.
     */
    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * INVISIBLE keeps the picture's space, so the layout around it does not shift.
     */
    @Override
    public void hideMemberPicture() {
        try {
            imgProfile.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }

    }

    /**
     * GONE on both slot and divider lets the remaining slots take the freed width.
     */
    @Override
    public void hideSecondGlance() {
        try {
            linDivider2.setVisibility(View.GONE);
            linPart2.setVisibility(View.GONE);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    @Override
    public void hideThirdGlance() {
        try {
            linDivider3.setVisibility(View.GONE);
            linPart3.setVisibility(View.GONE);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());


        }
    }

    /**
     * Collapses only a visible panel, so repeated calls are harmless; exceptions here are
     * swallowed without logging.
     */
    @Override
    public void hideWeather() {
        try {
            if (linWeather.getVisibility() == View.VISIBLE){
                collapse(linWeather);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the presenter with the activity, this view and preferences, then asks at once for
     * the current member's glances, whose results arrive through the show/hide callbacks.
     */
    public void initPresenters() {
        try {
            presenter = new NewHomePOpsImpl(getMainActivity(), this, prefHelper);
            presenter.manageGlances(getMemberId());

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    /**
     * Stores the profile properties on the main activity so other screens can read them.
     */
    @Override
    public void loadProfileProperties(MemberProfileProperties profileProperties) {
        try {
            getMainActivity().profileProperties = profileProperties;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lin_UI:
                showDialog();
                break;
        }
    }

    /**
     * Keeps the application for badge observing and loads the shared fade-in. If no settings are
     * stored it asks the activity for configuration; otherwise it copies the stored currency
     * symbol onto the client. A second request with false runs in both cases, then the device
     * token is sent; the empty callbacks mean this fragment does not react to either result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            baseApplication = (BaseApplication) getActivity().getApplication();
            fadeIn = AnimationUtils.loadAnimation(getMainActivity(), R.anim.fade_in);
            if (prefHelper.getSettingsConfiguration() == null) {
                getMainActivity().getAppConfigurations(true, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {

                    }
                });
            } else {
                Configuration.getInstance().getClient().setUnit(prefHelper.getSettingsConfiguration().getCurrencySymbol());
            }


            getMainActivity().getAppConfigurations(false, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object item) {

                }
            });
            getDeviceToken();

        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_new_design, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Removing the observer stops badge updates from touching views that no longer exist. The
     * presenter and player are only torn down when a presenter was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baseApplication != null) {
            baseApplication.getBadgeCounterObservable().deleteObserver(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
            releasePlayer();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    /**
     * Buffering hides the default banner, so the video takes over as soon as loading starts, and
     * READY reveals the video container. With repeat-all set, ended is not reached in normal
     * playback, and idle needs no change.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                try {
                    imgDefaultBanner.setVisibility(View.GONE);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case Player.STATE_ENDED:
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                try {
                    linVideo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Listeners and weather icons are set before the presenter is created, because initPresenters
     * triggers callbacks that use them. The fade-in from onCreate must already be loaded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        setEventListeners();

        initPresenters();

    }

    /**
     * Applies only when the home tab is selected and this is the only fragment on the stack: right
     * icons and title are cleared, the bar is collapsed and glances are requested again. Returning
     * to home therefore refreshes the glances once the presenter exists.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        try
        {
            if (HomeAbstractFragment.index == NewDesignsConstants.HOME && getMainActivity().getFragmentSizeOnStack() == 1)
            {
                topBar.hideRightIcons();
                topBar.setTitle("");
                collapse(getCustomTopBar());
                if (presenter != null)
                {
                    presenter.manageGlances(getMemberId());
                }
            }

        } catch (Exception e)
        {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Fills the weather icon map, joins the badge observable, wires the navigation clicks and
     * starts the entry animations. It needs baseApplication and fadeIn from onCreate; an exception
     * stops every later step.
     */
    @Override
    protected void setEventListeners() {
        try {
            addWeatherIcons();
            // Paired with deleteObserver in onDestroyView, which keeps a single registration per
            // view lifetime.
            baseApplication.getBadgeCounterObservable().addObserver(this);


            imgBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each header tap replaces this fragment with the matching screen.
                    replaceFragment(NotificationsFragment.newInstance());
                }
            });

            imgGlances.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment(GlancesFragmentNewDesign.newInstance());
                }
            });

            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the profile picture opens it in the image viewer instead of
                    // navigating.
                    loadProfilePicture();
                }
            });


            txtBottomMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment(ProfileAbstractFragment.newInstance());

                }
            });


            txtWelcomeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment(ProfileAbstractFragment.newInstance());

                }
            });

            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment(CheckFragment.newInstance());

                }
            });

            // One fade-in animation instance is started on four views so they appear together.
            imgGlances.startAnimation(fadeIn);
            imgBell.startAnimation(fadeIn);
            imgLogo.startAnimation(fadeIn);
            linBottom.startAnimation(fadeIn);

            // The slide-out view is hidden when its animation ends, so it stops covering the
            // screen afterwards.
            animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

            viewAnimation.startAnimation(animSlideDown);

            animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    viewAnimation.setVisibility(View.GONE);
                }
            });


            //For Animation
            transition = new Slide(Gravity.BOTTOM);
            // The slide transition runs for 600 ms and targets only the weather panel.
            transition.setDuration(600);
            transition.addTarget(linWeather);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Replays the fade-in on the bottom area when the presenter asks for it.
     */
    @Override
    public void showAnimation() {
        try {
            linBottom.startAnimation(fadeIn);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * A null url or a missing Picasso instance leaves the banner untouched; the home background
     * shows while the image loads.
     */
    @Override
    public void showBackgroundImage(String url) {
        if (Utilities.picasso(getActivity()) != null && url != null)
            Utilities.picasso(getActivity()).load(url).placeholder(R.drawable.newhome_home_background).into(imgDefaultBanner);
    }


    /**
     * The dot follows the flag, but the check icon and its container are made visible on every
     * call.
     */
    @Override
    public void showCheckDot(boolean visible) {

        try {
            imgRedCircleCheck.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            imgCheck.setVisibility(View.VISIBLE);
            relChecks.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Loads the club logo into the header; load errors are logged rather than shown.
     */
    @Override
    public void showClubLogo(String logoUrl) {
        try {
            Utilities.picasso(getMainActivity()).load(logoUrl).into(imgLogo);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows a fresh confirmation dialog each time, tagged with its class name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), confirmationDialog.getClass().getSimpleName());
    }

    /**
     * The slot and divider are made visible before filling, so a slot hidden earlier returns with
     * the new glance.
     */
    @Override
    public void showFirstGlance(final Glance glanceFirst) {
        try {
            linPart1.setVisibility(View.VISIBLE);
            linDivider1.setVisibility(View.VISIBLE);
            setGlance(txtValue1, txtValue1Description, glanceFirst);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    @Override
    public void showGreetingMessage(String greetingMessage) {
        try {
            txtWelcomeMessage.setText(greetingMessage);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }


    /**
     * Puts the member's name in the bottom text; a failure is only logged.
     */
    @Override
    public void showMemberName(String message) {
        try {
            txtBottomMessage.setText(message);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * NO_CACHE skips the memory cache so a picture replaced at the same URL reloads; the
     * placeholder covers both loading and errors.
     */
    @Override
    public void showMemberPicture(String profilePictureUrl) {

        if (Utilities.picasso(getMainActivity()) != null)
            Utilities.picasso(getMainActivity()).load(profilePictureUrl).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder).into(imgProfile);

    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * Toggles only the in-app dot, without changing the launcher badge; update uses this form.
     */
    public void showNotificationsDot(boolean visible) {

        try {
            if (visible)
                imgRedCircle.setVisibility(View.VISIBLE);
            else
                imgRedCircle.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Also mirrors the count on the launcher icon badge when shown, and clears that badge when
     * hidden.
     */
    @Override
    public void showNotificationsDot(boolean visible, int notificationCount) {
        try {
            if (visible) {
                imgRedCircle.setVisibility(View.VISIBLE);
                ShortcutBadger.applyCount(getActivity(), notificationCount);
            } else {
                imgRedCircle.setVisibility(View.INVISIBLE);
                ShortcutBadger.removeCount(getMainActivity());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showSecondGlance(Glance glanceSecond) {
        try {
            linPart2.setVisibility(View.VISIBLE);
            linDivider2.setVisibility(View.VISIBLE);
            setGlance(txtValue2, txtValue2Description, glanceSecond);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showThirdGlance(Glance glanceThird) {
        try {
            linPart3.setVisibility(View.VISIBLE);
            linDivider3.setVisibility(View.VISIBLE);
            setGlance(txtValue3, txtValue3Description, glanceThird);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Does nothing without a player view. Otherwise it shows the video area and hides the banner,
     * stores the file path, starts playback and sets the logo to full opacity; a null file throws
     * after the container is already visible.
     */
    @Override
    public void showVideo(File videoFile) {

        try {
            if (videoFullScreenPlayer != null) {
                linVideo.setVisibility(View.VISIBLE);
                imgDefaultBanner.setVisibility(View.GONE);

                videoUri = videoFile.getAbsolutePath();
                setUpVideo();
                imgLogo.setAlpha(1f);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Toggles the panel. When GONE it expands and fills it; otherwise it collapses it without
     * touching the text. E.g. min 60, max 75, unit "F", humidity 40 and wind 8 give "60 F - 75 F",
     * "40%" and "8 mph".
     */
    @Override
    public void showWeatherInfo(final Weather weatherObject) {
        try {
            if (linWeather.getVisibility() == View.GONE) {
                expand(linWeather);

                StringBuffer minMax = new StringBuffer();
                minMax.append(weatherObject.getTempMin());
                minMax.append(" ");
                minMax.append(weatherObject.getUnitDegree());
                minMax.append(" - ");
                minMax.append(weatherObject.getTempMax());
                minMax.append(" ");
                minMax.append(weatherObject.getUnitDegree());
                txtDegrees.setText(minMax.toString());

                StringBuffer humidity = new StringBuffer();
                humidity.append(weatherObject.getHumidity());
                humidity.append("%");
                txtHumidity.setText(humidity.toString());

                StringBuffer winds = new StringBuffer();
                winds.append(weatherObject.getWindSpeed());
                winds.append(" mph");
                txtWinds.setText(winds.toString());


                // An unknown or null icon code leaves the previous weather image in place.
                if (weatherObject.getIcon() != null && weatherIcons.containsKey(weatherObject.getIcon())) {
                    imgWeather.setImageDrawable(weatherIcons.get(weatherObject.getIcon()));
                }

                // The club name appears only when the activity has settings with the flag on;
                // INVISIBLE keeps its space so the layout stays stable.
                if (((DockActivity) getMainActivity()).settingsConfiguration!= null && ((DockActivity) getMainActivity()).settingsConfiguration.isShowClubNameOnWeather()) {
                    txtClubsName.setVisibility(View.VISIBLE);
                    txtClubsName.setText(Configuration.getInstance().getClient().getClientName());
                } else {
                    txtClubsName.setVisibility(View.INVISIBLE);
                }

                // A null description leaves the earlier text in place.
                if (weatherObject.getWeatherDesc() != null) {
                    txtOtherInfo.setText(weatherObject.getWeatherDesc());
                }
            } else {
                collapse(linWeather);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The badge observable may notify off the main thread, so the view change is posted to the UI
     * thread. Any non-null payload shows the dot and a null payload is ignored; this path never
     * hides the dot.
     */
    @Override
    public void update(Observable observable, final Object o) {
        if (o != null) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotificationsDot(true);
                }
            });

        }
    }
}
