/*
 * Submits the Report a Problem form from menu item 116 twice. The first submit has only a subject,
 * so the form must refuse it, store nothing and move focus to the description. The second is
 * complete, so the server stores the report with a trace naming member 101, and after the
 * confirmation the app returns home.
 */
package com.normevo.whispering.notifications;

import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.HomeFragment;
import com.normevo.whispering.fragments.ReportBugFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Report a Problem from the menu: an empty description is refused; a filled form is stored by the
 * server with the member's trace, and the app goes home.
 */
public class ReportProblemTest extends NotificationsTestSupport {

    @Test
    public void reportsAProblemAndRefusesAnEmptyDescription() throws Exception {
        logIn();
        openMenu(116);
        View form = waitForScreen(ReportBugFragment.class).getView();
        type(form.findViewById(R.id.edtBugSubject), "Crash on login");
        // The refused submit is given 300 ms plus a looper idle, so any request it might send
        // would have reached the server before the store is checked.
        tap(form.findViewById(R.id.btnSubmit));
        Thread.sleep(300);
        idle();
        assertEquals(0, server.getData().list("bugReports").size());
        // The refusal moves focus to the empty description field.
        assertTrue(form.findViewById(R.id.edtBugDescription).hasFocus());

        type(form.findViewById(R.id.edtBugDescription), "The app closes after I sign in.");
        tap(form.findViewById(R.id.btnSubmit));
        waitUntil("the stored report", () -> server.getData().list("bugReports").size() == 1);
        JsonObject report = server.getData().list("bugReports").get(0).getAsJsonObject();
        assertEquals("Crash on login", report.get("subject").getAsString());
        // The stored trace must identify the signed-in member.
        assertTrue(report.get("trace").getAsString().contains("Member Id : 101"));
        // Answers the dialog shown after the report is stored; the app then goes to the home
        // screen.
        confirm();
        waitUntil("home", () -> screen() instanceof HomeFragment);
    }
}
