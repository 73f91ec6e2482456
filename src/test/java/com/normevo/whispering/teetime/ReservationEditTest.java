/*
 * Seeds a reservation for the logged-in member, edits it through the full-screen reservation form,
 * then cancels it. It checks the server's stored copy after each step and checks that the app
 * returns to the sheet it came from. player and players read the form's attached player rows, and
 * backOnTheSheet and openReservation wait on the screen state between steps.
 */
package com.normevo.whispering.teetime;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member's own reservation opens from its tee on the sheet; the member changes its holes, a
 * player's cart and removes a player, then cancels it; each time the member is back on the sheet
 * of the reservation's date and course they came from.
 */
public class ReservationEditTest extends TeeTimeTestSupport {

    @Test
    public void editsTheHolesACartAndAPlayerThenCancels() throws Exception {
        // The reservation is stored on tomorrow's sheet of course 1 at 08:00 AM with 18 holes and
        // two players, as reserveOnServer sets them.
        JsonObject reservation = reserveOnServer(ME, 1, day(1), "08:00 AM", "Ann Lee", "Raj Patel");
        openTeeSheet();
        pickDay(1);
        openReservation();

        tap(find(players(), R.id.txtHole9, "9"));
        tap(find(player("Ann Lee"), R.id.txtLblAddResources, ""));
        chooseInPicker("Cart");
        // Raj's row must leave the form before Book Now, so the update carries one player.
        tap(find(player("Raj Patel"), R.id.imgDeletePlayer, ""));
        waitUntil("Raj off the form", () -> player("Raj Patel") == null);
        tap(screen().getView().findViewById(R.id.txtBookNow));
        waitUntil("the update's confirmation", () -> dialogText().contains("is booked"));
        tap(dialogView(R.id.btn_cancel)); // Ok (the other button is Share)
        backOnTheSheet();

        // The update must change the same reservation, so there is still exactly one and its
        // reservationId is unchanged.
        assertEquals(1, reservationsOf(ME).size());
        JsonObject saved = reservationsOf(ME).get(0);
        assertEquals(reservation.get("reservationId").getAsInt(), saved.get("reservationId").getAsInt());
        assertEquals(9, saved.get("holes").getAsInt());
        assertEquals(1, saved.getAsJsonArray("players").size());
        // The cart chosen for Ann is stored under the player's resource object as resourceName.
        assertEquals("Cart", saved.getAsJsonArray("players").get(0).getAsJsonObject().getAsJsonObject("resource").get("resourceName").getAsString());

        openReservation();
        tap(screen().getView().findViewById(R.id.btnCancel));
        confirm();
        waitUntil("the cancellation's confirmation", () -> dialogText().contains("cancelled"));
        okDialog();
        // After the cancel is confirmed, no reservation of the member is left on the server.
        assertTrue(reservationsOf(ME).isEmpty());
        backOnTheSheet();
        // First waits until Ann's name is gone as a player label, then checks that no text in the
        // row shows her name.
        waitUntil("the free tee on the sheet", () -> find(row("08:00 AM"), R.id.txtPlayer1, "Ann Lee") == null);
        assertFalse(showsText(row("08:00 AM"), "Ann Lee"));
    }

    /** The member is back on the sheet they came from: tomorrow's, of North. */
    private void backOnTheSheet() throws Exception {
        // The conditions are ordered so that each one runs only after the ones before it hold,
        // which avoids dereferencing a sheet or course view that is still loading. All must hold
        // together: tomorrow's date and the North label.
        waitUntil("tomorrow's North sheet", () -> sheet() != null && sheet().getCourseViewTeeTime() != null && rows().getChildCount() > 0
                && day(1).equals(sheet().getCourseViewTeeTime().getDate()) && "North".equals(text(screen().getView().findViewById(R.id.txt_teetime_location))));
    }

    /** Taps Ann's name on the reserved tee of the sheet and waits for the reservation's form. */
    private void openReservation() throws Exception {
        tap(find(row("08:00 AM"), R.id.txtPlayer1, "Ann Lee"));
        // The form counts as ready only when it is the top screen, its view exists, Ann's row is
        // present and Book Now is visible.
        waitUntil("the reservation's form", () -> screen() instanceof RTeeTimeFragment && screen().getView() != null
                && player("Ann Lee") != null && visible(screen().getView().findViewById(R.id.txtBookNow)));
    }

    private ViewGroup players() {
        return (ViewGroup) screen().getView().findViewById(R.id.recyclerPlayerTeeTimes);
    }

    /** The form's player row showing the name, or null. */
    private View player(String name) {
        // find matches a shown txtPlayerName whose text equals the name exactly, and only attached
        // rows are scanned.
        for (int i = 0; i < players().getChildCount(); i++) {
            if (find(players().getChildAt(i), R.id.txtPlayerName, name) != null) {
                return players().getChildAt(i);
            }
        }
        return null;
    }
}
