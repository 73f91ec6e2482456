/*
 * Checks the update prompt. A release notice is added to the served settings before login, and the
 * home screen then shows UpdateApplicationDialog with the served message. Marking the update
 * mandatory hides the cancel button. Tapping okay starts a market intent for the app's own package
 * and leaves the dialog in place.
 */
package com.normevo.whispering;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.google.gson.JsonObject;
import com.normevo.whispering.dialogs.UpdateApplicationDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club's settings carry a notice of a newer release: the home screen prompts for the update.
 */
public class AppUpdatePromptTest extends ShellTestSupport {

    @Test
    public void aMandatoryUpdateIsPromptedAndUpdateNowOpensTheStorePage() throws Exception {
        JsonObject release = new JsonObject();
        release.addProperty("updateMessage", "Version 2 is out.");
        release.addProperty("androidUpdateMandatory", true);
        // The notice must be in the server data before logIn, because the app reads the settings
        // while it starts up.
        server.getData().object("settings").add("appReleaseConfiguration", release);

        logIn();

        assertEquals("Version 2 is out.", dialogText(activity));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateApplicationDialog.class.getSimpleName());
        // A mandatory update offers no way out: btnCancel must not be reachable.
        assertFalse(visible(dialog.getView().findViewById(R.id.btnCancel)));
        tap(dialog.getView().findViewById(R.id.btnOkay));
        // getNextStartedActivity takes the intent out of the shadow's queue, so this is the first
        // activity started after the tap.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // The same fragment is still found under its tag, so tapping okay does not dismiss a
        // mandatory prompt.
        assertEquals(dialog, activity.getSupportFragmentManager().findFragmentByTag(UpdateApplicationDialog.class.getSimpleName()));
    }
}
