/*
 * UI tests for the upcoming-events list and its search panel: filtering by event type, location
 * and a From–To date range through wheel pickers, and opening an event's details. Before opening
 * the list, the tests move two events into later years on the fake server, so each date range
 * matches exactly one event. `pick` turns the month, day and year wheels and checks that the field
 * reads exactly what `wheels` rebuilds from the pickers' shown labels.
 */
package com.normevo.whispering.events;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpcomingEventsTest extends EventsTestSupport {

    @Test
    public void listsUpcomingEventsAndFiltersThemByTypeAndDates() throws Exception {
        // The golf scramble falls in next year, the dinner dance in the year after.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The dates are written in month/day/year form before the Events menu is opened, so the
        // list loads the changed data.
        server.getData().find("events", "eventName", "Members Golf Scramble").addProperty("eventDate", "06/15/" + (year + 1));
        server.getData().find("events", "eventName", "Holiday Dinner Dance").addProperty("eventDate", "06/15/" + (year + 2));
        openMenu(MENU_EVENTS);
        View upcoming = waitForScreen(UpComingEventsFragment.class).getView();
        ListView list = upcoming.findViewById(R.id.listUpComingEvents);
        // Three events are upcoming: the two moved events plus the wine tasting.
        waitUntil("the three upcoming events", () -> list.getAdapter().getCount() == 3);
        assertTrue(showsText(list, WINE_TASTING));

        tap(upcoming.findViewById(R.id.txt_search_query));
        // With no filter set, none of the four Clear icons may show.
        for (int clear : new int[]{R.id.img_cross_location, R.id.img_cross_type, R.id.img_cross_from, R.id.img_cross_to})
            assertFalse("no Clear with nothing set", visible(upcoming.findViewById(clear)));
        tap(upcoming.findViewById(R.id.lin_event_type));
        // `turn` returns the picker, and tapping it takes the turned value into the Event Type
        // field.
        tap(turn(upcoming.findViewById(R.id.picker_generic), "Golf"));
        assertEquals("Golf", text(upcoming.findViewById(R.id.txt_event_type)));
        tap(upcoming.findViewById(R.id.txt_search));

        waitUntil("only the golf event", () -> list.getAdapter().getCount() == 1);
        assertTrue(showsText(list, "Members Golf Scramble"));
        assertFalse(showsText(list, WINE_TASTING));

        tap(upcoming.findViewById(R.id.txt_search_query));
        tap(upcoming.findViewById(R.id.img_cross_type)); // Clear
        waitUntil("the three upcoming events again", () -> list.getAdapter().getCount() == 3);
        // After Clear, the field shows its placeholder "Event Type" again, and its Clear icon is
        // hidden.
        assertEquals("Event Type", text(upcoming.findViewById(R.id.txt_event_type)));
        assertFalse(visible(upcoming.findViewById(R.id.img_cross_type)));

        // A range in next year, then one in the year after: each field reads as its wheels show,
        // though the first range turned the year wheel, and each range lists its own event.
        String[] listed = {"Members Golf Scramble", "Holiday Dinner Dance"};
        for (int later = 1; later <= 2; later++) {
            String in = Integer.toString(year + later);
            // On the first pass the panel is still open from the Clear above, so only later passes
            // reopen it.
            if (later > 1)
                tap(upcoming.findViewById(R.id.txt_search_query));
            pick(upcoming, R.id.txt_from, "Jan", "01", in);
            pick(upcoming, R.id.txt_to, "Dec", "31", in);
            tap(upcoming.findViewById(R.id.txt_search));

            // `later` 1 expects "Members Golf Scramble" (next year) and 2 expects "Holiday Dinner
            // Dance" (the year after).
            String event = listed[later - 1];
            waitUntil("only the event of " + in, () -> list.getAdapter().getCount() == 1 && showsText(list, event));
            assertFalse(showsText(list, WINE_TASTING));
        }
        tap(list);
    }

    @Test
    public void aClearedLocationIsNotTakenAgainByATapWithoutATurn() throws Exception {
        openMenu(MENU_EVENTS);
        View upcoming = waitForScreen(UpComingEventsFragment.class).getView();
        ListView list = upcoming.findViewById(R.id.listUpComingEvents);
        waitUntil("the three upcoming events", () -> list.getAdapter().getCount() == 3);
        tap(upcoming.findViewById(R.id.txt_search_query));
        tap(upcoming.findViewById(R.id.txt_event_location));
        tap(turn(upcoming.findViewById(R.id.picker_generic), "Terrace"));
        tap(upcoming.findViewById(R.id.txt_search));
        // Only the wine tasting is at the terrace, so the location filter leaves one row.
        waitUntil("only the terrace event", () -> list.getAdapter().getCount() == 1 && showsText(list, WINE_TASTING));

        tap(upcoming.findViewById(R.id.txt_search_query));
        tap(upcoming.findViewById(R.id.img_cross_location)); // Clear
        waitUntil("the three upcoming events again", () -> list.getAdapter().getCount() == 3);
        // Reopened and tapped without a turn: the field doesn't bring back the cleared name.
        tap(upcoming.findViewById(R.id.txt_event_location));
        // A tap on the picker without turning it must not bring back "Terrace" as the location.
        tap(upcoming.findViewById(R.id.picker_generic));
        // The field keeps the placeholder, which is why the search below still lists all three
        // events.
        assertEquals("Event Location", text(upcoming.findViewById(R.id.txt_event_location)));
        tap(upcoming.findViewById(R.id.txt_search));
        waitUntil("the three upcoming events", () -> list.getAdapter().getCount() == 3);
        tap(list);
    }

    @Test
    public void opensTheDetailsOfAnEvent() throws Exception {
        EventDetailsFragment details = openEvent(WINE_TASTING);
        View screen = details.getView();
        assertEquals(WINE_TASTING, text(screen.findViewById(R.id.txtEventName)));
        // Times are shown as start and end in 12-hour form with AM/PM, joined by a hyphen and no
        // spaces.
        assertEquals("06:00 PM-07:30 PM", text(screen.findViewById(R.id.txtTimings)));
        assertTrue(showsText(screen, "Taste six wines from the club cellar."));
    }

    /** Opens the field's wheels, turns them to the date, reads the field against them and closes them. */
    private void pick(View screen, int field, String month, String day, String year) throws Exception {
        tap(screen.findViewById(field));
        turn(screen.findViewById(R.id.picker_months), month);
        turn(screen.findViewById(R.id.picker_days), day);
        turn(screen.findViewById(R.id.picker_years), year);
        // The field must read exactly as the wheels show, even after an earlier pick turned the
        // year wheel.
        assertEquals(wheels(screen), text(screen.findViewById(field)));
        // Tapping the year wheel closes the pickers, so the next field or Search can be tapped.
        tap(screen.findViewById(R.id.picker_years));
    }

    /** The date the month, day and year wheels on screen show, as the From and To fields write it. */
    private String wheels(View screen) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.picker_months, R.id.picker_days, R.id.picker_years}) {
            NumberPicker wheel = onScreen(screen.findViewById(id));
            // `getDisplayedValues` is indexed from 0 while the value runs from `getMinValue`, so
            // for example min 1 and value 3 give label index 2; the labels are joined by single
            // spaces.
            shown.append(shown.length() > 0 ? " " : "").append(wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()]);
        }
        return shown.toString();
    }
}
