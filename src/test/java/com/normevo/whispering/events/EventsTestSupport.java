package com.normevo.whispering.events;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;

import org.junit.Before;

/**
 * The club server stand-in with member 101 (Ann Lee, family: Mia Berg 103) signed in on the home
 * screen.
 */
public abstract class EventsTestSupport extends ShellTestSupport {
    protected static final int MENU_EVENTS = 23;
    protected static final int MENU_CALENDAR = 125;
    protected static final int MENU_CLUB_ACTIVITY = 126;

    protected final Gson gson = new Gson();

    /** Member 101 signs in through the app's start screens and lands on the home screen. */
    @Before
    public void signIn() throws Exception {
        logIn();
    }

    /** Presses a button (R.id.btn_okay, btn_cancel, btn_other_option) of the dialog on screen. */
    protected void pressDialog(int buttonId) throws Exception {
        waitUntil("a dialog", () -> dialogView(buttonId) != null);
        dialogView(buttonId).performClick();
        idle();
    }

    /** Stores a reservation on the club server, as one made earlier would be. */
    protected JsonObject storeReservation(int eventId, int memberId, int... attendeeIds) {
        JsonObject reservation = new JsonObject();
        reservation.addProperty("reservationId", server.getData().nextId("eventReservations", "reservationId"));
        reservation.addProperty("eventId", eventId);
        reservation.addProperty("memberId", memberId);
        reservation.addProperty("status", "Reserved");
        reservation.addProperty("isReservationPublic", true);
        reservation.addProperty("allowCancelReservation", true);
        reservation.addProperty("editableReservation", true);
        JsonObject event = server.getData().find("events", "eventId", Integer.toString(eventId));
        reservation.add("eventSchedule", event.getAsJsonObject("eventDetail").get("eventSchedules").deepCopy());
        reservation.add("eventSeating", event.getAsJsonObject("eventDetail").getAsJsonArray("eventSeatings").get(0).deepCopy());
        com.google.gson.JsonArray attendees = new com.google.gson.JsonArray();
        for (int id : attendeeIds) {
            JsonObject member = server.getData().find("members", "memberId", Integer.toString(id));
            JsonObject attendee = new JsonParser().parse("{\"isSystemMember\":true,\"guestStatus\":\"U\"}").getAsJsonObject();
            attendee.addProperty("memberId", id);
            attendee.addProperty("firstName", member.get("firstName").getAsString());
            attendee.addProperty("lastName", member.get("lastName").getAsString());
            attendee.addProperty("displayName", member.get("displayName").getAsString());
            attendees.add(attendee);
        }
        reservation.add("eventAttendees", attendees);
        server.getData().list("eventReservations").add(reservation);
        return reservation;
    }

    protected JsonObject storedReservation(int reservationId) {
        return server.getData().find("eventReservations", "reservationId", Integer.toString(reservationId));
    }
}
