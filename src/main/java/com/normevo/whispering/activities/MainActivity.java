/*
 * Hosts the member's screens in one content frame, with a side drawer, a shared top bar and a
 * picker, and routes every navigation request to a screen. onCreate reads the login and push
 * extras. If a member is configured, it stores the club and member, starts the beacon and location
 * services, the websocket and its watchdog, and fetches the chat configuration.
 * handleEventListener maps a menu item id to a screen, and the reservation, event and notification
 * helpers build items and pass them through it. Chat messages arrive on the EventBus and are
 * checked against the chat that chat screens report as open. Permission requests keep one pending
 * callback, matched by request code.
 */
package com.normevo.whispering.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.buddy.BuddyManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberPreferences;
import com.normevo.whispering.dao.notification.GCMNotification;
import com.normevo.whispering.dao.notification.Notification;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dialogs.GenericConfirmationDialogWithText;
import com.normevo.whispering.fragments.HomeFragment;
import com.normevo.whispering.fragments.NotificationsFragment;
import com.normevo.whispering.fragments.PdfPageFragment;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.fragments.ViewImageFragment;
import com.normevo.whispering.fragments.ViewImageFragmentWithEdit;
import com.normevo.whispering.fragments.WebPageFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.preview.VideoViewFragment;
import com.normevo.whispering.model.HomeInfo;
import com.normevo.whispering.model.HomeWrapper;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.dao.member.model.Intend;
import com.normevo.whispering.observables.IndentObservable;
import com.normevo.whispering.utils.ChatConnectionWatchDog;
import com.normevo.whispering.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.customviews.ChatReminder;
import com.normevo.whispering.dialogs.UpdateApplicationDialog;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.NorthstarJSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.CookieManager;
import java.util.Observable;
import java.util.Observer;

/**
 * Home container of the old design: the fragment stack in the content frame, the side menu drawer,
 * the shared top bar and picker, and the navigation every screen goes through.
 */
public class MainActivity extends DockActivity implements Observer {

    /**
     * Intent extra that marks a guest when its value is exactly "1". Any other value, or no extra,
     * means a member has logged in, which also closes open login screens.
     */
    public static final String KEY_FROM_LOGIN = "key_from_login";

    // Side menu item ids (the club's app menu items)
    public static final int MENU_HOME = 112;
    /**
     * With no item name and a notification set, this id opens that notification's detail; with a
     * name it opens the notifications list.
     */
    public static final int MENU_NOTIFICATIONS = 115;
    public static final int MENU_REPORT_PROBLEM = 116;
    public static final int MENU_BUDDIES = 123;
    /**
     * This id opens no screen: handleEventListener signs the member out instead.
     */
    public static final int MENU_LOGOUT = 999;

    public CookieManager coreCookieManager = new CookieManager();
    public HomeInfo info;
    public MemberProfileProperties profileProperties;

    protected DrawerLayout drawerLayout;
    protected CustomTopBar customTopBar;
    /**
     * Name of the last menu item that carried one. openReservation copies it onto the items it
     * builds, so a reservation's module keeps the caller's title.
     */
    private String titleText;
    private HomeWrapper homeWrapper;
    /**
     * Set from the push payload in onCreate and read when a nameless notifications item is
     * handled.
     */
    private Notification notification;
    private boolean fromNotification = false;
    private boolean flagFromEvent = false;
    private boolean guest = false;
    /**
     * Set by chat screens together with activeChat. Both are needed, because isOfActiveChat
     * returns false whenever this flag is off, whatever activeChat holds.
     */
    private boolean chatActive = false;
    /**
     * Either a GroupResponse or a BuddyResponse; anything else never matches an incoming message.
     */
    private Object activeChat;
    /**
     * Stays null until the server answers the request made in onCreate, and isBuddyEnabled reports
     * that null state.
     */
    private ChatConfigurations chatConfigurations;
    private MemberPreferences memberPreferences;
    /**
     * Only one pending request is kept. A second requestPermission call before the first answer
     * replaces this callback and the code below, so the first caller is never answered.
     */
    private OnPermissionsCallBack permissionsCallBack;
    private int permissionRequestCode;
    private com.normevo.websockets.WebSocketManager webSocketManager;
    private ChatConnectionWatchDog chatConnectionWatchDog;
    private ChatReminder chatReminder;
    /**
     * Makes the update dialog appear at most once per activity instance, however many times
     * configurations are fetched.
     */
    private boolean updatePrompted = false;
    /**
     * Back stack size seen at the last onBackStackChanged. A smaller new size means entries were
     * popped: for example, going from 3 to 2 means a screen was uncovered.
     */
    private int screensOnStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, so inherited helpers such as basePreferenceHelper can be used
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        customTopBar = (CustomTopBar) findViewById(R.id.customTopBar);
        pickerGeneral = (LinearLayout) findViewById(R.id.pickerGeneral);
        // The picker is built against pickerGeneral and then added into it, so the container must
        // be found first.
        nextGenPicker = new NextGenPicker(this, null, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        chatReminder = (ChatReminder) findViewById(R.id.chatReminder);

        // Comparing against the literal keeps a missing extra (null) from throwing; it simply
        // means not a guest.
        guest = "1".equals(getIntent().getStringExtra(KEY_FROM_LOGIN));
        if (!guest) {
            // A member is in: any login screen still open is closed.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.whispering.finishactivity"));
        }
        if (getIntent().getBooleanExtra("FROM_NOTIFICATION", false)) {
            // The push payload arrives as JSON under the data key and is parsed as a
            // GCMNotification before the flag is set. The flag decides below whether the
            // notifications screens open.
            setNotification(new Gson().fromJson(getIntent().getStringExtra("BUNDLE_NOTIFICATION_DATA"), GCMNotification.class));
            setFromNotification(true);
        }

        // Services, EventBus registration, the websocket and the watchdog start only here. That is
        // why onDestroy checks each of them for null and checks the registration.
        if (Configuration.getInstance().getMember() != null) {
            // The services read the club and member from preferences.
            basePreferenceHelper.putClient(Configuration.getInstance().getClient());
            basePreferenceHelper.putMember(Configuration.getInstance().getMember());
            startService(new Intent(this, com.normevo.whispering.service.EddyStoneBeaconMonitorService.class));
            startService(new Intent(this, com.normevo.whispering.service.LocationUpdateService.class));
            // Registration enables onMessageEvent, and it is paired with the guarded unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
            webSocketManager = new com.normevo.websockets.WebSocketManager();
            webSocketManager.start();
            chatConnectionWatchDog = new ChatConnectionWatchDog(this);
            // Asynchronous: an invalid response leaves chatConfigurations null, so the buddies
            // chat counts as disabled.
            new BuddyManager(this).getChatConfigurations(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        chatConfigurations = (ChatConfigurations) response.getResponse();
                    }
                }
            });
        }

        // On recreation the FragmentManager restores the drawer and stack itself, so adding them
        // again would stack duplicate screens.
        if (savedInstanceState == null) {
            initSideMenu();
            replaceFragment(getHomeFragment());
            if (isFromNotification()) {
                // Order matters: home first, then the list, then the detail on top. The bare item
                // must carry no name for handleEventListener to choose the detail branch.
                replaceNotificationsScreen();
                // The push opens on its notification, with the list underneath for Back.
                handleEventListener(new SideMenuItem(MENU_NOTIFICATIONS));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((com.normevo.whispering.BaseApplication) getApplication()).getIndentObservable().addObserver(this);
        // A front-desk check-in that arrived while no screen was showing.
        if (basePreferenceHelper.getCheckInNotification()) {
            // The stored flag is cleared before the screen opens, so a pending check-in is shown
            // once, not on every resume.
            basePreferenceHelper.removeCheckInNotification();
            openFrontDeskCheckIn();
        }
    }

    @Override
    protected void onPause() {
        ((com.normevo.whispering.BaseApplication) getApplication()).getIndentObservable().deleteObserver(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Watchdog and socket exist only if a member was configured at creation, hence the null
        // checks before stopping them.
        if (chatConnectionWatchDog != null) {
            chatConnectionWatchDog.stopWatchDog();
        }
        if (webSocketManager != null) {
            webSocketManager.stop();
        }
        // isRegistered guards the case of no configured member, where this activity never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The beacon service's intents: at the front desk the membership card offers the check-in.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only the IndentObservable's front-desk check-in intent is handled; other observables,
        // payload types or intent ids are ignored.
        if (observable instanceof IndentObservable && data instanceof Intend && Intend.INTEND_FRONT_DESK_CHECK_IN.equals(((Intend) data).getIntendId())) {
            // update runs on whichever thread notifies the observable, and fragment transactions
            // must run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openFrontDeskCheckIn();
                }
            });
        }
    }

    private void openFrontDeskCheckIn() {
        Bundle bundle = new Bundle();
        // Marks the membership card as opened by the check-in. Menu id 102 opens the same screen
        // without this flag.
        bundle.putBoolean("KEY_FROM_BEACON", true);
        BaseFragment fragment = com.normevo.whispering.fragments.user.MemberShipCardFragment.newInstance();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    /**
     * The drawer of the old design; the new design has none.
     */
    protected void initSideMenu() {
        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // losing this transaction on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sideMenuContainer, SideMenuFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Both the first screen in onCreate and MENU_HOME use this method, so a subclass that
     * overrides it changes the home for both.
     */
    protected BaseFragment getHomeFragment() {
        return HomeFragment.newInstance();
    }

    @Override
    public int getContentFrameId() {
        return R.id.mainFrameLayout;
    }

    @Override
    public CustomTopBar getCustomTopBar() {
        return customTopBar;
    }

    @Override
    public void onBackStackChanged() {
        // Compares the new back stack count with the previous one to tell a pop from a push.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContentFrameId());
        boolean uncovered = getFragmentSizeOnStack() < screensOnStack;
        screensOnStack = getFragmentSizeOnStack();
        // Only a resumed BaseFragment is handled; during a transition the top fragment may not be
        // resumed yet, and then nothing is done.
        if (fragment instanceof BaseFragment && fragment.isResumed()) {
            if (uncovered) {
                // Back uncovers the screen below: it is the top one again and resumes as it was.
                SideMenuFragment.currentTopFragment = fragment.getTag();
                // On a pop the uncovered screen gets its onResume again so it can restore its top
                // bar and state. On a push, for example 2 to 3 entries, the new screen is given
                // the shared top bar instead.
                fragment.onResume();
            } else {
                ((BaseFragment) fragment).setCustomTopBar(customTopBar);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes Back first and the stack is left alone.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeLeftMenu();
        } else if (getFragmentSizeOnStack() > 1) {
            // Pops only while more than one entry remains; at one entry, for example the home
            // screen alone, Back finishes the activity instead of emptying the frame.
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public String getTitleText() {
        return titleText;
    }

    // ---- drawer ----

    public void openLeftMenu() {
        // A drawer locked closed cannot be opened, and the open callback fires only when the
        // drawer is actually opened.
        if (drawerLayout != null && drawerLayout.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.openDrawer(GravityCompat.START);
            if (callBackOnDrawerOpen != null) {
                callBackOnDrawerOpen.onDrawerOpen();
            }
        }
    }

    public void closeLeftMenu() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    // ---- fragment stack ----

    public Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public int getFragmentSizeOnStack() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Pops back until the given number of screens is left.
     */
    public void popBackStackTillEntry(int entry) {
        FragmentManager manager = getSupportFragmentManager();
        // popBackStackImmediate runs each pop synchronously, so the count drops on every pass and
        // the loop ends. For example, with 5 entries and entry 2, three screens are popped; with
        // entry 0 the stack empties.
        while (manager.getBackStackEntryCount() > entry) {
            manager.popBackStackImmediate();
        }
    }

    /**
     * Empties the stack; the pop is queued, so a screen may call this and then open the next one.
     */
    public void clearStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // Popping to the first entry's id with POP_BACK_STACK_INCLUSIVE removes that entry and
            // everything above it in one operation; for example, 4 entries become 0. An empty
            // stack is left alone.
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    // ---- navigation ----

    /**
     * Opens the screen of a side menu item (menu, home tiles, notifications and links).
     */
    public void handleEventListener(SideMenuItem item) {
        // The drawer closes even when the item is null, so a tap on an empty row still dismisses
        // it.
        closeLeftMenu();
        if (item == null) {
            return;
        }
        // A nameless item keeps the previous title, which is how openReservation and the
        // notification detail keep their caller's title.
        if (item.getAppMenuItemName() != null) {
            titleText = item.getAppMenuItemName();
        }
        // Ids are the club's menu item ids: the named constants plus raw ids. Ids 1 and 3 share a
        // screen, and unmatched ids fall to the web page handling.
        switch (item.getAppMenuItemId()) {
            case MENU_HOME:
                // The queued clear runs before the home screen opens, so home ends up as the only
                // screen on the stack.
                clearStack();
                replaceFragment(getHomeFragment());
                break;
            case MENU_NOTIFICATIONS:
                // A bare item is the detail of the notification just set.
                if (item.getAppMenuItemName() == null && getNotification() != null) {
                    replaceFragment(new com.normevo.whispering.fragments.WPageNotificationDetailFragment());
                } else {
                    replaceNotificationsScreen();
                }
                break;
            case MENU_REPORT_PROBLEM:
                replaceFragment(new com.normevo.whispering.fragments.ReportBugFragment());
                break;
            case 1:
            case 3:
                replaceFragment(com.normevo.whispering.fragments.user.MyAccountsFragment.newInstance());
                break;
            case 21:
                replaceFragment(com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment.newInstance());
                break;
            case 23:
                replaceFragment(com.normevo.whispering.fragments.events.UpComingEventsFragment.newInstance());
                break;
            case 100:
                replaceFragment(com.normevo.whispering.newdesign.front.check.CheckFragment.newInstance());
                break;
            case 102:
                // The same screen as openFrontDeskCheckIn, but without the beacon flag.
                replaceFragment(com.normevo.whispering.fragments.user.MemberShipCardFragment.newInstance());
                break;
            case 110:
                replaceFragment(com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment.newInstance());
                break;
            case 111:
                replaceFragment(com.normevo.whispering.fragments.user.MembersRoastersFragment.newInstance());
                break;
            case 113:
                replaceFragment(com.normevo.whispering.fragments.settings.SettingsFragment.newInstance());
                break;
            case 114:
                replaceFragment(com.normevo.whispering.fragments.user.memberinterestsmvp.MemberInterestsFragment.newInstance());
                break;
            case 125:
                replaceFragment(com.normevo.whispering.fragments.calendar.CalendarFragment.newInstance());
                break;
            case 126:
                replaceFragment(com.normevo.whispering.fragments.clubactivity.ClubActivityFragment.newInstance());
                break;
            case 210:
                replaceFragment(com.normevo.whispering.fragments.activities.ActivitiesInfoFragment.newInstance());
                break;
            case 127:
                replaceFragment(com.normevo.whispering.newdesign.front.valetparking.ValetParkingFragment.newInstance());
                break;
            case 29:
                replaceFragment(com.normevo.whispering.fragments.spa.SpaDetailsFragment.newInstance());
                break;
            case 31:
                replaceFragment(com.normevo.whispering.fragments.myrequests.CreateNewRequestFragment.newInstance());
                break;
            case 131:
                replaceFragment(com.normevo.whispering.fragments.myrequests.MyRequestsFragment.newInstance());
                break;
            case 32:
                replaceFragment(com.normevo.whispering.fragments.dining.DiningFragment.newInstance());
                break;
            case 128:
                replaceFragment(com.normevo.whispering.fragments.reservations.MyReservationsFragment.newInstance());
                break;
            case 129:
                replaceFragment(com.normevo.whispering.fragments.parking.ParkingInfoMapFragment.newInstance());
                break;
            case 130:
                replaceFragment(com.normevo.whispering.fragments.drivershuttle.DriverShuttleSettingsFragment.newInstance());
                break;
            case MENU_BUDDIES:
                replaceFragment(ChatAbstractFragment.newInstance());
                break;
            case MENU_LOGOUT:
                logOutMemberFromServer();
                break;
            default:
                // Matches "pdf" anywhere in the lower-cased URL; for example, ".../Menu.PDF" opens
                // the PDF viewer. Any other item with a web page opens the web view.
                if (item.getWebPage() != null && item.getWebPage().getUrl() != null
                        && item.getWebPage().getUrl().toLowerCase().contains("pdf")) {
                    openPdfLink(item);
                } else if (item.getWebPage() != null) {
                    Bundle bundle = new Bundle();
                    // The whole item is passed as JSON under HomeFragment's key; openPdfLink uses
                    // the Constants key instead.
                    bundle.putString(HomeFragment.KEY_WEB_VIEW, new Gson().toJson(item));
                    BaseFragment fragment = WebPageFragment.newInstance();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    // An item with no known id and no web page opens nothing; it is only logged.
                    Utilities.log(Constants.KEY_PACKAGE, "No screen for menu item " + item.getAppMenuItemId());
                }
                break;
        }
    }

    public void handleMenuNavigation(SideMenuItem item) {
        // Same routing as handleEventListener, kept as a separate entry point for menu callers.
        handleEventListener(item);
    }

    public void openPdfLink(SideMenuItem item) {
        Bundle bundle = new Bundle();
        // The PDF screen receives the whole menu item as JSON and reads its link from there.
        bundle.putString(Constants.KEY_WEB_VIEW, new Gson().toJson(item));
        BaseFragment fragment = PdfPageFragment.newInstance();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    public void replaceNotificationsScreen() {
        // Fixed title, because this path does not go through a menu item's name.
        titleText = "Notifications";
        replaceFragment(NotificationsFragment.newInstance());
    }

    /**
     * Opens a reservation's module: the reservation is kept here for that module's screen, which
     * is opened through the module's menu item.
     */
    private void openReservation(int moduleId, ConciergeReservation reservation) {
        // Stored on the activity before the module opens, so the module's screen can find the
        // reservation when it is created.
        conciergeReservation = reservation;
        SideMenuItem item = new SideMenuItem(moduleId);
        // The current title is reused so the item does not overwrite it with null.
        item.setAppMenuItemName(titleText);
        handleEventListener(item);
    }

    public void handleTeeTimeNavigation(ConciergeReservation reservation, boolean edit) {
        // Must be set before openReservation, because the tee sheet screen is created inside that
        // call.
        editTeeTimeReservations = edit;
        // 21, 23, 32 and 210 are the same module ids that the switch in handleEventListener maps
        // to tee times, events, dining and activities.
        openReservation(21, reservation);
    }

    public void handleEventNavigation(ConciergeReservation reservation) {
        openReservation(23, reservation);
    }

    public void handleDiningNavigation(ConciergeReservation reservation) {
        openReservation(32, reservation);
    }

    public void handleActivitiesNavigationExtended(ConciergeReservation reservation) {
        openReservation(210, reservation);
    }

    /**
     * An event given by number (notification detail or announcement, whose detail is the event's
     * JSON) opens the events module with that event's details, and the member's reservations of
     * it, on top.
     */
    public void handleEventDynamicNavigation(Object event, int memberId) {
        // Marks the events flow as entered from a given event before the events screen opens.
        setFlagFromEvent(true);
        SideMenuItem item = new SideMenuItem(23);
        item.setAppMenuItemName(titleText);
        // The events list opens at once; the details screen is pushed over it only after the
        // reservations load.
        handleEventListener(item);
        // Precondition: event is a Notification whose detail is event JSON, or an Integer.
        // handleEventNavigationByEventId passes an int, which autoboxes to Integer and takes the
        // cast branch.
        final int eventId = event instanceof Notification
                ? new Gson().fromJson(((Notification) event).getDetail(), com.normevo.whispering.model.event.Event.class).getEventId() : (Integer) event;
        showLoader();
        new com.normevo.whispering.dao.events.EventManager(this).loadEventReservationsOfMember(eventId, memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden on any response. On an invalid one, no details screen opens
                // and the member stays on the events list.
                hideLoader();
                if (response.isValid()) {
                    Bundle args = new Bundle();
                    // The details screen receives the id as a string and the member's reservations
                    // of that event as JSON.
                    args.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
                    args.putString("key_event_reservations", new Gson().toJson(response.getResponse()));
                    BaseFragment fragment = new com.normevo.whispering.fragments.events.EventDetailsFragment();
                    fragment.setArguments(args);
                    replaceFragment(fragment);
                }
            }
        });
    }

    public void handleEventNavigationByEventId(int eventId, int memberId) {
        // The int is boxed to Integer here so that handleEventDynamicNavigation takes its cast
        // branch.
        handleEventDynamicNavigation(eventId, memberId);
    }

    /**
     * A notification of an unlisted type opens the menu item of its reference id.
     */
    public void handleDynamicNotification(Notification notification) {
        // The first menu item whose id equals the notification's reference id opens. If none
        // matches, nothing happens.
        for (SideMenuItem item : getSideMenuItems()) {
            if (item.getAppMenuItemId() == notification.getReferenceId()) {
                handleEventListener(item);
                return;
            }
        }
    }

    // ---- images ----

    public void showImageView(ImageInfo imageInfo) {
        // Defaults: no general placeholder, and not an event image.
        showImageView(imageInfo, false, false);
    }

    public void showImageView(ImageInfo imageInfo, boolean generalPlaceholder, boolean eventImage) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_IMAGE_INFO, new Gson().toJson(imageInfo));
        if (generalPlaceholder) {
            // The key is added only when true; the event flag below is always added, false
            // included.
            bundle.putBoolean(Constants.KEY_IMAGE_INFO_GENERAL_PH, true);
        }
        bundle.putBoolean(Constants.KEY_EVENT_IMAGE, eventImage);
        ViewImageFragment fragment = new ViewImageFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    public void showImageViewEdit(ImageInfo imageInfo, int memberId) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_IMAGE_INFO, new Gson().toJson(imageInfo));
        // The member id goes with the image so the edit screen knows whose picture it shows.
        bundle.putInt("key_member", memberId);
        ViewImageFragmentWithEdit fragment = new ViewImageFragmentWithEdit();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    public void showImageViewVideo(ImageInfo imageInfo) {
        // Only the URL is passed to the video screen; the title is not used.
        replaceFragment(VideoViewFragment.newInstance(imageInfo.getImageUrl()));
    }

    public void showImage(Member member) {
        // A null member or a member without a picture opens nothing.
        if (member != null && member.getPictureImage() != null) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImageUrl(member.getPictureImage().getMemberProfileImageInfo());
            imageInfo.setTitle(member.getFullName());
            showImageViewEdit(imageInfo, member.getMemberId());
        }
    }

    // ---- dialogs ----

    public void showWarningWithEditText(String title, String message, String hint, String cancelText, String okayText, OnClickListenerWithData callback) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("info", message);
        bundle.putString("hint", hint);
        bundle.putString("cancel_info", cancelText);
        bundle.putString("okay_info", okayText);
        dialog.setArguments(bundle);
        dialog.setCallBack(callback);
        // Kept on the activity as the current warning dialog, so it can be reached after it is
        // shown.
        warningDialog = dialog;
        // The dialog's class name is its tag, and commitAllowingStateLoss lets it be added even
        // after state is saved.
        getSupportFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    // ---- settings, location and permissions ----

    public void getAppConfigurations(final boolean showGpsDialog, final OnItemClickCallback callback) {
        // Wraps the one-argument fetch and handles its result in three steps: an optional GPS
        // check, a one-time update prompt, then the caller's callback with the same object, null
        // included.
        getAppConfigurations(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                // A non-null result is cast to SettingsConfiguration, and the GPS prompt runs only
                // if the caller asked for it and the club enables GPS.
                if (showGpsDialog && object != null && ((SettingsConfiguration) object).isEnableGPS()) {
                    handleGpsMechanism();
                }
                if (object != null && ((SettingsConfiguration) object).getAppReleaseConfiguration() != null && !updatePrompted) {
                    // Set before the dialog is shown, so a second fetch cannot open a second
                    // dialog.
                    updatePrompted = true;
                    showUpdateApplicationDialog(((SettingsConfiguration) object));
                }
                if (callback != null) {
                    callback.onItemClicked(object);
                }
            }
        });
    }

    /**
     * The club's notice of a newer release: "Update Now" opens the app's store page; a mandatory
     * update keeps the prompt open.
     */
    private void showUpdateApplicationDialog(SettingsConfiguration settings) {
        UpdateApplicationDialog dialog = new UpdateApplicationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Update Available");
        // The release configuration goes to the dialog as JSON under "info".
        bundle.putString("info", new Gson().toJson(settings.getAppReleaseConfiguration()));
        dialog.setArguments(bundle);
        dialog.setCallBack(new com.normevo.whispering.callbacks.OnClickListener() {
            @Override
            public void onOkayPressed() {
                // Opens the store page built from this app's package name. Cancel and the cross do
                // nothing here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }

            @Override
            public void onCancelledPressed() {
            }

            @Override
            public void onCrossClicked() {
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Asks for location permission, then for location services when they are off.
     */
    public void handleGpsMechanism() {
        // Request code 25 identifies this request in onRequestPermissionsResult.
        requestPermission(25, PERMISSIONS_LOCATIONS, new OnPermissionsCallBack() {
            @Override
            public void onPermissionsGranted(boolean result, String requestName) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // The settings prompt appears only when permission was granted and the GPS
                // provider is off; a denial or an enabled GPS shows nothing.
                if (result && locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showDialog("Location", "Please turn on location services to check in at the club.", "Settings", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Utilities.showGpsSettings(MainActivity.this);
                        }
                    }, null);
                }
            }
        });
    }

    public void requestPermission(int requestCode, String[] permissions, OnPermissionsCallBack callBack) {
        // Every listed permission must already be held: a single missing one triggers the system
        // request for the whole array.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Already granted: the callback runs synchronously with true and the first
            // permission's name, so the array must not be empty.
            callBack.onPermissionsGranted(true, permissions[0]);
        } else {
            permissionsCallBack = callBack;
            permissionRequestCode = requestCode;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an empty answer is a cancelled request (another was in flight): keep the callback for the real answer
        if (requestCode == permissionRequestCode && permissionsCallBack != null && grantResults.length > 0) {
            boolean granted = true;
            for (int result : grantResults) {
                // Granted only if every result is granted; for example, [granted, denied] gives
                // false.
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            permissionsCallBack.onPermissionsGranted(granted, permissions.length > 0 ? permissions[0] : null);
            // Cleared after one delivery, so a later result with the same code reaches no
            // callback.
            permissionsCallBack = null;
        }
    }

    // ---- member ----

    public void updateDeviceToken(String token) {
        Member member = Configuration.getInstance().getMember();
        // Sent only with a configured member and a non-null token; the server's answer is ignored.
        if (member != null && token != null) {
            new MemberManager(this).updateDeviceToken(member.getMemberId(), token, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                }
            });
        }
    }

    /**
     * Signs the member out on the server, forgets the stored member and returns to the login
     * screen.
     */
    public void logOutMemberFromServer() {
        final Member member = Configuration.getInstance().getMember();
        final MemberManager memberManager = new MemberManager(this);
        showLoader();
        // Without a member, id 0 is sent. The local sign-out below runs on any response, valid or
        // not.
        memberManager.logOutMember(member != null ? member.getMemberId() : 0, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (Configuration.getInstance().getClient() != null) {
                    // The stored default member of the current club is deleted, so the next launch
                    // does not reuse it.
                    MemberCD memberCD = memberManager.getDefaultMember(Configuration.getInstance().getClient().getClientId());
                    if (memberCD != null) {
                        memberManager.deleteMemberCD(memberCD);
                    }
                }
                // The beacon service stops on this broadcast.
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("com.whispering.finishService"));
                // The location service is stopped directly, while the beacon service gets the
                // broadcast above.
                stopService(new Intent(MainActivity.this, com.normevo.whispering.service.LocationUpdateService.class));
                // The member is cleared from memory and preferences before the login screen opens,
                // so nothing still reads the old member.
                Configuration.getInstance().setMember(null);
                basePreferenceHelper.removeMember();
                startLoginActivity(false);
            }
        });
    }

    public void getMemberPreferenceFromServer(MemberManager memberManager, OnFetchData callback) {
        // Requires a configured member. The result goes only to the callback; storing it is up to
        // setMemberPreferences.
        memberManager.getMemberPreferences(Configuration.getInstance().getMember().getMemberId(), callback);
    }

    public MemberPreferences getMemberPreferences() {
        return memberPreferences;
    }

    public void setMemberPreferences(MemberPreferences memberPreferences) {
        this.memberPreferences = memberPreferences;
    }

    /** The club has the buddies chat (its chat configuration came with the login); showBuddyList is the buddies tab's mode. */
    public boolean isBuddyEnabled() {
        return chatConfigurations != null;
    }

    // ---- chat ----

    public ChatConfigurations getChatConfigurations() {
        return chatConfigurations;
    }

    public void setActiveChat(Object activeChat) {
        this.activeChat = activeChat;
    }

    public void setChatActive(boolean chatActive) {
        this.chatActive = chatActive;
    }

    /**
     * A chat message for any chat but the one on screen shows the reminder banner and marks the
     * menu dot; opening a chat (HIDE_DOTS) clears the mark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        // A HIDE_DOTS event of type SHOW_DOT clears the stored menu dot in the "preferences" file.
        if (event.getMessageType() == com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SHOW_DOT && Constants.HIDE_DOTS.equals(event.getMessage())) {
            getSharedPreferences("preferences", MODE_PRIVATE).edit().remove("key_show_dot").apply();
        } else if (event.getMessageType() == com.normevo.websockets.utils.Constants.MESSAGE_TYPES.RECEIVED) {
            // Only socket responses with action 3003 are parsed as chat messages; any other or
            // unparsable payload gives null and is ignored.
            SocketResponse response = Utilities.getParsedSocketResponse(new Gson(), event.getMessage());
            MessageResponse message = response == null || response.getAction() != 3003 ? null : (MessageResponse) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MessageResponse.class);
            if (message != null && !isOfActiveChat(message) && isNotified(message)) {
                basePreferenceHelper.putMenuDot();
                // The SHOW_DOT event posted here comes back to this method, but it is not of type
                // RECEIVED, so it never reaches the message branch again.
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SHOW_DOT, Constants.SHOW_DOTS));
                // ThreadMode.MAIN delivers this method on the main thread, so the banner can be
                // updated directly.
                chatReminder.showReminder("New chat message");
            }
        }
    }

    private boolean isOfActiveChat(MessageResponse message) {
        if (!chatActive || message == null) {
            return false;
        }
        if (activeChat instanceof GroupResponse) {
            // Group messages are matched by recipient id against the open group. For example, with
            // group 7 open, a group message to 7 is treated as already seen.
            return message.isGroupMsg() && message.getRecipientId() == ((GroupResponse) activeChat).getGroupId();
        }
        // Direct messages are matched by sender id against the open buddy. With buddy 42 open, a
        // direct message from 42 shows no reminder.
        return activeChat instanceof BuddyResponse && !message.isGroupMsg() && message.getSenderId() == ((BuddyResponse) activeChat).getMemberId();
    }

    /** A chat the member muted (its notify flag off, as last listed) shows no reminder. */
    private boolean isNotified(MessageResponse message) {
        // The groups and buddies lists are read from preferences, and the first matching entry's
        // notify flag decides.
        if (message.isGroupMsg()) {
            for (GroupResponse group : basePreferenceHelper.getGroups())
                if (group.getGroupId() == message.getRecipientId()) return group.isNotify();
        } else {
            for (BuddyResponse buddy : basePreferenceHelper.getBuddies())
                if (buddy.getMemberId() == message.getSenderId()) return buddy.isNotify();
        }
        // A chat missing from the stored lists is treated as notified, so new chats still show the
        // reminder.
        return true;
    }

    // ---- home and notifications ----

    public HomeWrapper getHomeWrapper() {
        return homeWrapper;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public void setFlagFromEvent(boolean flagFromEvent) {
        this.flagFromEvent = flagFromEvent;
    }
}
