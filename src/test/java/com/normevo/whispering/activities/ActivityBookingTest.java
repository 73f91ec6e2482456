package com.normevo.whispering.activities;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking a free slot from the sheet, and a slot held by another member. */
public class ActivityBookingTest extends ActivitiesTestSupport {

    @Test
    public void confirmedSlotShowsOnTheSheetAsReserved() throws Exception {
        openActivitySheet();
        openSlot("08:00 AM");
        tap(form().getView().findViewById(R.id.btnConfirm));
        waitUntil("the confirmation", () -> dialogText().contains("confirmed"));
        okDialog();
        waitUntil("the sheet", () -> screen() instanceof com.normevo.whispering.fragments.activities.ActivitiesInfoFragment && row("08:00 AM") != null
                && "Ann Lee".equals(rowTitle("08:00 AM")));
        JsonObject stored = server.getData().list("activityReservations").get(0).getAsJsonObject();
        assertEquals("08:00 AM", stored.get("reservationStartTime").getAsString());
        assertEquals(101, stored.get("memberId").getAsInt());
    }

    @Test
    public void slotHeldByAnotherMemberIsRefusedWithAMessage() throws Exception {
        openActivitySheet();
        String tomorrow = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        String answer = post("sports/get-activity-reservation-view", "{\"fromSheet\":true,\"reservationActivities\":{\"activityId\":1,\"areaId\":11,\"reservationDate\":\""
                + tomorrow + "\",\"reservationStartTime\":\"09:00 AM\",\"reservationEndTime\":\"10:00 AM\"},\"sheetRequestHeader\":{\"memberId\":102}}");
        assertTrue(answer, answer.contains("\"20\""));

        row("09:00 AM").findViewById(R.id.lin_parent_single_tee_time).performClick();
        waitUntil("the refusal", () -> dialogText().contains("being reserved by another member"));
    }

    @Test
    public void leavingTheFormReleasesTheSlot() throws Exception {
        openActivitySheet();
        openSlot("10:00 AM");
        activity.onBackPressed();
        waitUntil("the sheet", () -> screen() instanceof com.normevo.whispering.fragments.activities.ActivitiesInfoFragment);
        String tomorrow = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        String[] answer = new String[1];
        waitUntil("the slot free for another member", () -> (answer[0] = post("sports/get-activity-reservation-view", "{\"fromSheet\":true,\"reservationActivities\":{\"activityId\":1,\"areaId\":11,\"reservationDate\":\""
                + tomorrow + "\",\"reservationStartTime\":\"10:00 AM\",\"reservationEndTime\":\"11:00 AM\"},\"sheetRequestHeader\":{\"memberId\":102}}")).contains("\"20\""));
    }

    @Test
    public void durationsStopAtAnotherMembersReservation() throws Exception {
        String tomorrow = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        server.getData().list("activityReservations").add(new com.google.gson.JsonParser().parse("{\"reservationId\":1,\"activityId\":1,\"areaId\":11,\"memberId\":102,\"reservationDate\":\""
                + tomorrow + "\",\"reservationStartTime\":\"10:00 AM\",\"reservationEndTime\":\"11:00 AM\",\"players\":[{\"referenceId\":102,\"displayName\":\"Raj Patel\"}]}"));
        openActivitySheet();
        assertEquals("Raj Patel", rowTitle("10:00 AM"));
        openSlot("07:00 AM");
        assertEquals(java.util.Arrays.asList(60, 120, 180), form().getListSlotDurations());
        activity.onBackPressed();
        waitUntil("the sheet", () -> screen() instanceof com.normevo.whispering.fragments.activities.ActivitiesInfoFragment && row("09:00 AM") != null);
        openSlot("09:00 AM");
        assertEquals(java.util.Arrays.asList(60), form().getListSlotDurations());
    }
}
