/*
 * Sets up and tears down the environment for the app's Robolectric tests. Before each test the
 * database singleton is reset, a local ClubServer is started and the Retrofit instance is cleared.
 * After each test every launched activity is closed, outstanding HTTP calls are drained and the
 * server is stopped. Navigation helpers chain together: launch records each controller, started
 * waits for the next intent, open launches it, and next combines the two. Input helpers act
 * through reach and onScreen, so only views a person could see and touch are used. The activity
 * field is set by logIn, and openMenu, screen() and dialogView depend on it.
 */
package com.normevo.whispering;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sqlitedb.AppDatabase;
import com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.ClubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in on this machine, with the app's central-server setting pointed at it,
 * and the way from one screen of the app to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestSupport {
    /** Ann Lee, the member logIn() signs in. */
    protected static final int ME = 101;

    /**
     * A new server is started for each test; subclasses change its data (settings, messages)
     * before the app fetches it.
     */
    protected ClubServer server;
    /** The home screen logIn() lands on. */
    protected MainActivity activity;
    /**
     * Every controller that launch creates is kept here so that the after-test step can close them
     * all.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void startClubServer() throws Exception {
        // The singleton is reset first, so getDatabase builds a new database for this test instead
        // of reusing the previous test's one.
        resetDatabase();
        BaseApplication.clientDao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clientDao();
        server = new ClubServer().start();
        // Cleared so the new-design Retrofit instance is built again for this test's server;
        // loadClient then reads the client from the new database.
        RetrofitBaseInstance.clearWebServiceInstance();
        Configuration.getInstance().loadClient();
    }

    /**
     * The test's activities are closed (their screens leave the event bus and stop their timers)
     * and the calls still on their way are answered before the server stops, so nothing of this
     * test reaches into the next one.
     */
    @After
    public void stopClubServer() throws Exception {
        // Closing ends each activity's lifecycle. An exception from one screen does not stop the
        // others from closing.
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.close();
            } catch (RuntimeException ignored) {
                // a screen that fails while closing is no concern of the next test
            }
        }
        // Waits at most 5 seconds, checking every 20 ms, and leaves early once no call is running
        // or queued.
        long end = System.currentTimeMillis() + 5000;
        while (callsInFlight() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        try {
            // Replies that arrived are delivered now. Exceptions from screens that are already
            // closed are swallowed.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // replies to closed screens
        }
        server.stop();
        // Reset again so the next test cannot pick up this test's database instance.
        resetDatabase();
    }

    /**
     * Whether a call of the app (old-design services or the new-design Retrofit) is still running.
     */
    protected static boolean callsInFlight() throws Exception {
        // Loops over a copy of the shared list of old-design OkHttp clients; a call that is only
        // queued still counts as in flight.
        for (com.squareup.okhttp.OkHttpClient client : new ArrayList<>(com.normevo.whispering.dao.api.retrofit.WebServiceFactory.okHttpClients)) {
            if (client.getDispatcher().getRunningCallCount() + client.getDispatcher().getQueuedCallCount() > 0) {
                return true;
            }
        }
        // The new-design client is a private static field, read by reflection. A null value means
        // no new-design call has been made, which counts as nothing in flight.
        Field field = RetrofitBaseInstance.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(null);
        return client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    /**
     * Each test has its own app data; the database singleton is opened again on it.
     */
    private static void resetDatabase() throws Exception {
        // Setting the static INSTANCE to null makes the next getDatabase call open a new database.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on it).
     */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most 8 seconds with 20 ms pauses, running the looper before each check. Unlike
        // waitUntil, an exception from the condition is not caught and ends the wait at once.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        // The controller is recorded before setup, so it is still closed after the test even if
        // setup throws.
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Waits until the activity starts another one, then opens that one.
     */
    protected Activity next(final Activity from) throws Exception {
        // The started intent is taken from the shadow's queue, so each call moves on to the next
        // activity that was started.
        return open(started(from));
    }

    /**
     * Waits until the activity starts another one and gives its intent.
     */
    protected Intent started(final Activity from) throws Exception {
        // A one-element array lets the lambda pass the intent out, because lambdas can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // The plain timeout is replaced by the activity's name and the text of any dialog it
            // shows, such as an error that kept it from moving on.
            throw new AssertionError(from.getClass().getSimpleName() + " opened nothing; it shows: " + shownDialogText(from));
        }
        return started[0];
    }

    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) throws Exception {
        // The target class is loaded from the intent's explicit component name, so an intent
        // without a component cannot be opened.
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = launch(target, intent);
        // Runs the start-up work posted to the main looper before the activity is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits until the login screen has the club's settings (its user name hint says which login).
     */
    protected Activity settingsLoaded(final Activity login, final int userNameId) throws Exception {
        // The hint is filled in once the settings arrive. The id differs between the two login
        // designs (edt_username, edtUserName).
        waitFor(() -> ((EditText) login.findViewById(userNameId)).getHint() != null);
        return login;
    }

    protected void type(Activity activity, int id, String text) throws Exception {
        type(activity.findViewById(id), text);
    }

    /** Types into a field that a person can see and reach (see reach). */
    protected void type(View field, String text) throws Exception {
        ((TextView) reach(field)).setText(text);
        // Runs the looper so listeners reacting to the new text are handled before the next step.
        idle();
    }

    protected void click(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }

    /**
     * Brings the view on screen as scrolling to it would, then fails unless a person could see and
     * reach it: shown, with a width and a height, and lying in its window. Every tap, every typing
     * and every text read to check a job's result goes through here.
     */
    protected <V extends View> V onScreen(V view) {
        assertNotNull("the view is not there", view);
        String reason = unreachable(view);
        assertTrue(describe(view) + " " + reason, reason == null);
        return view;
    }

    /** Whether a person could see the view once it is scrolled to (see onScreen). */
    protected boolean visible(View view) {
        return view != null && unreachable(view) == null;
    }

    private String unreachable(View view) {
        // 20 ms of looper time lets pending layout and animation settle before the view is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            // Scrolling is asked for only when the view is shown and has a size, because otherwise
            // the rectangle would be empty. Passing true asks for an immediate scroll.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The checks run in order and the first failing reason is returned; null means the view
        // can be reached.
        Rect shown = new Rect();
        if (!view.isShown()) {
            return "is not shown";
        } else if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "has no size (" + view.getWidth() + "x" + view.getHeight() + ")";
        } else if (!view.getGlobalVisibleRect(shown)) {
            return "lies outside the window";
        }
        return null;
    }

    /**
     * Waits (as a person waits for a loader) until the view can be reached by a finger: on screen
     * (see onScreen), enabled, and not under a dialog shown over its window; fails if it never can.
     */
    private <V extends View> V reach(V view) throws Exception {
        assertNotNull("the view is not there", view);
        String[] reason = new String[1];
        try {
            waitUntil(describe(view) + " to be reached", () -> {
                reason[0] = unreachable(view);
                // The reasons are checked in order: on screen, then enabled, then not covered. The
                // first one found is kept so a timeout can report it.
                reason[0] = reason[0] != null ? reason[0] : !view.isEnabled() ? "is disabled" : covered(view);
                return reason[0] == null;
            });
        } catch (AssertionError e) {
            // waitUntil's timeout message is replaced with the last reason that was found.
            fail(describe(view) + " " + reason[0]);
        }
        return view;
    }

    /** Why a view can't be touched for a dialog shown over its window (the activity's latest one), or null. */
    private static String covered(View view) {
        Activity owner = activityOf(view.getContext());
        Dialog top = null;
        // The loop keeps the last showing dialog of the same activity, and that dialog is treated
        // as the one on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == owner) {
                top = dialog;
            }
        }
        // There is nothing over the view when no dialog is showing or when the view lies in that
        // dialog's own window.
        if (top == null || top.getWindow().getDecorView() == view.getRootView()) {
            return null;
        }
        View info = top.findViewById(R.id.txt_info);
        return "lies under a shown dialog" + (info instanceof TextView ? " (\"" + ((TextView) info).getText() + "\")" : "");
    }

    private static Activity activityOf(Context context) {
        // Unwraps context wrappers until an Activity is reached; returns null if the chain ends
        // somewhere else.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static String describe(View view) {
        String name;
        try {
            // getResourceEntryName throws for a view without a resource id, so the class name is
            // used instead.
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            name = view.getClass().getSimpleName();
        }
        return view instanceof TextView ? name + " \"" + ((TextView) view).getText() + "\"" : name;
    }

    /**
     * A finger drawn leftwards across a row that a person can see, as far as its width: it uncovers
     * the row's swipe menu.
     */
    protected void swipeOpen(View row) {
        onScreen(row);
        // The finger starts 10 px inside the right edge, moves 30 px left, then to the middle, and
        // lifts at x 10. For a 1080 px row that is 1070, 1040, 540, 10.
        draw(row, row.getWidth() - 10f, row.getWidth() - 40f, row.getWidth() / 2f, 10f);
    }

    /** A finger drawn across the view at half its height through the given x positions. */
    private void draw(View view, float... xs) {
        long now = SystemClock.uptimeMillis();
        // All events share the same down time and are spaced 16 ms apart, at half the view's
        // height.
        float y = view.getHeight() / 2f;
        for (int i = 0; i < xs.length; i++) {
            // The first point is a DOWN, the last an UP and any points between are MOVEs.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 16, action, xs[i], y, 0);
            view.dispatchTouchEvent(event);
            // Each event is recycled once dispatched, since dispatchTouchEvent has already run on
            // it.
            event.recycle();
        }
        idle();
    }

    /**
     * Turns a picker that a person can reach to a value it offers, as scrolling its wheel does: the
     * picker tells its scroll listener the scroll started, its value listener the new value, and
     * its scroll listener the wheel stopped.
     */
    protected NumberPicker turn(NumberPicker picker, String value) throws Exception {
        // reach waits until the picker can be touched. The picker must have displayed values,
        // because the value is looked up among them.
        List<String> offered = Arrays.asList(reach(picker).getDisplayedValues());
        assertTrue(value + " is not offered: " + offered, offered.contains(value));
        // Both methods are private members of NumberPicker and are called by reflection.
        // setValueInternal with true tells the value-change listener.
        Method scrollState = NumberPicker.class.getDeclaredMethod("onScrollStateChange", int.class);
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scrollState.setAccessible(true);
        setValue.setAccessible(true);
        scrollState.invoke(picker, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // The picker value is the minimum plus the index of the offered text. With a minimum of 0
        // and the value third in the list, the picker is set to 2.
        setValue.invoke(picker, picker.getMinValue() + offered.indexOf(value), true);
        scrollState.invoke(picker, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        return picker;
    }

    /** The text of a view that a person can see (see onScreen). */
    protected String text(View view) {
        // Fails through onScreen if the view cannot be seen, and through the cast if it is not a
        // TextView.
        return ((TextView) onScreen(view)).getText().toString();
    }

    /** Member 101 (Ann Lee) logs in through the app's start screens and lands on the home screen. */
    protected MainActivity logIn() throws Exception {
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edt_username);
        type(login, R.id.edt_username, "ann.lee@demo-club.example");
        type(login, R.id.edt_password, "fairway1");
        click(login, R.id.btn_sign_in);
        // Sets the activity field that openMenu, screen(), dialogView and waitUntil's failure
        // message rely on.
        activity = (MainActivity) next(login);
        idle();
        return activity;
    }

    /**
     * Opens a side menu item as a person does: the drawer is opened with the top bar's menu icon
     * (or, where the screen shows a back arrow, drawn open from the left edge), the served row is
     * scrolled to and tapped, and the drawer closes as it is drawn.
     */
    protected Fragment openMenu(int menuItemId) throws Exception {
        DrawerLayout drawer = openSideMenu(activity);
        ListView list = (ListView) activity.findViewById(R.id.list_menu);
        // The rows come from the server, so the test waits until one with this app menu id is in
        // the adapter.
        waitUntil("menu item " + menuItemId, () -> menuPosition(list, menuItemId) >= 0);
        int position = menuPosition(list, menuItemId);
        // A row outside the visible range has no child view yet; setSelection scrolls the list so
        // the row gets one.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        // The child index is the position minus the first visible position: position 12 with 9
        // first visible gives child 3.
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // The drawer only slides while frames are drawn, so closing is driven through drawUntil.
        drawUntil(activity, "the side menu to close", () -> !drawer.isDrawerVisible(GravityCompat.START));
        return screen();
    }

    /**
     * Opens the home screen's drawer as a person does: the top bar's menu icon, or where the
     * screen shows a back arrow, a finger drawn from the left edge.
     */
    protected DrawerLayout openSideMenu(MainActivity home) throws Exception {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        // With more than one fragment on the stack the drawer is swiped open from the edge;
        // otherwise the iconLeft view is tapped.
        if (home.getFragmentSizeOnStack() > 1) {
            swipeFromLeftEdge(drawer);
        } else {
            tap(home.findViewById(R.id.iconLeft));
        }
        View menu = home.findViewById(R.id.sideMenuContainer);
        // The drawer counts as open only once its state says so and the menu container has slid
        // fully in to left 0.
        drawUntil(home, "the side menu to open", () -> drawer.isDrawerOpen(GravityCompat.START) && menu.getLeft() == 0);
        return drawer;
    }

    /**
     * Draws the window frame by frame until the condition holds: the drawer slides as the window
     * is drawn (its animation steps in computeScroll, which drawing calls).
     */
    private void drawUntil(Activity home, String what, Callable<Boolean> condition) throws Exception {
        View window = home.getWindow().getDecorView();
        // One bitmap the size of the window is reused for every frame. The window must already
        // have a non-zero size, because createBitmap rejects zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(what, () -> {
            // Each round moves looper time on by one 16 ms frame before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
            return condition.call();
        });
    }

    private static int menuPosition(ListView list, int menuItemId) {
        for (int i = 0; i < list.getCount(); i++) {
            // Every adapter item is cast to SideMenuItem. The method returns -1 when no row has
            // the id.
            if (((SideMenuItem) list.getItemAtPosition(i)).getAppMenuItemId() == menuItemId) {
                return i;
            }
        }
        return -1;
    }

    /** A finger drawn from the window's left edge to the right, as a person opens the drawer. */
    private void swipeFromLeftEdge(DrawerLayout drawer) {
        // Starts 2 px from the left edge and lifts at 80% of the drawer's width.
        draw(drawer, 2f, 30f, 80f, 160f, 240f, drawer.getWidth() * 0.8f);
    }

    /** The screen on top of the home screen. */
    protected Fragment screen() {
        // Returns the fragment in the activity's content frame, so the activity field must already
        // be set.
        return activity.getSupportFragmentManager().findFragmentById(activity.getContentFrameId());
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForScreen(Class<T> type) throws Exception {
        // Waits for the fragment type and for its view to be created, so callers can look up views
        // in it.
        waitUntil(type.getSimpleName(), () -> type.isInstance(screen()) && screen().getView() != null);
        return (T) screen();
    }

    /**
     * A tap more than a second after the last one, so the screens' double-tap guards let it
     * through, on a view that a finger can reach (see reach).
     */
    protected void tap(View view) throws Exception {
        // Moving the looper clock on by 1.5 s puts the tap past the one-second double-tap guards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        reach(view);
        // performClick on a list row would not reach the list's item click listener;
        // performItemClick passes the row's position and id instead.
        if (view.getParent() instanceof AdapterView) {
            // a row of a list view: the list takes the touch and tells its item click
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (as idle() does) until the condition holds; a condition that throws or
     * fails a check (onScreen, text) is not met yet, and the last such failure is told on timeout.
     */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Waits at most 10 seconds with 20 ms pauses between rounds.
        long end = System.currentTimeMillis() + 10000;
        String last = null;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                // A plain false clears the last failure, so only a failure from the latest round
                // is reported.
                last = null;
            } catch (RuntimeException | AssertionError notYet) {
                last = notYet.toString();
            }
            Thread.sleep(20);
        }
        // The failure message also carries the text of any dialog the home activity shows, or
        // "none" when logIn has not run.
        fail("Timed out waiting for " + what + (last == null ? "" : " (last: " + last + ")") + "; dialog: " + (activity == null ? "none" : shownDialogText(activity)));
    }

    protected void layout(View view) {
        // The view is measured at exactly 1080 px wide and up to 20000 px high, then laid out at
        // its measured height from the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** How well a text reads against the colour drawn behind it: its own or its nearest parent's solid background. */
    protected double contrast(TextView text) {
        return contrast(text, text.getCurrentTextColor());
    }

    /** How well a colour drawn on the view (an empty field's hint, say) reads against the colour behind it. */
    protected double contrast(View view, int colour) {
        int behind = Color.WHITE;
        // Walks up from the view to the first fully opaque ColorDrawable or GradientDrawable
        // colour; any other background counts as transparent. White is assumed when none is found.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Drawable background = ((View) v).getBackground();
            int drawn = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                    : background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null
                    ? ((GradientDrawable) background).getColor().getDefaultColor() : Color.TRANSPARENT;
            // Only fully opaque colours count, because a translucent background would mix with
            // whatever lies under it.
            if (Color.alpha(drawn) == 255) {
                behind = drawn;
                break;
            }
        }
        // ColorUtils needs an opaque background, which behind always is here. The ratio runs from
        // 1 for equal colours to 21 for black on white.
        return ColorUtils.calculateContrast(colour, behind);
    }

    /** The first view with the id under the parent that matches the text ("" = any). */
    protected View find(View parent, int id, String text) {
        // A depth-first search that checks the parent before its children in child order and
        // returns the first match.
        if (parent.getId() == id && matches(parent, text)) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = find(((ViewGroup) parent).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a view of find's id is the one sought: shown, and its subtree shows the text ("" = any). */
    protected boolean matches(View view, String text) {
        // An empty text matches any shown view.
        return view.isShown() && (text.isEmpty() || showsText(view, text));
    }

    /** Whether some TextView under the view has this text where a person can see it (see onScreen). */
    protected boolean showsText(View parent, String text) {
        // A TextView containing the text counts only if visible() also passes for it.
        if (parent instanceof TextView && parent.isShown() && ((TextView) parent).getText().toString().contains(text)) {
            return visible(parent);
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                if (showsText(((ViewGroup) parent).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view with this id in the first dialog on screen that has one, or null. */
    protected View dialogView(int id) {
        // Looks only at DialogFragments whose dialog is showing, in the order getFragments returns
        // them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                View view = ((DialogFragment) fragment).getDialog().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The text of the information dialog on screen ("" when none). */
    protected String dialogText() {
        if (activity == null) {
            return "";
        }
        View info = dialogView(R.id.txt_info);
        // Returns "" also when the text view is present but cannot be seen.
        return info instanceof TextView && visible(info) ? ((TextView) info).getText().toString() : "";
    }

    /** Presses the positive button of the confirmation dialog on screen. */
    protected void confirm() throws Exception {
        // Waits for the okay button to appear before tapping it, because dialogs are added to the
        // screen asynchronously.
        waitUntil("a confirmation dialog", () -> dialogView(R.id.btn_okay) != null);
        tap(dialogView(R.id.btn_okay));
    }

    /** Presses the single button of the information dialog on screen. */
    protected void okDialog() throws Exception {
        waitUntil("a dialog", () -> dialogView(R.id.btn_okay) != null);
        tap(dialogView(R.id.btn_okay));
    }

    private static String shownDialogText(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                // Unlike dialogText(activity), this neither waits nor checks visibility; it is
                // used only to word failure messages.
                if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(R.id.txt_info) != null) {
                    return ((TextView) fragment.getView().findViewById(R.id.txt_info)).getText().toString();
                }
            }
        }
        return "no dialog";
    }

    /**
     * The text of the dialog the activity shows, once it shows one.
     */
    protected String dialogText(final AppCompatActivity activity) throws Exception {
        final String[] text = new String[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // visible() is false for a null view, so fragments without txt_info are skipped.
                if (fragment instanceof DialogFragment && fragment.getView() != null && visible(fragment.getView().findViewById(R.id.txt_info))) {
                    text[0] = ((TextView) fragment.getView().findViewById(R.id.txt_info)).getText().toString();
                    return true;
                }
            }
            return false;
        });
        return text[0];
    }

    /**
     * Writes the activity's window as it is drawn to target/screens/NAME.png.
     */
    protected void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        assertNotNull(root);
        // Each size is at least 1 px, because createBitmap rejects zero sizes.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        // An existing folder is fine; mkdirs creates only the parts that are missing.
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
