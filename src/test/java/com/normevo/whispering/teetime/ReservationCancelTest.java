package com.normevo.whispering.teetime;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member's own reservation opens from its tee on the sheet and is cancelled there.
 */
public class ReservationCancelTest extends TeeTimeTestSupport {

    @Test
    public void cancelsTheMembersReservationAndTheTeeIsFreeAgain() throws Exception {
        reserveOnServer(ME, 1, day(1), "08:00 AM", "Ann Lee");
        openTeeSheet();
        pickDay(1);

        tap(find(row("08:00 AM"), R.id.txtPlayer1, "Ann Lee"));
        waitUntil("the reservation's cancel button", () -> screen() instanceof RTeeTimeFragment && screen().getView() != null
                && screen().getView().findViewById(R.id.btnCancel).isShown());
        tap(screen().getView().findViewById(R.id.btnCancel));
        waitUntil("the cancel question", () -> dialogView(R.id.btn_okay) != null);
        tap(dialogView(R.id.btn_okay));
        waitUntil("the cancellation's confirmation", () -> dialogText().contains("cancelled"));
        okDialog();

        assertTrue(reservationsOf(ME).isEmpty());
        waitUntil("the sheet", () -> sheet() != null && rows().getChildCount() > 0);
        waitUntil("the free tee on the sheet", () -> find(row("08:00 AM"), R.id.txtPlayer1, "Ann Lee") == null);
        assertFalse(showsText(row("08:00 AM"), "Ann Lee"));
    }
}
