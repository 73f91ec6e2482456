// Stands in for the club server's events, calendar, email campaign and club activity API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.ServerData.bool;
import static server.ServerData.intOf;
import static server.ServerData.str;
import static server.ServerData.text;

/**
 * Events are seeded with day offsets from today (events.json) and dated when the server starts.
 * A reservation holds its attendees on one seating of the event's schedule; the seats a seating
 * has left are its capacity less the attendees of the stored reservations. An attendee already
 * booked on another reservation of the event, or one past the event's head count, is refused
 * with a message. The member's calendar (and its iCalendar file) is made from their event, tee
 * time and activity reservations.
 * Campaign subscriptions are kept per email address and category (category 0 is the address's
 * consent to campaign emails at all); the member is told by the memberSession header (their
 * encrypted member id).
 */
public class EventsHandler implements Part {

    static final String DATE = "MM/dd/yyyy";
    static final String TIME = "hh:mm a";
    static final String TYPE_RESERVATION = "RESERVATION";
    static final int MODULE_EVENTS = 23;
    static final int MODULE_TEE_TIMES = 21;
    static final int MODULE_ACTIVITIES = 210;
    static final int PAGE_SIZE = 10;
    static final double GUEST_CHARGE = 5.0;
    /** A refusal is the app's restriction (PopupMessage): shown, never overridden. */
    static final int RESTRICTION = 2;

    private ServerData data;

    @Override
    public void register(Router router, final ServerData data) {
        this.data = data;
        data.seed("events.json");
        dateEvents();

        // events
        router.get("event/get-upcoming-events-with-member-reservations/{memberId}", q -> upcoming(q.pathInt("memberId"), null));
        router.post("event/get-filtered-events", q -> upcoming(intOf(q.bodyObject(), "memberId"), q.bodyObject()));
        router.get("event/get-upcoming-events-properties", q -> data.object("upComingEventsProperties"));
        router.get("event/get-event-types/{siteId}", q -> data.list("eventTypes"));
        router.get("location/get-event-locations", q -> data.list("eventLocations"));
        router.get("event/get-event-detail/{eventId}", q -> eventWithCounts(event(q.pathInt("eventId"))));
        router.get("event/get-event-properties/{id}", q -> data.object("eventProperties"));
        router.get("event/get-event-reservations-of-member/{eventId}/{memberId}", q -> reservationsOf(q.pathInt("eventId"), q.pathInt("memberId")));
        router.get("event/get-published-events-reservations/{eventId}/{memberId}/{siteId}", q -> published(q.pathInt("eventId")));
        router.get("event/get-quick-select-of-event/{eventId}/{memberId}", q -> quickSelect(event(q.pathInt("eventId")), q.pathInt("memberId")));
        router.get("event/get-reservation-by-reservation-id/{reservationId}", q -> reservation(q.pathInt("reservationId")));
        router.post("event/validate-attendee", q -> validateAttendee(q.bodyObject()));
        router.post("event/create-event-reservation", q -> createReservation(q.bodyObject()));
        router.post("event/cancel-event-reservation", q -> cancelReservation(q.bodyObject()));
        router.post("member/get-members-for-event", q -> membersForEvent(q.bodyObject()));

        // calendar
        router.get("calendar/get-calendar-event-types/{memberId}", q -> calendarTypes());
        router.post("calendar/get-calendar-event-dates", q -> calendarDates(q));
        router.post("calendar/get-calendar-events", q -> calendarEvents(q));
        router.get("calendar/get-member-ical/{memberId}", q -> memberICal(q.pathInt("memberId")));

        // email campaigns
        router.get("campaign/get-campaign-categories/{siteId}", q -> campaignCategories(sessionMember(q)));
        router.post("campaign/update-campaign-category", q -> updateCampaignCategory(sessionMember(q), q.bodyObject()));

        // club activity
        router.get("tracker/get-venues", q -> data.list("venues"));
        router.post("member/get-member-locations", q -> memberLocations(q.bodyObject()));
    }

    // ---- events ----

    /** Writes the dates of each event and schedule from their day offsets. */
    private void dateEvents() {
        for (JsonElement element : data.list("events")) {
            JsonObject event = element.getAsJsonObject();
            String date = dayFromToday(intOf(event, "dayOffset"));
            event.addProperty("eventDate", date);
            event.addProperty("reservationStartDate", dayFromToday(0));
            event.addProperty("reservationEndDate", date);
            JsonObject detail = event.getAsJsonObject("eventDetail");
            detail.addProperty("eventId", intOf(event, "eventId"));
            for (JsonElement schedule : detail.getAsJsonArray("eventSchedules"))
                schedule.getAsJsonObject().addProperty("scheduleDate", dayFromToday(intOf(schedule.getAsJsonObject(), "dayOffset")));
        }
        // Seeded reservations name their days and seating by id only; they get the event's.
        for (JsonElement element : data.list("eventReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            JsonObject event = data.find("events", "eventId", Integer.toString(intOf(reservation, "eventId")));
            JsonObject detail = event.getAsJsonObject("eventDetail");
            JsonArray schedules = new JsonArray();
            for (JsonElement schedule : detail.getAsJsonArray("eventSchedules"))
                if (onSchedule(reservation, intOf(schedule.getAsJsonObject(), "scheduleId")))
                    schedules.add(schedule.deepCopy());
            reservation.add("eventSchedule", schedules);
            for (JsonElement seating : detail.getAsJsonArray("eventSeatings"))
                if (intOf(seating.getAsJsonObject(), "seatingId") == intOf(reservation.getAsJsonObject("eventSeating"), "seatingId"))
                    reservation.add("eventSeating", seating.deepCopy());
            reservation.addProperty("reservationCreationDate", dayFromToday(0));
        }
    }

    private JsonObject upcoming(int memberId, JsonObject criteria) throws ServerError {
        String today = dayFromToday(0);
        JsonArray events = new JsonArray();
        for (JsonElement element : data.list("events")) {
            JsonObject event = element.getAsJsonObject();
            if (compareDates(text(event, "eventDate"), today) < 0)
                continue;
            if (criteria != null && !matches(event, criteria))
                continue;
            JsonObject listed = eventWithCounts(event);
            JsonArray own = reservationsOf(intOf(event, "eventId"), memberId);
            listed.addProperty("memberResCount", own.size());
            events.add(listed);
        }
        JsonArray memberReservations = new JsonArray();
        for (JsonElement element : data.list("eventReservations"))
            if (involves(element.getAsJsonObject(), memberId))
                memberReservations.add(element.getAsJsonObject().deepCopy());
        JsonObject wrapper = new JsonObject();
        wrapper.add("events", events);
        wrapper.add("memberReservations", memberReservations);
        wrapper.add("announcements", new JsonArray());
        return wrapper;
    }

    /** Title contains, location, type and a From/To range (MM/dd/yyyy); unset fields match all. */
    private boolean matches(JsonObject event, JsonObject criteria) throws ServerError {
        String title = text(criteria, "eventTitle");
        if (title != null && !title.isEmpty() && !text(event, "eventName").toLowerCase(Locale.US).contains(title.toLowerCase(Locale.US)))
            return false;
        if (intOf(criteria, "eventLocationId") > 0 && intOf(criteria, "eventLocationId") != intOf(event, "locationId"))
            return false;
        if (intOf(criteria, "eventType") > 0 && intOf(criteria, "eventType") != intOf(event, "eventTypeId"))
            return false;
        String from = text(criteria, "fromDate");
        if (isDate(from) && compareDates(text(event, "eventDate"), from) < 0)
            return false;
        String to = text(criteria, "toDate");
        if (isDate(to) && compareDates(text(event, "eventDate"), to) > 0)
            return false;
        return true;
    }

    private JsonObject event(int eventId) throws ServerError {
        JsonObject event = data.find("events", "eventId", Integer.toString(eventId));
        if (event == null)
            throw new ServerError("Event not found");
        return event;
    }

    /** A copy of the event whose seatings tell the seats left, per day and in total. */
    private JsonObject eventWithCounts(JsonObject event) {
        JsonObject copy = event.deepCopy();
        JsonObject detail = copy.getAsJsonObject("eventDetail");
        JsonArray counts = new JsonArray();
        for (JsonElement seatingElement : detail.getAsJsonArray("eventSeatings")) {
            JsonObject seating = seatingElement.getAsJsonObject();
            int fewest = Integer.MAX_VALUE;
            for (JsonElement scheduleElement : detail.getAsJsonArray("eventSchedules")) {
                JsonObject schedule = scheduleElement.getAsJsonObject();
                int reserved = 0;
                int waiting = 0;
                for (JsonObject attendee : attendeesOn(intOf(event, "eventId"), intOf(schedule, "scheduleId"), intOf(seating, "seatingId"), 0)) {
                    if ("W".equals(text(attendee, "guestStatus")))
                        waiting++;
                    else
                        reserved++;
                }
                int available = Math.max(0, intOf(seating, "capacity") - reserved);
                fewest = Math.min(fewest, available);
                JsonObject count = new JsonObject();
                count.addProperty("eventScheduleId", intOf(schedule, "scheduleId"));
                count.addProperty("seatingId", intOf(seating, "seatingId"));
                count.addProperty("eventDate", text(schedule, "scheduleDate"));
                count.addProperty("capacity", intOf(seating, "capacity"));
                count.addProperty("reserved", reserved);
                count.addProperty("waiting", waiting);
                count.addProperty("adjusted", 0);
                count.addProperty("available", available);
                counts.add(count);
            }
            seating.addProperty("totalAvailableGuests", fewest == Integer.MAX_VALUE ? 0 : fewest);
        }
        detail.add("eventSeatingCounts", counts);
        return copy;
    }

    /** Attendees of the stored reservations on one day and seating, except those of one reservation. */
    private List<JsonObject> attendeesOn(int eventId, int scheduleId, int seatingId, int exceptReservationId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.list("eventReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (intOf(reservation, "eventId") != eventId || intOf(reservation, "reservationId") == exceptReservationId)
                continue;
            if (reservation.has("eventSeating") && reservation.get("eventSeating").isJsonObject()
                    && intOf(reservation.getAsJsonObject("eventSeating"), "seatingId") != seatingId)
                continue;
            if (!onSchedule(reservation, scheduleId))
                continue;
            for (JsonElement attendee : array(reservation, "eventAttendees"))
                found.add(attendee.getAsJsonObject());
        }
        return found;
    }

    private boolean onSchedule(JsonObject reservation, int scheduleId) {
        JsonArray schedules = array(reservation, "eventSchedule");
        if (schedules.size() == 0)
            return true;
        for (JsonElement schedule : schedules)
            if (intOf(schedule.getAsJsonObject(), "scheduleId") == scheduleId)
                return true;
        return false;
    }

    private boolean involves(JsonObject reservation, int memberId) {
        if (intOf(reservation, "memberId") == memberId)
            return true;
        for (JsonElement attendee : array(reservation, "eventAttendees"))
            if (intOf(attendee.getAsJsonObject(), "memberId") == memberId)
                return true;
        return false;
    }

    private JsonArray reservationsOf(int eventId, int memberId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.list("eventReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (intOf(reservation, "eventId") == eventId && involves(reservation, memberId))
                found.add(reservation.deepCopy());
        }
        return found;
    }

    private JsonArray published(int eventId) throws ServerError {
        if (!bool(event(eventId), "isPublishReservationsOnline"))
            return new JsonArray();
        JsonArray found = new JsonArray();
        for (JsonElement element : data.list("eventReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (intOf(reservation, "eventId") == eventId && bool(reservation, "isReservationPublic"))
                found.add(reservation.deepCopy());
        }
        return found;
    }

    private JsonObject reservation(int reservationId) throws ServerError {
        JsonObject reservation = data.find("eventReservations", "reservationId", Integer.toString(reservationId));
        if (reservation == null)
            throw new ServerError("Reservation not found");
        return reservation.deepCopy();
    }

    /** The member and their family, as attendees ready to add. */
    private JsonArray quickSelect(JsonObject event, int memberId) throws ServerError {
        JsonArray attendees = new JsonArray();
        attendees.add(attendee(member(memberId)));
        if (!bool(event, "allowDependant"))
            return attendees;
        JsonObject family = data.find("eventFamilies", "memberId", Integer.toString(memberId));
        if (family != null)
            for (JsonElement id : family.getAsJsonArray("familyMemberIds")) {
                JsonObject member = data.find("members", "memberId", id.getAsString());
                if (member != null)
                    attendees.add(attendee(member));
            }
        return attendees;
    }

    private JsonObject member(int memberId) throws ServerError {
        JsonObject member = data.find("members", "memberId", Integer.toString(memberId));
        if (member == null)
            throw new ServerError("Member not found");
        return member;
    }

    private JsonObject attendee(JsonObject member) {
        JsonObject attendee = new JsonObject();
        attendee.addProperty("memberId", intOf(member, "memberId"));
        attendee.addProperty("memberTypeId", intOf(member, "memberTypeId"));
        attendee.addProperty("firstName", text(member, "firstName"));
        attendee.addProperty("lastName", text(member, "lastName"));
        attendee.addProperty("displayName", text(member, "displayName"));
        attendee.addProperty("memberName", text(member, "displayName"));
        attendee.addProperty("isSystemMember", true);
        attendee.addProperty("isGuest", false);
        attendee.addProperty("guestStatus", "U");
        return attendee;
    }

    /**
     * Checks the last attendee of the reservation (the one being added): refused when already on
     * another reservation of the event or past the head count; waiting when the seating is full.
     */
    private JsonObject validateAttendee(JsonObject reservation) throws ServerError {
        JsonObject event = event(intOf(reservation, "eventId"));
        JsonArray attendees = array(reservation, "eventAttendees");
        if (attendees.size() == 0)
            throw new ServerError("Please add an attendee.");
        JsonObject proposed = attendees.get(attendees.size() - 1).getAsJsonObject().deepCopy();
        JsonObject member = data.find("members", "memberId", Integer.toString(intOf(proposed, "memberId")));
        if (member != null && text(proposed, "memberName") == null)
            proposed.addProperty("memberName", text(member, "displayName"));
        List<String> refusals = refusals(event, reservation, proposed, attendees.size());
        JsonObject message = new JsonObject();
        JsonArray messages = new JsonArray();
        for (String refusal : refusals)
            messages.add(refusal);
        message.add("messages", messages);
        message.addProperty("messageType", refusals.isEmpty() ? 0 : RESTRICTION);
        proposed.addProperty("guestStatus", attendees.size() > seatsLeft(event, reservation) ? "W" : "U");
        proposed.addProperty("validatedAttendee", refusals.isEmpty());
        if (!proposed.has("eventSaleItems") || !proposed.get("eventSaleItems").isJsonArray())
            proposed.add("eventSaleItems", defaultSaleItems(event));
        JsonObject wrapper = new JsonObject();
        wrapper.add("message", message);
        wrapper.add("attendee", proposed);
        JsonObject addonCharge = new JsonObject();
        addonCharge.addProperty("amount", addonCharge(attendees));
        wrapper.add("addonCharge", addonCharge);
        return wrapper;
    }

    /** Why an attendee may not join this reservation (empty when they may). */
    private List<String> refusals(JsonObject event, JsonObject reservation, JsonObject attendee, int headCount) {
        List<String> refusals = new ArrayList<>();
        int memberId = intOf(attendee, "memberId");
        if (memberId > 0) {
            for (JsonElement element : data.list("eventReservations")) {
                JsonObject other = element.getAsJsonObject();
                if (intOf(other, "eventId") != intOf(event, "eventId") || intOf(other, "reservationId") == intOf(reservation, "reservationId"))
                    continue;
                for (JsonElement booked : array(other, "eventAttendees"))
                    if (intOf(booked.getAsJsonObject(), "memberId") == memberId)
                        refusals.add(name(attendee) + " is already registered for " + text(event, "eventName") + ".");
            }
        }
        int limit = intOf(event, "maxMemberHeadCount");
        if (limit > 0 && headCount > limit)
            refusals.add("No more than " + limit + " attendees can be added to a reservation.");
        return refusals;
    }

    /** Seats the reservation's seating still has on its days, its own attendees not counted. */
    private int seatsLeft(JsonObject event, JsonObject reservation) {
        JsonObject detail = event.getAsJsonObject("eventDetail");
        int seatingId = reservation.has("eventSeating") && reservation.get("eventSeating").isJsonObject()
                ? intOf(reservation.getAsJsonObject("eventSeating"), "seatingId") : 0;
        int fewest = Integer.MAX_VALUE;
        for (JsonElement seatingElement : detail.getAsJsonArray("eventSeatings")) {
            JsonObject seating = seatingElement.getAsJsonObject();
            if (seatingId > 0 && intOf(seating, "seatingId") != seatingId)
                continue;
            for (JsonElement scheduleElement : detail.getAsJsonArray("eventSchedules")) {
                int scheduleId = intOf(scheduleElement.getAsJsonObject(), "scheduleId");
                if (!onSchedule(reservation, scheduleId))
                    continue;
                int taken = attendeesOn(intOf(event, "eventId"), scheduleId, intOf(seating, "seatingId"), intOf(reservation, "reservationId")).size();
                fewest = Math.min(fewest, intOf(seating, "capacity") - taken);
            }
            if (seatingId == 0)
                break;
        }
        return fewest == Integer.MAX_VALUE ? 0 : Math.max(0, fewest);
    }

    private JsonArray defaultSaleItems(JsonObject event) {
        JsonArray items = new JsonArray();
        boolean headCountChosen = false;
        for (JsonElement element : event.getAsJsonObject("eventDetail").getAsJsonArray("eventSaleItems")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            boolean headCount = bool(item, "isHeadCountItem");
            item.addProperty("selected", headCount && !headCountChosen);
            item.addProperty("quantity", headCount && !headCountChosen ? 1.0 : 0.0);
            headCountChosen |= headCount;
            items.add(item);
        }
        return items;
    }

    private double addonCharge(JsonArray attendees) {
        double amount = 0;
        for (JsonElement attendee : attendees)
            if (bool(attendee.getAsJsonObject(), "isGuest"))
                amount += GUEST_CHARGE;
        return amount;
    }

    /** Stores a new reservation or replaces a stored one, after checking every attendee. */
    private Reply createReservation(JsonObject sent) throws ServerError {
        JsonObject event = event(intOf(sent, "eventId"));
        JsonArray attendees = array(sent, "eventAttendees");
        if (attendees.size() == 0)
            throw new ServerError("Please add attendees to reservation.");
        for (JsonElement attendee : attendees) {
            List<String> refusals = refusals(event, sent, attendee.getAsJsonObject(), attendees.size());
            if (!refusals.isEmpty())
                throw new ServerError(String.join("\n", refusals));
        }
        int reservationId = intOf(sent, "reservationId");
        JsonObject stored = reservationId > 0 ? data.find("eventReservations", "reservationId", Integer.toString(reservationId)) : null;
        if (reservationId > 0 && stored == null)
            throw new ServerError("Reservation not found");
        if (stored == null) {
            int memberId = intOf(sent, "memberId");
            int limit = intOf(event, "maxMemberReservations");
            int own = 0;
            for (JsonElement element : data.list("eventReservations")) {
                JsonObject other = element.getAsJsonObject();
                if (intOf(other, "eventId") == intOf(event, "eventId") && intOf(other, "memberId") == memberId)
                    own++;
            }
            if (limit > 0 && own >= limit)
                throw new ServerError("You can make at most " + limit + " reservation(s) for " + text(event, "eventName") + ".");
            stored = new JsonObject();
            stored.addProperty("reservationId", data.nextId("eventReservations", "reservationId"));
            stored.addProperty("reservationCreationDate", dayFromToday(0));
            data.list("eventReservations").add(stored);
        }
        int left = seatsLeft(event, sent);
        JsonArray kept = new JsonArray();
        for (int i = 0; i < attendees.size(); i++) {
            JsonObject attendee = attendees.get(i).getAsJsonObject().deepCopy();
            if (i >= left && !bool(event, "allowAddToWaitListOnlineReservations"))
                throw new ServerError("Event capacity is full.");
            attendee.addProperty("guestStatus", i >= left ? "W" : "U");
            attendee.addProperty("reservationDetailId", i + 1);
            kept.add(attendee);
        }
        for (String field : new String[]{"eventId", "memberId", "firstName", "lastName", "comments", "reservationStartDate"})
            if (sent.has(field))
                stored.add(field, sent.get(field));
        JsonObject owner = data.find("members", "memberId", Integer.toString(intOf(sent, "memberId")));
        if (owner != null)
            stored.addProperty("memberReservationName", text(owner, "displayName"));
        stored.addProperty("status", "Reserved");
        stored.addProperty("allowCancelReservation", true);
        stored.addProperty("editableReservation", true);
        stored.addProperty("isReservationPublic", bool(sent, "isReservationPublic"));
        stored.add("eventSchedule", sent.has("eventSchedule") && sent.get("eventSchedule").isJsonArray()
                ? sent.get("eventSchedule") : event.getAsJsonObject("eventDetail").get("eventSchedules").deepCopy());
        if (sent.has("eventSeating") && sent.get("eventSeating").isJsonObject())
            stored.add("eventSeating", sent.get("eventSeating"));
        stored.add("eventAttendees", kept);
        stored.add("questionAnswersList", sent.has("questionAnswersList") && sent.get("questionAnswersList").isJsonArray()
                ? sent.get("questionAnswersList") : new JsonArray());
        return new Reply(stored.deepCopy(), reservationId > 0 ? "Your reservation is updated." : "Your reservation is made.");
    }

    private String cancelReservation(JsonObject sent) throws ServerError {
        JsonObject stored = data.find("eventReservations", "reservationId", Integer.toString(intOf(sent, "reservationId")));
        if (stored == null)
            throw new ServerError("Reservation not found");
        data.list("eventReservations").remove(stored);
        return "Your reservation is cancelled.";
    }

    /** Club members whose name or number contains the query, one page at a time (the first is page 1). */
    private JsonArray membersForEvent(JsonObject search) {
        String query = str(search, "query").toLowerCase(Locale.US);
        int size = intOf(search, "numberOfRecords") > 0 ? intOf(search, "numberOfRecords") : 20;
        int page = Math.max(1, intOf(search, "pageNumber")) - 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.list("members")) {
            JsonObject member = element.getAsJsonObject();
            String name = (text(member, "displayName") + " " + text(member, "memberNumber")).toLowerCase(Locale.US);
            if (name.contains(query)) {
                JsonObject listed = member.deepCopy();
                listed.remove("password");
                found.add(listed);
            }
        }
        JsonArray paged = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++)
            paged.add(found.get(i));
        return paged;
    }

    // ---- calendar ----

    private JsonArray calendarTypes() {
        JsonArray types = new JsonArray();
        for (JsonElement element : data.list("calendarTypes")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            type.addProperty("selected", true);
            types.add(type);
        }
        return types;
    }

    private JsonArray calendarDates(ServerRequest q) throws ServerError {
        JsonArray dates = new JsonArray();
        for (String date : calendar(q).keySet())
            dates.add(date);
        return dates;
    }

    private JsonObject calendarEvents(ServerRequest q) throws ServerError {
        JsonObject criteria = criteriaOf(q);
        Map<String, JsonArray> byDate = calendar(q);
        int size = intOf(criteria, "pageSize") > 0 ? intOf(criteria, "pageSize") : PAGE_SIZE;
        int page = Math.max(1, intOf(criteria, "pageNumber"));
        List<String> dates = new ArrayList<>(byDate.keySet());
        int totalPages = Math.max(1, (dates.size() + size - 1) / size);
        JsonArray groups = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(dates.size(), page * size); i++) {
            JsonObject group = new JsonObject();
            group.addProperty("date", dates.get(i));
            group.add("publishables", byDate.get(dates.get(i)));
            groups.add(group);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", page);
        paging.addProperty("totalPages", totalPages);
        JsonObject wrapper = new JsonObject();
        wrapper.add("calendarEvents", groups);
        wrapper.add("pagingDetail", paging);
        return wrapper;
    }

    private JsonObject criteriaOf(ServerRequest q) throws ServerError {
        JsonObject body = q.bodyObject();
        return body.has("publishableSearchCriteria") && body.get("publishableSearchCriteria").isJsonObject()
                ? body.getAsJsonObject("publishableSearchCriteria") : new JsonObject();
    }

    /** The member's reservations of the selected kinds in the range, by date in date order. */
    private Map<String, JsonArray> calendar(ServerRequest q) throws ServerError {
        JsonObject body = q.bodyObject();
        JsonObject criteria = criteriaOf(q);
        int memberId = body.has("requestHeader") && body.get("requestHeader").isJsonObject()
                ? intOf(body.getAsJsonObject("requestHeader"), "memberId") : 0;
        if (memberId <= 0)
            memberId = intOf(sessionMember(q), "memberId");
        List<Integer> modules = new ArrayList<>();
        JsonArray types = array(criteria, "publishableTypes");
        for (JsonElement element : types) {
            JsonObject type = element.getAsJsonObject();
            JsonObject known = data.find("calendarTypes", "typeName", text(type, "typeName"));
            if (known != null && bool(type, "selected"))
                modules.add(intOf(known, "moduleId"));
        }
        if (types.size() == 0)
            modules = allModules();
        List<JsonObject> items = reservations(memberId, modules);
        String start = text(criteria, "startDate");
        String end = text(criteria, "endDate");
        String title = text(criteria, "title");
        String location = text(criteria, "locationName");
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject item : items) {
            String date = text(item, "date");
            if (isDate(start) && compareDates(date, start) < 0 || isDate(end) && compareDates(date, end) > 0)
                continue;
            if (title != null && !title.isEmpty() && !text(item, "title").toLowerCase(Locale.US).contains(title.toLowerCase(Locale.US)))
                continue;
            if (location != null && !location.isEmpty() && !text(item, "locationName").toLowerCase(Locale.US).contains(location.toLowerCase(Locale.US)))
                continue;
            byDate.computeIfAbsent(date, d -> new JsonArray()).add(item);
        }
        return byDate;
    }

    private List<Integer> allModules() {
        List<Integer> modules = new ArrayList<>();
        for (JsonElement element : data.list("calendarTypes"))
            modules.add(intOf(element.getAsJsonObject(), "moduleId"));
        return modules;
    }

    /** The member's event, tee time and activity reservations of the given modules, in date and time order. */
    private List<JsonObject> reservations(int memberId, List<Integer> modules) {
        List<JsonObject> items = new ArrayList<>();
        if (modules.contains(MODULE_EVENTS)) {
            for (JsonElement element : data.list("eventReservations")) {
                JsonObject reservation = element.getAsJsonObject();
                if (!involves(reservation, memberId))
                    continue;
                JsonObject event = data.find("events", "eventId", Integer.toString(intOf(reservation, "eventId")));
                if (event == null)
                    continue;
                for (JsonElement scheduleElement : event.getAsJsonObject("eventDetail").getAsJsonArray("eventSchedules")) {
                    JsonObject schedule = scheduleElement.getAsJsonObject();
                    if (!onSchedule(reservation, intOf(schedule, "scheduleId")))
                        continue;
                    JsonObject item = publishable(text(event, "eventName"), MODULE_EVENTS, intOf(reservation, "reservationId"),
                            text(schedule, "scheduleDate"), text(event, "reservationStartTime"));
                    item.addProperty("locationName", text(event, "locationName"));
                    items.add(item);
                }
            }
        }
        if (modules.contains(MODULE_TEE_TIMES)) {
            for (JsonElement element : data.list("teeTimeReservations")) {
                JsonObject reservation = element.getAsJsonObject();
                if (!booked(reservation, memberId))
                    continue;
                JsonObject course = data.find("courses", "courseId", Integer.toString(intOf(reservation, "courseId")));
                JsonObject item = publishable("Tee Time" + (course != null ? " - " + text(course, "courseName") : ""), MODULE_TEE_TIMES,
                        intOf(reservation, "reservationId"), text(reservation, "date"), text(reservation, "time"));
                item.addProperty("locationName", course != null ? text(course, "courseName") : "");
                items.add(item);
            }
        }
        if (modules.contains(MODULE_ACTIVITIES)) {
            for (JsonElement element : data.list("activityReservations")) {
                JsonObject reservation = element.getAsJsonObject();
                if (!booked(reservation, memberId))
                    continue;
                JsonObject activity = data.find("activities", "activityId", Integer.toString(intOf(reservation, "activityId")));
                if (activity == null)
                    continue;
                String area = "";
                for (JsonElement areaElement : array(activity, "activityAreas"))
                    if (intOf(areaElement.getAsJsonObject(), "areaId") == intOf(reservation, "areaId"))
                        area = text(areaElement.getAsJsonObject(), "areaName");
                JsonObject item = publishable(text(activity, "activityName") + (area.isEmpty() ? "" : " - " + area),
                        MODULE_ACTIVITIES, intOf(reservation, "reservationId"), text(reservation, "reservationDate"), text(reservation, "reservationStartTime"));
                item.addProperty("locationName", area);
                items.add(item);
            }
        }
        items.sort((a, b) -> {
            int byDay = compareDates(text(a, "date"), text(b, "date"));
            return byDay != 0 ? byDay : compareTimes(text(a, "startTime"), text(b, "startTime"));
        });
        return items;
    }

    /** Whether the member made the tee time or activity reservation or plays on it (a player's referenceId). */
    private boolean booked(JsonObject reservation, int memberId) {
        if (intOf(reservation, "memberId") == memberId)
            return true;
        for (JsonElement player : array(reservation, "players"))
            if (player.isJsonObject() && intOf(player.getAsJsonObject(), "referenceId") == memberId)
                return true;
        return false;
    }

    /** The member's reservations as an iCalendar file, for the device's calendar to import. */
    private byte[] memberICal(int memberId) {
        StringBuilder ical = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Club//Member reservations//EN\r\n");
        SimpleDateFormat read = new SimpleDateFormat(DATE + " " + TIME, Locale.US);
        SimpleDateFormat write = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        for (JsonObject item : reservations(memberId, allModules())) {
            String start;
            try {
                start = write.format(read.parse(text(item, "date") + " " + text(item, "startTime")));
            } catch (ParseException | NullPointerException e) {
                continue;
            }
            ical.append("BEGIN:VEVENT\r\nUID:").append(intOf(item, "moduleId")).append('-').append(intOf(item, "referenceId"))
                    .append("@club\r\nDTSTART:").append(start).append("\r\nSUMMARY:").append(text(item, "title"))
                    .append("\r\nLOCATION:").append(str(item, "locationName")).append("\r\nEND:VEVENT\r\n");
        }
        return ical.append("END:VCALENDAR\r\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private JsonObject publishable(String title, int moduleId, int referenceId, String date, String startTime) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("moduleId", moduleId);
        item.addProperty("referenceId", referenceId);
        item.addProperty("referenceType", TYPE_RESERVATION);
        item.addProperty("date", date);
        item.addProperty("startTime", startTime);
        item.addProperty("section", false);
        return item;
    }

    // ---- email campaigns ----

    /** The member of the request's session header. */
    private JsonObject sessionMember(ServerRequest q) throws ServerError {
        JsonObject member = data.find("members", "encryptedMemberId", q.header("memberSession"));
        if (member == null)
            throw new ServerError("Please log in again.");
        return member;
    }

    /** One switch per campaign category for each of the member's email addresses. */
    private Object campaignCategories(JsonObject member) {
        JsonArray categories = new JsonArray();
        for (String[] email : emailsOf(member))
            for (JsonElement element : data.list("campaignCategories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.addProperty("emailAddress", email[1]);
                category.addProperty("emailType", email[0]);
                category.addProperty("status", subscribed(email[1], intOf(category, "categoryId")) ? 1 : 0);
                categories.add(category);
            }
        return categories.size() == 0 ? new Reply(categories, "Add an email address to your profile to get the club's emails.") : categories;
    }

    private List<String[]> emailsOf(JsonObject member) {
        List<String[]> emails = new ArrayList<>();
        if (text(member, "primaryEmail") != null && !text(member, "primaryEmail").isEmpty())
            emails.add(new String[]{"Primary", text(member, "primaryEmail")});
        if (text(member, "secondaryEmail") != null && !text(member, "secondaryEmail").isEmpty())
            emails.add(new String[]{"Secondary", text(member, "secondaryEmail")});
        return emails;
    }

    private boolean subscribed(String email, int categoryId) {
        JsonObject subscription = subscription(email, categoryId);
        return subscription != null && intOf(subscription, "status") == 1;
    }

    private JsonObject subscription(String email, int categoryId) {
        for (JsonElement element : data.list("campaignSubscriptions")) {
            JsonObject subscription = element.getAsJsonObject();
            if (email.equalsIgnoreCase(text(subscription, "emailAddress")) && intOf(subscription, "categoryId") == categoryId)
                return subscription;
        }
        return null;
    }

    private Reply updateCampaignCategory(JsonObject member, JsonObject category) throws ServerError {
        String email = text(category, "emailAddress");
        boolean own = false;
        for (String[] address : emailsOf(member))
            own |= address[1].equalsIgnoreCase(email);
        if (!own)
            throw new ServerError("This email address is not yours.");
        JsonObject subscription = subscription(email, intOf(category, "categoryId"));
        if (subscription == null) {
            subscription = new JsonObject();
            subscription.addProperty("emailAddress", email);
            subscription.addProperty("categoryId", intOf(category, "categoryId"));
            data.list("campaignSubscriptions").add(subscription);
        }
        subscription.addProperty("status", intOf(category, "status") == 1 ? 1 : 0);
        return new Reply(true, intOf(category, "status") == 1 ? "You are subscribed to these emails." : "You are unsubscribed from these emails.");
    }

    // ---- club activity ----

    /** Members checked in at the club, at one venue or all, who came within the From/To times. */
    private JsonArray memberLocations(JsonObject criteria) throws ServerError {
        int venueId = intOf(criteria, "venueId");
        Date from = timeToday(text(criteria, "startingTime"));
        Date to = timeToday(text(criteria, "endingTime"));
        JsonArray locations = new JsonArray();
        for (JsonElement element : data.list("memberCheckIns")) {
            JsonObject checkIn = element.getAsJsonObject();
            if (venueId > 0 && intOf(checkIn, "venueId") != venueId)
                continue;
            Calendar at = Calendar.getInstance();
            at.add(Calendar.MINUTE, -intOf(checkIn, "checkInMinutesAgo"));
            if (from != null && at.getTime().before(from) || to != null && at.getTime().after(to))
                continue;
            JsonObject member = member(intOf(checkIn, "memberId")).deepCopy();
            member.remove("password");
            if (text(member, "phone") == null)
                member.addProperty("phone", text(member, "homePhone"));
            JsonObject location = new JsonObject();
            location.add("member", member);
            location.add("venue", data.find("venues", "venueId", Integer.toString(intOf(checkIn, "venueId"))));
            location.addProperty("timeAtClub", duration(intOf(checkIn, "atClubMinutes")));
            location.addProperty("timeAtCurrentLocation", duration(intOf(checkIn, "checkInMinutesAgo")));
            location.add("reservations", new JsonArray());
            locations.add(location);
        }
        return locations;
    }

    private static String duration(int minutes) {
        return minutes >= 60 ? (minutes / 60) + " h " + (minutes % 60) + " min" : minutes + " min";
    }

    /** A time of today written hh:mm a; null for anything else (such as the "From" label). */
    private static Date timeToday(String text) {
        if (text == null)
            return null;
        try {
            Calendar time = Calendar.getInstance();
            time.setTime(new SimpleDateFormat(TIME, Locale.US).parse(text.trim()));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            today.set(Calendar.SECOND, 0);
            return today.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- values ----

    private static String dayFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat(DATE, Locale.US).format(day.getTime());
    }

    private static boolean isDate(String text) {
        if (text == null || text.isEmpty())
            return false;
        try {
            new SimpleDateFormat(DATE, Locale.US).parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private static int compareDates(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
            return format.parse(first).compareTo(format.parse(second));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static int compareTimes(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
            return format.parse(first).compareTo(format.parse(second));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String name(JsonObject attendee) {
        String displayName = text(attendee, "displayName");
        if (displayName != null && !displayName.isEmpty())
            return displayName;
        return (text(attendee, "firstName") + " " + text(attendee, "lastName")).trim();
    }

    static JsonArray array(JsonObject object, String field) {
        return object.has(field) && object.get(field).isJsonArray() ? object.getAsJsonArray(field) : new JsonArray();
    }
}
