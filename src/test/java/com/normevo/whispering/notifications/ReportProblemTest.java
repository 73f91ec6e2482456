package com.normevo.whispering.notifications;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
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

    private void fill(int id, String text) {
        ((EditText) screen().getView().findViewById(id)).setText(text);
    }

    @Test
    public void reportsAProblemAndRefusesAnEmptyDescription() throws Exception {
        logIn();
        activity.handleMenuNavigation(new SideMenuItem("Report a Problem", 116));
        waitUntil("the form", () -> screen() instanceof ReportBugFragment);
        fill(R.id.edtBugSubject, "Crash on login");
        screen().getView().findViewById(R.id.btnSubmit).performClick();
        idle();
        Thread.sleep(300);
        idle();
        assertEquals(0, server.getData().list("bugReports").size());
        assertTrue(screen().getView().findViewById(R.id.edtBugDescription).hasFocus());

        fill(R.id.edtBugDescription, "The app closes after I sign in.");
        screen().getView().findViewById(R.id.btnSubmit).performClick();
        waitUntil("the stored report", () -> server.getData().list("bugReports").size() == 1);
        JsonObject report = server.getData().list("bugReports").get(0).getAsJsonObject();
        assertEquals("Crash on login", report.get("subject").getAsString());
        assertTrue(report.get("trace").getAsString().contains("Member Id : 101"));
        confirm();
        waitUntil("home", () -> screen() instanceof HomeFragment);
    }
}
