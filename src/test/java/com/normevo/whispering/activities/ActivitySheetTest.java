/*
 * UI tests of the activity sheet opened from the side menu. They switch the time-of-day filter,
 * the area, the activity and the trainer. After each change the test polls until the slot list
 * matches the new choice, because the sheet reloads its slots asynchronously. The trainer test
 * also books a slot and checks that the sheet stays on the trainer afterwards.
 */
package com.normevo.whispering.activities;

import android.view.ViewGroup;

import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The activity sheet from the side menu: by activity, area, trainer, date and time of day. */
public class ActivitySheetTest extends ActivitiesTestSupport {

    @Test
    public void showsTheSlotsOfTheChosenActivityAreaDateAndTimeOfDay() throws Exception {
        // Raj Patel's reservation from 10:00 to 11:00 AM is seeded before the sheet opens. It is
        // the one expected later on Court 2's 10:00 AM slot.
        seedReservation(102, "Raj Patel", 12, "10:00 AM", "11:00 AM");
        openActivitySheet();
        assertEquals("Tennis", text(field(R.id.txtActivity)));
        assertEquals("Court 1", text(field(R.id.txtLocation)));
        assertTrue(showsText(slot("07:00 AM"), "Available Slot"));
        ViewGroup days = (ViewGroup) field(R.id.linContainerView);
        // Seven day cells span the date strip, so each cell is the strip's width divided by 7
        // (integer division: a 700-pixel strip gives 100-pixel cells).
        assertEquals("a week across the date strip", days.getWidth() / 7, onScreen(days.getChildAt(0)).getWidth());

        tap(field(R.id.txtEvening));
        // The evening filter drops morning slots such as 07:00 AM and lists afternoon ones from
        // 05:00 PM.
        waitUntil("the evening slots", () -> slot("07:00 AM") == null && slot("05:00 PM") != null);
        assertNotNull(slot("07:00 PM"));
        tap(field(R.id.txtAll));
        waitUntil("the whole day", () -> slot("07:00 AM") != null);

        tap(field(R.id.txtLocation));
        // Turning the wheel moves the picker one place, from Court 1 to Court 2; tapping the
        // picker confirms the choice.
        turnWheel();
        tap(field(R.id.picker_generic));
        waitUntil("Court 2 with Raj's reservation", () -> "Court 2".equals(text(field(R.id.txtLocation))) && slot("07:00 AM") == null
                && showsText(slot("10:00 AM"), "Raj Patel"));

        tap(field(R.id.txtActivity));
        turnWheel();
        // Changing the activity to Squash also switches the area to its own court, whose slots
        // begin at 06:45 AM rather than on the hour.
        waitUntil("the squash court", () -> "Squash".equals(text(field(R.id.txtActivity))) && "Squash Court".equals(text(field(R.id.txtLocation)))
                && slot("06:45 AM") != null);
    }

    @Test
    public void trainerSheetBooksTheTrainer() throws Exception {
        openActivitySheet();
        // The top bar's right button switches to a trainer's sheet. Its slots start later, so
        // 07:00 AM is absent and 08:30 AM is present.
        tap(activity.findViewById(R.id.iconRightButton));
        waitUntil("Alex Stone's sheet", () -> "Alex Stone".equals(text(field(R.id.txtLocation))) && slot("08:30 AM") != null);
        assertNull(slot("07:00 AM"));
        openSlot("09:00 AM");
        // On a trainer's sheet the booking form's area field shows the trainer's name.
        assertEquals("Alex Stone", text(field(R.id.txtArea)));
        confirmBooking("confirmed");
        waitUntil("the trainer sheet with the booking", () -> "Alex Stone".equals(text(field(R.id.txtLocation))) && showsText(slot("09:00 AM"), "Ann Lee"));
    }
}
