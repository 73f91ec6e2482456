package com.normevo.whispering.activities;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member's own booking with a guest opens from the sheet: edited, then cancelled by taking the member off it. */
public class ActivityReservationEditTest extends ActivitiesTestSupport {

    @Test
    public void lessonIsEditedWithItsTrainerThenCancelled() throws Exception {
        openActivitySheet();
        openSlot("08:00 AM");
        tap(field(R.id.txtTypeValue));
        choose("Lesson");
        tap(field(R.id.txtTrainerNameValue));
        choose("Alex Stone");
        addGuest("Ada Lane");
        confirmBooking("confirmed");
        // The sheet redraws after the booking screen closes, so the member's name on the slot is
        // polled for rather than asserted at once.
        waitUntil("the booking on the sheet", () -> showsText(slot("08:00 AM"), "Ann Lee"));

        openSlot("08:00 AM");
        // The reopened form fills its fields from the stored booking after it appears, so the
        // trainer is waited for before the other fields are read.
        waitUntil("the lesson's trainer", () -> "Alex Stone".equals(text(field(R.id.txtTrainerNameValue))));
        assertEquals("Lesson", text(field(R.id.txtTypeValue)));
        assertEquals("08:00 AM", text(field(R.id.txtTrainerFromValue)));
        assertEquals("30 Mins", text(field(R.id.txtTrainerDurationValue)));
        // Changing the duration from 30 to 60 minutes on an 08:00 AM lesson moves its stored end
        // time to 09:00 AM, which the check below reads.
        tap(field(R.id.txtTrainerDurationValue));
        choose("60 Mins");
        confirmBooking("updated");
        // Index 0 assumes the booking above is the only stored reservation.
        JsonObject stored = server.getData().list("activityReservations").get(0).getAsJsonObject();
        assertEquals("Lesson", stored.getAsJsonObject("reservationType").get("reservationTypeName").getAsString());
        assertEquals("09:00 AM", stored.getAsJsonObject("trainer").get("endTime").getAsString());

        openSlot("08:00 AM");
        // Deleting row 0 (the member) leaves only the guest, Ada Lane, so the count is 1.
        // Confirming then cancels the whole booking instead of updating it.
        tap(players().getChildAt(0).findViewById(R.id.imgDelete));
        assertEquals(1, players().getChildCount());
        confirmBooking("cancelled");
        waitUntil("the free slot", () -> showsText(slot("08:00 AM"), "Available Slot"));
        // The cancelled booking is removed from the server's list, not just marked.
        assertEquals(0, server.getData().list("activityReservations").size());
    }

    @Test
    public void lookingForPartnerShowsOnTheSheet() throws Exception {
        openActivitySheet();
        openSlot("11:00 AM");
        tap(field(R.id.switchLookingForPartner));
        confirmBooking("confirmed");
        // A booking that looks for a partner keeps the slot's Reserve Now button visible next to
        // the member's name, so the test needs both before it passes.
        waitUntil("the booking looking for a partner", () -> showsText(slot("11:00 AM"), "Ann Lee") && visible(slot("11:00 AM").findViewById(R.id.btn_reserveNow)));
        assertTrue(server.getData().list("activityReservations").get(0).getAsJsonObject().get("lookingForPartner").getAsBoolean());
    }
}
