/*
 * Finishes the activity after each notification test and offers lookups over the activity's
 * fragments and the server's notifications list.
 */
package com.normevo.whispering.notifications;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.ShellTestSupport;

import org.junit.After;

/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens,
 * and helpers to act on the screen on top of the home screen.
 */
public abstract class NotificationsTestSupport extends ShellTestSupport {

    @After
    public void closeApp() {
        if (activity != null) {
            // Runs only if a test got as far as setting the activity.
            activity.finish();
        }
    }

    /** The dialog of this type shown over the screen, or null. */
    protected <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded and a view rule out dialogs that are being removed or not yet created.
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The stored notification with this id on the stand-in, or null once deleted. */
    protected JsonObject stored(int id) {
        // The id is matched as a string.
        return server.getData().find("notifications", "id", Integer.toString(id));
    }

    protected int storedOf(int memberId) {
        int count = 0;
        for (JsonElement element : server.getData().list("notifications")) {
            // Counts the member's stored notifications whatever their status; deleting all is
            // checked by this reaching 0.
            if (element.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                count++;
            }
        }
        return count;
    }
}
