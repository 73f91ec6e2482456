package com.normevo.whispering.teetime;

import android.view.View;

import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tee sheet: it opens from the home screen's menu; the member picks the course, the date and
 * the time of day; course information and the weather open from it.
 */
public class TeeSheetTest extends TeeTimeTestSupport {

    @Test
    public void opensFromTheMenuWithTheCourseTeeTimes() throws Exception {
        openTeeSheet();
        assertEquals("07:00 AM", shownTimes().get(0));
        assertEquals("07:10 AM", shownTimes().get(1));
        assertEquals("04:00 PM", shownTimes().get(shownTimes().size() - 1));
    }

    @Test
    public void picksTheCourseAndTheDate() throws Exception {
        server.getData().object("teeTimeProperties").addProperty("courseNamesViewType", 1);
        reserveOnServer(OTHER, 2, day(2), "08:15 AM", "Raj Patel");
        openTeeSheet();

        android.support.v7.widget.RecyclerView courses = (android.support.v7.widget.RecyclerView) screen().getView().findViewById(R.id.list_horizontal_locations);
        layout(courses);
        courses.scrollToPosition(1);
        layout(courses);
        View lakes = find(courses, R.id.txtInfo, "Lakes");
        tap(lakes);
        waitUntil("the Lakes sheet", () -> "08:00 AM".equals(shownTimes().get(0)));
        assertEquals(9, shownTimes().size());

        pickDay(2);
        assertTrue(showsText(row("08:15 AM"), "Raj Patel"));
    }

    @Test
    public void filtersTheSheetByTimeOfDay() throws Exception {
        reserveOnServer(OTHER, 1, day(1), "01:00 PM", "Raj Patel", "Tom Grant", "Nina Ortiz", "Mia Berg");
        openTeeSheet();
        pickDay(1);

        tap(screen().getView().findViewById(R.id.txt_teetime_afternoon));
        waitUntil("the afternoon", () -> "12:00 PM".equals(shownTimes().get(0)));
        for (String time : shownTimes()) {
            assertTrue(time, time.endsWith("PM"));
        }

        tap(screen().getView().findViewById(R.id.txt_teetime_morning));
        waitUntil("the morning", () -> "07:00 AM".equals(shownTimes().get(0)) && shownTimes().get(shownTimes().size() - 1).endsWith("AM"));

        tap(screen().getView().findViewById(R.id.txt_teetime_available));
        waitUntil("the free tees", () -> "07:00 AM".equals(shownTimes().get(0)) && shownTimes().contains("12:50 PM"));
        assertFalse(shownTimes().contains("01:00 PM"));
    }

    @Test
    public void showsTheCourseInformationAndWeather() throws Exception {
        openTeeSheet();
        tap(screen().getView().findViewById(R.id.img_arrow_right_teetime));
        waitUntil("the course information", () -> dialogText().contains("Greens rolling fast"));
        okDialog();

        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        waitUntil("the weather", () -> {
            android.support.v4.app.DialogFragment weather = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WeatherDialog");
            return weather != null && weather.getDialog() != null && showsText(weather.getDialog().getWindow().getDecorView(), "Sunny")
                    && showsText(weather.getDialog().getWindow().getDecorView(), "24");
        });
    }

    @Test
    public void refusesTheSheetToAMemberTypeWithoutTeeTimes() throws Exception {
        server.getData().object("teeTimeProperties").add("allowedMemberTypeIds", new com.google.gson.JsonArray());
        openTeeSheetScreen();
        waitUntil("the refusal", () -> dialogText().equals(activity.getString(R.string.activity_not_allowed)));
        assertEquals(0, rows().getChildCount());
    }
}
