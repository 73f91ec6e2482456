package com.normevo.whispering.events;

import android.view.View;
import android.widget.ListView;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpcomingEventsTest extends EventsTestSupport {

    @Test
    public void listsUpcomingEventsAndFiltersThemByTypeAndDates() throws Exception {
        Calendar inTwoYears = Calendar.getInstance();
        inTwoYears.add(Calendar.YEAR, 2);
        server.getData().find("events", "eventName", "Holiday Dinner Dance")
                .addProperty("eventDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(inTwoYears.getTime()));
        openMenu(MENU_EVENTS);
        View upcoming = waitForScreen(UpComingEventsFragment.class).getView();
        ListView list = upcoming.findViewById(R.id.listUpComingEvents);
        waitUntil("the three upcoming events", () -> list.getAdapter().getCount() == 3);
        assertTrue(showsText(list, WINE_TASTING));

        tap(upcoming.findViewById(R.id.txt_search_query));
        for (int clear : new int[]{R.id.img_cross_location, R.id.img_cross_type, R.id.img_cross_from, R.id.img_cross_to})
            assertFalse("no Clear with nothing set", visible(upcoming.findViewById(clear)));
        tap(upcoming.findViewById(R.id.lin_event_type));
        tap(turn(upcoming.findViewById(R.id.picker_generic), "Golf"));
        assertEquals("Golf", text(upcoming.findViewById(R.id.txt_event_type)));
        tap(upcoming.findViewById(R.id.txt_search));

        waitUntil("only the golf event", () -> list.getAdapter().getCount() == 1);
        assertTrue(showsText(list, "Members Golf Scramble"));
        assertFalse(showsText(list, WINE_TASTING));

        tap(upcoming.findViewById(R.id.txt_search_query));
        tap(upcoming.findViewById(R.id.img_cross_type)); // Clear
        waitUntil("the three upcoming events again", () -> list.getAdapter().getCount() == 3);
        assertEquals("Event Type", text(upcoming.findViewById(R.id.txt_event_type)));
        assertFalse(visible(upcoming.findViewById(R.id.img_cross_type)));

        // From the 1st of this month to the 1st of this month next year: the wheels open at this month.
        String month = new SimpleDateFormat("MMM", Locale.US).format(Calendar.getInstance().getTime());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tap(upcoming.findViewById(R.id.txt_from));
        tap(turn(upcoming.findViewById(R.id.picker_days), "01"));
        assertEquals(month + " 01 " + year, text(upcoming.findViewById(R.id.txt_from)));
        tap(upcoming.findViewById(R.id.txt_to));
        turn(upcoming.findViewById(R.id.picker_days), "01");
        tap(turn(upcoming.findViewById(R.id.picker_years), Integer.toString(year + 1)));
        assertEquals(month + " 01 " + (year + 1), text(upcoming.findViewById(R.id.txt_to)));
        tap(upcoming.findViewById(R.id.txt_search));

        waitUntil("the events up to next year", () -> list.getAdapter().getCount() == 2);
        assertTrue(showsText(list, WINE_TASTING));
        assertFalse(showsText(list, "Holiday Dinner Dance"));
        tap(list);
    }

    @Test
    public void opensTheDetailsOfAnEvent() throws Exception {
        EventDetailsFragment details = openEvent(WINE_TASTING);
        View screen = details.getView();
        assertEquals(WINE_TASTING, text(screen.findViewById(R.id.txtEventName)));
        assertEquals("06:00 PM-07:30 PM", text(screen.findViewById(R.id.txtTimings)));
        assertTrue(showsText(screen, "Taste six wines from the club cellar."));
    }
}
