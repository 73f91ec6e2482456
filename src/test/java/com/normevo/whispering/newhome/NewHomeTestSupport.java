/*
 * Gives the new-design home tests a shared setup and helpers. Before each test the web-service
 * instance is cleared and the server's settings get clubNowVersion 2. logIn then drives the
 * splash, connect and sign-in screens and builds MainActivity from the intent the login screen
 * started. The later helpers all start from host(), the first HomeAbstractFragment in the
 * activity, or from its child fragments found by class-name tag. They read the inherited activity
 * field, so they may only be called after logIn has set it. The controller kept in home is the one
 * closed after each test.
 */
package com.normevo.whispering.newhome;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.newdesign.activities.MainActivity;
import com.normevo.whispering.newdesign.front.HomeAbstractFragment;
import com.normevo.whispering.newdesign.front.menu.MenuFragmentNewDesign;
import com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.Before;

/**
 * A club set to the new design on the club server stand-in, a member logged in through the app's
 * start screens, and the new-design home with its three tabs.
 */
public abstract class NewHomeTestSupport extends ShellTestSupport {
    /** Sam Reed, club staff: may post to the feed. */
    protected static final int STAFF = 141;
    /** Ann Lee, the demo member: account transactions, no picture uploaded. */
    protected static final int MEMBER = 101;

    /**
     * Set only by logIn, so it stays null in a test that never logs in; closeApp checks for that.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void newDesignClub() {
        // Cleared before the settings change so each test starts without a web-service instance
        // kept from an earlier test.
        RetrofitBaseInstance.clearWebServiceInstance();
        // Done in @Before so the setting is in the server data before any test logs in and the
        // connect screen fetches it.
        server.getData().object("settings").addProperty("clubNowVersion", 2);
    }

    /** The home is closed as the system closes it, so its screens stop their timers and leave the bus. */
    @After
    public void closeApp() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    protected MainActivity logIn(String email, String password) throws Exception {
        // Each screen is reached from the one before it, starting from a fresh splash launch with
        // no intent.
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        // The login form is used only after the user-name field is there, because the club's
        // settings are fetched after Connect.
        Activity login = settingsLoaded(next(connect), R.id.edtUserName);
        type(login, R.id.edtUserName, email);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnSignIn);
        // The home is built from the intent the login activity started, so it gets whatever
        // sign-in passed; setup() takes it through create, start and resume to a visible state.
        home = Robolectric.buildActivity(MainActivity.class, started(login)).setup();
        // The inherited activity field is what every helper reads, so it has to point at the home
        // before host() is called.
        activity = home.get();
        idle();
        // The host fragment may attach after setup returns, so the wait covers both the fragment
        // and its inflated view.
        waitUntil("the new-design home", () -> host() != null && host().getView() != null);
        return home.get();
    }

    protected MainActivity logInAsStaff() throws Exception {
        return logIn("sam.reed@demo-club.example", "staff44");
    }

    protected MainActivity logInAsMember() throws Exception {
        return logIn("ann.lee@demo-club.example", "fairway1");
    }

    /**
     * Returns the first HomeAbstractFragment found, or null before one is attached. Every caller
     * except the wait in logIn assumes it is present.
     */
    protected HomeAbstractFragment host() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeAbstractFragment) {
                return (HomeAbstractFragment) fragment;
            }
        }
        return null;
    }

    /** The tab's fragment inside the home host (tagged by its simple class name). */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(Class<T> type) {
        // Returns null while the tab has not been added under that tag, for example before its
        // bottom button was tapped.
        return (T) host().getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** Waits for a dialog showing this text and gives it. */
    protected DialogFragment dialogShowing(final String text) throws Exception {
        // A one-element array lets the lambda hand the match back, since captured locals must be
        // effectively final.
        final DialogFragment[] found = new DialogFragment[1];
        waitUntil("a dialog saying " + text, () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only dialogs with an inflated view are searched, so one not yet created or
                // already torn down is skipped.
                if (fragment instanceof DialogFragment && fragment.getView() != null && showsText(fragment.getView(), text)) {
                    found[0] = (DialogFragment) fragment;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the first button of the dialog showing this text. */
    protected void confirm(String text) throws Exception {
        tap(dialogShowing(text).getView().findViewById(R.id.btn_okay));
    }

    /** The row of the list, scrolled to as a person would, whose view with this id shows the text. */
    protected View row(RecyclerView list, int id, String text) {
        // Scrolls one position at a time and idles so that rows off screen get bound, because only
        // attached children can be searched. With ten items and the match at position 7, at most
        // positions 0 to 7 are visited. Returns null after the last position.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (find(child, id, text) != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The menu tab's grid, once it lists the item with this name. */
    protected RecyclerView menuGrid(String item) throws Exception {
        // Taps the menu tab on every call, then waits until the grid has bound the named item,
        // since the grid may fill after the tap.
        tap(host().getView().findViewById(R.id.lin_menu));
        // The lambda calls the private no-argument menuGrid, not this method, so the wait does not
        // tap again.
        waitUntil("the menu", () -> row(menuGrid(), R.id.lblName, item) != null);
        return menuGrid();
    }

    private RecyclerView menuGrid() {
        // Throws NullPointerException if the menu tab has not been added yet; it is only called
        // after the tap above.
        return (RecyclerView) tab(MenuFragmentNewDesign.class).getView().findViewById(R.id.recycler);
    }

    protected String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected JsonObject feedOnServer(int feedId) {
        // Matches feedId as a string; the delete test expects null once the post is gone.
        return server.getData().find("feeds", "feedId", Integer.toString(feedId));
    }
}
