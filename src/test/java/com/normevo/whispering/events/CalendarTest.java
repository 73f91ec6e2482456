/*
 * Checks the calendar screen against three seeded kinds of reservation: an event, a tee time and
 * an activity. The test finds today's cell in the month view and checks that all three are listed.
 * It then filters out events and restores them, and subscribes, which writes an iCalendar file to
 * the cache folder. Finally it opens the tee time's booking form. The private day and row helpers
 * search the view tree depth-first and accept only views a person could see.
 */
package com.normevo.whispering.events;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.fragments.calendar.CalendarFragment;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CalendarTest extends EventsTestSupport {
    /**
     * Titles as the calendar lists them; row() matches them against each row's tagged item.
     */
    private static final String TEE_TIME = "Tee Time - North";
    private static final String TENNIS = "Tennis - Court 1";

    @Test
    public void showsEventTeeTimeAndActivityReservationsFiltersSubscribesAndOpensAnItem() throws Exception {
        // An event 501 reservation made by the member with the member as its only attendee.
        storeReservation(501, ME, ME);
        // A tee time tomorrow with the member as its player.
        server.getData().list("teeTimeReservations").add(new JsonParser().parse("{\"reservationId\":1,\"memberId\":101,\"courseId\":1,\"date\":\""
                + day(1) + "\",\"time\":\"08:00 AM\",\"teeOff\":1,\"teeOffLabel\":\"1\",\"players\":[{\"referenceId\":101}]}"));
        // Another member books this activity for the day after tomorrow with member 101 among its
        // players, so it must be listed because the member plays in it, not because the member
        // booked it.
        server.getData().list("activityReservations").add(new JsonParser().parse("{\"reservationId\":1,\"activityId\":1,\"areaId\":11,\"memberId\":102,\"reservationDate\":\""
                + day(2) + "\",\"reservationStartTime\":\"10:00 AM\",\"reservationEndTime\":\"11:00 AM\",\"players\":[{\"referenceId\":102},{\"referenceId\":101}]}"));
        openMenu(MENU_CALENDAR);
        View calendar = waitForScreen(CalendarFragment.class).getView();

        // the month: today's day opens the list from today
        waitUntil("today in the month", () -> day(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) != null);
        tap(day(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        View events = calendar.findViewById(R.id.list_recycler_events);
        // Listing from today includes all three, which fall today, tomorrow and the day after.
        waitUntil("the three reservations", () -> showsText(events, WINE_TASTING) && showsText(events, TEE_TIME) && showsText(events, TENNIS));

        // filter: leave out the events
        tap(calendar.findViewById(R.id.img_menu));
        View types = calendar.findViewById(R.id.list_recyclerView);
        waitUntil("the Events filter", () -> textView(types, "Events") != null);
        // Tapping Events turns that type off: the wine tasting leaves the list while the activity
        // stays.
        tap(textView(types, "Events"));
        waitUntil("no events listed", () -> !showsText(events, WINE_TASTING) && showsText(events, TENNIS));
        tap(textView(types, "Events"));
        tap(calendar.findViewById(R.id.img_menu));
        waitUntil("the events listed again", () -> showsText(events, WINE_TASTING));

        // subscribe: the member's reservations go to the device's calendar
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        pressDialog(R.id.btn_okay);
        Intent ical = started(activity);
        assertEquals("text/calendar", ical.getType());
        // started() returns the intent the activity started. The file is named after the member
        // number and must hold one SUMMARY line per reservation, the iCalendar field for an item's
        // title.
        String file = new String(Files.readAllBytes(new File(activity.getCacheDir(), "101").toPath()), StandardCharsets.UTF_8);
        assertTrue(file, file.contains("SUMMARY:" + WINE_TASTING) && file.contains("SUMMARY:" + TEE_TIME) && file.contains("SUMMARY:" + TENNIS));

        // a tee time opens on its booking form
        tap(row(events, TEE_TIME));
        waitUntil("the tee time's time", () -> showsText(screen().getView(), "08:00 AM Tee off 1"));
    }

    /**
     * For example, day(1) is tomorrow in MM/dd/yyyy, the form the server's reservation records
     * use.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /** The day of the month view a person can see and tap. */
    private View day(View view, int dayOfMonth) {
        // Depth-first, so the first visible, enabled cell in view order wins.
        if (view instanceof TextView && Integer.toString(dayOfMonth).equals(((TextView) view).getText().toString()) && visible(view) && view.isEnabled())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = day(((ViewGroup) view).getChildAt(i), dayOfMonth);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of the list for the calendar item of this title. */
    private View row(View view, String title) {
        // Rows carry their Publishable item as the view tag, so the match is on the item's title
        // rather than on any displayed text.
        if (view.getTag() instanceof Publishable && title.equals(((Publishable) view.getTag()).getTitle()) && visible(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        return null;
    }
}
