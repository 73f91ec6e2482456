package com.normevo.whispering.diningspa;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens, on
 * the home screen.
 */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class DiningSpaTestSupport extends ShellTestSupport {
    protected static final int ME = 101;
    protected static final int MENU_DINING = 32;
    protected static final int MENU_SPA = 29;
    protected static final int MENU_REQUESTS = 31;
    protected static final int MENU_MY_RESERVATIONS = 128;
    protected static final int MENU_PARKING = 129;
    protected static final int MENU_SHUTTLE_DRIVER = 130;

    protected MainActivity activity;

    @Before
    public void logIn() throws Exception {
        Activity connect = next(launch(SplashActivityCC.class, null));
        type(connect, R.id.edtClubId, "DEMO");
        click(connect, R.id.btnConnect);
        Activity login = settingsLoaded(next(connect), R.id.edt_username);
        type(login, R.id.edt_username, "ann.lee@demo-club.example");
        type(login, R.id.edt_password, "fairway1");
        click(login, R.id.btn_sign_in);
        activity = (MainActivity) next(login);
        idle();
    }

    @After
    public void closeApp() {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Opens a side menu item of the home screen, as a tap on it does. */
    protected Fragment openMenu(int menuItemId) throws Exception {
        waitUntil("menu item " + menuItemId, () -> menuItem(menuItemId) != null);
        activity.handleMenuNavigation(menuItem(menuItemId));
        idle();
        return screen();
    }

    private SideMenuItem menuItem(int menuItemId) {
        for (SideMenuItem item : activity.getSideMenuItems())
            if (item.getAppMenuItemId() == menuItemId)
                return item;
        return null;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContentFrameId());
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForScreen(Class<T> type) throws Exception {
        waitUntil(type.getSimpleName(), () -> type.isInstance(screen()) && screen().getView() != null);
        return (T) screen();
    }

    /** A tap more than a second after the last one, so the screens' double-tap guards let it through. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call()))
                    return;
            } catch (RuntimeException ignored) {
                // not there yet
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what + "; dialog: " + dialogText());
    }

    /** The text of the information dialog on screen ("" when none). */
    protected String dialogText() {
        View info = dialogView(R.id.txt_info);
        return info instanceof TextView ? ((TextView) info).getText().toString() : "";
    }

    /** Presses a button (R.id.btn_okay, btn_cancel) of the dialog on screen. */
    protected void pressDialog(int buttonId) throws Exception {
        waitUntil("a dialog", () -> dialogView(buttonId) != null);
        // past the dialogs' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        dialogView(buttonId).performClick();
        idle();
    }

    /** The view of the newest dialog on screen that has it. */
    protected View dialogView(int id) {
        View found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                View view = ((DialogFragment) fragment).getDialog().findViewById(id);
                if (view != null)
                    found = view;
            }
        }
        return found;
    }
}
