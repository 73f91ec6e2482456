// Stands in for the club server's dining, spa, concierge (reservations and requests), parking and shuttle API.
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

import static server.ServerData.intOf;
import static server.ServerData.str;

/**
 * Dining: a location's table times run from its first to its last time by its interval; a time is
 * free while fewer reservations than the location's tables hold it. Spa: a site's times, one slot
 * per provider (with the service and spa type they offer) and time not held by a stored spa
 * reservation, found by site, provider, service, spa type, date and earliest time. The member's
 * reservations of every module (dining 32, spa 29, tee times 21) are listed as concierge rows and
 * cancelled by module.
 * Requests are stored with their type, area and images, and listed per member. Shuttles are
 * taken and left by drivers.
 */
public class DiningSpaHandler implements Part {

    private static final String TIME = "hh:mm a";
    private static final String DATE = "MM/dd/yyyy";
    /** Spa slot times go as 24-hour times (the app shows them as hh:mm a). */
    private static final String SPA_TIME = "HH:mm";

    private ServerData data;

    @Override
    public void register(Router router, final ServerData data) {
        this.data = data;
        data.seed("dining-spa.json");

        // ---- concierge reservations ----
        router.get("concierge/get-club-activity-reservations/{memberId}", q -> reservationsOf(q.pathInt("memberId"), null));
        router.get("concierge/get-todays-reservations/{memberId}", q -> reservationsOf(q.pathInt("memberId"), format(new Date(), DATE)));
        router.post("concierge/cancel-reservation", q -> cancel(TeeTimeHandler.askedBy(data, q)));

        // ---- concierge requests ----
        router.post("concierge-request/get-request-types", q -> {
            JsonArray types = new JsonArray();
            int moduleId = intOf(q.bodyObject(), "moduleId");
            for (JsonElement type : data.list("requestTypes"))
                if (moduleId == 0 || intOf(type.getAsJsonObject(), "moduleId") == moduleId)
                    types.add(type);
            return types;
        });
        router.get("concierge-request/get-request-areas", q -> data.list("requestAreas"));
        router.post("concierge-request/create-service-request", q -> createRequest(q.bodyObject()));
        router.get("concierge-request/get-service-requests/{memberId}", q -> {
            int memberId = q.pathInt("memberId");
            JsonArray requests = new JsonArray();
            for (JsonElement request : data.list("conciergeRequests"))
                if (intOf(request.getAsJsonObject(), "memberId") == memberId)
                    requests.add(request);
            return requests;
        });

        // ---- spa ----
        router.get("spa/get-spa-sites", q -> data.list("spaSites"));
        router.post("spa/get-time-slots", q -> spaSlots(q.bodyObject()));
        router.post("spa/create-reservation", q -> createSpaReservation(q.bodyObject()));
        router.get("spa/get-reservation/{memberId}/{reservationId}", q -> reservationOf("spaReservations", q.pathInt("reservationId"), q.pathInt("memberId")));

        // ---- dining ----
        router.get("dining/get-reservation/{memberId}/{reservationId}", q -> reservationOf("diningReservations", q.pathInt("reservationId"), q.pathInt("memberId")));
        router.post("dining/get-unreserved-slots", q -> diningSlots(q.bodyObject()));
        router.post("dining/create-reservation", q -> createDiningReservation(q.bodyObject()));
        router.post("member/get-members-for-dining", q -> membersForDining(q.bodyObject()));

        // ---- parking ----
        router.get("parking/get-parkings-for-fencing/{memberId}", q -> data.list("parkings"));
        router.post("parking/member-entered-parking", q -> {
            JsonObject entry = q.bodyObject();
            if (data.find("parkings", "parkingId", Integer.toString(intOf(entry, "parkingId"))) == null)
                throw new ServerError("Unknown parking");
            entry.addProperty("time", format(new Date(), DATE + " " + TIME));
            data.list("parkingEntries").add(entry);
            return "Welcome";
        });

        // ---- shuttles ----
        router.get("shuttle/get-shuttles/{memberId}", q -> data.list("shuttles"));
        router.post("shuttle/acquire-shuttle", q -> acquire(q.bodyObject()));
        router.post("shuttle/leave-shuttle", q -> leave(q.bodyObject()));
        router.get("shuttle/get-shuttle-locations/{memberId}", q -> shuttleLocations());
        router.post("shuttle/update-shuttle-location", q -> {
            JsonObject location = q.bodyObject().getAsJsonObject("shuttleLocation");
            JsonObject shuttle = shuttleOf(location.getAsJsonObject("shuttle"));
            if (!"Reserved".equals(str(shuttle, "status")) || intOf(shuttle, "memberId") != memberOf(q.bodyObject()))
                throw new ServerError("You are not driving " + str(shuttle, "shuttleName") + ".");
            shuttle.addProperty("latitude", location.get("latitude").getAsDouble());
            shuttle.addProperty("longitude", location.get("longitude").getAsDouble());
            return "Location updated";
        });
    }

    // ---- concierge reservations ----

    /** The member's dining, spa and tee time reservations, of one date when a date is given. */
    private JsonArray reservationsOf(int memberId, String date) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.list("diningReservations")) {
            JsonObject r = element.getAsJsonObject();
            if (intOf(r, "memberId") == memberId && (date == null || date.equals(str(r, "reservationDate"))))
                rows.add(row(r, 32, "Dining at " + str(r, "locationName") + " on " + str(r, "reservationDate") + " at "
                        + str(r, "reservationTime") + ", party of " + intOf(r, "partySize"), false));
        }
        for (JsonElement element : data.list("spaReservations")) {
            JsonObject r = element.getAsJsonObject();
            if (intOf(r, "memberId") == memberId && (date == null || date.equals(str(r, "reservationDate"))))
                rows.add(row(r, 29, str(r, "serviceName") + " with " + str(r.getAsJsonObject("provider"), "firstName") + " on " + str(r, "reservationDate") + " at " + str(r, "reservationStartTime"), true));
        }
        for (JsonElement element : data.list("teeTimeReservations")) {
            JsonObject r = element.getAsJsonObject();
            if (intOf(r, "memberId") == memberId && (date == null || date.equals(str(r, "reservationDate"))))
                rows.add(row(r, 21, "Tee time on " + str(r, "reservationDate") + " at " + str(r, "time"), true));
        }
        return rows;
    }

    private JsonObject row(JsonObject reservation, int activityType, String message, boolean editable) {
        JsonObject row = new JsonObject();
        row.addProperty("reservationId", intOf(reservation, "reservationId"));
        row.addProperty("activityType", activityType);
        row.addProperty("displayMessage", message);
        row.addProperty("displayMessageForHomeScreen", "Today: " + message);
        row.addProperty("clubActivityText", message);
        row.addProperty("editableReservation", editable);
        row.addProperty("allowCancelReservation", true);
        return row;
    }

    private JsonObject cancel(JsonObject sent) throws ServerError {
        int reservationId = intOf(sent, "reservationId");
        switch (intOf(sent, "activityType")) {
            case 21:
                TeeTimeHandler.cancelReservation(data, reservationId, intOf(sent, "askingMemberId"));
                return message("Your tee time reservation has been cancelled.");
            case 29:
                remove("spaReservations", reservationId);
                return message("Your spa reservation has been cancelled.");
            case 32:
                remove("diningReservations", reservationId);
                return message("Your dining reservation has been cancelled.");
            default:
                throw new ServerError("This reservation cannot be cancelled here.");
        }
    }

    private void remove(String list, int reservationId) throws ServerError {
        JsonObject reservation = data.find(list, "reservationId", Integer.toString(reservationId));
        if (reservation == null)
            throw new ServerError("Reservation not found");
        data.list(list).remove(reservation);
    }

    private static JsonObject message(String text) {
        JsonObject response = new JsonObject();
        response.addProperty("messageType", 0);
        response.addProperty("message", text);
        return response;
    }

    private JsonObject reservationOf(String list, int reservationId, int memberId) throws ServerError {
        JsonObject reservation = data.find(list, "reservationId", Integer.toString(reservationId));
        if (reservation == null || intOf(reservation, "memberId") != memberId)
            throw new ServerError("Reservation not found");
        return reservation;
    }

    // ---- concierge requests ----

    private String createRequest(JsonObject request) throws ServerError {
        if (!request.has("requestType") || !request.get("requestType").isJsonObject())
            throw new ServerError("Please add request type");
        JsonObject type = data.find("requestTypes", "id", Integer.toString(intOf(request.getAsJsonObject("requestType"), "id")));
        if (type == null)
            throw new ServerError("Unknown request type");
        JsonObject stored = new JsonObject();
        stored.addProperty("requestId", data.nextId("conciergeRequests", "requestId"));
        stored.addProperty("memberId", intOf(request, "memberId"));
        stored.addProperty("requestedText", str(request, "requestedText"));
        stored.add("requestType", type);
        if (request.has("requestArea") && request.get("requestArea").isJsonObject())
            stored.add("requestArea", data.find("requestAreas", "id", Integer.toString(intOf(request.getAsJsonObject("requestArea"), "id"))));
        stored.add("images", request.has("images") && request.get("images").isJsonArray() ? request.getAsJsonArray("images") : new JsonArray());
        stored.addProperty("conciergeMessage", str(type, "name") + ": " + str(request, "requestedText"));
        stored.addProperty("lifeCycleStatusText", "Submitted");
        data.list("conciergeRequests").add(stored);
        return "Your request has been submitted.";
    }

    // ---- spa ----

    private JsonObject spaSite(int siteId) throws ServerError {
        JsonObject site = data.find("spaSites", "siteId", Integer.toString(siteId));
        if (site == null)
            throw new ServerError("Spa site not found");
        return site;
    }

    private boolean spaTaken(String date, String time, String provider, int reservationId) {
        for (JsonElement element : data.list("spaReservations")) {
            JsonObject r = element.getAsJsonObject();
            if (intOf(r, "reservationId") != reservationId && date.equals(str(r, "reservationDate"))
                    && time.equalsIgnoreCase(str(r, "reservationStartTime"))
                    && provider.equalsIgnoreCase(str(r.getAsJsonObject("provider"), "firstName")))
                return true;
        }
        return false;
    }

    /**
     * Free slots of a date, four to a row (time1..time4), of one site (siteId 0: all), from a time on,
     * of one provider, service and spa type when they are given.
     */
    private JsonArray spaSlots(JsonObject criteria) throws ServerError {
        int siteId = intOf(criteria, "siteId");
        if (siteId > 0)
            spaSite(siteId);
        String date = str(criteria, "date");
        String provider = str(criteria, "providerName");
        String service = str(criteria, "serviceName");
        int spaTypeId = intOf(criteria, "spaTypeId");
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement s : data.list("spaSites")) {
            JsonObject site = s.getAsJsonObject();
            if (siteId > 0 && siteId != intOf(site, "siteId"))
                continue;
            for (String time : times(site, SPA_TIME)) {
                for (JsonElement element : site.getAsJsonArray("providers")) {
                    JsonObject offer = element.getAsJsonObject();
                    if (time.compareTo(str(criteria, "time")) < 0 || spaTaken(date, time, str(offer, "firstName"), 0)
                            || !provider.isEmpty() && !provider.equals(str(offer, "firstName"))
                            || !service.isEmpty() && !service.equals(str(offer, "serviceName"))
                            || spaTypeId > 0 && spaTypeId != intOf(offer.getAsJsonObject("spaType"), "spaTypeId"))
                        continue;
                    JsonObject slot = new JsonObject();
                    slot.addProperty("serviceName", str(offer, "serviceName"));
                    slot.addProperty("providerName", str(offer, "firstName"));
                    slot.addProperty("providerGender", str(offer, "gender"));
                    slot.addProperty("startTime", time);
                    slot.addProperty("duration", intOf(offer, "duration"));
                    slot.add("spaType", offer.get("spaType"));
                    free.add(slot);
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = 0; i < free.size(); i += 4) {
            JsonObject row = new JsonObject();
            for (int j = 0; j < 4 && i + j < free.size(); j++)
                row.add("time" + (j + 1), free.get(i + j));
            rows.add(row);
        }
        return rows;
    }

    private Reply createSpaReservation(JsonObject request) throws ServerError {
        int memberId = memberOf(request);
        JsonObject sent = request.getAsJsonObject("spaReservation");
        if (sent == null || !sent.has("provider") || !sent.get("provider").isJsonObject())
            throw new ServerError("Please choose a time slot.");
        String provider = str(sent.getAsJsonObject("provider"), "firstName");
        String date = str(sent, "reservationDate");
        String time = str(sent, "reservationStartTime");
        JsonObject site = null;
        JsonObject offer = null;
        for (JsonElement element : data.list("spaSites"))
            for (JsonElement p : element.getAsJsonObject().getAsJsonArray("providers"))
                if (str(p.getAsJsonObject(), "firstName").equalsIgnoreCase(provider)) {
                    site = element.getAsJsonObject();
                    offer = p.getAsJsonObject();
                }
        if (site == null || !times(site, SPA_TIME).contains(time))
            throw new ServerError("This spa time is not offered.");
        int reservationId = intOf(sent, "reservationId");
        JsonObject sentPreference = sent.has("providerPreference") && sent.get("providerPreference").isJsonObject()
                ? sent.getAsJsonObject("providerPreference") : new JsonObject();
        String gender = str(sentPreference, "providerGender");
        // a spa type with a holding area books provider "Any": one of the preferred gender (the slot's
        // own first) who gives the service and is free at the slot
        if (offer.getAsJsonObject("spaType").get("showHoldingArea").getAsBoolean() && (gender.equals("Male") || gender.equals("Female"))) {
            JsonObject chosen = null;
            for (JsonElement p : site.getAsJsonArray("providers")) {
                JsonObject other = p.getAsJsonObject();
                if (gender.equals(str(other, "gender")) && str(offer, "serviceName").equals(str(other, "serviceName"))
                        && !spaTaken(date, time, str(other, "firstName"), reservationId) && (chosen == null || other == offer))
                    chosen = other;
            }
            if (chosen == null)
                throw new ServerError("No " + gender.toLowerCase() + " provider is free at " + time + " on " + date + ". Please choose another time.");
            offer = chosen;
            provider = str(chosen, "firstName");
        }
        JsonObject stored = reservationId > 0 ? data.find("spaReservations", "reservationId", Integer.toString(reservationId)) : null;
        if (stored != null && intOf(stored, "memberId") != memberId)
            throw new ServerError("Reservation not found");
        if (spaTaken(date, time, provider, reservationId))
            throw new ServerError("The spa time at " + time + " on " + date + " has been booked by another member. Please choose another time.");
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("reservationId", data.nextId("spaReservations", "reservationId"));
            data.list("spaReservations").add(stored);
        }
        stored.addProperty("memberId", memberId);
        stored.addProperty("siteId", intOf(site, "siteId"));
        stored.addProperty("serviceName", str(offer, "serviceName"));
        stored.addProperty("duration", intOf(offer, "duration"));
        stored.addProperty("reservationDate", date);
        stored.addProperty("reservationStartTime", time);
        JsonObject storedProvider = new JsonObject();
        storedProvider.addProperty("firstName", str(offer, "firstName"));
        storedProvider.addProperty("gender", str(offer, "gender"));
        stored.add("provider", storedProvider);
        stored.add("spaType", offer.get("spaType"));
        JsonObject preference = new JsonObject();
        preference.addProperty("providerGender", gender);
        stored.add("providerPreference", preference);
        stored.addProperty("comment", str(sent, "comment"));
        return new Reply(stored, "Your " + str(offer, "serviceName") + " with " + str(offer, "firstName") + " on " + date + " at " + time
                + (reservationId > 0 ? " has been changed." : " is booked."));
    }

    // ---- dining ----

    private int diningTaken(int locationId, String date, String time, int reservationId) {
        int taken = 0;
        for (JsonElement element : data.list("diningReservations")) {
            JsonObject r = element.getAsJsonObject();
            if (intOf(r, "reservationId") != reservationId && intOf(r, "locationId") == locationId
                    && date.equals(str(r, "reservationDate")) && time.equalsIgnoreCase(str(r, "reservationTime")))
                taken++;
        }
        return taken;
    }

    /** Table times of the day with a free table, of one site (siteId 0: all) or one location. */
    private JsonArray diningSlots(JsonObject criteria) {
        String date = str(criteria, "date");
        JsonArray slots = new JsonArray();
        for (JsonElement element : data.list("diningLocations")) {
            JsonObject location = element.getAsJsonObject();
            if (intOf(criteria, "siteId") > 0 && intOf(criteria, "siteId") != intOf(location, "siteId"))
                continue;
            if (intOf(criteria, "locationId") > 0 && intOf(criteria, "locationId") != intOf(location, "locationId"))
                continue;
            for (String time : times(location)) {
                if (diningTaken(intOf(location, "locationId"), date, time, 0) >= intOf(location, "tables"))
                    continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("locationId", intOf(location, "locationId"));
                slot.addProperty("locationName", str(location, "locationName"));
                slot.addProperty("startTime", time);
                slot.addProperty("minCapacity", intOf(location, "minCapacity"));
                slot.addProperty("maxCapacity", intOf(location, "maxCapacity"));
                slots.add(slot);
            }
        }
        return slots;
    }

    private Reply createDiningReservation(JsonObject sent) throws ServerError {
        JsonObject location = data.find("diningLocations", "locationId", Integer.toString(intOf(sent, "locationId")));
        if (location == null)
            throw new ServerError("Dining location not found");
        String date = str(sent, "reservationDate");
        String time = str(sent, "reservationTime");
        int party = intOf(sent, "partySize");
        if (!times(location).contains(time))
            throw new ServerError(str(location, "locationName") + " does not seat at " + time + ".");
        if (party < intOf(location, "minCapacity") || party > intOf(location, "maxCapacity"))
            throw new ServerError(str(location, "locationName") + " seats parties of " + intOf(location, "minCapacity")
                    + " to " + intOf(location, "maxCapacity") + ".");
        int reservationId = intOf(sent, "reservationId");
        if (diningTaken(intOf(location, "locationId"), date, time, reservationId) >= intOf(location, "tables"))
            throw new ServerError(str(location, "locationName") + " is fully booked at " + time + " on " + date + ". Please choose another time.");
        JsonObject stored = reservationId > 0 ? data.find("diningReservations", "reservationId", Integer.toString(reservationId)) : null;
        if (stored != null && intOf(stored, "memberId") != intOf(sent, "memberId"))
            throw new ServerError("Reservation not found");
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("reservationId", data.nextId("diningReservations", "reservationId"));
            data.list("diningReservations").add(stored);
        }
        stored.addProperty("memberId", intOf(sent, "memberId"));
        stored.addProperty("siteId", intOf(location, "siteId"));
        stored.addProperty("siteName", str(location, "siteName"));
        stored.addProperty("locationId", intOf(location, "locationId"));
        stored.addProperty("locationName", str(location, "locationName"));
        stored.addProperty("partySize", party);
        stored.addProperty("reservationDate", date);
        stored.addProperty("reservationTime", time);
        stored.addProperty("comments", str(sent, "comments"));
        stored.add("guests", sent.has("guests") && sent.get("guests").isJsonArray() ? sent.getAsJsonArray("guests") : new JsonArray());
        return new Reply(stored, "Your table at " + str(location, "locationName") + " for " + party + " on " + date + " at " + time + " is booked.");
    }

    /** Members whose name holds the query, one page (numbered from 1) at a time. */
    private JsonArray membersForDining(JsonObject search) {
        String query = str(search, "query").toLowerCase(Locale.US);
        int pageSize = intOf(search, "pageSize") > 0 ? intOf(search, "pageSize") : 10;
        int first = (Math.max(1, intOf(search, "pageNumber")) - 1) * pageSize;
        JsonArray page = new JsonArray();
        int matched = 0;
        for (JsonElement element : data.list("members")) {
            JsonObject member = element.getAsJsonObject();
            if (!str(member, "displayName").toLowerCase(Locale.US).contains(query))
                continue;
            if (matched++ < first || page.size() >= pageSize)
                continue;
            JsonObject listed = member.deepCopy();
            listed.remove("password");
            page.add(listed);
        }
        return page;
    }

    // ---- shuttles ----

    private JsonObject shuttleOf(JsonObject sent) throws ServerError {
        JsonObject shuttle = sent == null ? null : data.find("shuttles", "shuttleId", Integer.toString(intOf(sent, "shuttleId")));
        if (shuttle == null)
            throw new ServerError("Shuttle not found");
        return shuttle;
    }

    private JsonObject acquire(JsonObject request) throws ServerError {
        JsonObject shuttle = shuttleOf(request.getAsJsonObject("shuttle"));
        int memberId = memberOf(request);
        if ("Reserved".equals(str(shuttle, "status")) && intOf(shuttle, "memberId") != memberId)
            throw new ServerError(str(shuttle, "shuttleName") + " is driven by another driver.");
        shuttle.addProperty("status", "Reserved");
        shuttle.addProperty("memberId", memberId);
        return shuttle;
    }

    private JsonObject leave(JsonObject request) throws ServerError {
        JsonObject shuttle = shuttleOf(request.getAsJsonObject("shuttle"));
        if (intOf(shuttle, "memberId") != memberOf(request))
            throw new ServerError("You are not driving " + str(shuttle, "shuttleName") + ".");
        shuttle.addProperty("status", "Available");
        shuttle.remove("memberId");
        return shuttle;
    }

    /** Where the driven shuttles are. */
    private JsonArray shuttleLocations() {
        JsonArray locations = new JsonArray();
        for (JsonElement element : data.list("shuttles")) {
            JsonObject shuttle = element.getAsJsonObject();
            if (!"Reserved".equals(str(shuttle, "status")))
                continue;
            JsonObject location = new JsonObject();
            location.add("shuttle", shuttle);
            location.addProperty("latitude", shuttle.get("latitude").getAsDouble());
            location.addProperty("longitude", shuttle.get("longitude").getAsDouble());
            locations.add(location);
        }
        return locations;
    }

    // ---- helpers ----

    private static int memberOf(JsonObject request) {
        return request.has("requestHeader") && request.get("requestHeader").isJsonObject()
                ? intOf(request.getAsJsonObject("requestHeader"), "memberId") : intOf(request, "memberId");
    }

    /** The times from firstTime to lastTime by interval minutes. */
    private static List<String> times(JsonObject schedule) {
        return times(schedule, TIME);
    }

    private static List<String> times(JsonObject schedule, String pattern) {
        List<String> times = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            Calendar time = Calendar.getInstance();
            time.setTime(format.parse(str(schedule, "firstTime")));
            Date last = format.parse(str(schedule, "lastTime"));
            while (!time.getTime().after(last)) {
                times.add(format.format(time.getTime()));
                time.add(Calendar.MINUTE, intOf(schedule, "interval"));
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return times;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
