package com.normevo.whispering.newhome;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.newdesign.activities.MainActivity;
import com.normevo.whispering.newdesign.front.HomeAbstractFragment;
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
    /** Ann Lee, a member with account transactions. */
    protected static final int MEMBER = 101;
    /** Lee Park, a member (not staff). */
    protected static final int PLAYER = 142;

    private ActivityController<MainActivity> home;

    @Before
    public void newDesignClub() {
        RetrofitBaseInstance.clearWebServiceInstance();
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
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edtUserName);
        type(login, R.id.edtUserName, email);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnSignIn);
        home = Robolectric.buildActivity(MainActivity.class, started(login)).setup();
        activity = home.get();
        idle();
        waitUntil("the new-design home", () -> host() != null && host().getView() != null);
        return home.get();
    }

    protected MainActivity logInAsStaff() throws Exception {
        return logIn("sam.reed@demo-club.example", "staff44");
    }

    protected MainActivity logInAsMember() throws Exception {
        return logIn("ann.lee@demo-club.example", "fairway1");
    }

    protected MainActivity logInAsPlayer() throws Exception {
        return logIn("lee.park@demo-club.example", "links55");
    }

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
        return (T) host().getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    protected void clickView(View view) {
        view.performClick();
        idle();
    }

    /** Waits for a dialog showing this text and gives it. */
    protected DialogFragment dialogShowing(final String text) throws Exception {
        final DialogFragment[] found = new DialogFragment[1];
        waitUntil("a dialog saying " + text, () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(R.id.txt_info) != null
                        && ((TextView) fragment.getView().findViewById(R.id.txt_info)).getText().toString().contains(text)) {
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
        clickView(dialogShowing(text).getView().findViewById(R.id.btn_okay));
    }

    /** Lays the list out on a tall screen so every row is bound. */
    @Override
    protected void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The row of the list whose view with this id shows the text. */
    protected View row(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), id, text);
            if (found != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** find here seeks a view (laid out, not necessarily on a window) whose visible TextViews show the text ("" = any). */
    @Override
    protected boolean matches(View parent, String text) {
        return text.isEmpty() || shows(parent, text);
    }

    protected boolean shows(View parent, String text) {
        if (parent instanceof TextView && parent.getVisibility() == View.VISIBLE && ((TextView) parent).getText().toString().contains(text)) {
            return true;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                if (shows(((ViewGroup) parent).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected JsonObject feedOnServer(int feedId) {
        return server.getData().find("feeds", "feedId", Integer.toString(feedId));
    }
}
