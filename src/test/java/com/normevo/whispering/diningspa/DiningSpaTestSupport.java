package com.normevo.whispering.diningspa;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens, on
 * the home screen.
 */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class DiningSpaTestSupport extends ShellTestSupport {
    protected static final int MENU_DINING = 32;
    protected static final int MENU_SPA = 29;
    protected static final int MENU_REQUESTS = 31;
    protected static final int MENU_MY_RESERVATIONS = 128;
    protected static final int MENU_PARKING = 129;
    protected static final int MENU_SHUTTLE_DRIVER = 130;

    @Before
    public void signIn() throws Exception {
        logIn();
    }

    @After
    public void closeApp() {
        if (activity != null) {
            activity.finish();
        }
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
