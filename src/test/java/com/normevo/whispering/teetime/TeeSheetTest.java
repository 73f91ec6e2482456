/*
 * Checks the tee sheet's filters and pickers against reservations seeded on the server. The first
 * test covers the time-of-day filters, the course name buttons and the date strip. The others
 * cover the course wheel, the course information and weather dialogs, and the refusal shown to a
 * member type that may not book. location is shared by the wheel tests.
 */
package com.normevo.whispering.teetime;

import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.normevo.whispering.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tee sheet: it opens from the served side menu; the member picks the time of day, the course
 * (with the course buttons, or on the course wheel) and the date; course information and the
 * weather open from it.
 */
public class TeeSheetTest extends TeeTimeTestSupport {

    @Test
    public void opensFromTheMenuAndPicksTimeOfDayCourseAndDate() throws Exception {
        // Setting the type to 1 shows courses as a row of names, which the course checks and
        // pickCourse rely on.
        server.getData().object("teeTimeProperties").addProperty("courseNamesViewType", 1);
        // Fills the 01:00 PM tee tomorrow on course 1 with four players, and puts Raj alone at
        // 08:15 AM on course 2 two days out.
        reserveOnServer(OTHER, 1, day(1), "01:00 PM", "Raj Patel", "Tom Grant", "Nina Ortiz", "Mia Berg");
        reserveOnServer(OTHER, 2, day(2), "08:15 AM", "Raj Patel");
        openTeeSheet();
        // Today's sheet of the first course starts at 07:00 AM.
        assertEquals("07:00 AM", text(timeAt(0)));

        pickDay(1);
        tap(screen().getView().findViewById(R.id.txt_teetime_afternoon));
        waitUntil("the afternoon", () -> "12:00 PM".equals(text(timeAt(0))));
        List<String> afternoon = shownTimes();
        // The full 01:00 PM tee still shows under Afternoon, and every listed time must end in PM.
        assertTrue(afternoon.contains("01:00 PM"));
        for (String time : afternoon) {
            assertTrue(time, time.endsWith("PM"));
        }
        tap(screen().getView().findViewById(R.id.txt_teetime_available));
        waitUntil("the free tees", () -> "07:00 AM".equals(text(timeAt(0))));
        // Available drops the full 01:00 PM tee, and the list starts again at 07:00 AM.
        assertFalse(shownTimes().contains("01:00 PM"));

        tap(screen().getView().findViewById(R.id.txt_teetime_all));
        View courses = screen().getView().findViewById(R.id.list_horizontal_locations);
        for (String course : Arrays.asList("North", "Lakes", "Pines")) {
            assertTrue(course, visible(find(courses, R.id.txtInfo, course)));
        }
        pickCourse("Lakes");
        // Lakes is recognized by its first tee at 08:00 AM and by its name in the location label.
        waitUntil("the Lakes sheet", () -> "08:00 AM".equals(text(timeAt(0))) && "Lakes".equals(text(location())));
        pickDay(2);
        // shownTimes scrolls through every adapter row, so this counts all of the day's tees and
        // not only those on screen.
        assertEquals(9, shownTimes().size());
        assertTrue(showsText(row("08:15 AM"), "Raj Patel"));
    }

    @Test
    public void picksTheCourseOnTheWheel() throws Exception {
        openTeeSheet();
        // Tapping the location label opens the course wheel, and Close must hide it without
        // changing the course.
        tap(location());
        View wheel = screen().getView().findViewById(R.id.numberPickerLocations);
        tap(find(screen().getView(), R.id.txtHeaderClose, "Close"));
        waitUntil("the wheel closed", () -> !visible(wheel));

        tap(location());
        turn((NumberPicker) wheel, "Lakes");
        // Choosing Lakes on the wheel must both switch the sheet and close the wheel.
        waitUntil("the Lakes sheet", () -> "08:00 AM".equals(text(timeAt(0))) && "Lakes".equals(text(location())) && !visible(wheel));
    }

    private View location() {
        return screen().getView().findViewById(R.id.txt_teetime_location);
    }

    @Test
    public void showsTheCourseInformationAndWeather() throws Exception {
        openTeeSheet();
        // The right arrow opens the course information dialog with its text.
        tap(screen().getView().findViewById(R.id.img_arrow_right_teetime));
        waitUntil("the course information", () -> dialogText().contains("Greens rolling fast"));
        okDialog();

        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        waitUntil("the weather", () -> {
            // The weather opens as the dialog fragment tagged WeatherDialog, and its window must
            // show both "Sunny" and "24".
            android.support.v4.app.DialogFragment weather = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WeatherDialog");
            return weather != null && weather.getDialog() != null && showsText(weather.getDialog().getWindow().getDecorView(), "Sunny")
                    && showsText(weather.getDialog().getWindow().getDecorView(), "24");
        });
    }

    @Test
    public void refusesTheSheetToAMemberTypeWithoutTeeTimes() throws Exception {
        // An empty allowedMemberTypeIds list means no member type may book tee times.
        server.getData().object("teeTimeProperties").add("allowedMemberTypeIds", new JsonArray());
        // openTeeSheetScreen is used because openTeeSheet would wait for rows that never arrive.
        openTeeSheetScreen();
        waitUntil("the refusal", () -> dialogText().equals(activity.getString(R.string.activity_not_allowed)));
        assertEquals(0, rows().getChildCount());
    }
}
