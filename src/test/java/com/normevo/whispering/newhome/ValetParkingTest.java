/*
 * Tests the valet parking screen reached from the new-design menu. valet() opens the screen and
 * waits until its status reply leaves it ready for a request. request() types a receipt number and
 * presses the confirm button. The tests then read the labels, the block overlay and the server's
 * valetRequests and valetSurveys lists. The server's deliveryMinutes setting, set before logging
 * in, decides whether the car shows as arrived or stays on its way.
 */
package com.normevo.whispering.newhome;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.valetparking.ValetParkingFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Valet parking: the member asks for the car by the ticket's receipt number, sees when it is
 * ready, and once it has arrived sends the survey, which closes the request.
 */
public class ValetParkingTest extends NewHomeTestSupport {

    private View valet() throws Exception {
        // the menu shows the item as "Valet\nParking"
        tap(row(menuGrid("Parking"), R.id.lblName, "Parking").findViewById(R.id.lblName));
        View screen = waitForScreen(ValetParkingFragment.class).getView();
        // the screen's status reply (no open request) sets the receipt hint; the button says "Request Car" before it
        waitUntil("no open request", () -> "Receipt number".equals(String.valueOf(((EditText) screen.findViewById(R.id.edtSearchMenu)).getHint()))
                && showsText(screen.findViewById(R.id.btnConfirm), "Request Car"));
        return screen;
    }

    private void request(View screen, String receiptNo) throws Exception {
        // The search field doubles as the receipt input on this screen.
        type(screen.findViewById(R.id.edtSearchMenu), receiptNo);
        tap(screen.findViewById(R.id.btnConfirm));
    }

    @Test
    public void theCarIsRequestedAndTheSurveySent() throws Exception {
        // With 0 delivery minutes the car is shown as arrived, which lets the survey run in the
        // same test; the other tests keep the default and see it on its way.
        server.getData().object("valetSettings").addProperty("deliveryMinutes", 0);
        logInAsStaff();
        View screen = valet();
        // The block view covers the survey while no car has arrived, and it has to be gone before
        // imgHappy can be tapped.
        assertTrue(visible(screen.findViewById(R.id.viewBlock)));

        request(screen, "V1004");

        waitUntil("the car arrived", () -> showsText(screen.findViewById(R.id.lblCarInfo), "Your car arrived at"));
        assertEquals("Arrived", text(screen, R.id.btnConfirm));
        assertFalse(visible(screen.findViewById(R.id.viewBlock)));

        // The happy face is stored as the remarks value Happy.
        tap(screen.findViewById(R.id.imgHappy));
        type(screen.findViewById(R.id.edtComments), "Quick and friendly");
        tap(screen.findViewById(R.id.btnSubmitComments));

        dialogShowing("Thank you for your feedback");
        JsonObject survey = server.getData().list("valetSurveys").get(0).getAsJsonObject();
        assertEquals("Happy", survey.get("remarks").getAsString());
        assertEquals("Quick and friendly", survey.get("comments").getAsString());
        // Sending the survey closes the request, and the button returns to Request Car for a new
        // one.
        waitUntil("ready for the next request", () -> showsText(screen.findViewById(R.id.btnConfirm), "Request Car"));
        assertTrue(server.getData().list("valetRequests").get(0).getAsJsonObject().get("closed").getAsBoolean());
    }

    @Test
    public void aCarOnItsWayShowsItsTimeAndBlocksTheSurvey() throws Exception {
        logInAsStaff();
        View screen = valet();

        request(screen, "V1004");

        waitUntil("the car on its way", () -> showsText(screen.findViewById(R.id.lblCarInfo), "Your car will be ready at"));
        assertEquals("Requested", text(screen, R.id.btnConfirm));
        assertTrue(visible(screen.findViewById(R.id.viewBlock)));
        // The receipt field is locked while a car is on its way.
        assertFalse(onScreen(screen.findViewById(R.id.edtSearchMenu)).isEnabled());
    }

    @Test
    public void aSecondRequestWhileTheCarIsOnItsWayIsRefused() throws Exception {
        logInAsStaff();
        View screen = valet();
        request(screen, "V1004");
        waitUntil("the car on its way", () -> showsText(screen.findViewById(R.id.btnConfirm), "Requested"));

        // Pressing again while the button reads Requested must not create a second request, which
        // the count of 1 checks.
        tap(screen.findViewById(R.id.btnConfirm));

        assertEquals("Your car has already been requested", dialogText(activity));
        assertEquals(1, server.getData().list("valetRequests").size());
    }

    @Test
    public void anotherMembersReceiptIsRefused() throws Exception {
        logInAsStaff();
        View screen = valet();

        // This receipt is refused, so no request is recorded, while V1004 is accepted for the same
        // login in the other tests.
        request(screen, "V1001");

        assertEquals("No parked car has this receipt number", dialogText(activity));
        assertEquals(0, server.getData().list("valetRequests").size());
    }
}
