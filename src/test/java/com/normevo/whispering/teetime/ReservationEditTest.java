package com.normevo.whispering.teetime;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The member's own reservation opens from its tee on the sheet, and is changed there.
 */
public class ReservationEditTest extends TeeTimeTestSupport {

    @Test
    public void opensTheMembersReservationFromTheSheetAndSavesAChange() throws Exception {
        JsonObject reservation = reserveOnServer(ME, 1, day(1), "08:00 AM", "Ann Lee");
        openTeeSheet();
        pickDay(1);

        tap(find(row("08:00 AM"), R.id.txtPlayer1, "Ann Lee"));
        waitUntil("the reservation's form", () -> screen() instanceof RTeeTimeFragment && screen().getView() != null
                && showsText(screen().getView(), "Ann Lee") && screen().getView().findViewById(R.id.txtBookNow).isShown());

        ((EditText) screen().getView().findViewById(R.id.txtComments)).setText("Two carts please");
        tap(screen().getView().findViewById(R.id.txtBookNow));
        waitUntil("the update's confirmation", () -> dialogText().contains("is booked"));
        okDialog();

        assertEquals(1, reservationsOf(ME).size());
        JsonObject saved = reservationsOf(ME).get(0);
        assertEquals(reservation.get("reservationId").getAsInt(), saved.get("reservationId").getAsInt());
        assertEquals("Two carts please", saved.get("reservationNote").getAsString());
    }
}
