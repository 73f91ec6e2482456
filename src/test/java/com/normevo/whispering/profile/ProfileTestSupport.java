package com.normevo.whispering.profile;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;

import org.junit.After;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Member 101 (Ann Lee) logged in through the app's start screens against the club server
 * stand-in, the side menu's items to open the profile screens, and the screen on top.
 */
public abstract class ProfileTestSupport extends ShellTestSupport {
    protected static final int ME = 101;

    protected MainActivity activity;

    @After
    public void closeApp() {
        if (activity != null) {
            // A dialog left open would still be counted as shown by the next test's screens.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
            idle();
            activity.finish();
        }
    }

    protected MainActivity logIn() throws Exception {
        Activity splash = launch(SplashActivityCC.class, null);
        Activity connect = next(splash);
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = next(connect);
        // The sign-in reads the club's settings (login by email or number) stored by the connect step.
        waitUntil("the club's settings", () -> {
            java.lang.reflect.Field settings = login.getClass().getDeclaredField("settingsConfiguration");
            settings.setAccessible(true);
            return settings.get(login) != null;
        });
        type(login, R.id.edt_username, "ann.lee@demo-club.example");
        type(login, R.id.edt_password, "fairway1");
        click(login, R.id.btn_sign_in);
        activity = (MainActivity) next(login);
        // The screens drop a tap that comes within a second of the last one (or of the clock's
        // start), as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        return activity;
    }

    /** Opens the side menu item with this id, as a tap on it does. */
    protected void openMenu(int appMenuItemId) throws Exception {
        waitUntil("the menu items", () -> item(appMenuItemId) != null);
        activity.handleEventListener(item(appMenuItemId));
        idle();
    }

    private SideMenuItem item(int appMenuItemId) {
        if (activity.getSideMenuItems() == null) {
            return null;
        }
        for (SideMenuItem item : activity.getSideMenuItems()) {
            if (item.getAppMenuItemId() == appMenuItemId) {
                return item;
            }
        }
        return null;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException ignored) {
                // not there yet
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContentFrameId());
    }

    /** The dialog fragment shown now, or null. */
    protected DialogFragment dialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded() && fragment.getView() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The text of the dialog shown now, once there is one. */
    protected String dialogMessage() throws Exception {
        waitUntil("a dialog", () -> dialog() != null && dialog().getView().findViewById(R.id.txt_info) != null);
        return ((TextView) dialog().getView().findViewById(R.id.txt_info)).getText().toString();
    }

    protected void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The first shown view with the id whose subtree shows the text ("" = any). */
    protected View find(View parent, int id, String text) {
        if (parent.getId() == id && parent.isShown() && (text.isEmpty() || showsText(parent, text))) {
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

    protected boolean showsText(View parent, String text) {
        if (parent instanceof TextView && parent.isShown() && ((TextView) parent).getText().toString().contains(text)) {
            return true;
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

    /** The stored entry of a server list whose field has the value. */
    protected JsonObject stored(String list, String field, Object value) {
        for (JsonElement element : server.getData().list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }
}
