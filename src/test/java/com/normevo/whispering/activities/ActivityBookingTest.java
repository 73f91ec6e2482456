/*
 * Books slots on tomorrow's sheet through the form helpers, then checks both the screen and the
 * reservation the server stored. The first test seeds another member's reservation before opening
 * the sheet, so that reservation is at index 0 of the stored list and the new booking at index 1.
 * The other two tests play member 102 through openedByAnotherMember, to see from outside how the
 * server holds and releases a slot.
 */
package com.normevo.whispering.activities;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking a slot from the sheet; a slot another member holds; the hold given up on leaving the form. */
public class ActivityBookingTest extends ActivitiesTestSupport {

    @Test
    public void booksWithDurationTypeTrainerGuestAndEquipment() throws Exception {
        seedReservation(103, "Mia Berg", 11, "10:00 AM", "11:00 AM");
        openActivitySheet();
        openSlot("08:00 AM");
        assertEquals("Play", text(field(R.id.txtTypeValue)));
        tap(field(R.id.txtDurationValue));
        assertEquals(Arrays.asList("60 Mins", "120 Mins"), offered());
        choose("120 Mins");
        tap(field(R.id.txtTypeValue));
        choose("Lesson");
        tap(field(R.id.txtTrainerNameValue));
        // The first, blank entry is the choice of no trainer.
        assertEquals(Arrays.asList(" ", "Alex Stone", "Nina Ford"), offered());
        choose("Alex Stone");
        // The trainer's time starts with the slot and lasts 30 minutes, which is why the stored
        // end time below is 08:30 AM.
        assertEquals("08:00 AM", text(field(R.id.txtTrainerFromValue)));
        assertEquals("30 Mins", text(field(R.id.txtTrainerDurationValue)));
        tap(players().getChildAt(0).findViewById(R.id.txtGolfName));
        // The list row reads "Racket 2/2"; once picked, the player's row shows only "Racket".
        tapItem((ListView) field(R.id.listResource), "Racket 2/2");
        assertEquals("Racket", text(players().getChildAt(0).findViewById(R.id.txtGolfName)));

        // Adding a player must keep the duration, type and trainer chosen before it.
        addPlayer("Raj Patel");
        assertEquals("120 Mins", text(field(R.id.txtDurationValue)));
        assertEquals("Lesson", text(field(R.id.txtTypeValue)));
        assertEquals("Alex Stone", text(field(R.id.txtTrainerNameValue)));
        confirmBooking("confirmed");
        // A 120-minute booking from 08:00 AM fills both the 08:00 and 09:00 AM rows.
        waitUntil("the booking on the sheet", () -> showsText(slot("08:00 AM"), "Ann Lee") && showsText(slot("09:00 AM"), "Ann Lee"));
        assertTrue(showsText(slot("08:00 AM"), "Equipment"));
        assertFalse(showsText(slot("11:00 AM"), "Equipment"));

        // Index 1, because the seeded reservation is stored first.
        JsonObject stored = server.getData().list("activityReservations").get(1).getAsJsonObject();
        assertEquals("Lesson", stored.getAsJsonObject("reservationType").get("reservationTypeName").getAsString());
        assertEquals("08:30 AM", stored.getAsJsonObject("trainer").get("endTime").getAsString());
        assertEquals(101, stored.getAsJsonArray("players").get(0).getAsJsonObject().getAsJsonObject("resource").get("resourceId").getAsInt());
        assertEquals(102, stored.getAsJsonArray("players").get(1).getAsJsonObject().get("referenceId").getAsInt());
    }

    @Test
    public void slotHeldByAnotherMemberIsRefused() throws Exception {
        openActivitySheet();
        // Member 102's request gets the same answer text that the last test waits for once the
        // slot is free, and now holds the slot, so the tap below is refused.
        assertTrue(openedByAnotherMember("09:00 AM", "10:00 AM").contains("\"20\""));
        tap(slot("09:00 AM").findViewById(R.id.lin_parent_single_tee_time));
        waitUntil("the refusal", () -> dialogText().contains("being reserved by another member"));
    }

    @Test
    public void leavingTheFormReleasesTheSlot() throws Exception {
        openActivitySheet();
        openSlot("10:00 AM");
        // While the form is open, member 101 holds the slot, so member 102 is told someone else is
        // reserving it.
        assertTrue(openedByAnotherMember("10:00 AM", "11:00 AM").contains("being reserved by another member"));
        tap(activity.findViewById(R.id.iconLeft));
        waitUntil("the sheet", () -> sheet() != null);
        // It is polled, because the hold may be given up only after the sheet is back.
        waitUntil("the slot free for another member", () -> openedByAnotherMember("10:00 AM", "11:00 AM").contains("\"20\""));
    }
}
