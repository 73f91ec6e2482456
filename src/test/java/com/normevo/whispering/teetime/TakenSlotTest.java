/*
 * Two tests check how the app handles tees that another member takes. Server data is changed after
 * the sheet has loaded, so the app can learn of the change only from the server's answer to a
 * booking or open request. Both tests end by checking that no reservation was stored for the
 * logged-in member.
 */
package com.normevo.whispering.teetime;

import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Tees that other members take: one filled while the member's booking form is open is refused by
 * the club server with its message; one another member is booking cannot be opened.
 */
public class TakenSlotTest extends TeeTimeTestSupport {

    @Test
    public void bookingATeeTakenMeanwhileShowsTheServersMessage() throws Exception {
        openTeeSheet();
        pickDay(1);
        // The form opens while the tee is still free; the server entry added next fills it with
        // four players that the app has not seen.
        openSlot("07:20 AM");

        reserveOnServer(OTHER, 1, day(1), "07:20 AM", "Raj Patel", "Tom Grant", "Nina Ortiz", "Mia Berg");

        tap(find(row("07:20 AM"), R.id.txtBookNow, ""));
        waitUntil("the server's message", () -> dialogText().contains("has been booked by another member"));
        // The refused booking must store nothing for the member.
        assertEquals(0, reservationsOf(ME).size());
    }

    @Test
    public void aTeeAnotherMemberIsBookingCannotBeOpened() throws Exception {
        openTeeSheet();
        pickDay(1);
        // The lock names another member, course 1, tomorrow, 07:40 AM and tee 1, and it is added
        // after the sheet has loaded, so the row still looks free.
        com.google.gson.JsonObject lock = new com.google.gson.JsonObject();
        lock.addProperty("memberId", OTHER);
        lock.addProperty("courseId", 1);
        lock.addProperty("date", day(1));
        lock.addProperty("time", "07:40 AM");
        lock.addProperty("teeOff", 1);
        server.getData().list("teeTimeLocks").add(lock);

        // Tapping the row's linearTap area is how a free tee is opened, and here it must end in
        // the refusal dialog.
        tap(row("07:40 AM").findViewById(R.id.linearTap));
        waitUntil("the refusal", () -> dialogText().contains("Slot not available"));
        assertEquals(0, reservationsOf(ME).size());
    }
}
