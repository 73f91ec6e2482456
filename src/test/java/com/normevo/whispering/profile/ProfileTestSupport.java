package com.normevo.whispering.profile;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.activities.MainActivity;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/**
 * Member 101 (Ann Lee) logged in through the app's start screens against the club server
 * stand-in, the side menu's items to open the profile screens, and the screen on top.
 */
public abstract class ProfileTestSupport extends ShellTestSupport {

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

    @Override
    protected MainActivity logIn() throws Exception {
        super.logIn();
        // The screens drop a tap that comes within a second of the last one (or of the clock's
        // start), as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        return activity;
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
