/*
 * Helpers on ShellTestSupport that drive the activity sheet and its booking form as a person
 * would: tapping views, typing, turning pickers, then waiting on the screen's state.
 * openActivitySheet has to run first. It logs in, opens the sheet and moves it to TOMORROW, the
 * same date seedReservation and openedByAnotherMember send, so those reservations land on the
 * sheet shown. Lookups such as sheet, form, field and slots all read the current screen, so each
 * holds only once the waitUntil that follows a step has passed. post and openedByAnotherMember
 * talk to the server over HTTP directly, to play a second member.
 */
package com.normevo.whispering.activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.fragments.activities.ActivitiesInfoFragment;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;

import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens; the
 * activity sheet opens from the served side menu (module 210) on tomorrow's date. Views are drawn
 * and measured as on a device (native graphics), so the pickers' wheels fill their text as they do there.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ActivitiesTestSupport extends ShellTestSupport {

    /**
     * Now plus 86400000 ms (24 hours), in the MM/dd/yyyy form the reservations carry. It is worked
     * out once, when the class loads.
     */
    protected static final String TOMORROW = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US)
            .format(new java.util.Date(System.currentTimeMillis() + 86400000L));

    protected ActivitiesInfoFragment openActivitySheet() throws Exception {
        logIn();
        openMenu(210);
        waitUntil("the activity sheet", () -> sheet() != null && slot("07:00 AM") != null);
        // Today's adapter is kept so that the next wait can tell the reloaded sheet apart by its
        // new adapter.
        RecyclerView.Adapter<?> today = slots().getAdapter();
        // The second entry of the container view is tapped. The wait below takes it to bring
        // tomorrow's sheet.
        tap(((RecyclerView) sheet().getView().findViewById(R.id.linContainerView)).getChildAt(1));
        // A new adapter alone is not enough; the 07:00 AM row must also be on screen again before
        // the sheet is used.
        waitUntil("tomorrow's sheet", () -> slots().getAdapter() != today && slot("07:00 AM") != null);
        return sheet();
    }

    /** Another member's reservation tomorrow, as the club server has it. */
    protected void seedReservation(int memberId, String name, int areaId, String start, String end) {
        // The id comes from nextId on the server's list, so it never repeats one already stored.
        // The member is the only player, on activity 1. Name and times are pasted into the JSON
        // unescaped, so they must hold no quotes.
        server.getData().list("activityReservations").add(new JsonParser().parse("{\"reservationId\":" + server.getData().nextId("activityReservations", "reservationId") + ",\"activityId\":1,\"areaId\":" + areaId
                + ",\"memberId\":" + memberId + ",\"reservationDate\":\"" + TOMORROW + "\",\"reservationStartTime\":\"" + start + "\",\"reservationEndTime\":\"" + end
                + "\",\"players\":[{\"referenceId\":" + memberId + ",\"displayName\":\"" + name + "\"}]}"));
    }

    protected ActivitiesInfoFragment sheet() {
        // This stays null until the fragment's view exists, so waitUntil can poll it without a
        // null view.
        return screen() instanceof ActivitiesInfoFragment && screen().getView() != null ? (ActivitiesInfoFragment) screen() : null;
    }

    protected ActivitiesDetailsFragmentExtendedView form() {
        return screen() instanceof ActivitiesDetailsFragmentExtendedView ? (ActivitiesDetailsFragmentExtendedView) screen() : null;
    }

    protected View field(int id) {
        return screen().getView().findViewById(id);
    }

    protected RecyclerView slots() {
        return (RecyclerView) field(R.id.recycler_view);
    }

    /** The sheet's row of the slot starting at the time, scrolled to as a person would. */
    protected View slot(String time) {
        RecyclerView list = slots();
        // It scans the rows on screen for a matching from-time. If none matches, it scrolls to the
        // next position and scans again, up to the item count. If the time is on no row at all, it
        // returns null.
        for (int position = 0; list.getAdapter() != null && position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (time.equals(((TextView) row.findViewById(R.id.txt_time_from)).getText().toString())) {
                    return row;
                }
            }
            list.scrollToPosition(position);
            visible(list);
        }
        return null;
    }

    /** Taps the slot and waits for its booking form with its players and duration. */
    protected ActivitiesDetailsFragmentExtendedView openSlot(String time) throws Exception {
        tap(slot(time).findViewById(R.id.lin_parent_single_tee_time));
        // Besides the form being shown, it waits for the end of loading, at least one player row,
        // and a shown, non-empty duration. Only then are the form's replies all in.
        waitUntil("the booking form of " + time, () -> form() != null && form().getView() != null && !activity.isLoading()
                && ((ViewGroup) field(R.id.linGuestFields)).getChildCount() > 0 && visible(field(R.id.txtDurationValue))
                && !((TextView) field(R.id.txtDurationValue)).getText().toString().isEmpty());
        return form();
    }

    /** The players' rows of the booking form. */
    protected ViewGroup players() {
        return (ViewGroup) field(R.id.linGuestFields);
    }

    /** The member search's result row of the member, or null. */
    protected View result(String name) {
        ViewGroup list = (ViewGroup) field(R.id.recyclerView2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), name)) {
                // The contact view inside the row is returned, since that is the view a tap takes.
                return list.getChildAt(i).findViewById(R.id.listItemContact);
            }
        }
        return null;
    }

    /** Looks for the member in the member search and takes the member onto the form. */
    protected void addPlayer(String name) throws Exception {
        tap(field(R.id.imgBtnAddGuests));
        waitForScreen(com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment.class);
        // Mia Berg is in the club's full list, so her row shows that the first list has loaded.
        // Only the first name is typed as the search term.
        waitUntil("the club's members", () -> result("Mia Berg") != null);
        type(field(R.id.edt_members_search), name.split(" ")[0]);
        // the search's answer has replaced the club's list (Mia Berg is not sought here)
        waitUntil(name + " in the results", () -> result(name) != null && result("Mia Berg") == null);
        tap(result(name));
        // The toolbar's right button takes the picked people back to the form.
        tap(activity.findViewById(R.id.iconRightButton));
        waitUntil("the form with " + name, () -> form() != null && showsText(players(), name));
    }

    /** Takes a guest by name ("First Last") in the member search onto the form, where it shows as "Last, First". */
    protected void addGuest(String name) throws Exception {
        tap(field(R.id.imgBtnAddGuests));
        waitForScreen(com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment.class);
        type(field(R.id.edt_text_guest_name), name);
        tap(field(R.id.btn_add_guest));
        tap(activity.findViewById(R.id.iconRightButton));
        // Split on single spaces, so "Ada Lane" shows as "Lane, Ada". Names must be exactly two
        // words.
        String shown = name.split(" ")[1] + ", " + name.split(" ")[0];
        waitUntil("the form with " + shown, () -> form() != null && showsText(players(), shown));
    }

    /** What the picker on screen offers. */
    protected List<String> offered() {
        return Arrays.asList(onScreen((NumberPicker) field(R.id.numberPicker)).getDisplayedValues());
    }

    /** Turns the form's picker to the value and presses Done, then waits for what the choice loads. */
    protected void choose(String value) throws Exception {
        NumberPicker picker = turn((NumberPicker) field(R.id.numberPicker), value);
        tap(((View) picker.getParent()).findViewById(R.id.txtDone));
        // the form checks a chosen duration 1.5 s later and loads the trainers for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The wait is repeated, so a call started as the first wait ends is also awaited.
        for (int i = 0; i < 2; i++) {
            waitUntil("the form's replies after " + value, () -> !activity.isLoading() && !callsInFlight());
        }
    }

    /** Turns the sheet's wheel (activities, areas, trainers) one step on, as a swipe does. */
    protected void turnWheel() {
        NumberPicker wheel = onScreen((NumberPicker) field(R.id.picker_generic));
        // A third of the wheel's height is one item's row, since the wheel shows three values, so
        // the scroll moves it by one value.
        wheel.scrollBy(0, -wheel.getHeight() / 3);
    }

    /** Taps the row of the list that shows the text. */
    protected void tapItem(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        // Failing with the text named makes a missing row show up as a test failure, not a null
        // tap.
        throw new AssertionError(text + " is not in the list");
    }

    /** Confirms the form and waits for the server's answer, then closes it and waits for the sheet. */
    protected void confirmBooking(String answer) throws Exception {
        tap(field(R.id.btnConfirm));
        // The dialog holds the server's answer; okDialog then closes it, and the sheet reloads
        // behind it.
        waitUntil("the answer", () -> dialogText().contains(answer));
        okDialog();
        waitUntil("the sheet reloaded", () -> sheet() != null && !activity.isLoading() && !callsInFlight());
    }

    /** Sends a request to the club server as another member's app would (answer's JSON text). */
    protected String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The delimiter "\\A" makes the whole body a single token; an empty body gives "".
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** Member 102 opens the booking form of the Court 1 slot tomorrow (the club server holds it for him). */
    protected String openedByAnotherMember(String start, String end) throws Exception {
        // Member 102 asks for the form view of activity 1 on area 11 for TOMORROW. The tests read
        // whether the slot is held from the answer's text.
        return post("sports/get-activity-reservation-view", "{\"fromSheet\":true,\"reservationActivities\":{\"activityId\":1,\"areaId\":11,\"reservationDate\":\""
                + TOMORROW + "\",\"reservationStartTime\":\"" + start + "\",\"reservationEndTime\":\"" + end + "\"},\"sheetRequestHeader\":{\"memberId\":102}}");
    }
}
