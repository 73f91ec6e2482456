// Stands in for the club server's sports activities API: activities, areas, trainers, sheets, slot holds, reservations, resources, player search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.ServerData.intOf;
import static server.ServerData.str;

/**
 * An area's (or trainer's) sheet is made from its first and last time and its interval; a slot is
 * taken by a stored reservation whose time span covers it. While a member has the booking form of a
 * slot open, the slot is held for that member (sports/get-activity-reservation-view) until the form
 * is left (unlock) or a reservation is stored; another member opening or booking it is refused with
 * a message. Resources are counted per time span. A reservation sent with no players is cancelled.
 */
public class ActivitiesHandler implements Part {

    static final String TIME = "hh:mm a";
    private static final int PAGE_SIZE = 10;

    private ServerData data;
    /** Slot key -> member holding it. */
    private final Map<String, Integer> holds = new HashMap<>();
    /** Members whose app shows an activity sheet (action 6001 on the socket, module 210). */
    private final Set<Integer> watchers = new HashSet<>();
    private ChatHandler socket;
    private int lastClientId;

    @Override
    public void register(Router router, final ServerData data) {
        this.data = data;
        data.seed("activities.json");
        ChatHandler.addModule(210, (memberId, request, chatSocket) -> {
            synchronized (watchers) {
                socket = chatSocket;
                if (intOf(request, "action") == 6001)
                    watchers.add(memberId);
                else if (intOf(request, "action") == 6002)
                    watchers.remove(memberId);
            }
        });

        router.post("activity/get-activities", q -> data.list("activities"));
        router.get("activity/get-properties/{activityId}/{memberId}", q -> properties(q.pathInt("activityId")));
        router.get("activity/get-activity/{memberId}/{activityId}", q -> activity(q.pathInt("activityId")));
        router.post("activity/get-area-view", q -> areaView(q.bodyObject()));
        router.post("activity/get-scheduled-trainers", q -> activity(intOf(q.bodyObject(), "activityId")).getAsJsonArray("trainers"));
        router.post("activity/get-trainer-view", q -> trainerView(q.bodyObject()));
        router.post("activity/get-slot-durations", q -> durations(q.bodyObject().getAsJsonObject("reservationActivities"), memberOf(q.bodyObject())));
        router.post("activity/check-duration-availability", q -> {
            JsonObject reservation = q.bodyObject().getAsJsonObject("reservationActivities");
            return isFree(reservation, str(reservation, "reservationStartTime"), str(reservation, "reservationEndTime"), memberOf(q.bodyObject()));
        });
        router.post("activity/get-trainers", q -> {
            JsonObject reservation = q.bodyObject().getAsJsonObject("reservationActivities");
            return freeTrainers(reservation, intOf(obj(q.bodyObject(), "requestHeader"), "memberId"));
        });
        router.post("activity/get-area-resources", q -> resources(q.bodyObject()));
        router.get("activity/get-waivers/{activityId}", q -> activity(q.pathInt("activityId")).getAsJsonArray("waivers"));
        router.get("activity/get-reservation/{memberId}/{reservationId}", q -> {
            JsonObject reservation = data.find("activityReservations", "reservationId", q.path("reservationId"));
            if (reservation == null)
                throw new ServerError("Reservation not found");
            return forMember(reservation, q.pathInt("memberId"));
        });
        router.post("activity/reserve", q -> reserve(q.bodyObject()));
        router.post("sports/get-activity-reservation-view", q -> reservationView(q.bodyObject()));
        router.post("sports/unlock-for-reservation", q -> {
            JsonObject body = q.bodyObject();
            JsonObject reservation = body.getAsJsonObject("reservation").getAsJsonObject("reservation");
            return release(reservation, memberOf(body));
        });
        router.post("activity/unlock-for-reservation", q -> release(q.bodyObject().getAsJsonObject("reservationActivities"), memberOf(q.bodyObject())));
        router.post("member/get-members-for-activity", q -> searchMembers(q.bodyObject().getAsJsonObject("resActivitiesMemberSearch")));
    }

    // ---- sheets ----

    private JsonObject areaView(JsonObject criteria) throws ServerError {
        int areaId = intOf(criteria, "activityAreaId");
        JsonObject activity = activityOfArea(areaId);
        JsonObject area = area(activity, areaId);
        int memberId = intOf(obj(criteria, "sheetRequestHeader"), "memberId");
        JsonObject view = new JsonObject();
        view.add("sheetRequestHeader", header(memberId));
        view.add("activityArea", area);
        view.add("activitySlots", slots(activity, areaId, 0, area, str(criteria, "date"), intOf(criteria, "timePeriod"), memberId));
        view.addProperty("advanceBookingRuleApplicable", false);
        return view;
    }

    private JsonObject trainerView(JsonObject criteria) throws ServerError {
        JsonObject activity = activity(intOf(criteria, "activityId"));
        JsonObject trainer = trainer(activity, intOf(criteria, "trainerId"));
        int memberId = intOf(obj(criteria, "sheetRequestHeader"), "memberId");
        JsonObject view = new JsonObject();
        view.add("sheetRequestHeader", header(memberId));
        view.add("activityTrainer", trainer);
        view.add("activitySlots", slots(activity, 0, trainer.get("trainerId").getAsInt(), trainer, str(criteria, "date"), intOf(criteria, "timePeriod"), memberId));
        return view;
    }

    private JsonObject header(int memberId) {
        JsonObject header = new JsonObject();
        synchronized (this) {
            header.addProperty("clientId", ++lastClientId);
        }
        header.addProperty("memberId", memberId);
        return header;
    }

    /**
     * The slots of one area (trainerId 0) or one trainer for a date, kept to the time period (1
     * morning, 4 mid-day, 5 evening, 0 all).
     */
    private JsonArray slots(JsonObject activity, int areaId, int trainerId, JsonObject hours, String date, int timePeriod, int memberId) throws ServerError {
        JsonArray slots = new JsonArray();
        int interval = hours.get("interval").getAsInt();
        int last = minutes(str(hours, "lastTime"));
        for (int start = minutes(str(hours, "firstTime")); start < last; start += interval) {
            int hour = start / 60;
            if ((timePeriod == 1 && hour >= 12) || (timePeriod == 4 && (hour < 12 || hour >= 17)) || (timePeriod == 5 && hour < 17))
                continue;
            JsonObject slot = new JsonObject();
            slot.addProperty("slotType", 1);
            slot.addProperty("startTime", time(start));
            slot.addProperty("endTime", time(start + interval));
            slot.addProperty("availability", "available");
            JsonObject reservation = reservationAt(activity.get("activityId").getAsInt(), areaId, trainerId, date, start);
            if (reservation != null)
                slot.add("reservationActivities", forMember(reservation, memberId));
            slots.add(slot);
        }
        return slots;
    }

    /**
     * The stored reservation whose span covers the minute, on the area (or with the trainer, over
     * the trainer's own times when it has them).
     */
    private JsonObject reservationAt(int activityId, int areaId, int trainerId, String date, int minute) throws ServerError {
        for (JsonElement element : data.list("activityReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (reservation.get("activityId").getAsInt() != activityId || !date.equals(str(reservation, "reservationDate")))
                continue;
            boolean onSheet = areaId != 0 ? intOf(reservation, "areaId") == areaId : trainerId == trainerIdOf(reservation);
            JsonObject trainer = obj(reservation, "trainer");
            boolean trainerTimes = areaId == 0 && trainer != null && !str(trainer, "startTime").isEmpty() && !str(trainer, "endTime").isEmpty();
            String from = trainerTimes ? str(trainer, "startTime") : str(reservation, "reservationStartTime");
            String to = trainerTimes ? str(trainer, "endTime") : str(reservation, "reservationEndTime");
            if (onSheet && minutes(from) <= minute && minute < minutes(to))
                return reservation;
        }
        return null;
    }

    /** A copy the member may edit when the member is on it. */
    private JsonObject forMember(JsonObject reservation, int memberId) {
        JsonObject copy = reservation.deepCopy();
        boolean mine = reservation.get("memberId").getAsInt() == memberId;
        for (JsonElement player : reservation.getAsJsonArray("players"))
            mine |= intOf(player.getAsJsonObject(), "referenceId") == memberId;
        copy.addProperty("editable", mine);
        return copy;
    }

    // ---- the booking form ----

    /**
     * What the form of a slot offers: the activity's areas, the free start times of the area, the
     * durations that fit, the resources, the free trainers, and for a reservation with a trainer
     * the trainer's start times and durations within it. Holds the slot for the member.
     */
    private JsonObject reservationView(JsonObject criteria) throws ServerError {
        JsonObject reservation = criteria.getAsJsonObject("reservationActivities");
        int memberId = memberOf(criteria);
        hold(reservation, memberId);
        JsonObject activity = activity(intOf(reservation, "activityId"));
        int areaId = intOf(reservation, "areaId");
        JsonObject view = new JsonObject();
        JsonObject hours = areaId != 0 ? area(activity, areaId) : trainer(activity, trainerIdOf(reservation));
        int interval = hours.get("interval").getAsInt();
        view.add("activityAreas", activity.getAsJsonArray("activityAreas").deepCopy());
        JsonArray times = new JsonArray();
        for (JsonElement slot : slots(activity, areaId, areaId != 0 ? 0 : trainerIdOf(reservation), hours, str(reservation, "reservationDate"), 0, memberId)) {
            String start = str(slot.getAsJsonObject(), "startTime");
            if (!slot.getAsJsonObject().has("reservationActivities") && !heldByOther(key(reservation, start), memberId)) {
                JsonObject time = new JsonObject();
                time.addProperty("startTime", start);
                times.add(time);
            }
        }
        JsonObject trainer = obj(reservation, "trainer");
        JsonArray trainerDurations = new JsonArray();
        if (trainer != null && trainer.has("interval") && trainer.get("interval").getAsInt() > 0) {
            int step = trainer.get("interval").getAsInt();
            for (int t = minutes(str(reservation, "reservationStartTime")); t + step <= minutes(str(reservation, "reservationEndTime")); t += step) {
                JsonObject time = new JsonObject();
                time.addProperty("trainerStartTime", time(t));
                times.add(time);
                trainerDurations.add(t + step - minutes(str(reservation, "reservationStartTime")));
            }
        }
        view.add("availableTimes", times);
        view.add("trainerDurationList", trainerDurations);
        view.add("durationList", durations(reservation, memberId));
        JsonObject span = new JsonObject();
        span.addProperty("activityId", intOf(reservation, "activityId"));
        span.addProperty("areaId", areaId);
        span.addProperty("reservationDate", str(reservation, "reservationDate"));
        span.addProperty("startTime", str(reservation, "reservationStartTime"));
        span.addProperty("endTime", time(minutes(str(reservation, "reservationStartTime")) + interval));
        view.add("resourceTypes", resources(span));
        view.add("trainers", freeTrainers(reservation, memberId));
        view.addProperty("defaultReservationDuration", interval);
        view.addProperty("multipleOverrideTimes", false);
        return view;
    }

    /** Whole intervals from the start, up to three, as long as nobody else holds the time. */
    private JsonArray durations(JsonObject reservation, int memberId) throws ServerError {
        JsonObject activity = activity(intOf(reservation, "activityId"));
        int areaId = intOf(reservation, "areaId");
        JsonObject hours = areaId != 0 ? area(activity, areaId) : trainer(activity, trainerIdOf(reservation));
        int interval = hours.get("interval").getAsInt();
        int start = minutes(str(reservation, "reservationStartTime"));
        JsonArray durations = new JsonArray();
        for (int n = 1; n <= 3 && start + n * interval <= minutes(str(hours, "lastTime")); n++) {
            if (!isFree(reservation, time(start), time(start + n * interval), memberId))
                break;
            durations.add(n * interval);
        }
        return durations;
    }

    /** True when no reservation but the member's own one at this start takes any of the time span. */
    private boolean isFree(JsonObject reservation, String from, String to, int memberId) throws ServerError {
        int activityId = intOf(reservation, "activityId");
        int areaId = intOf(reservation, "areaId");
        int trainerId = areaId != 0 ? 0 : trainerIdOf(reservation);
        JsonObject own = reservationAt(activityId, areaId, trainerId, str(reservation, "reservationDate"), minutes(str(reservation, "reservationStartTime")));
        for (int m = minutes(from); m < minutes(to); m++) {
            JsonObject other = reservationAt(activityId, areaId, trainerId, str(reservation, "reservationDate"), m);
            if (other != null && other != own)
                return false;
        }
        return true;
    }

    /** The trainers free over the reservation's time span, each given that span as its start and end. */
    private JsonArray freeTrainers(JsonObject reservation, int memberId) throws ServerError {
        JsonObject activity = activity(intOf(reservation, "activityId"));
        JsonArray free = new JsonArray();
        for (JsonElement element : activity.getAsJsonArray("trainers")) {
            JsonObject trainer = element.getAsJsonObject();
            boolean busy = false;
            for (int m = minutes(str(reservation, "reservationStartTime")); m < minutes(str(reservation, "reservationEndTime")) && !busy; m++) {
                JsonObject other = reservationAt(activity.get("activityId").getAsInt(), 0, trainer.get("trainerId").getAsInt(), str(reservation, "reservationDate"), m);
                busy = other != null && other.get("memberId").getAsInt() != memberId;
            }
            if (!busy) {
                JsonObject copy = trainer.deepCopy();
                copy.addProperty("startTime", str(reservation, "reservationStartTime"));
                copy.addProperty("endTime", str(reservation, "reservationEndTime"));
                free.add(copy);
            }
        }
        return free;
    }

    /** The activity's resource types with what is left of each resource over the time span. */
    private JsonArray resources(JsonObject criteria) throws ServerError {
        int activityId = intOf(criteria, "activityId");
        JsonArray types = new JsonArray();
        for (JsonElement element : data.list("activityResourceTypes")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            if (type.get("activityId").getAsInt() != activityId)
                continue;
            for (JsonElement resource : type.getAsJsonArray("resources")) {
                JsonObject item = resource.getAsJsonObject();
                item.addProperty("availableCount", item.get("count").getAsInt() - used(item.get("resourceId").getAsInt(), criteria));
            }
            types.add(type);
        }
        return types;
    }

    private int used(int resourceId, JsonObject span) throws ServerError {
        int used = 0;
        int from = minutes(str(span, "startTime"));
        int to = span.has("endTime") && !span.get("endTime").isJsonNull() ? minutes(str(span, "endTime")) : from + 1;
        for (JsonElement element : data.list("activityReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (!str(reservation, "reservationDate").equals(str(span, "reservationDate")) || reservation.has("reservationId") && span.has("reservationId")
                    && reservation.get("reservationId").equals(span.get("reservationId")))
                continue;
            if (minutes(str(reservation, "reservationStartTime")) < to && from < minutes(str(reservation, "reservationEndTime")))
                for (JsonElement player : reservation.getAsJsonArray("players")) {
                    JsonObject resource = obj(player.getAsJsonObject(), "resource");
                    if (resource != null && intOf(resource, "resourceId") == resourceId)
                        used++;
                }
        }
        return used;
    }

    // ---- holds ----

    private String key(JsonObject reservation, String startTime) {
        return intOf(reservation, "activityId") + "|" + intOf(reservation, "areaId") + "|"
                + (intOf(reservation, "areaId") != 0 ? 0 : trainerIdOf(reservation)) + "|" + str(reservation, "reservationDate") + "|" + startTime;
    }

    private boolean heldByOther(String key, int memberId) {
        synchronized (holds) {
            Integer holder = holds.get(key);
            return holder != null && holder != memberId;
        }
    }

    private void hold(JsonObject reservation, int memberId) throws ServerError {
        String key = key(reservation, str(reservation, "reservationStartTime"));
        synchronized (holds) {
            if (heldByOther(key, memberId))
                throw new ServerError("This slot is being reserved by another member. Please try again in a few minutes.");
            JsonObject taken = reservationAt(intOf(reservation, "activityId"), intOf(reservation, "areaId"),
                    intOf(reservation, "areaId") != 0 ? 0 : trainerIdOf(reservation), str(reservation, "reservationDate"), minutes(str(reservation, "reservationStartTime")));
            if (taken != null && !forMember(taken, memberId).get("editable").getAsBoolean())
                throw new ServerError("This slot is already reserved.");
            holds.values().removeIf(holder -> holder == memberId);
            holds.put(key, memberId);
        }
    }

    /** Frees the member's hold on the slot; a hold of another member stays. */
    private boolean release(JsonObject reservation, int memberId) {
        synchronized (holds) {
            return holds.remove(key(reservation, str(reservation, "reservationStartTime")), memberId);
        }
    }

    // ---- reservations ----

    private JsonObject reserve(JsonObject request) throws ServerError {
        JsonObject sent = request.getAsJsonObject("reservationActivities");
        int memberId = memberOf(request);
        String start = str(sent, "reservationStartTime");
        if (heldByOther(key(sent, start), memberId))
            return answer(2, "This slot is being reserved by another member.", 0);
        int activityId = intOf(sent, "activityId");
        int areaId = intOf(sent, "areaId");
        JsonObject existing = reservationAt(activityId, areaId, areaId != 0 ? 0 : trainerIdOf(sent), str(sent, "reservationDate"), minutes(start));
        if (existing != null && !forMember(existing, memberId).get("editable").getAsBoolean())
            return answer(2, "This slot is already reserved.", 0);
        JsonArray players = sent.has("players") && sent.get("players").isJsonArray() ? sent.getAsJsonArray("players") : new JsonArray();
        // The owner taking her own row off (the one row the form lets her delete) cancels the booking with its guests.
        boolean ownerLeft = existing != null && intOf(existing, "memberId") == memberId;
        for (JsonElement player : players)
            ownerLeft &= intOf(player.getAsJsonObject(), "referenceId") != memberId;
        if (players.size() == 0 || ownerLeft) {
            if (existing == null)
                return answer(2, "Add at least one player.", 0);
            data.list("activityReservations").remove(existing);
            release(sent, memberId);
            push(memberId, existing, "delete");
            return answer(0, "Your reservation is cancelled.", existing.get("reservationId").getAsInt());
        }
        if (!isFree(sent, start, str(sent, "reservationEndTime"), memberId))
            return answer(2, "The selected duration overlaps another reservation.", 0);
        JsonObject span = new JsonObject();
        span.addProperty("reservationDate", str(sent, "reservationDate"));
        span.addProperty("startTime", start);
        span.addProperty("endTime", str(sent, "reservationEndTime"));
        if (existing != null)
            span.add("reservationId", existing.get("reservationId"));
        Map<Integer, Integer> wanted = new HashMap<>();
        for (JsonElement player : players) {
            JsonObject resource = obj(player.getAsJsonObject(), "resource");
            if (resource != null)
                wanted.merge(intOf(resource, "resourceId"), 1, Integer::sum);
        }
        for (Map.Entry<Integer, Integer> entry : wanted.entrySet()) {
            JsonObject resource = resource(entry.getKey());
            if (resource == null || resource.get("count").getAsInt() - used(entry.getKey(), span) < entry.getValue())
                return answer(2, "The selected equipment is not available for this time.", 0);
        }
        JsonObject stored = sent.deepCopy();
        stored.remove("editable");
        stored.remove("ignoreWarning");
        stored.addProperty("statusText", "Reserved");
        if (existing != null) {
            stored.addProperty("reservationId", existing.get("reservationId").getAsInt());
            stored.addProperty("memberId", existing.get("memberId").getAsInt());
            data.list("activityReservations").remove(existing);
        } else {
            stored.addProperty("reservationId", data.nextId("activityReservations", "reservationId"));
            stored.addProperty("memberId", memberId);
        }
        for (JsonElement player : stored.getAsJsonArray("players")) {
            JsonObject member = data.find("members", "memberId", Integer.toString(intOf(player.getAsJsonObject(), "referenceId")));
            if (member != null && (!player.getAsJsonObject().has("displayName") || player.getAsJsonObject().get("displayName").isJsonNull()))
                player.getAsJsonObject().add("displayName", member.get("displayName"));
        }
        data.list("activityReservations").add(stored);
        release(sent, memberId);
        push(memberId, stored, existing != null ? "update" : "add");
        return answer(0, existing != null ? "Your reservation is updated." : "Your reservation is confirmed.", stored.get("reservationId").getAsInt());
    }

    private JsonObject answer(int messageType, String message, int reservationId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("messageType", messageType);
        answer.addProperty("message", message);
        answer.addProperty("reservationId", reservationId);
        return answer;
    }

    /** Tells the other members watching a sheet that a slot changed (action 6003, PushedData). */
    private void push(int memberId, JsonObject reservation, String label) {
        JsonObject pushed = new JsonObject();
        pushed.addProperty("venueId", intOf(reservation, "areaId"));
        pushed.addProperty("reservationId", intOf(reservation, "reservationId"));
        pushed.addProperty("time", str(reservation, "reservationStartTime"));
        pushed.addProperty("label", label);
        pushed.addProperty("blockDate", str(reservation, "reservationDate"));
        synchronized (watchers) {
            if (socket == null)
                return;
            for (int watcher : watchers)
                if (watcher != memberId)
                    socket.send(watcher, 6003, pushed, null);
        }
    }

    // ---- members ----

    /** Members whose name or number holds the query (any case), one page at a time; no passwords. */
    private JsonArray searchMembers(JsonObject search) {
        String query = str(search, "query").toLowerCase(Locale.US);
        int page = Math.max(intOf(search, "pageNumber"), 1);
        JsonArray found = new JsonArray();
        int skipped = 0;
        for (JsonElement element : data.list("members")) {
            JsonObject member = element.getAsJsonObject();
            String name = str(member, "displayName") + " " + str(member, "firstName") + " " + str(member, "lastName") + " " + str(member, "memberNumber");
            if (!name.toLowerCase(Locale.US).contains(query))
                continue;
            if (skipped++ < (page - 1) * PAGE_SIZE)
                continue;
            if (found.size() == PAGE_SIZE)
                break;
            JsonObject copy = new JsonObject();
            for (String field : new String[]{"memberId", "memberNumber", "firstName", "lastName", "displayName", "memberTypeId", "memberTypeName"})
                if (member.has(field))
                    copy.add(field, member.get(field));
            found.add(copy);
        }
        return found;
    }

    // ---- helpers over the data ----

    private JsonObject properties(int activityId) throws ServerError {
        JsonObject properties = data.object("activityProperties").getAsJsonObject(Integer.toString(activityId));
        if (properties == null)
            throw new ServerError("No settings for this activity");
        return properties;
    }

    private JsonObject activity(int activityId) throws ServerError {
        JsonObject activity = data.find("activities", "activityId", Integer.toString(activityId));
        if (activity == null)
            throw new ServerError("Activity not found");
        return activity;
    }

    private JsonObject activityOfArea(int areaId) throws ServerError {
        for (JsonElement element : data.list("activities"))
            for (JsonElement area : element.getAsJsonObject().getAsJsonArray("activityAreas"))
                if (area.getAsJsonObject().get("areaId").getAsInt() == areaId)
                    return element.getAsJsonObject();
        throw new ServerError("Area not found");
    }

    private JsonObject area(JsonObject activity, int areaId) throws ServerError {
        for (JsonElement area : activity.getAsJsonArray("activityAreas"))
            if (area.getAsJsonObject().get("areaId").getAsInt() == areaId)
                return area.getAsJsonObject();
        throw new ServerError("Area not found");
    }

    private JsonObject trainer(JsonObject activity, int trainerId) throws ServerError {
        for (JsonElement trainer : activity.getAsJsonArray("trainers"))
            if (trainer.getAsJsonObject().get("trainerId").getAsInt() == trainerId)
                return trainer.getAsJsonObject();
        throw new ServerError("Trainer not found");
    }

    private JsonObject resource(int resourceId) {
        for (JsonElement type : data.list("activityResourceTypes"))
            for (JsonElement resource : type.getAsJsonObject().getAsJsonArray("resources"))
                if (resource.getAsJsonObject().get("resourceId").getAsInt() == resourceId)
                    return resource.getAsJsonObject();
        return null;
    }

    private static int trainerIdOf(JsonObject reservation) {
        JsonElement trainer = reservation.get("trainer");
        return trainer != null && trainer.isJsonObject() ? intOf(trainer.getAsJsonObject(), "trainerId") : 0;
    }

    private static int memberOf(JsonObject request) {
        JsonElement header = request.get("sheetRequestHeader");
        return header != null && header.isJsonObject() ? intOf(header.getAsJsonObject(), "memberId") : 0;
    }

    private static JsonObject obj(JsonObject object, String field) {
        return object.has(field) && object.get(field).isJsonObject() ? object.getAsJsonObject(field) : null;
    }

    private static int minutes(String time) throws ServerError {
        try {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(TIME, Locale.US).parse(time));
            return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 60 + calendar.get(java.util.Calendar.MINUTE);
        } catch (ParseException e) {
            throw new ServerError("Wrong time: " + time);
        }
    }

    private static String time(int minutes) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(java.util.Calendar.MINUTE, minutes % 60);
        return new SimpleDateFormat(TIME, Locale.US).format(calendar.getTime());
    }
}
