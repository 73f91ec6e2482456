package com.normevo.whispering.activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.fragments.activities.ActivitiesInfoFragment;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;

import org.junit.After;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens; the
 * activity sheet opens from the home screen's menu item (module 210) on tomorrow's date.
 */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
public abstract class ActivitiesTestSupport extends ShellTestSupport {

    @After
    public void closeApp() {
        if (activity != null) {
            activity.finish();
        }
    }

    protected ActivitiesInfoFragment openActivitySheet() throws Exception {
        logIn();
        activity.handleMenuNavigation(new SideMenuItem("Activities", 210));
        waitUntil("the activity sheet", () -> screen() instanceof ActivitiesInfoFragment && rows().getChildCount() > 0);
        // tomorrow: every slot of the day is still ahead
        RecyclerView dates = (RecyclerView) screen().getView().findViewById(R.id.linContainerView);
        layout(dates);
        RecyclerView.Adapter<?> today = rows().getAdapter();
        dates.getChildAt(1).performClick();
        waitUntil("tomorrow's sheet", () -> rows().getAdapter() != today && rows().getChildCount() > 0 && row("07:00 AM") != null);
        return (ActivitiesInfoFragment) screen();
    }

    protected ActivitiesDetailsFragmentExtendedView form() {
        return screen() instanceof ActivitiesDetailsFragmentExtendedView ? (ActivitiesDetailsFragmentExtendedView) screen() : null;
    }

    protected RecyclerView rows() {
        RecyclerView list = (RecyclerView) screen().getView().findViewById(R.id.recycler_view);
        layout(list);
        return list;
    }

    protected View row(String time) {
        RecyclerView list = rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView from = (TextView) list.getChildAt(i).findViewById(R.id.txt_time_from);
            if (from != null && time.equals(from.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected String rowTitle(String time) {
        return ((TextView) row(time).findViewById(R.id.txt_title)).getText().toString();
    }

    /** Taps the slot and waits for its booking form with its players. */
    protected ActivitiesDetailsFragmentExtendedView openSlot(String time) throws Exception {
        row(time).findViewById(R.id.lin_parent_single_tee_time).performClick();
        waitUntil("the booking form of " + time, () -> form() != null && form().getView() != null
                && ((ViewGroup) form().getView().findViewById(R.id.linGuestFields)).getChildCount() > 0
                && !((TextView) form().getView().findViewById(R.id.txtDurationValue)).getText().toString().isEmpty());
        return form();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    protected void tap(View view) throws Exception {
        view.performClick();
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(5);
        }
    }

    /** Sends a request to the club server as another app would (answer's JSON text). */
    protected String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
