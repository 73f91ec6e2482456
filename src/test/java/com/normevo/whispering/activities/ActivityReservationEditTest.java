package com.normevo.whispering.activities;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.activities.ActivitiesInfoFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member's own reservation opens from the sheet: cancelled by taking the member off it. */
public class ActivityReservationEditTest extends ActivitiesTestSupport {

    private void seedReservation(boolean lookingForPartner) {
        String tomorrow = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        JsonObject reservation = new JsonParser().parse("{\"reservationId\":1,\"activityId\":1,\"areaId\":11,\"memberId\":101,\"reservationDate\":\"" + tomorrow
                + "\",\"reservationStartTime\":\"08:00 AM\",\"reservationEndTime\":\"09:00 AM\",\"players\":[{\"referenceId\":101,\"displayName\":\"Ann Lee\"}],"
                + "\"lookingForPartner\":" + lookingForPartner + ",\"statusText\":\"Reserved\"}").getAsJsonObject();
        server.getData().list("activityReservations").add(reservation);
    }

    @Test
    public void cancellingFreesTheSlot() throws Exception {
        seedReservation(false);
        openActivitySheet();
        assertEquals("Ann Lee", rowTitle("08:00 AM"));
        openSlot("08:00 AM");
        ViewGroup players = (ViewGroup) form().getView().findViewById(R.id.linGuestFields);
        tap(players.getChildAt(0).findViewById(R.id.imgDelete));
        assertEquals(0, players.getChildCount());
        tap(form().getView().findViewById(R.id.btnConfirm));
        waitUntil("the cancellation", () -> dialogText().contains("cancelled"));
        okDialog();
        waitUntil("the sheet", () -> screen() instanceof ActivitiesInfoFragment && row("08:00 AM") != null && "Available Slot".equals(rowTitle("08:00 AM")));
        assertEquals(0, server.getData().list("activityReservations").size());
    }

    @Test
    public void lookingForPartnerIsKeptWithTheReservation() throws Exception {
        openActivitySheet();
        openSlot("11:00 AM");
        tap(form().getView().findViewById(R.id.switchLookingForPartner));
        tap(form().getView().findViewById(R.id.btnConfirm));
        waitUntil("the confirmation", () -> dialogText().contains("confirmed"));
        okDialog();
        waitUntil("the sheet", () -> screen() instanceof ActivitiesInfoFragment && row("11:00 AM") != null && "Ann Lee".equals(rowTitle("11:00 AM")));
        assertTrue(server.getData().list("activityReservations").get(0).getAsJsonObject().get("lookingForPartner").getAsBoolean());
        assertEquals(View.VISIBLE, row("11:00 AM").findViewById(R.id.btn_reserveNow).getVisibility());
    }

    @Test
    public void equipmentChosenForThePlayerIsStored() throws Exception {
        seedReservation(false);
        openActivitySheet();
        openSlot("08:00 AM");
        final ViewGroup players = (ViewGroup) form().getView().findViewById(R.id.linGuestFields);
        waitUntil("the equipment field", () -> "Select Equipment".equals(((android.widget.TextView) players.getChildAt(0).findViewById(R.id.txtGolfName)).getText().toString()));
        tap(players.getChildAt(0).findViewById(R.id.txtGolfName));
        final android.widget.ListView list = (android.widget.ListView) form().getView().findViewById(R.id.listResource);
        layout(list);
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("Racket", ((android.widget.TextView) players.getChildAt(0).findViewById(R.id.txtGolfName)).getText().toString());
        tap(form().getView().findViewById(R.id.btnConfirm));
        waitUntil("the update", () -> dialogText().contains("updated"));
        JsonObject player = server.getData().list("activityReservations").get(0).getAsJsonObject().getAsJsonArray("players").get(0).getAsJsonObject();
        assertEquals(101, player.getAsJsonObject("resource").get("resourceId").getAsInt());
    }
}
