/*
 * Drives a home screen made of a self-scrolling banner pager of announcements and events, up to
 * four menu tiles, a welcome note, a notification badge and a voice-assistant button.
 * onViewCreated sets up the pager, starts the auto-scroll timer and sends the home page request,
 * and onResume asks for home info, so two network replies can arrive in either order. The
 * callback1 and callback2 flags record which replies have come. Banners are built only after both,
 * because announcement image URLs take the SSO parameters carried in homeInfo. Taps on tiles,
 * banners and the welcome note replace this fragment with other screens, and badge counts pushed
 * by an application observable update the top bar and the launcher icon.
 */
package com.normevo.whispering.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.CustomPagerAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.concierge.ConciergeManager;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.notification.Notification;
import com.normevo.whispering.dao.notification.NotificationManagerNS;
import com.normevo.whispering.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.dao.sidemenuitem.WebPage;
import com.normevo.whispering.dao.statement.StatementManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.apiai.ApiAiFragment;
import com.normevo.whispering.fragments.dining.DiningOldDesignFragment;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.EventFragment;
import com.normevo.whispering.fragments.user.MemberCheckInFragment;
import com.normevo.whispering.model.EventsWrapper;
import com.normevo.whispering.model.HomeInfo;
import com.normevo.whispering.model.HomeWrapper;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.event.ClubAnnouncement;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.model.notifications.GeneralDetails;
import com.normevo.whispering.theme.ThemeColor;
import com.normevo.whispering.utils.Mapper;
import com.normevo.whispering.utils.OnSwipeListener;
import com.normevo.whispering.utils.Utilities;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.client.utils.URIBuilder;

/**
 * Implements Observer so the application's badge counter observable can push new counts. The
 * fragment subscribes in setEventListeners and unsubscribes in onDestroy.
 */
@Instrumented
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback, Observer {
    /**
     * Latest home page payload, holding banner events and tiles. It is written by the
     * getHomePageData callback and by onResume from the main activity's copy. The home info
     * callback reads it to decide whether banners can be built.
     */
    HomeWrapper homeWrapper = null;
    CustomPagerAdapter adapterViewPager;
    /**
     * Bundle key under which loadAnnouncements passes a synthetic SideMenuItem as JSON to the PDF
     * and web page fragments.
     */
    public static String KEY_WEB_VIEW = "webview";
    /**
     * Passed as it stands to the first configuration request in onCreate and negated for the
     * second, so the two requests differ only in this flag.
     */
    boolean showGpsDialog = true;
    View view;
    /**
     * Reply from getHomeInfo. Its SSO parameters are added to announcement image URLs and to web
     * page arguments, so banners wait for it through callback2.
     */
    private HomeInfo homeInfo;
    @BindView(R.id.relBanners)
    RelativeLayout relBanners;
    @BindView(R.id.imgDefaultBanner)
    ImageView imgDefaultBanner;
    @BindView(R.id.lin_common_zero)
    LinearLayout linZero;
    @BindView(R.id.lin_common_one)
    LinearLayout linOne;
    @BindView(R.id.lin_common_two)
    LinearLayout linTwo;
    @BindView(R.id.lin_common_three)
    LinearLayout linThree;
    /**
     * Events in the order the pager shows them, and a single tap reads the current page's entry
     * from here. After loadBanners it is the same list object as eventsList.
     */
    private ArrayList<Event> eventsInViewPager = new ArrayList<>();
    @BindView(R.id.txt_common_zero)
    AnyTextView txtZero;
    @BindView(R.id.txt_common_one)
    AnyTextView txtOne;
    @BindView(R.id.txt_common_two)
    AnyTextView txtTwo;
    @BindView(R.id.txt_common_three)
    AnyTextView txtThree;
    @BindView(R.id.img_common_zero)
    ImageView imgZero;
    @BindView(R.id.img_common_one)
    ImageView imgOne;
    @BindView(R.id.img_common_two)
    ImageView imgTwo;
    @BindView(R.id.img_common_three)
    ImageView imgThree;
    @BindView(R.id.imgProgressBar)
    ProgressBar imgProgressBar;
    @BindView(R.id.img_mic)
    ImageView imgMic;
    private CirclePageIndicator mIndicator;
    /**
     * At most one timer is kept, because initAutoScroll cancels the previous one before scheduling
     * and cancelTimer nulls the field.
     */
    private Timer swipeTimer = null;
    /**
     * Holds the index of the last banner page, not the page count. handleBanners stores size minus
     * one, so three banners give 2, and auto-scroll wraps back to 0 after reaching it.
     */
    private int totalPages = 0;
    private int currentIndex = 0;//Stores Current index of the list when scrolling view pager

    @BindView(R.id.linWelcomeNote)
    LinearLayout linWelcomeNote;
    @BindView(R.id.txtWelcomeNote)
    AnyTextView txtWelcomeNote;

    /**
     * Merged announcements and events. It is created in onCreate and then cleared and refilled in
     * place by handleBanners.
     */
    private ArrayList<Event> eventsList;
    private ViewPager vpPagerEvents;
    /**
     * Member reservations keyed by event id, replaced on each banner load. handleEventNavigation
     * passes the list for the tapped event to the next screen.
     */
    private Hashtable<Integer, ArrayList<EventReservation>> memberEventReservations = new Hashtable<>();
    private CustomTopBar topBar;
    private Member member;
    public BaseApplication baseApplication;
    private ArrayList<SideMenuItem> bottomMenuItems;
    /**
     * Event ids that open the older dining screen instead of event details, and only for one
     * client. initDiningEventsLists fills it.
     */
    private ArrayList<Integer>diningEvents=new ArrayList<>();

    ConciergeManager conciergeManager;
    EventManager eventManager;
    private SideMenuItemManager sideMenuManager;
    private NotificationManagerNS notificationManagerNS;
    private StatementManager statementManager;
    MemberManager memberManager;

    /**
     * Set by a valid home page reply and never reset. Together with callback2 it gates
     * validateForAnnouncements, so whichever reply arrives second builds the banners.
     */
    private boolean callback1 = false;
    /**
     * Set by the home info callback when homeInfo is non-null and never reset, so any later home
     * page reply builds banners straight away.
     */
    private boolean callback2 = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the fragment typed as BaseFragment, with no arguments set.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Creation order matters: configuration requests go out first, then the managers, the empty
     * pager adapter and the dining id list are created, all before any view exists. Views are
     * bound later in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without cached settings, configurations are fetched with the dialog flag set and the mic
        // is toggled from the reply. With cached settings, the client's currency unit is taken
        // from the cache at once.
        if (prefHelper.getSettingsConfiguration() == null) {
            getMainActivity().getAppConfigurations(showGpsDialog, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    if (object != null) {
                        handleMic((SettingsConfiguration) object);
                    }
                }
            });

        } else {

            Configuration.getInstance().getClient().setUnit(prefHelper.getSettingsConfiguration().getCurrencySymbol());

        }
        // This request runs on every create. With no cached settings, two configuration requests
        // therefore go out, the second with the flag cleared, and either reply can show or hide
        // the mic through handleMic.
        getMainActivity().getAppConfigurations(!showGpsDialog, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                if (object != null) {
                    handleMic((SettingsConfiguration) object);
                }
            }
        });

        // The application is kept so its badge counter observable can be subscribed in
        // setEventListeners and unsubscribed in onDestroy.
        baseApplication = (BaseApplication) getActivity().getApplication();
        bottomMenuItems = new ArrayList<>();
        eventManager = new EventManager(getActivity());
        sideMenuManager = new SideMenuItemManager(getActivity());
        statementManager = new StatementManager(getActivity());
        notificationManagerNS = new NotificationManagerNS(getActivity());
        // The adapter starts with no items and with this fragment as its click callback.
        // loadBanners fills it, and onItemClicked handles its taps.
        adapterViewPager = new CustomPagerAdapter(getActivity(), null, this);
        conciergeManager=new ConciergeManager(getActivity());
        memberManager=new MemberManager(getActivity());
        // onCreate runs once per instance, so the fixed ids are added once; contains() is the only
        // reader, so duplicates would change nothing.
        initDiningEventsLists();
        // handleBanners clears and refills this list in place, so it must exist before any banner
        // reply arrives.
        if (eventsList == null)
            eventsList = new ArrayList<>();

    }

    /**
     * Fills diningEvents with the fixed ids that handleEventNavigation checks. Order has no
     * effect, because only contains() reads the list.
     */
    private void initDiningEventsLists()
    {
        diningEvents.add(665);
        diningEvents.add(663);
        diningEvents.add(266);
        diningEvents.add(131);
        diningEvents.add(66);
        diningEvents.add(64);
        diningEvents.add(63);
        diningEvents.add(61);
        diningEvents.add(60);
    }

    /**
     * Uses the bound views, so it depends on the ButterKnife binding done in onCreateView. Each
     * tile gets its own background, but all four share one font color for both text and icon tint.
     */
    @Override
    protected void applyFragmentTheme() {

        ThemeColor fontColor = theme.getHomePageTheme().getFontTile();

        // The welcome strip has its own palette and font color, separate from the tiles.
        themeManager.applyBackgroundColor(linWelcomeNote, theme.getHomePageTheme().getPaletteWelcomeMsg());
        themeManager.applyCustomFontColor(txtWelcomeNote, theme.getHomePageTheme().getFontWelcomeMsg());

        themeManager.applyBackgroundColor(linZero, theme.getHomePageTheme().getTile1());
        themeManager.applyCustomFontColor(txtZero, fontColor);
        themeManager.applyIconsColorFilterCustomColor(imgZero, fontColor);

        themeManager.applyBackgroundColor(linOne, theme.getHomePageTheme().getTile2());
        themeManager.applyCustomFontColor(txtOne, fontColor);
        themeManager.applyIconsColorFilterCustomColor(imgOne, fontColor);

        themeManager.applyBackgroundColor(linTwo, theme.getHomePageTheme().getTile3());
        themeManager.applyCustomFontColor(txtTwo, fontColor);
        themeManager.applyIconsColorFilterCustomColor(imgTwo, fontColor);

        themeManager.applyBackgroundColor(linThree, theme.getHomePageTheme().getTile4());
        themeManager.applyCustomFontColor(txtThree, fontColor);
        themeManager.applyIconsColorFilterCustomColor(imgThree, fontColor);

        // The mic icon is tinted with the primary typography color rather than the tile font
        // color.
        themeManager.applyIconsColorFilter(imgMic, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
    }

    /**
     * Only inflates and binds views. Pager setup and data loading happen in onViewCreated, which
     * looks up the pager and indicator by id rather than through binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        return view;

    }

    /**
     * Installs a gesture detector on the pager. A single tap opens the event on the current page,
     * and a left or right swipe restarts the auto-scroll timer, which pushes the next automatic
     * step a full period away. Up and down are consumed with no action, and any other direction
     * goes to the base listener.
     */
    private void addSwipeListener() {

        OnSwipeListener onSwipeListener = new OnSwipeListener() {

            @Override
            public boolean onSwipe(Direction direction) {

                boolean result = false;

                if (direction == Direction.single_click) {

                    Utilities.log(HomeFragment.class.getSimpleName(), "Single Click");
                    // Indexes eventsInViewPager by the pager's current page, so the list must
                    // match what the adapter shows. loadBanners keeps the two in step. A tap
                    // before the banners arrive does nothing.
                    if (vpPagerEvents.getCurrentItem() < eventsInViewPager.size()) {
                        handleEventNavigation(eventsInViewPager.get(vpPagerEvents.getCurrentItem()));
                    }
                } else if (direction == Direction.left) {

                    Utilities.log(HomeFragment.class.getSimpleName(), "LEFT");
                    initAutoScroll();
                } else if (direction == Direction.right) {

                    Utilities.log(HomeFragment.class.getSimpleName(), "RIGHT");
                    // At index 0 a right swipe first moves the auto-scroll index to the last page,
                    // so the next tick wraps to 0 instead of stepping to 1.
                    setRightIndex();
                    initAutoScroll();

                } else if (direction == Direction.up) {



                } else if (direction == Direction.down) {



                } else {

                    result = super.onSwipe(direction);

                }
                return result;
            }
        };


        // Create a gesture detector to handle onTouch messages
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), onSwipeListener);

        // Forward touches on the pager to the gesture detector.
        vpPagerEvents.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the touch unconsumed, so the ViewPager still does its own
                // drag and paging while the detector only watches.
                gestureDetector.onTouchEvent(event);
                return false;

            }
        });
    }

    /**
     * Only index 0 changes: with four banners totalPages is 3, so the index becomes 3. Any other
     * index is left as it is.
     */
    private void setRightIndex() {

        if (getCurrentIndex() == 0) {

            setCurrentIndex(getTotalPages() - 1);

        }
    }


    /**
     * Chooses between the pager and a single default image. With events or announcements it merges
     * them, records the last page index and the reservations, and refreshes the adapter. Otherwise
     * it hides the pager container and loads the fallback banner. An exception is logged and stops
     * the remaining steps.
     */
    private void handleBanners(EventsWrapper eventsWrapper) {

        try {

            if (((eventsWrapper != null && eventsWrapper.getEvents() != null
                    && eventsWrapper.getEvents().size() > 0)) || (eventsWrapper.getAnnouncements() != null && eventsWrapper.getAnnouncements().size() > 0)) {

                getEventsList().clear();
                getEventsList().addAll(getAllEventsAndAnnouncements(eventsWrapper));
                // Stores the last index, not the count, so two banners give 1.
                setTotalPages(getEventsList().size() - 1);
                // Reservations from the same reply are rekeyed by event id, so a banner tap can
                // look up its own list.
                setMemberEventReservations(eventManager.parseEventReservationsListToHashTable(eventsWrapper.getMemberReservations()));
                loadBanners(getEventsList());

            } else {

                // The pager container is hidden and the single image shown, so only one banner
                // area is visible.
                relBanners.setVisibility(View.GONE);
                imgDefaultBanner.setVisibility(View.VISIBLE);


                // The fallback image loads only when an image loader and a URL are both available.
                // The placeholder color shows until then.
                if (Utilities.picasso(getActivity()) != null && getBannerImageUrl() != null) {

                    Utilities.picasso(getActivity()).load(getBannerImageUrl()).placeholder(R.color.banner_placeholder).into(imgDefaultBanner);
                }
            }

        } catch (Exception ex) {

            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Builds the banner list with announcements first, each mapped to an Event, followed by the
     * reply's events in their given order. One try block covers both stages. An exception, such as
     * an image URL that URIBuilder cannot parse, therefore stops the loop and returns only what
     * was gathered so far, without later announcements or any events.
     */
    private ArrayList<Event> getAllEventsAndAnnouncements(EventsWrapper eventsWrapper) {

        ArrayList<Event> tempEventsList = new ArrayList<>();
        try {

            if (eventsWrapper.getAnnouncements() != null) {

                if (eventsWrapper.getAnnouncements().size() > 0) {

                    for (ClubAnnouncement clubAnnouncement : eventsWrapper.getAnnouncements()) {

                        // Announcements that the mapper turns into null are skipped.
                        Event announcement = Mapper.from(clubAnnouncement);

                        if (announcement != null) {

                            //handle SSO urls
                            if (homeInfo != null && homeInfo.getSsoParameters() != null && homeInfo.getSsoParameters().size() > 0) {


                                // Each SSO entry is added as a query parameter to the image URL,
                                // rebuilding the URL once per entry, so two entries add two
                                // parameters in the map's iteration order.
                                for (Map.Entry<String, String> entry : homeInfo.getSsoParameters().entrySet()) {


                                    URIBuilder uriBuilder = new URIBuilder(announcement.getImageUrl());
                                    uriBuilder.addParameter(entry.getKey(), entry.getValue());
                                    announcement.setImageUrl(uriBuilder.toString());

                                }
                            }
                            tempEventsList.add(announcement);
                        }
                    }

                }
            }

            // Events are appended after all announcements, so announcements always fill the first
            // pages.
            if (eventsWrapper.getEvents() != null) {

                if (eventsWrapper.getEvents().size() > 0) {
                    tempEventsList.addAll(eventsWrapper.getEvents());
                }
            }

        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return tempEventsList;
    }

    /**
     * Points eventsInViewPager at the given list and then replaces the adapter's items. Tap
     * lookups by page index then follow the same order as the adapter.
     */
    private void loadBanners(ArrayList<Event> eventsList) {

        this.eventsInViewPager = eventsList;
        adapterViewPager.clearList();
        adapterViewPager.addAllItems(eventsList);
    }

    /**
     * Replaces any running timer with one that first waits, then repeats, at the configured scroll
     * time. If homeScrollTime is 0, both delay and period are 0, Timer.schedule throws
     * IllegalArgumentException, the catch logs it, and no auto-scroll runs.
     */
    private void initAutoScroll() {
        try {

            cancelTimer();
            swipeTimer = new Timer();

            final long DELAY_MS = getTime();//delay in milliseconds before task is to be executed
            final long PERIOD_MS = getTime(); // time in milliseconds between successive task executions.

            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // TimerTask runs on the timer's background thread, so each tick posts to the
                    // UI thread before changing the index and the pager.
                    getMainActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Wrap around to the first page after the last one.
                            if (getCurrentIndex() == getTotalPages()) {
                                setCurrentIndex(0);

                            } else {

                                // Steps one page per tick, so with totalPages at 2 the index runs
                                // 0, 1, 2, 0. While no banners are loaded, totalPages is 0 and
                                // every tick resets the index to 0.
                                setCurrentIndex(getCurrentIndex() + 1);

                            }

                            // The true argument animates the move to the new page.
                            vpPagerEvents.setCurrentItem(getCurrentIndex(), true);
                        }
                    });

                }
            }, DELAY_MS, PERIOD_MS);

        } catch (Exception ex) {

            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Returns the scroll interval in milliseconds. It is 5000 by default, or homeScrollTime times
     * 1000 when settings are cached, so a setting of 7 gives 7000. An exception while reading
     * keeps the default.
     */
    private long getTime() {

        long time = 5000;

        try {
            if (prefHelper.getSettingsConfiguration() != null) {

                time = prefHelper.getSettingsConfiguration().getHomeScrollTime() * 1000;
            }

        } catch (Exception ex) {

            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

        return time;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The timer task posts through getMainActivity, so it is cancelled here. Removing the
        // observer means the application's observable no longer holds this fragment.
        cancelTimer();
        baseApplication.getBadgeCounterObservable().deleteObserver(this);
    }

    /**
     * Calling it twice is harmless: a null timer is skipped, and nulling the field after cancel
     * records that none is running.
     */
    private void cancelTimer() {

        if (swipeTimer != null) {

            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * GONE removes the mic from layout as well as from view.
     */
    private void disableMicButton() {

        imgMic.setVisibility(View.GONE);
    }

    /**
     * Shows the mic; any exception while doing so is logged.
     */
    private void enableMic() {
        try {
            imgMic.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Handles the views registered in setEventListeners. A tile click reads the SideMenuItem that
     * loadBottomMenu stored in the view's tag. A tile that never got an item passes null, and
     * handleMenu ignores it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lin_common_zero:
            case R.id.lin_common_one:
            case R.id.lin_common_two:
            case R.id.lin_common_three:
                SideMenuItem sideMenuItem = (SideMenuItem) v.getTag();
                handleMenu(sideMenuItem);
                break;

            case R.id.linWelcomeNote:
                loadNotificationsScreen();
                break;

            case R.id.img_mic:
                replaceFragment(ApiAiFragment.newInstance());
                break;

            case R.id.add_event_btn:
                replaceFragment(EventFragment.newInstance());
                break;

        }
    }

    /**
     * Fills up to four tiles from the first four items. The switch has no case past 3, so later
     * items are ignored, and tiles with no item keep their layout defaults. Each tile gets the
     * item as its tag, the item's name, and an icon chosen in this order: a decoded base64 bitmap,
     * then a bundled drawable id above 0, then a remote URL. When the fragment is not attached, it
     * only logs.
     */
    private void loadBottomMenu(ArrayList<SideMenuItem> bottomMenuItems) {

        if (isAdded()) {

            int placeHolderIcon = R.drawable.ic_image_placeholder;

            for (int i = 0; i < bottomMenuItems.size(); i++) {

                SideMenuItem tempItem = bottomMenuItems.get(i);

                // A base64 icon that decodes to null is ignored, which leaves the other icon
                // sources in play.
                if (!Utilities.isNullOrEmpty(tempItem.getIconImage())) {
                    Bitmap bitmap = Utilities.getBitmapFromBase64(tempItem.getIconImage());

                    if (bitmap != null) {
                        tempItem.setDynamicIcon(bitmap);
                    }
                }

                // placeHolderIcon is declared outside the loop. Once an item with a web page
                // switches it, every later tile also uses the side menu placeholder.
                if (tempItem.getWebPage() != null) {
                    placeHolderIcon = R.drawable.ic_side_menu_placeholder;
                }

                switch (i) {

                    case 0:
                        // The tag set here is what onClick later casts back to SideMenuItem.
                        linZero.setTag(bottomMenuItems.get(i));
                        txtZero.setText(bottomMenuItems.get(i).getAppMenuItemName());

                        if (Utilities.picasso(getActivity()) != null) {

                            if (bottomMenuItems.get(i).getDynamicIcon() != null) {
                                imgZero.setImageBitmap(bottomMenuItems.get(i).getDynamicIcon());
                            } else if (bottomMenuItems.get(i).getImageResource() > 0) {

                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(placeHolderIcon).into(imgZero);
                            } else {

                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(placeHolderIcon).into(imgZero);
                            }
                        }

                        break;

                    case 1:
                        linOne.setTag(bottomMenuItems.get(i));
                        txtOne.setText(bottomMenuItems.get(i).getAppMenuItemName());

                        if (Utilities.picasso(getActivity()) != null) {

                            if (bottomMenuItems.get(i).getDynamicIcon() != null) {
                                imgOne.setImageBitmap(bottomMenuItems.get(i).getDynamicIcon());
                            } else if (bottomMenuItems.get(i).getImageResource() > 0) {

                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(placeHolderIcon).into(imgOne);
                            } else {

                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(placeHolderIcon).into(imgOne);
                            }
                        }
                        break;

                    case 2:
                        linTwo.setTag(bottomMenuItems.get(i));
                        txtTwo.setText(bottomMenuItems.get(i).getAppMenuItemName());

                        if (Utilities.picasso(getActivity()) != null) {
                            if (bottomMenuItems.get(i).getDynamicIcon() != null) {
                                imgTwo.setImageBitmap(bottomMenuItems.get(i).getDynamicIcon());
                            } else if (bottomMenuItems.get(i).getImageResource() > 0) {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(placeHolderIcon).into(imgTwo);
                            } else {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(placeHolderIcon).into(imgTwo);
                            }
                        }
                        break;

                    case 3:
                        linThree.setTag(bottomMenuItems.get(i));
                        txtThree.setText(bottomMenuItems.get(i).getAppMenuItemName());

                        if (Utilities.picasso(getActivity()) != null) {

                            if (bottomMenuItems.get(i).getDynamicIcon() != null) {
                                imgThree.setImageBitmap(bottomMenuItems.get(i).getDynamicIcon());
                            } else if (bottomMenuItems.get(i).getImageResource() > 0) {

                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(placeHolderIcon).into(imgThree);
                            } else {

                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(placeHolderIcon).into(imgThree);
                            }
                        }
                        break;
                }
            }

        } else {

            Utilities.log(MemberCheckInFragment.class.getSimpleName(), "Views are null Handled");
        }
    }

    /**
     * Opens the item behind a banner. For type 1, the event's JSON, its id as a string and the
     * member's reservations for that id go into the bundle, and the screen is either the old
     * dining design or event details. Any other type is handled as an announcement. Objects that
     * are not Events are ignored.
     */
    private void handleEventNavigation(Object object) {

        if (object instanceof Event) {

            Event tEvent = (Event) object;

            if (tEvent.getType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.KEY_EVENT, gson.toJson(tEvent));
                bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(tEvent.getEventId()));
                // With no reservations for the id, Hashtable.get returns null and Gson writes the
                // JSON text null.
                bundle.putString("key_event_reservations", gson.toJson(getMemberEventReservations().get(tEvent.getEventId())));

                // Both conditions must hold: the event id is in diningEvents, and the client's
                // unique id equals jc ignoring case.
                if (diningEvents.contains(tEvent.getEventId()) && Configuration.getInstance().getClient().getUniqueId().equalsIgnoreCase("jc")) {

                    DiningOldDesignFragment fragment = new DiningOldDesignFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);

                } else {

                    EventDetailsFragment fragment = new EventDetailsFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                }
            } else {

                loadAnnouncements(tEvent);
            }
        }
    }

    /**
     * Routes a tile's menu item. An item with a web page opens as a PDF when its URL contains pdf
     * in any case, and otherwise opens in a web view after the back stack is cleared. An item
     * without a web page goes to the main activity's event listener. Every non-null item is then
     * broadcast with the refresh action.
     */
    private void handleMenu(SideMenuItem item) {

        try {
            if (item != null) {

                if (item.getWebPage() != null) {

                    // The PDF test is a substring check, so a URL with those letters anywhere, not
                    // only at the end, opens as a PDF.
                    if (item.getWebPage().getUrl() != null && !item.getWebPage().getUrl().isEmpty()
                            && item.getWebPage().getUrl().toLowerCase().contains("pdf")) {

                        closeLeftMenu();
                        getMainActivity().openPdfLink(item);

                    } else {

                        clearStack();//Clearing BackStack for the pages opened from home page
                        handleWebView(item);
                    }

                } else {

                    if (item != null) {
                        getMainActivity().handleEventListener(item);
                    }
                }

              // The broadcast follows every branch, including the PDF and event listener paths.
              sendRefreshBroadCast(item);
            }
        } catch (Exception ex) {

            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Sends an in-process broadcast carrying the refresh action and the item as JSON under
     * KEY_EVENT. LocalBroadcastManager delivers it only to receivers inside this app, and failures
     * are logged.
     */
    private void sendRefreshBroadCast(SideMenuItem item)
    {
        try {
            Intent refreshIntent = new Intent("com.whispering.refresh_side_menu");
            refreshIntent.putExtra(Constants.KEY_EVENT, gson.toJson(item));
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(refreshIntent);

        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Keeps the top bar for later badge updates and loads the density-matched club logo into it.
     * onResume calls this with the stored bar to reload the logo. A null bar is stored and nothing
     * is loaded.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {

        super.setCustomTopBar(topBar);
        this.topBar = topBar;

        if (topBar != null) {

            try {

                ImageView clubImage = topBar.getClubImage();
                if (Utilities.picasso(getActivity()) != null) {

                    Utilities.picasso(getActivity()).load(getImageLogoUrl()).into(clubImage);
                }

            } catch (Exception ex) {

                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    /**
     * Turns a non-event banner into navigation by its event type id. Type 1 reads the description
     * as an event id for dynamic navigation, 2 opens a PDF page, 3 and 5 open web pages, 4 shows
     * offline content, and any other value shows the image viewer. For 2, 3 and 5 the description
     * is the page URL. Each branch logs its own exceptions.
     */
    public void loadAnnouncements(Event tEvent) {

        if (tEvent != null) {

            try {

                switch (tEvent.getEventTypeId()) {

                    case 1:


                        try {
                            // A description that is not a whole number throws
                            // NumberFormatException, which is caught below, so nothing opens.
                            int id = Integer.parseInt(tEvent.getDescription());
                            Event event = new Event(id);
                            // The main activity receives a Notification whose detail is the JSON
                            // of an Event holding only this id, along with the member id.
                            Notification dynamicNavigationObject = new Notification();
                            dynamicNavigationObject.setDetail(gson.toJson(event));
                            getMainActivity().handleEventDynamicNavigation(dynamicNavigationObject, getMemberId());

                        } catch (Exception ex) {

                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }

                        break;

                    case 2:

                        try {

                            SideMenuItem menuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            menuItem.setAppMenuItemName(tEvent.getEventName());
                            webPage.setUrl(tEvent.getDescription());

                            // Type 2 opens only when homeInfo and its SSO parameters are present.
                            // Before the home info reply arrives, a tap opens nothing.
                            if (homeInfo != null && homeInfo.getSsoParameters() != null) {

                                ArrayList<PageParameterKeyValue> keyValues = new ArrayList<>();
                                for (Map.Entry<String, String> entry : homeInfo.getSsoParameters().entrySet()) {

                                    Utilities.logSystem("Key: " + entry.getKey());
                                    PageParameterKeyValue keyValue = new PageParameterKeyValue();
                                    keyValue.setKey(entry.getKey());
                                    keyValue.setValue(entry.getValue());
                                    keyValues.add(keyValue);

                                }
                                webPage.setPageParameterKeyValue(keyValues);
                                menuItem.setWebPage(webPage);
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_WEB_VIEW, gson.toJson(menuItem));
                                // The SSO parameters go with the menu item as page parameters, not
                                // into the URL itself.
                                BaseFragment fragment = PdfPageFragment.newInstance();
                                fragment.setArguments(bundle);
                                replaceFragment(fragment);
                            }

                        } catch (Exception e) {

                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }

                        break;

                    case 3:

                        try {
                            SideMenuItem menuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            menuItem.setAppMenuItemName(tEvent.getEventName());
                            ArrayList<PageParameterKeyValue> keyValues = new ArrayList<>();

                            // Unlike types 2 and 5, type 3 always opens. SSO parameters are
                            // attached only when the event sets isConnectPageInURL; otherwise the
                            // list stays empty.
                            if (homeInfo != null && homeInfo.getSsoParameters() != null && tEvent.isConnectPageInURL()) {

                                for (Map.Entry<String, String> entry : homeInfo.getSsoParameters().entrySet()) {

                                    PageParameterKeyValue keyValue = new PageParameterKeyValue();
                                    System.out.println("Key: " + entry.getKey());
                                    keyValue.setKey(entry.getKey());
                                    keyValue.setValue(entry.getValue());
                                    keyValues.add(keyValue);

                                }
                            }

                            webPage.setPageParameterKeyValue(keyValues);


                            webPage.setUrl(tEvent.getDescription());

                            menuItem.setWebPage(webPage);

                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_WEB_VIEW, gson.toJson(menuItem));
                            BaseFragment fragment = WebPageFragment.newInstance();
                            fragment.setArguments(bundle);
                            replaceFragment(fragment);

                        } catch (Exception e) {

                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }

                        break;

                    case 4:

                        // Offline content is built from the event's name and description, with no
                        // network step here.
                        replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(tEvent.getEventName(), tEvent.getDescription())));

                        break;

                    case 5:

                        try {

                            SideMenuItem menuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            menuItem.setAppMenuItemName(tEvent.getEventName());
                            webPage.setUrl(tEvent.getDescription());

                            // Works like type 2 but opens WebPageFragment, and it also opens
                            // nothing without homeInfo and its SSO parameters.
                            if (homeInfo != null && homeInfo.getSsoParameters() != null) {

                                ArrayList<PageParameterKeyValue> keyValues = new ArrayList<>();
                                for (Map.Entry<String, String> entry : homeInfo.getSsoParameters().entrySet()) {

                                    Utilities.logSystem("Key: " + entry.getKey());
                                    PageParameterKeyValue keyValue = new PageParameterKeyValue();
                                    keyValue.setKey(entry.getKey());
                                    keyValue.setValue(entry.getValue());
                                    keyValues.add(keyValue);

                                }
                                webPage.setPageParameterKeyValue(keyValues);
                                menuItem.setWebPage(webPage);
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_WEB_VIEW, gson.toJson(menuItem));
                                BaseFragment fragment = WebPageFragment.newInstance();
                                fragment.setArguments(bundle);
                                replaceFragment(fragment);
                            }
                        } catch (Exception e) {

                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }

                        break;

                    default:
                        ImageInfo tempImageInfo = new ImageInfo();

                        try {

                            // Only an event with an image URL shows the viewer. A missing or empty
                            // description becomes an empty string.
                            if (tEvent.getImageUrl() != null && tEvent.getImageUrl() != null) {
                                tempImageInfo.setImageUrl(tEvent.getImageUrl());
                                tempImageInfo.setTitle(tEvent.getEventName());
                                if (tEvent.getDescription() != null && !tEvent.getDescription().isEmpty()) {

                                    tempImageInfo.setImageDescription(tEvent.getDescription());

                                } else {

                                    tempImageInfo.setImageDescription("");
                                }
                                getMainActivity().showImageView(tempImageInfo);
                            }

                        } catch (Exception ex) {

                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                        break;
                }

            } catch (Exception ex) {

                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    /**
     * Subscribes to the badge observable, which onDestroy undoes, and makes this fragment the
     * click listener for the tiles, the welcome note and the mic. It also hides the mic at once
     * when cached settings turn voice assistance off.
     */
    @Override
    protected void setEventListeners() {

        baseApplication.getBadgeCounterObservable().addObserver(this);

        linZero.setOnClickListener(this);
        linOne.setOnClickListener(this);
        linTwo.setOnClickListener(this);
        linThree.setOnClickListener(this);
        linWelcomeNote.setOnClickListener(this);
        imgMic.setOnClickListener(this);

        if (prefHelper.getSettingsConfiguration() != null
                && !prefHelper.getSettingsConfiguration().isVoiceAssistance()) {

            // Only the off case is handled here. When voice assistance is on, the mic stays as the
            // layout or an earlier configuration reply left it.
            handleMic(prefHelper.getSettingsConfiguration());
        }
    }

    /**
     * Requests home page data once and reacts to the reply. It hides the loader if one was shown,
     * stores homeWrapper, sets callback1, tries to build banners and refreshes the tiles. An
     * invalid reply shows its message as a toast. An exception thrown while sending the request
     * finishes the main activity.
     */
    private void getHomeData(final boolean isProgressBarVisible) {

        try {

            if (isProgressBarVisible) {
                showLoader();
            }

              if (sideMenuManager != null) {

                  sideMenuManager.getHomePageData(getMemberId(), new OnFetchData() {
                      @Override
                      public void receivedData(Response response) {

                          // The loader is hidden before the reply is checked, so it closes for
                          // valid and invalid replies alike.
                          if (isProgressBarVisible) {

                              hideLoader();
                          }
                            if (response.isValid()) {

                                callback1 = true;
                                homeWrapper = (HomeWrapper) response.getResponse();

                                // Banners are attempted only when the reply carries banner data,
                                // and they still wait for callback2.
                                if (homeWrapper != null && homeWrapper.getBannerEvents() != null) {

                                    validateForAnnouncements(callback1, callback2, homeWrapper.getBannerEvents());
                                }

                                // Tiles are refreshed on every valid reply with a payload, even
                                // if the banner data was null.
                                if (homeWrapper != null) {
                                    handleBottomMenu(homeWrapper.getHomeViewTiles());
                                }

                            } else {

                                showToast(response.getResponseMessage());
                            }
                        }
                    });
                }

        } catch (Exception ex) {

            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            getMainActivity().finish();
        }
    }

    /**
     * Stores the tiles and gives each one a bundled icon chosen by its menu item id. Unknown ids
     * use the web page's image icon URL, or the side menu placeholder when there is none. Ids 111
     * and 116 share one icon. A null or empty list leaves the tiles as they are.
     */
    private void handleBottomMenu(ArrayList<SideMenuItem> homeWrapper) {

        if (homeWrapper != null && homeWrapper.size() > 0) {

            setBottomMenuItems(homeWrapper);

            // Map known menu item ids to their bundled icons
            for (SideMenuItem item : homeWrapper) {

                switch (item.getAppMenuItemId()) {

                    case 1:
                        item.setImageResource(R.drawable.menu_button_billing);
                        break;

                    case 2:
                        item.setImageResource(R.drawable.menu_button_events);
                        break;

                    case 3:
                        item.setImageResource(R.drawable.menu_button_holdings);
                        break;

                    case 21:
                        item.setImageResource(R.drawable.menu_button_home);
                        break;

                    case 23:
                        item.setImageResource(R.drawable.menu_button_make_payment);
                        break;

                    case 29:
                        item.setImageResource(R.drawable.menu_button_notifications);
                        break;

                    case 31:
                        item.setImageResource(R.drawable.menu_button_reservations);
                        break;

                    case 32:
                        item.setImageResource(R.drawable.menu_button_facilities);
                        break;

                    case 100:
                        item.setImageResource(R.drawable.menu_button_check_in);
                        break;

                    case 111:
                        item.setImageResource(R.drawable.menu_button_logs);
                        break;

                    case 112:
                        item.setImageResource(R.drawable.menu_button_product_list);
                        break;

                    case 116:
                        item.setImageResource(R.drawable.menu_button_logs);
                        break;

                    case 117:
                        item.setImageResource(R.drawable.menu_button_documents);
                        break;

                    case 119:
                        item.setImageResource(R.drawable.menu_button_golf);
                        break;

                    case 120:
                        item.setImageResource(R.drawable.menu_button_tennis);
                        break;

                    case 121:
                        item.setImageResource(R.drawable.menu_button_document_upload);
                        break;

                    case 123:
                        item.setImageResource(R.drawable.menu_button_bistro_o_m_b);
                        break;

                    case 124:
                        item.setImageResource(R.drawable.menu_button_club_directory);
                        break;

                    case 210:
                        item.setImageResource(R.drawable.menu_button_activities);
                        break;

                    default:

                        // A URL set here is used by loadBottomMenu only when the item has no
                        // decoded bitmap and no drawable id above 0.
                        if (item.getWebPage() != null && item.getWebPage().getImageIcon() != null) {

                            item.setImageUrl(item.getWebPage().getImageIcon().getImageInfo());
                        } else {

                            item.setImageResource(R.drawable.ic_side_menu_placeholder);
                        }

                        break;
                }
            }

            loadBottomMenu(homeWrapper);
        }
    }

    /**
     * Both replies must have arrived. If either flag is false the call does nothing, and the later
     * reply calls it again with both set.
     */
    public void validateForAnnouncements(boolean callback1, boolean callback2, EventsWrapper banners) {

        if (callback1 && callback2) {
            handleBanners(banners);
        }
    }

    /**
     * Sets the top bar's right button to open notifications, then asks for home info. A valid
     * reply stores homeInfo, sets callback2, builds banners if home data is ready, shows or clears
     * the welcome message, and sets or removes the badge. An invalid reply falls back to today's
     * reservations for the welcome note and to the unread notification count for the badge.
     */
    private void loadUnreadNotifications(int memberId) {

        topBar.setRightMenuClickListener(R.drawable.ic_chat_bubble_notifications, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNotificationsScreen();
            }
        });

        if (sideMenuManager != null) {

            sideMenuManager.getHomeInfo(getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                    if (response.isValid()) {

                        try {

                            homeInfo = (HomeInfo) response.getResponse();

                            if (homeInfo != null) {

                                callback2 = true;

                                // This is the second chance to build banners, for when the home
                                // page reply came first.
                                if (homeWrapper != null && homeWrapper.getBannerEvents() != null) {
                                    validateForAnnouncements(callback1, callback2, homeWrapper.getBannerEvents());
                                }

                                // An empty or missing welcome message clears the note rather than
                                // leaving older text.
                                if (txtWelcomeNote != null && homeInfo.getWelcomeMessage() != null
                                        && !homeInfo.getWelcomeMessage().isEmpty()) {
                                    txtWelcomeNote.setText(homeInfo.getWelcomeMessage());
                                } else if (txtWelcomeNote != null) {
                                    txtWelcomeNote.setText("");
                                }

                                // A count of 0 or less clears the launcher badge instead of
                                // showing a number.
                                if (homeInfo.getNotificationBadgeCount() > 0) {

                                    setNotificationsSize(homeInfo.getNotificationBadgeCount());

                                } else {
                                    ShortcutBadger.removeCount(getActivity());
                                }
                            }

                        } catch (Exception e) {

                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                    } else {

                        // The fallback runs two independent requests, and each one updates its own
                        // part of the screen when its reply arrives.
                        loadDaysReservation();

                        notificationManagerNS.getUnreadNotifications(getMemberId(), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {

                                if (response.isValid()) {

                                    ArrayList<Notification> notifications = (ArrayList<Notification>) response.getResponse();

                                    // A null or empty list clears the badge. Otherwise the badge
                                    // shows the list size, so 3 unread notifications show 3.
                                    if (notifications != null && !notifications.isEmpty()) {

                                        setNotificationsSize(notifications.size());

                                    } else {

                                        try {

                                            ShortcutBadger.removeCount(getActivity());

                                        } catch (Exception e) {

                                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                                        }
                                    }
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    public void loadNotificationsScreen() {

        replaceFragment(NotificationsFragment.newInstance());
    }

    /**
     * Sets up the pager and its page indicator and fills the indicator with the theme's primary
     * color. It then starts the auto-scroll timer, the home data request with a loader, the device
     * token upload and the swipe listener. The timer starts before any banners exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Utilities.log("HomeFragment", "OnViewCreated");

        // The member is cached from Configuration, and loadDaysReservation later reads its online
        // name through getMember.
        setMember(Configuration.getInstance().getMember());

        vpPagerEvents = (ViewPager) view.findViewById(R.id.homePagerView);
        // 0x00000000 is fully transparent in ARGB, so whatever lies behind the pager shows
        // through.
        vpPagerEvents.setBackgroundColor(0x00000000);
        vpPagerEvents.setAdapter(adapterViewPager);
        adapterViewPager.notifyDataSetChanged();

        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // The indicator must be attached after the adapter is set so it can read the pager's
        // pages.
        mIndicator.setViewPager(vpPagerEvents);
        mIndicator.setFillColor(Color.parseColor(theme.getPalette().getPrimaryColor().getColorCode()));

        initAutoScroll();
        getHomeData(true);
        getDeviceToken();
        addSwipeListener();
    }

    /**
     * Uploads the Firebase token through the main activity when one is available. A null token is
     * logged and nothing is sent.
     */
    private void getDeviceToken() {
        //update device token
        try {

            String token = FirebaseInstanceId.getInstance().getToken();

            if (token != null) {
                Log.d(HomeFragment.class.getSimpleName(), token);
                getMainActivity().updateDeviceToken(token);
            } else {

                Log.d(HomeFragment.class.getSimpleName(), "NULL TOKEN");
            }

        } catch (Exception ex) {

            Log.d(HomeFragment.class.getSimpleName(), "Unable to upload device token");
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Stops auto-scroll while the fragment is stopped. It starts again only from onViewCreated or
     * from a left or right swipe.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    /**
     * On each resume it reloads the logo, takes the main activity's home wrapper if there is one,
     * asks again for home info and badge counts, and rebroadcasts the side menu item with id 112.
     * One try covers all of these steps, so a failure skips the rest and is logged.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {

            setCustomTopBar(topBar);

            Utilities.log("HomeFragment", "OnResumeCalled(");

            if (getMainActivity().getHomeWrapper() != null) {

                // Replacing the wrapper does not set callback1, so banners still wait for this
                // fragment's own home page reply.
                setHomeWrapper(getMainActivity().getHomeWrapper());
            }

            loadUnreadNotifications(Configuration.getInstance().getMember().getMemberId());
            setHomeFromSideMenu();

        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Picks the logo URL for the screen density. Low and medium use the bundled HDPI constant, TV
     * and high use the configured HDPI logo, XHIGH and 280 use the XHDPI logo, and every other
     * density uses the XXHDPI logo. Without cached settings or without that logo, the initial
     * value is returned.
     */
    private String getImageLogoUrl() {

        String imageLogoUrl = "";
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                imageLogoUrl = Constants.LOGO_HDPI;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                imageLogoUrl = Constants.LOGO_HDPI;
                break;
            case DisplayMetrics.DENSITY_TV:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_HIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_280:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_360:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_400:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_420:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_560:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageLogoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            // The default branch also ignores an empty configured URL and keeps the initial value.
            default:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {

                    String logoUrl = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();

                    if (logoUrl != null && !logoUrl.isEmpty()) {

                        imageLogoUrl = logoUrl;
                    }
                }
                break;
        }

        return imageLogoUrl;
    }

    /**
     * Returns the home page image from cached settings when they exist, and otherwise the client's
     * no-banner URL.
     */
    private String getBannerImageUrl() {

        String bannerImageUrl;

        if (prefHelper.getSettingsConfiguration() != null) {

            bannerImageUrl = prefHelper.getSettingsConfiguration().getHomePage().getImageInfo();

        } else {

            bannerImageUrl = Configuration.getInstance().getClient().getNoBannerImageURL();
        }


        return bannerImageUrl;
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    public ArrayList<Event> getEventsList() {
        return eventsList;
    }

    public void setBottomMenuItems(ArrayList<SideMenuItem> bottomMenuItems) {
        this.bottomMenuItems = bottomMenuItems;
    }

    public void setCurrentIndex(int arg) {
        this.currentIndex = arg;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public Hashtable<Integer, ArrayList<EventReservation>> getMemberEventReservations() {
        return memberEventReservations;
    }

    public void setMemberEventReservations(Hashtable<Integer, ArrayList<EventReservation>> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    /**
     * Sets only the wrapper. The flags are left unchanged.
     */
    public void setHomeWrapper(HomeWrapper homeWrapper) {
        this.homeWrapper = homeWrapper;
    }

    @Override
    public Member getMember() {
        return member;
    }

    @Override
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Shows or hides the mic from the voice assistance flag. A null configuration changes nothing.
     */
    private void handleMic(SettingsConfiguration settingsConfiguration) {

        if (settingsConfiguration != null) {

            try {

                if (!settingsConfiguration.isVoiceAssistance()) {

                    disableMicButton();
                } else {
                    enableMic();
                }

            } catch (Exception ex) {

                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    /**
     * Handles adapter taps on a banner page. The tap is dropped when clickedAgain() returns true;
     * otherwise the click time is recorded through setmLastClickTime before navigating.
     */
    @Override
    public void onItemClicked(Object object) {

        if (!clickedAgain()) {

            setmLastClickTime(getSystemClockTime());

            handleEventNavigation(object);
        }
    }

    /**
     * Observer callback from the badge counter. The count arrives as a String and is parsed inside
     * runOnUiThread, because applying it changes views. Null data is ignored.
     */
    @Override
    public void update(Observable observable, final Object data) {

        if (data != null) {

            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setNotificationsSize(Integer.parseInt((String) data));
                }
            });
        }
    }

    /**
     * Updates the top bar counter only when the side menu reports this fragment as the top one and
     * a bar is set. The launcher icon badge is set to the count every time.
     */
    private void setNotificationsSize(int notificationsSize) {

        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(HomeFragment.class.getSimpleName()) && topBar != null) {

                topBar.setNotificationsCounter(notificationsSize, this);
            }

            ShortcutBadger.applyCount(getActivity(), notificationsSize);

        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Asks for the member's reservations for today. The first reservation's home screen message
     * becomes the welcome note, or with none, a greeting using the member's online name. An
     * invalid reply leaves the note unchanged.
     */
    private void loadDaysReservation()
    {
        conciergeManager.loadTodaysMemberReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {


                if (response.isValid()) {

                    ArrayList<ConciergeReservation> conciergeReservationList;

                    try {
                        conciergeReservationList = (ArrayList<ConciergeReservation>) response.getResponse();

                        if (conciergeReservationList != null && !conciergeReservationList.isEmpty()) {

                            if (txtWelcomeNote != null) {

                                txtWelcomeNote.setText(conciergeReservationList.get(0).getDisplayMessageForHomeScreen());
                            }
                        }
                        else {
                                // The null check reads the member from Configuration, while the
                                // text uses the member cached by setMember in onViewCreated.
                                if (Configuration.getInstance().getMember().getOnlineName()!=null && txtWelcomeNote!=null) {
                                    txtWelcomeNote.setText("Welcome back, " + getMember().getOnlineName());
                                }
                            }

                    } catch (Exception e) {

                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }


            }
        });

    }

    /**
     * Finds the first side menu item from the main activity whose id is 112 and broadcasts it with
     * the refresh action. With no such item, or no list at all, nothing is sent.
     */
    private void setHomeFromSideMenu() {

        try {

            if (getMainActivity().getSideMenuItems() != null) {

                for (int i = 0; i < getMainActivity().getSideMenuItems().size(); i++) {

                    if (getMainActivity().getSideMenuItems().get(i).getAppMenuItemId() == 112) {

                        sendRefreshBroadCast(getMainActivity().getSideMenuItems().get(i));
                        break;
                    }
                }
            }

        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
