// Stands in for the club server's tee time API: courses, tee sheets, bookings, lottery requests, player search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.ServerData.bool;
import static server.ServerData.intOf;
import static server.ServerData.str;
import static server.ServerData.text;

/**
 * A course's sheet is made from its first and last tee time and its interval; each tee of a time
 * holds playersPerTee places, taken by the players of the stored reservations. A member holds a
 * lock on a free tee while the booking form is open; a booking is refused when the tee has no room
 * left for its players. Lottery courses (lottery: true) take requests instead of bookings.
 */
public class TeeTimeHandler implements Part {

    static final String DATE = "MM/dd/yyyy";
    static final String TIME = "hh:mm a";
    /** Members a page of the member search holds (the app's searches start with 20). */
    static final int MEMBERS_PAGE = 20;

    private ServerData data;
    /** Members whose app shows a tee sheet (they sent action 6001 on the socket, module 21). */
    private final java.util.Set<Integer> watchers = new java.util.HashSet<>();
    private ChatHandler socket;

    @Override
    public void register(Router router, final ServerData data) {
        this.data = data;
        data.seed("teetime.json");
        // The sheets count days and passed tee times from the server's clock, sent with the app settings.
        Date now = new Date();
        data.object("settings").addProperty("todayDate", new SimpleDateFormat(DATE, Locale.US).format(now));
        data.object("settings").addProperty("currentDateTime", new SimpleDateFormat(DATE + " " + TIME, Locale.US).format(now));

        ChatHandler.addModule(21, (memberId, request, chatSocket) -> {
            synchronized (watchers) {
                socket = chatSocket;
                if (intOf(request, "action") == 6001)
                    watchers.add(memberId);
                else if (intOf(request, "action") == 6002)
                    watchers.remove(memberId);
            }
        });

        router.get("tee-time/get-courses", q -> data.list("courses"));
        router.get("tee-time/get-properties", q -> data.object("teeTimeProperties"));
        router.post("tee-time/get-course-view", q -> courseView(q.bodyObject()));
        router.post("tee-time/get-course-resources", q -> data.list("teeTimeResources"));
        router.post("tee-time/get-advance-booking-timer", q -> advanceBookingTimer(q.body().getAsString()));
        router.post("tee-time/get-tee-time-data", q -> teeTimeData(q.bodyObject()));
        router.post("tee-time/get-tee-slot-criteria", q -> teeSlotProperties(q.bodyObject()));
        router.get("tee-time/get-tee-slot/{memberId}/{reservationId}", q -> teeSlotOfReservation(q.pathInt("memberId"), q.pathInt("reservationId")));
        router.get("tee-time/get-available-players-count/{reservationId}", q -> freePlacesOfReservation(q.pathInt("reservationId")));
        router.get("tee-time/get-last-three-reservations/{memberId}", q -> lastReservations(q.pathInt("memberId")));
        router.post("tee-time/reserve-multiple", q -> reserveAll(q.bodyObject()));
        router.post("tee-time/reserve", q -> reserveOne(q.bodyObject()));
        router.post("tee-time/unlock-reservation", q -> unlock(q.bodyObject()));
        router.get("tee-time/remove-client/{clientId}/{moduleId}", q -> removeClient(q.pathInt("clientId")));
        router.post("tee-time/check-reservation-lock-availability", q -> lockAvailability(q.bodyObject()));
        router.post("tee-time/get-max-players-member-rule", q -> playersPerTee(courseOf(q.bodyObject())));
        router.post("tee-time/get-caddie-allowed", q -> {
            JsonObject course = course(intOf(q.bodyObject(), "courseId"));
            return course != null && bool(course, "caddieAllowed");
        });
        router.post("tee-time/get-member-interest-cart/{memberId}/{courseId}", q -> lastResourceOf(q.pathInt("memberId"), q.pathInt("courseId")));
        router.post("tee-time/request-lotteries", q -> requestLotteries(q.body().getAsJsonArray()));
        router.post("tee-time/request-lottery", q -> requestLottery(q.bodyObject()));
        router.post("tee-time/cancel-lottery-requests", q -> cancelLotteryRequests(q.body().getAsString()));
        router.post("tee-time/get-lottery-alternate-timings/{memberId}/{lotteryId}", q -> lotteryTime(lotteryCourse(q.pathInt("lotteryId")), null, q.body().getAsString()));
        router.post("tee-time/get-earliest-and-latest-timings", q -> {
            JsonObject criteria = q.bodyObject();
            return lotteryTime(lotteryCourse(intOf(criteria, "lotteryId")), null, text(criteria, "requestedTime"));
        });
        router.post("tee-time/update-external-guest", q -> updateGuest(q.bodyObject()));
        router.post("tee-time/delete-guest", q -> deleteGuest(q.bodyObject()));
        router.post("tee-time/get-buddies-for-reservation", q -> buddiesForReservation(q.bodyObject()));
        router.post("tee-time/search-members", q -> searchMembers(q.bodyObject()));
        router.post("tee-time/search-buddies", q -> searchBuddies(q.bodyObject()));
        router.get("tee-time/get-custom-member-settings/{memberId}", q -> {
            JsonArray preferences = new JsonArray();
            for (JsonElement element : data.list("memberCustomPreferences"))
                if (intOf(element.getAsJsonObject(), "memberId") == q.pathInt("memberId"))
                    preferences.add(element);
            return preferences;
        });
    }

    // ---- the sheet ----

    private JsonObject courseView(JsonObject criteria) throws ServerError {
        JsonObject course = course(intOf(criteria, "courseId"));
        if (course == null)
            throw new ServerError("Unknown course");
        String date = text(criteria, "date");
        int memberId = 0;
        JsonObject header = criteria.has("sheetRequestHeader") && criteria.get("sheetRequestHeader").isJsonObject()
                ? criteria.getAsJsonObject("sheetRequestHeader") : new JsonObject();
        if (header.has("memberId") && !header.get("memberId").isJsonNull())
            memberId = header.get("memberId").getAsInt();
        int timePeriod = intOf(criteria, "timePeriod");

        JsonObject requestHeader = new JsonObject();
        int clientId = intOf(header, "clientId");
        if (clientId <= 0) {
            clientId = data.nextId("teeTimeClients", "clientId");
            JsonObject client = new JsonObject();
            client.addProperty("clientId", clientId);
            client.addProperty("memberId", memberId);
            data.list("teeTimeClients").add(client);
        }
        requestHeader.addProperty("clientId", clientId);
        requestHeader.addProperty("memberId", memberId);

        JsonObject view = new JsonObject();
        view.add("course", course);
        view.addProperty("date", date);
        view.addProperty("availability", "available");
        for (String field : new String[]{"courseCondition", "courseRestriction", "weather", "maxTemperature", "minTemperature"})
            if (course.has(field))
                view.add(field, course.get(field));
        view.add("requestHeader", requestHeader);
        JsonArray slots = new JsonArray();
        for (String time : times(course)) {
            JsonObject slot = timeSlot(course, date, time, memberId);
            if (timePeriod == 1 && !morning(time) || timePeriod == 2 && morning(time))
                continue;
            if (timePeriod == 3 && !hasFreePlace(slot))
                continue;
            slots.add(slot);
        }
        view.add("timeSlotsTeeTime", slots);
        return view;
    }

    private JsonObject timeSlot(JsonObject course, String date, String time, int viewerId) {
        JsonObject slot = new JsonObject();
        slot.addProperty("time", time);
        slot.addProperty("teeOffType", 1);
        slot.addProperty("teeOffTypeText", "Single Tee");
        JsonArray tees = new JsonArray();
        int index = times(course).indexOf(time);
        for (int teeOff = 1; teeOff <= intOf(course, "tees"); teeOff++)
            tees.add(tee(course, date, time, teeOff, index, viewerId));
        slot.add("tees", tees);
        return slot;
    }

    private JsonObject tee(JsonObject course, String date, String time, int teeOff, int index, int viewerId) {
        int courseId = intOf(course, "courseId");
        JsonObject tee = new JsonObject();
        tee.addProperty("teeOff", teeOff);
        tee.addProperty("teeOffLabel", Integer.toString(teeOff));
        tee.addProperty("timeIntervalOrder", index);
        tee.addProperty("availability", "available");
        tee.addProperty("teeSlotTypeText", "");
        tee.addProperty("heading", "");
        boolean lottery = bool(course, "lottery");
        tee.addProperty("teeSlotType", lottery ? 7 : 1);
        JsonArray places = new JsonArray();
        int taken = 0;
        for (JsonObject reservation : reservationsAt(courseId, date, time, teeOff)) {
            JsonObject shown = forViewer(reservation, viewerId);
            for (JsonElement player : reservation.getAsJsonArray("players")) {
                JsonObject place = new JsonObject();
                place.addProperty("status", 1);
                place.add("player", player);
                place.add("reservationTeeTime", shown);
                places.add(place);
                taken++;
            }
        }
        int free = Math.max(0, intOf(course, "playersPerTee") - taken);
        for (int i = 0; i < free; i++) {
            JsonObject place = new JsonObject();
            place.addProperty("status", 0);
            places.add(place);
        }
        tee.add("playerSlots", places);
        tee.addProperty("noOfFreePlayerSlots", free);
        if (lottery) {
            JsonObject lotteryObject = new JsonObject();
            lotteryObject.addProperty("lotteryId", intOf(course, "lotteryId"));
            lotteryObject.addProperty("status", text(course, "lotteryStatus"));
            tee.add("lottery", lotteryObject);
            tee.addProperty("lotteryId", intOf(course, "lotteryId"));
            JsonArray requests = new JsonArray();
            for (JsonElement element : data.list("lotteryRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (intOf(request, "courseId") == courseId && date.equals(text(request, "date")) && time.equalsIgnoreCase(text(request, "time")))
                    requests.add(forViewer(request, viewerId));
            }
            tee.add("lotteryReservations", requests);
        }
        return tee;
    }

    /** The reservation as the viewer sees it: the viewer's own ones are editable by the viewer. */
    private JsonObject forViewer(JsonObject reservation, int viewerId) {
        JsonObject shown = reservation.deepCopy();
        boolean own = intOf(reservation, "memberId") == viewerId;
        boolean player = false;
        for (JsonElement element : reservation.getAsJsonArray("players"))
            player |= intOf(element.getAsJsonObject(), "referenceId") == viewerId;
        shown.addProperty("viewerReservation", own || player);
        shown.addProperty("reservationOwner", own);
        shown.addProperty("editable", own);
        shown.addProperty("allowCancelReservation", own);
        shown.addProperty("allowPartialCancelReservation", player && !own);
        return shown;
    }

    private String advanceBookingTimer(String date) throws ServerError {
        // Booking opens at the start of the day that is advanceBookingDays before the date.
        Calendar opens = Calendar.getInstance();
        opens.setTime(parse(date, DATE));
        opens.add(Calendar.DAY_OF_MONTH, -data.object("teeTimeProperties").get("advanceBookingDays").getAsInt());
        long left = Math.max(0, opens.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    // ---- the booking form ----

    private JsonObject teeTimeData(JsonObject criteria) throws ServerError {
        int memberId = intOf(criteria, "memberId");
        JsonObject sheet = criteria.getAsJsonObject("courseViewTeeTime");
        JsonObject course = course(intOf(sheet.getAsJsonObject("course"), "courseId"));
        String date = text(sheet, "date");
        JsonObject slot = criteria.getAsJsonObject("timeSlotTeeTime");
        JsonObject tee = criteria.getAsJsonObject("teeSlot");
        String time = text(slot, "time");
        int teeOff = intOf(tee, "teeOff");
        int reservationId = intOf(criteria, "reservationId");

        JsonObject reply = new JsonObject();
        reply.add("courseResources", data.list("teeTimeResources"));
        reply.add("memberIdsForGroups", new JsonArray());
        if (bool(criteria, "populateLotteryData")) {
            JsonArray lotteryTimes = new JsonArray();
            JsonArray lotteryCriterias = criteria.has("lotteryCriterias") && criteria.get("lotteryCriterias").isJsonArray()
                    ? criteria.getAsJsonArray("lotteryCriterias") : new JsonArray();
            for (JsonElement element : lotteryCriterias)
                lotteryTimes.add(lotteryTime(course, date, text(element.getAsJsonObject(), "requestedTime")));
            reply.add("lotteryTimes", lotteryTimes);
            reply.add("lotteryLinkedCourseIds", course.has("lotteryLinkedCourseIds") ? course.get("lotteryLinkedCourseIds") : new JsonArray());
            return reply;
        }
        if (bool(criteria, "populateReservation") && reservationId > 0) {
            JsonObject reservation = data.find("teeTimeReservations", "reservationId", Integer.toString(reservationId));
            reply.addProperty("slotLocked", reservation != null && intOf(reservation, "memberId") == memberId);
            return reply;
        }
        List<String> times = times(course);
        int first = times.indexOf(time);
        int count = bool(criteria, "populateConsecutiveSlots") ? Math.max(1, intOf(criteria, "numberOfConsecutiveSlots")) : 1;
        if (first < 0 || first + count > times.size())
            return locked(reply, false);
        for (int i = first; i < first + count; i++)
            if (!free(course, date, times.get(i), teeOff, memberId))
                return locked(reply, false);
        for (int i = first; i < first + count; i++)
            lock(memberId, course, date, times.get(i), teeOff);
        if (count > 1) {
            // Keys are positions in the sheet the form came from, values the tee of each slot.
            JsonObject index = new JsonObject();
            JsonArray shown = sheet.getAsJsonArray("timeSlotsTeeTime");
            for (int i = 0; i < shown.size(); i++) {
                String shownTime = text(shown.get(i).getAsJsonObject(), "time");
                int at = times.indexOf(shownTime);
                if (at >= first && at < first + count) {
                    JsonArray teeIndex = new JsonArray();
                    teeIndex.add(teeOff - 1);
                    index.add(Integer.toString(i), teeIndex);
                }
            }
            reply.add("consecutiveSlotsIndex", index);
        } else {
            reply.add("selectedSlot", timeSlot(course, date, time, memberId));
            reply.add("selectedTee", tee(course, date, time, teeOff, first, memberId));
        }
        return locked(reply, true);
    }

    private JsonObject locked(JsonObject reply, boolean locked) {
        reply.addProperty("slotLocked", locked);
        return reply;
    }

    private JsonArray teeSlotProperties(JsonObject criteria) {
        JsonObject course = course(intOf(criteria, "courseId"));
        String date = text(criteria, "date");
        int reservationId = intOf(criteria, "reservationId");
        JsonArray properties = new JsonArray();
        JsonArray times = criteria.has("times") && criteria.get("times").isJsonArray() ? criteria.getAsJsonArray("times") : new JsonArray();
        for (JsonElement time : times) {
            int taken = 0;
            for (JsonObject reservation : reservationsAt(intOf(course, "courseId"), date, time.getAsString(), 0))
                if (intOf(reservation, "reservationId") != reservationId)
                    taken += reservation.getAsJsonArray("players").size();
            JsonObject property = new JsonObject();
            property.addProperty("minPlayers", 1);
            property.addProperty("maxPlayers", playersPerTee(course));
            property.addProperty("freePlayers", Math.max(0, playersPerTee(course) - taken));
            property.addProperty("caddieAllow", bool(course, "caddieAllowed"));
            properties.add(property);
        }
        return properties;
    }

    /** The message is the first reservation's id: the app shares the booking by it. */
    private Reply reserveAll(JsonObject request) throws ServerError {
        JsonArray sent = request.has("teeTimeReservations") && request.get("teeTimeReservations").isJsonArray()
                ? request.getAsJsonArray("teeTimeReservations") : new JsonArray();
        if (sent.size() == 0)
            throw new ServerError("No reservation sent");
        // All reservations of the request are checked before any is stored.
        for (JsonElement element : sent)
            checkRoom(element.getAsJsonObject());
        JsonArray replies = new JsonArray();
        for (JsonElement element : sent)
            replies.add(booked(store(element.getAsJsonObject())));
        return new Reply(replies, text(replies.get(0).getAsJsonObject(), "reservationId"));
    }

    private JsonObject reserveOne(JsonObject request) throws ServerError {
        JsonObject reservation = request.getAsJsonObject("teeTimeReservation");
        checkRoom(reservation);
        return booked(store(reservation));
    }

    private static JsonObject booked(JsonObject stored) {
        JsonObject reply = new JsonObject();
        reply.addProperty("messageType", 0);
        reply.addProperty("reservationId", intOf(stored, "reservationId"));
        reply.addProperty("message", "Your tee time on " + text(stored, "date") + " at " + text(stored, "time") + " is booked.");
        return reply;
    }

    /** Refuses a reservation whose players don't fit in what is left of its tee. */
    private void checkRoom(JsonObject reservation) throws ServerError {
        JsonObject course = course(intOf(reservation, "courseId"));
        if (course == null)
            throw new ServerError("Unknown course");
        String date = dateOf(reservation);
        String time = text(reservation, "time");
        int reservationId = intOf(reservation, "reservationId");
        int taken = 0;
        for (JsonObject other : reservationsAt(intOf(course, "courseId"), date, time, teeOffOf(reservation)))
            if (intOf(other, "reservationId") != reservationId)
                taken += other.getAsJsonArray("players").size();
        int players = players(reservation).size();
        if (players == 0)
            throw new ServerError("Please add at least one player.");
        if (taken + players > playersPerTee(course))
            throw new ServerError("The tee time at " + time + " on " + date + " has been booked by another member. Please choose another time.");
        for (JsonElement element : data.list("teeTimeLocks")) {
            JsonObject lock = element.getAsJsonObject();
            if (sameTee(lock, intOf(course, "courseId"), date, time, teeOffOf(reservation)) && intOf(lock, "memberId") != intOf(reservation, "memberId"))
                throw new ServerError("The tee time at " + time + " is being booked by another member.");
        }
    }

    private JsonObject store(JsonObject sent) {
        int reservationId = intOf(sent, "reservationId");
        JsonObject stored = reservationId > 0 ? data.find("teeTimeReservations", "reservationId", Integer.toString(reservationId)) : null;
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("reservationId", nextReservationId());
            data.list("teeTimeReservations").add(stored);
        }
        stored.addProperty("memberId", intOf(sent, "memberId"));
        stored.addProperty("courseId", intOf(sent, "courseId"));
        stored.addProperty("date", dateOf(sent));
        stored.addProperty("reservationDate", dateOf(sent));
        stored.addProperty("time", text(sent, "time"));
        stored.addProperty("teeOff", teeOffOf(sent));
        stored.addProperty("teeOffLabel", Integer.toString(teeOffOf(sent)));
        stored.addProperty("holes", intOf(sent, "holes") > 0 ? intOf(sent, "holes") : 18);
        stored.addProperty("reservationNote", text(sent, "reservationNote"));
        stored.addProperty("statusText", "Reserved");
        JsonArray players = new JsonArray();
        for (JsonObject player : players(sent)) {
            JsonObject kept = new JsonObject();
            for (String field : new String[]{"referenceId", "referenceType", "displayName", "firstName", "lastName", "email",
                    "phone", "memberTypeId", "externalGuest", "holes", "resource", "caddieRequired", "caddieComment", "toBeDecided", "myGuest"})
                if (player.has(field) && !player.get(field).isJsonNull())
                    kept.add(field, player.get(field));
            kept.addProperty("playerId", players.size() + 1);
            kept.addProperty("statusText", "Reserved");
            players.add(kept);
        }
        stored.add("players", players);
        releaseLocks(intOf(sent, "memberId"), intOf(sent, "courseId"), dateOf(sent), text(sent, "time"));
        push(intOf(sent, "memberId"), intOf(sent, "courseId"), dateOf(sent), text(sent, "time"), teeOffOf(sent), 0, intOf(stored, "reservationId"));
        return stored;
    }

    /** The places a sent reservation takes: its player rows that name a player or a TBD (the form's hidden and empty rows name nobody). */
    private List<JsonObject> players(JsonObject reservation) {
        List<JsonObject> players = new ArrayList<>();
        if (!reservation.has("players") || !reservation.get("players").isJsonArray())
            return players;
        for (JsonElement element : reservation.getAsJsonArray("players")) {
            if (!element.isJsonObject())
                continue;
            JsonObject player = element.getAsJsonObject();
            if (bool(player, "hidden") || intOf(player, "referenceId") == 0 && str(player, "displayName").isEmpty() && !bool(player, "toBeDecided"))
                continue;
            players.add(player);
        }
        return players;
    }

    private boolean unlock(JsonObject request) {
        JsonObject header = request.has("sheetRequestHeader") && request.get("sheetRequestHeader").isJsonObject()
                ? request.getAsJsonObject("sheetRequestHeader") : new JsonObject();
        JsonArray reservations = request.has("teeTimeReservations") && request.get("teeTimeReservations").isJsonArray()
                ? request.getAsJsonArray("teeTimeReservations") : new JsonArray();
        for (JsonElement element : reservations) {
            JsonObject reservation = element.getAsJsonObject();
            int memberId = intOf(reservation, "memberId") > 0 ? intOf(reservation, "memberId") : intOf(header, "memberId");
            releaseLocks(memberId, intOf(reservation, "courseId"), dateOf(reservation), text(reservation, "time"));
        }
        return true;
    }

    private boolean removeClient(int clientId) {
        JsonObject client = data.find("teeTimeClients", "clientId", Integer.toString(clientId));
        if (client != null) {
            data.list("teeTimeClients").remove(client);
            int memberId = intOf(client, "memberId");
            JsonArray locks = data.list("teeTimeLocks");
            for (int i = locks.size() - 1; i >= 0; i--)
                if (intOf(locks.get(i).getAsJsonObject(), "memberId") == memberId)
                    locks.remove(i);
        }
        return true;
    }

    private JsonObject lockAvailability(JsonObject request) {
        JsonObject reservation = request.getAsJsonObject("teeTimeReservation");
        JsonObject course = course(intOf(reservation, "courseId"));
        String date = dateOf(reservation);
        int memberId = intOf(reservation, "memberId");
        JsonObject reply = new JsonObject();
        boolean free = free(course, date, text(reservation, "time"), teeOffOf(reservation), memberId);
        reply.addProperty("availability", free);
        if (!free) {
            List<String> times = times(course);
            for (int i = times.indexOf(text(reservation, "time")) + 1; i > 0 && i < times.size(); i++)
                if (free(course, date, times.get(i), teeOffOf(reservation), memberId)) {
                    reply.add("nextAvailableSlot", timeSlot(course, date, times.get(i), memberId));
                    break;
                }
        }
        return reply;
    }

    private JsonObject teeSlotOfReservation(int memberId, int reservationId) throws ServerError {
        JsonObject reservation = data.find("teeTimeReservations", "reservationId", Integer.toString(reservationId));
        if (reservation == null)
            reservation = data.find("lotteryRequests", "reservationId", Integer.toString(reservationId));
        if (reservation == null)
            throw new ServerError("Reservation not found");
        JsonObject course = course(intOf(reservation, "courseId"));
        String time = text(reservation, "time");
        return tee(course, text(reservation, "date"), time, intOf(reservation, "teeOff"), times(course).indexOf(time), memberId);
    }

    private int freePlacesOfReservation(int reservationId) throws ServerError {
        JsonObject reservation = data.find("teeTimeReservations", "reservationId", Integer.toString(reservationId));
        if (reservation == null)
            throw new ServerError("Reservation not found");
        JsonObject course = course(intOf(reservation, "courseId"));
        int taken = 0;
        for (JsonObject other : reservationsAt(intOf(course, "courseId"), text(reservation, "date"), text(reservation, "time"), intOf(reservation, "teeOff")))
            taken += other.getAsJsonArray("players").size();
        return Math.max(0, playersPerTee(course) - taken);
    }

    private JsonArray lastReservations(int memberId) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement element : data.list("teeTimeReservations"))
            if (intOf(element.getAsJsonObject(), "memberId") == memberId)
                own.add(element.getAsJsonObject());
        JsonArray last = new JsonArray();
        for (int i = own.size() - 1; i >= 0 && last.size() < 3; i--)
            last.add(forViewer(own.get(i), memberId));
        return last;
    }

    private String lastResourceOf(int memberId, int courseId) {
        String resource = null;
        for (JsonElement element : data.list("teeTimeReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (intOf(reservation, "courseId") != courseId)
                continue;
            for (JsonElement player : reservation.getAsJsonArray("players")) {
                JsonObject p = player.getAsJsonObject();
                if (intOf(p, "referenceId") == memberId && p.has("resource") && p.get("resource").isJsonObject())
                    resource = text(p.getAsJsonObject("resource"), "resourceName");
            }
        }
        return resource;
    }

    /**
     * Cancels a stored tee time reservation of the member; its places become free. Other parts'
     * stand-ins (the concierge cancel) call this for a tee time reservation.
     */
    public static boolean cancelReservation(ServerData data, int reservationId, int memberId) throws ServerError {
        JsonObject reservation = data.find("teeTimeReservations", "reservationId", Integer.toString(reservationId));
        if (reservation == null)
            throw new ServerError("Reservation not found");
        if (intOf(reservation, "memberId") != memberId)
            throw new ServerError("Only the member who made the reservation can cancel it.");
        data.list("teeTimeReservations").remove(reservation);
        return true;
    }

    /** The request's body with the member of its session header (askingMemberId, 0 when none): the member who asks. */
    public static JsonObject askedBy(ServerData data, ServerRequest q) throws ServerError {
        JsonObject body = q.bodyObject();
        JsonObject member = data.find("members", "encryptedMemberId", q.header("memberSession"));
        body.addProperty("askingMemberId", member == null ? 0 : intOf(member, "memberId"));
        return body;
    }

    // ---- lottery ----

    private JsonObject lotteryTime(JsonObject course, String date, String requestedTime) throws ServerError {
        if (course == null)
            throw new ServerError("Unknown lottery");
        List<String> times = times(course);
        JsonObject lotteryTime = new JsonObject();
        JsonArray timings = new JsonArray();
        for (String time : times)
            timings.add(time);
        lotteryTime.add("timings", timings);
        lotteryTime.add("earliestTimings", timings);
        lotteryTime.add("latestTimings", timings);
        lotteryTime.addProperty("selectedIndex", Math.max(0, times.indexOf(requestedTime)));
        lotteryTime.addProperty("earliestRequestedTime", times.get(0));
        lotteryTime.addProperty("latestRequestedTime", times.get(times.size() - 1));
        lotteryTime.addProperty("timeInRange", true);
        lotteryTime.addProperty("mandatoryNumberOfAlternateTimes", intOf(course, "mandatoryNumberOfAlternateTimes"));
        lotteryTime.addProperty("totalNumberOfAlternateTimes", intOf(course, "totalNumberOfAlternateTimes"));
        return lotteryTime;
    }

    private JsonArray requestLotteries(JsonArray requests) throws ServerError {
        if (requests.size() == 0)
            throw new ServerError("No request sent");
        JsonArray replies = new JsonArray();
        for (JsonElement element : requests) {
            JsonObject stored = storeLotteryRequest(element.getAsJsonObject());
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Your lottery request for " + text(stored, "date") + " at " + text(stored, "time")
                    + " with " + stored.getAsJsonArray("times").size() + " times is received.");
            replies.add(reply);
        }
        return replies;
    }

    private JsonObject requestLottery(JsonObject request) throws ServerError {
        JsonObject stored = storeLotteryRequest(request);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Your lottery request for " + text(stored, "date") + " at " + text(stored, "time") + " is received.");
        return reply;
    }

    private JsonObject storeLotteryRequest(JsonObject sent) throws ServerError {
        JsonObject course = course(intOf(sent, "courseId"));
        if (course == null && sent.has("course") && sent.get("course").isJsonObject())
            course = course(intOf(sent.getAsJsonObject("course"), "courseId"));
        if (course == null || !bool(course, "lottery"))
            throw new ServerError("This course takes no lottery requests.");
        if (players(sent).isEmpty())
            throw new ServerError("Please add at least one player.");
        int reservationId = intOf(sent, "reservationId");
        JsonObject stored = reservationId > 0 ? data.find("lotteryRequests", "reservationId", Integer.toString(reservationId)) : null;
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("reservationId", nextReservationId());
            data.list("lotteryRequests").add(stored);
        }
        stored.addProperty("lotteryId", intOf(course, "lotteryId"));
        stored.addProperty("memberId", intOf(sent, "memberId"));
        stored.addProperty("courseId", intOf(course, "courseId"));
        stored.addProperty("date", dateOf(sent));
        stored.addProperty("reservationDate", dateOf(sent));
        stored.addProperty("time", text(sent, "time"));
        stored.addProperty("holes", intOf(sent, "holes") > 0 ? intOf(sent, "holes") : 18);
        stored.addProperty("statusText", "Requested");
        JsonArray times = sent.has("times") && sent.get("times").isJsonArray() ? sent.getAsJsonArray("times") : new JsonArray();
        if (times.size() == 0) {
            JsonObject requested = new JsonObject();
            requested.addProperty("requestStartTime", text(sent, "time"));
            requested.addProperty("requestEndTime", text(sent, "time"));
            requested.addProperty("priority", 1);
            times.add(requested);
        }
        stored.add("times", times);
        stored.add("lotteryCourses", sent.has("lotteryCourses") && sent.get("lotteryCourses").isJsonArray() ? sent.getAsJsonArray("lotteryCourses") : new JsonArray());
        stored.addProperty("tryOtherCourses", bool(sent, "tryOtherCourses"));
        stored.addProperty("executionPreference", intOf(sent, "executionPreference"));
        JsonArray players = new JsonArray();
        for (JsonObject player : players(sent)) {
            JsonObject kept = new JsonObject();
            for (String field : new String[]{"referenceId", "referenceType", "displayName", "firstName", "lastName", "holes", "resource", "toBeDecided"})
                if (player.has(field) && !player.get(field).isJsonNull())
                    kept.add(field, player.get(field));
            players.add(kept);
        }
        stored.add("players", players);
        return stored;
    }

    private boolean cancelLotteryRequests(String ids) throws ServerError {
        if (ids == null || ids.trim().isEmpty())
            throw new ServerError("No request given");
        for (String id : ids.split(",")) {
            JsonObject request = data.find("lotteryRequests", "reservationId", id.trim());
            if (request == null)
                throw new ServerError("Lottery request not found");
            data.list("lotteryRequests").remove(request);
        }
        return true;
    }

    // ---- players: buddies, members and guests ----

    /** The app sends the member's id in the request's reservationId (BuddiesRequestForReservation(memberId, 21, 0)). */
    private JsonObject buddiesForReservation(JsonObject request) {
        JsonArray buddies = buddiesOf(intOf(request, "reservationId"), "");
        JsonObject reply = new JsonObject();
        reply.add("moduleAndTypeMatchingBuddies", buddies);
        reply.add("moduleMatchingBuddies", new JsonArray());
        reply.add("otherBuddies", new JsonArray());
        return reply;
    }

    private JsonArray searchBuddies(JsonObject search) {
        String query = str(search, "query").trim().toLowerCase(Locale.US);
        return buddiesOf(intOf(search, "memberId"), query);
    }

    private boolean isBuddy(int memberId, int otherId) {
        JsonObject own = data.find("teeTimeBuddies", "memberId", Integer.toString(memberId));
        if (own != null)
            for (JsonElement id : own.getAsJsonArray("buddyIds"))
                if (id.getAsInt() == otherId)
                    return true;
        return false;
    }

    private JsonArray buddiesOf(int memberId, String query) {
        JsonArray buddies = new JsonArray();
        JsonObject own = data.find("teeTimeBuddies", "memberId", Integer.toString(memberId));
        if (own != null)
            for (JsonElement id : own.getAsJsonArray("buddyIds")) {
                JsonObject member = data.find("members", "memberId", id.getAsString());
                if (member != null && matches(member, query))
                    buddies.add(player(member, 1));
            }
        return buddies;
    }

    /**
     * Members (and, when asked, the member's saved guests) whose names contain the query; a search
     * that asks for neither is a member search. The members with no query come a page at a time
     * (pageNumberMember, from 0, as the app asks on scrolling to the list's end); a query is
     * answered whole.
     */
    private JsonArray searchMembers(JsonObject search) {
        String query = str(search, "query").trim().toLowerCase(Locale.US);
        int memberId = intOf(search, "memberId");
        int first = query.isEmpty() ? intOf(search, "pageNumberMember") * MEMBERS_PAGE : 0;
        int last = query.isEmpty() ? first + MEMBERS_PAGE : Integer.MAX_VALUE;
        int matched = 0;
        JsonArray found = new JsonArray();
        if (bool(search, "showMembers") || !bool(search, "showGuests"))
            for (JsonElement element : data.list("members")) {
                JsonObject member = element.getAsJsonObject();
                if (intOf(member, "memberId") != memberId && matches(member, query) && matched++ >= first && matched <= last)
                    found.add(player(member, isBuddy(memberId, intOf(member, "memberId")) ? 1 : 0));
            }
        if (bool(search, "showGuests"))
            for (JsonElement element : data.list("teeTimeGuests")) {
                JsonObject guest = element.getAsJsonObject();
                if ((memberId == 0 || intOf(guest, "hostId") == memberId) && matches(guest, query)) {
                    JsonObject player = player(guest, 0);
                    player.addProperty("isGuest", 1);
                    player.addProperty("externalGuest", true);
                    found.add(player);
                }
            }
        return found;
    }

    private boolean updateGuest(JsonObject guest) throws ServerError {
        String name = text(guest, "firstName");
        if (name == null || name.trim().isEmpty())
            throw new ServerError("Please enter the guest's name.");
        JsonObject stored = intOf(guest, "memberId") > 0 ? data.find("teeTimeGuests", "memberId", Integer.toString(intOf(guest, "memberId"))) : null;
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("memberId", Math.max(9001, data.nextId("teeTimeGuests", "memberId")));
            data.list("teeTimeGuests").add(stored);
        }
        for (String field : new String[]{"firstName", "lastName", "email", "phone", "memberTypeId", "hostId"})
            if (guest.has(field) && !guest.get(field).isJsonNull())
                stored.add(field, guest.get(field));
        stored.addProperty("referenceType", 2);
        stored.addProperty("displayName", (text(stored, "firstName") + " " + str(stored, "lastName")).trim());
        return true;
    }

    private boolean deleteGuest(JsonObject guest) throws ServerError {
        JsonObject stored = data.find("teeTimeGuests", "memberId", Integer.toString(intOf(guest, "memberId")));
        if (stored == null)
            throw new ServerError("Guest not found");
        data.list("teeTimeGuests").remove(stored);
        return true;
    }

    /** A member or guest as the search lists it; referenceType is its buddy state for the searcher (1 = buddy). */
    private JsonObject player(JsonObject person, int referenceType) {
        JsonObject player = new JsonObject();
        for (String field : new String[]{"memberId", "firstName", "lastName", "displayName", "memberNumber", "memberTypeId", "memberTypeName", "email", "phone"})
            if (person.has(field))
                player.add(field, person.get(field));
        player.addProperty("referenceId", intOf(person, "memberId"));
        player.addProperty("referenceType", referenceType);
        return player;
    }

    private boolean matches(JsonObject person, String query) {
        if (query.isEmpty())
            return true;
        for (String field : new String[]{"displayName", "firstName", "lastName", "memberNumber"}) {
            String value = text(person, field);
            if (value != null && value.toLowerCase(Locale.US).contains(query))
                return true;
        }
        return false;
    }

    /** Tells the other members' sheets that a tee changed (6003): blocked while booked, then its new state. */
    private void push(int memberId, int courseId, String date, String time, int teeOff, int blockStatus, int reservationId) {
        JsonObject course = course(courseId);
        if (course == null)
            return;
        JsonObject pushed = new JsonObject();
        pushed.addProperty("venueId", courseId);
        pushed.addProperty("reservationId", reservationId);
        pushed.addProperty("time", time);
        pushed.addProperty("label", Integer.toString(teeOff));
        pushed.addProperty("timeIntervalOrder", times(course).indexOf(time));
        pushed.addProperty("blockDate", date);
        pushed.addProperty("blockStatus", blockStatus);
        pushed.addProperty("lastRequest", new SimpleDateFormat(DATE + " " + TIME, Locale.US).format(new Date()));
        synchronized (watchers) {
            if (socket == null)
                return;
            for (int watcher : watchers)
                if (watcher != memberId)
                    socket.send(watcher, 6003, pushed, null);
        }
    }

    // ---- helpers over the data ----

    private JsonObject course(int courseId) {
        return data.find("courses", "courseId", Integer.toString(courseId));
    }

    private JsonObject courseOf(JsonObject request) {
        JsonObject reservation = request.has("teeTimeReservation") ? request.getAsJsonObject("teeTimeReservation") : request;
        return course(intOf(reservation, "courseId"));
    }

    private JsonObject lotteryCourse(int lotteryId) {
        return data.find("courses", "lotteryId", Integer.toString(lotteryId));
    }

    private int playersPerTee(JsonObject course) {
        return course == null ? 4 : intOf(course, "playersPerTee");
    }

    /** The tee times of a course, from its first to its last tee time, one interval apart. */
    private List<String> times(JsonObject course) {
        List<String> times = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
            Calendar time = Calendar.getInstance();
            time.setTime(format.parse(text(course, "firstTeeTime")));
            Date last = format.parse(text(course, "lastTeeTime"));
            while (!time.getTime().after(last)) {
                times.add(format.format(time.getTime()));
                time.add(Calendar.MINUTE, intOf(course, "interval"));
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return times;
    }

    private boolean morning(String time) {
        return time.toUpperCase(Locale.US).endsWith("AM");
    }

    private boolean hasFreePlace(JsonObject slot) {
        for (JsonElement tee : slot.getAsJsonArray("tees"))
            if (intOf(tee.getAsJsonObject(), "noOfFreePlayerSlots") > 0)
                return true;
        return false;
    }

    /** Stored reservations of a tee (teeOff 0 = any tee of the time). */
    private List<JsonObject> reservationsAt(int courseId, String date, String time, int teeOff) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.list("teeTimeReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (sameTee(reservation, courseId, date, time, teeOff))
                found.add(reservation);
        }
        return found;
    }

    private boolean sameTee(JsonObject item, int courseId, String date, String time, int teeOff) {
        return intOf(item, "courseId") == courseId && date != null && date.equals(text(item, "date"))
                && time != null && time.equalsIgnoreCase(text(item, "time")) && (teeOff == 0 || intOf(item, "teeOff") == teeOff);
    }

    /** A tee is free for the member when it has room and nobody else holds a lock on it. */
    private boolean free(JsonObject course, String date, String time, int teeOff, int memberId) {
        int taken = 0;
        for (JsonObject reservation : reservationsAt(intOf(course, "courseId"), date, time, teeOff))
            taken += reservation.getAsJsonArray("players").size();
        if (taken >= playersPerTee(course))
            return false;
        for (JsonElement element : data.list("teeTimeLocks")) {
            JsonObject lock = element.getAsJsonObject();
            if (sameTee(lock, intOf(course, "courseId"), date, time, teeOff) && intOf(lock, "memberId") != memberId)
                return false;
        }
        return true;
    }

    private void lock(int memberId, JsonObject course, String date, String time, int teeOff) {
        releaseLocks(memberId, intOf(course, "courseId"), date, time);
        JsonObject lock = new JsonObject();
        lock.addProperty("memberId", memberId);
        lock.addProperty("courseId", intOf(course, "courseId"));
        lock.addProperty("date", date);
        lock.addProperty("time", time);
        lock.addProperty("teeOff", teeOff);
        data.list("teeTimeLocks").add(lock);
        push(memberId, intOf(course, "courseId"), date, time, teeOff, 1, 0);
    }

    private void releaseLocks(int memberId, int courseId, String date, String time) {
        JsonArray locks = data.list("teeTimeLocks");
        for (int i = locks.size() - 1; i >= 0; i--) {
            JsonObject lock = locks.get(i).getAsJsonObject();
            if (intOf(lock, "memberId") == memberId && sameTee(lock, courseId, date, time, 0)) {
                locks.remove(i);
                push(memberId, courseId, date, time, intOf(lock, "teeOff"), 0, 0);
            }
        }
    }

    /** Reservations and lottery requests share one run of ids (the sheet opens either by its id). */
    private int nextReservationId() {
        return Math.max(data.nextId("teeTimeReservations", "reservationId"), data.nextId("lotteryRequests", "reservationId"));
    }

    private static String dateOf(JsonObject reservation) {
        String date = text(reservation, "date");
        return date != null ? date : text(reservation, "reservationDate");
    }

    private static int teeOffOf(JsonObject reservation) {
        return Math.max(1, intOf(reservation, "teeOff"));
    }

    private static Date parse(String value, String pattern) throws ServerError {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException | NullPointerException e) {
            throw new ServerError("Invalid date " + value);
        }
    }
}
