/*
 * Helpers shared by the profile UI tests. An @After step dismisses any dialog fragment still added
 * and then finishes the activity. The class also looks up the top bar's right icon, the dialog
 * fragment showing now with its info text, and an entry of a server list matched by one field.
 * dialog() feeds dialogMessage(), which waits until the info text is visible before reading it.
 */
package com.normevo.whispering.profile;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/**
 * Member 101 (Ann Lee) logged in through the app's start screens against the club server
 * stand-in, the side menu's items to open the profile screens, and the screen on top.
 */
public abstract class ProfileTestSupport extends ShellTestSupport {

    @After
    public void closeApp() {
        // activity is null when no screen was started, so there is nothing to dismiss or finish.
        if (activity != null) {
            // A dialog left open would still be counted as shown by the next test's screens.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
            // idle() runs between the dismissals and finish(), so the dismissals are processed
            // while the activity is still alive.
            idle();
            activity.finish();
        }
    }

    /** The top bar's right icon (edit, save, menu or tick as the screen sets it). */
    protected View topBarIcon() {
        return activity.getCustomTopBar().findViewById(R.id.iconRightButton);
    }

    /** The dialog fragment shown now, or null. */
    protected DialogFragment dialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A dialog counts only once it is added and has a view, so one still being built or
            // torn down is skipped. The first match wins.
            if (fragment instanceof DialogFragment && fragment.isAdded() && fragment.getView() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The text of the dialog shown now, once there is one. */
    protected String dialogMessage() throws Exception {
        waitUntil("a dialog", () -> dialog() != null && visible(dialog().getView().findViewById(R.id.txt_info)));
        return text(dialog().getView().findViewById(R.id.txt_info));
    }

    /** The stored entry of a server list whose field has the value. */
    protected JsonObject stored(String list, String field, Object value) {
        for (JsonElement element : server.getData().list(list)) {
            JsonObject item = element.getAsJsonObject();
            // Both sides are compared as strings, so the Integer 2 passed by a caller matches a
            // stored number 2 or the string "2".
            if (item.has(field) && item.get(field).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        // The result is null when no entry matches. Callers poll on that inside waitUntil until
        // the app has written the entry.
        return null;
    }
}
