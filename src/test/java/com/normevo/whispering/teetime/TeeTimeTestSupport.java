/*
 * Gives the tee-time tests a logged-in app and helpers that act on the tee sheet the way a person
 * would. They tap, scroll RecyclerViews until rows are bound, and wait on screen state. Other
 * helpers seed and read reservations in the server's data lists. Most helpers expect the tee sheet
 * or the full-screen reservation form to be the top screen. They advance the main looper in steps
 * through idle, settle and tap, so each action has been laid out before the next read.
 */
package com.normevo.whispering.teetime;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.After;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in with member 101 (Ann Lee) logged in through the app's start screens;
 * the tee sheet opens from the served side menu's Tee Times (module 21).
 */
public abstract class TeeTimeTestSupport extends ShellTestSupport {
    /**
     * Member id used for bookings by someone other than the logged-in member.
     */
    protected static final int OTHER = 102;
    /** The served side menu's Tee Times item. */
    private static final int TEE_TIMES = 21;

    protected final Gson gson = new Gson();

    /**
     * Finishes the activity after each test; activity is null when a test fails before the app
     * starts.
     */
    @After
    public void closeApp() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Starts the app, connects to the club and logs in as Ann Lee (101), then opens the tee sheet
     * from the served side menu.
     */
    protected TeeSheetInfoFragment openTeeSheetScreen() throws Exception {
        logIn();
        openMenu(TEE_TIMES);
        waitUntil("the tee sheet", () -> sheet() != null);
        return (TeeSheetInfoFragment) screen();
    }

    /** As openTeeSheetScreen, then waits for the sheet's rows. */
    protected TeeSheetInfoFragment openTeeSheet() throws Exception {
        openTeeSheetScreen();
        waitUntil("the tee sheet's rows", () -> rows().getChildCount() > 0);
        return (TeeSheetInfoFragment) screen();
    }

    /**
     * Returns null while another screen is on top, so wait conditions can poll it safely.
     */
    protected TeeSheetInfoFragment sheet() {
        Fragment top = screen();
        return top instanceof TeeSheetInfoFragment ? (TeeSheetInfoFragment) top : null;
    }

    protected RecyclerView rows() {
        return (RecyclerView) screen().getView().findViewById(R.id.recycler_viewteetime);
    }

    /** The time label of the sheet's row at a position, scrolled to as a person would. */
    protected View timeAt(int position) {
        RecyclerView list = rows();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            idle();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.txtTimeSlotTeeTime);
    }

    /** The times of the sheet's rows, as a person reads them scrolling down the list. */
    protected List<String> shownTimes() {
        List<String> times = new ArrayList<>();
        // Every adapter position is scrolled into view in turn, so the list ends scrolled near its
        // last row.
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            times.add(text(timeAt(i)));
        }
        return times;
    }

    /** The row of the sheet for a tee time (the list scrolls to it). */
    protected View row(String time) {
        // Attached rows are checked first, without scrolling. Only then is every position scrolled
        // through, and null is returned when no row shows the time.
        RecyclerView list = rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (time.equals(timeOf(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View label = timeAt(i);
            if (label != null && time.equals(((TextView) label).getText().toString())) {
                return (View) list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static String timeOf(View row) {
        View label = row.findViewById(R.id.txtTimeSlotTeeTime);
        return label == null ? null : ((TextView) label).getText().toString();
    }

    /** find here seeks a shown view whose own text is the one given ("" matches any). */
    @Override
    protected boolean matches(View parent, String text) {
        // Hidden views never match, an empty text matches any shown view, and otherwise only a
        // TextView whose text is exactly equal matches.
        return parent.isShown() && (text.isEmpty() || parent instanceof TextView && text.equals(((TextView) parent).getText().toString()));
    }

    /** Taps a free tee of the sheet and waits for its booking form, opened in the row. */
    protected void openSlot(final String time) throws Exception {
        tap(row(time).findViewById(R.id.linearTap));
        // The form counts as open once Book Now shows in the row and at least the member's own
        // player row is filled.
        waitUntil("the booking form of " + time, () -> find(row(time), R.id.txtBookNow, "") != null && playerNames(time).size() > 0);
    }

    /** The names a person reads in the player rows of the booking form open in a row ("" for an empty row). */
    protected List<String> playerNames(String time) {
        List<String> names = new ArrayList<>();
        View players = find(row(time), R.id.recyclerPlayerTeeTimes, "");
        if (players != null) {
            for (int i = 0; i < ((ViewGroup) players).getChildCount(); i++) {
                View name = find(((ViewGroup) players).getChildAt(i), R.id.txtPlayerName, "");
                View more = find(((ViewGroup) players).getChildAt(i), R.id.linSecondRow, "");
                // Only rows whose name and linSecondRow are both shown count, so rows without a
                // shown second row are left out.
                if (name != null && more != null) {
                    names.add(text(name));
                }
            }
        }
        return names;
    }

    /** The n-th shown player row (0 = first) of the booking form open in a row. */
    protected View playerRow(String time, int index) {
        View players = find(row(time), R.id.recyclerPlayerTeeTimes, "");
        int at = 0;
        for (int i = 0; i < ((ViewGroup) players).getChildCount(); i++) {
            View child = ((ViewGroup) players).getChildAt(i);
            // at counts only the qualifying rows, because && skips the increment for the others.
            // Index 1 is therefore the second counted row, whatever rows come between.
            if (find(child, R.id.txtPlayerName, "") != null && find(child, R.id.linSecondRow, "") != null && at++ == index) {
                return child;
            }
        }
        return null;
    }

    /** The tee sheet's member search card (shown by the booking form's add players). */
    protected View memberSearch() {
        return screen().getView().findViewById(R.id.cv_member_search);
    }

    /** Lets a second pass (the member search's tabs take taps again a second after one). */
    protected void settle() {
        // Advances the main looper 1100 ms, just past the one second the member search's tabs wait
        // before they take taps again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    @Override
    protected void tap(View view) throws Exception {
        super.tap(view);
        // Twenty rounds of idle and a 5 ms sleep advance the looper 400 ms in all, and give any
        // work off the main thread a little real time to post back.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(5);
        }
    }

    /** Picks a value in the picker on screen (the app's NextGenPicker) and presses its Done. */
    protected void chooseInPicker(String value) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The picker is looked up in the whole window, and Done is looked up beside it in the
        // picker's parent.
        android.widget.NumberPicker picker = turn((android.widget.NumberPicker) find(window, R.id.numberPicker, ""), value);
        tap(find((View) picker.getParent(), R.id.txtDone, ""));
    }

    /** Taps the day of the sheet's date strip, n days from today. */
    protected void pickDay(int daysFromToday) throws Exception {
        final RecyclerView strip = (RecyclerView) screen().getView().findViewById(R.id.calendarView);
        // The strip's position equals the days from today, so position 0 is today. Scrolling first
        // makes sure the day's holder is bound before it is tapped.
        strip.scrollToPosition(daysFromToday);
        idle();
        final String date = day(daysFromToday);
        tap(strip.findViewHolderForAdapterPosition(daysFromToday).itemView);
        // Waits until the sheet reports that date and has rows, so the caller reads the new day's
        // tees.
        waitUntil("the sheet of " + date, () -> sheet().getCourseViewTeeTime() != null && date.equals(sheet().getCourseViewTeeTime().getDate()) && rows().getChildCount() > 0);
    }

    protected String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar.add carries the month and year over at a month's end, and the US format yields
        // MM/dd/yyyy as the server data and the sheet use it.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /** Stores a reservation on the club server, as another member's booking would. */
    protected JsonObject reserveOnServer(int memberId, int courseId, String date, String time, String... names) {
        JsonObject reservation = new JsonObject();
        // Ids come from the server's own nextId counter, so they never clash with reservations the
        // app creates.
        reservation.addProperty("reservationId", server.getData().nextId("teeTimeReservations", "reservationId"));
        reservation.addProperty("memberId", memberId);
        reservation.addProperty("courseId", courseId);
        reservation.addProperty("date", date);
        reservation.addProperty("reservationDate", date);
        reservation.addProperty("time", time);
        reservation.addProperty("teeOff", 1);
        reservation.addProperty("teeOffLabel", "1");
        reservation.addProperty("holes", 18);
        JsonArray players = new JsonArray();
        // referenceIds count up from the booking member's id; for OTHER with four names they are
        // 102 to 105, and playerIds are 1 to 4 in the order given.
        int id = memberId;
        for (String name : names) {
            JsonObject player = new JsonObject();
            player.addProperty("referenceId", id++);
            player.addProperty("referenceType", 1);
            player.addProperty("displayName", name);
            player.addProperty("playerId", players.size() + 1);
            players.add(player);
        }
        reservation.add("players", players);
        server.getData().list("teeTimeReservations").add(reservation);
        // The returned object is the one added to the list, so tests can read the id the server
        // holds.
        return reservation;
    }

    protected List<JsonObject> reservationsOf(int memberId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.getData().list("teeTimeReservations")) {
            // Returns the server's own objects in stored order, so later server-side changes show
            // through them.
            if (element.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** Runs what is due on the main looper and lets the next frame (layout passes) happen. */
    @Override
    protected void idle() {
        // Advances the main looper 20 ms, enough for due messages and the next layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Opens the sheet of the lottery course (Lakes) for tomorrow, courses shown by name. */
    protected void openLotteryCourse() throws Exception {
        server.getData().object("teeTimeProperties").addProperty("courseNamesViewType", 1);
        openTeeSheet();
        pickCourse("Lakes");
        // Waits for Lakes' first tee at 08:00 AM before moving to tomorrow, so pickDay acts on the
        // Lakes sheet.
        waitUntil("the Lakes sheet", () -> "08:00 AM".equals(text(timeAt(0))));
        pickDay(1);
    }

    /** Asks for two tees in a row from the sheet's row and waits for the full-screen form. */
    protected void openTwoTees(String time) throws Exception {
        tap(row(time).findViewById(R.id.imgArrow));
        waitUntil("the number of tees to book", () -> consecutiveDialog() != null);
        ListView counts = (ListView) consecutiveDialog().getDialog().findViewById(R.id.list_players);
        // The second entry of the count list asks for two tees, and the full-screen form is ready
        // once Ann's name shows there.
        tap(counts.getChildAt(1));
        waitUntil("the booking screen for two tees", () -> formPlayers().contains("Ann Lee"));
    }

    private DialogFragment consecutiveDialog() {
        // The dialog is recognized by a list_players view in it, not by a tag; the first match
        // wins.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().findViewById(R.id.list_players) != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The names in the player rows of the full-screen form. */
    protected List<String> formPlayers() {
        List<String> names = new ArrayList<>();
        // Returns an empty list while another screen is on top, and reads attached rows only.
        if (screen() instanceof RTeeTimeFragment && screen().getView() != null) {
            RecyclerView players = (RecyclerView) screen().getView().findViewById(R.id.recyclerPlayerTeeTimes);
            for (int i = 0; i < players.getChildCount(); i++) {
                View name = find(players.getChildAt(i), R.id.txtPlayerName, "");
                if (name != null) {
                    names.add(text(name));
                }
            }
        }
        return names;
    }

    /** Taps a course in the sheet's row of course names (shown when courseNamesViewType is 1). */
    protected void pickCourse(String name) throws Exception {
        RecyclerView courses = (RecyclerView) screen().getView().findViewById(R.id.list_horizontal_locations);
        // Scrolls one position at a time until the name is bound or the list ends.
        for (int i = 0; i < courses.getAdapter().getItemCount() && find(courses, R.id.txtInfo, name) == null; i++) {
            courses.scrollToPosition(i);
            idle();
        }
        tap(find(courses, R.id.txtInfo, name));
    }
}
