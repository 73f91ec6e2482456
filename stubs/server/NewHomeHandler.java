// Stands in for the club server's new-design home API: glances, feed, valet parking (the menu categories are ShellHandler's).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static server.ServerData.intOf;
import static server.ServerData.text;

/**
 * Glances are computed for the member from the stored data of the other parts (tee time and event
 * reservations, account transactions, checks, notifications); the feed's posts carry each member's
 * likes, hides and shares; valet requests go from "on its way" to "arrived" at their ready time and
 * are closed by the member's survey.
 */
public class NewHomeHandler implements Part {
    private static final int GLANCE_WEATHER = 1, GLANCE_BALANCE = 3, GLANCE_TEE_TIMES = 21, GLANCE_EVENTS = 23,
            GLANCE_NOTIFICATIONS = 115, GLANCE_CHECKS = 100, GLANCE_CALL = 200;
    private static final int FEED_STATEMENT = 4, FEED_CAMPAIGN = 6, FEED_POST = 1;
    private static final int MAX_GLANCES = 3;

    private ServerData data;

    @Override
    public void register(Router router, ServerData data) {
        this.data = data;
        data.seed("newhome.json");
        long now = System.currentTimeMillis();
        for (JsonElement element : data.list("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            if (!feed.has("modifiedDate"))
                feed.addProperty("modifiedDate", now - intOf(feed, "minutesAgo") * 60000L);
        }

        router.get("app-views/get-glance-view/{memberId}", q -> glanceView(member(q.pathInt("memberId"))));
        router.post("app-views/add-member-glances", q -> saveGlances(q.bodyObject()));

        router.get("app-views/get-feed-post-types", q -> data.list("feedPostTypes"));
        router.post("app-views/get-feed-view", q -> feedView(q.bodyObject()));
        router.post("app-views/add-member-feed-preference", q -> feedPreference(q.bodyObject()));
        router.post("app-views/add-feed", q -> addFeed(q.bodyObject()));
        router.get("app-views/delete-feed/{feedId}", q -> deleteFeed(q.pathInt("feedId")));

        router.post("valet-parking/add-request", q -> addValetRequest(q.bodyObject()));
        router.get("valet-parking/get-status/{memberId}", q -> {
            JsonObject open = openValetRequest(q.pathInt("memberId"));
            return open != null ? valetView(open) : JsonNull.INSTANCE;
        });
        router.post("valet-parking/add-member-experience", q -> addValetSurvey(q.bodyObject()));
    }

    // ---- glances ----

    private JsonObject member(int memberId) throws ServerError {
        JsonObject member = data.find("members", "memberId", Integer.toString(memberId));
        if (member == null)
            throw new ServerError("Unknown member");
        return member;
    }

    private List<Integer> chosenGlances(int memberId) {
        List<Integer> chosen = new ArrayList<>();
        JsonObject choice = data.find("memberGlanceChoices", "memberId", Integer.toString(memberId));
        JsonArray ids = choice != null ? choice.getAsJsonArray("referenceIds") : data.object("glanceSettings").getAsJsonArray("defaultGlances");
        for (JsonElement id : ids)
            chosen.add(id.getAsInt());
        return chosen;
    }

    private JsonObject glanceType(int referenceId) {
        return data.find("glanceTypes", "referenceId", Integer.toString(referenceId));
    }

    private JsonObject glanceView(JsonObject member) {
        int memberId = intOf(member, "memberId");
        JsonObject settings = data.object("glanceSettings");
        JsonArray glances = new JsonArray();
        for (int referenceId : chosenGlances(memberId)) {
            JsonObject type = glanceType(referenceId);
            if (type == null)
                continue;
            JsonObject glance = new JsonObject();
            glance.addProperty("referenceId", referenceId);
            glance.addProperty("glanceType", text(type, "name"));
            JsonElement figure = figure(memberId, referenceId);
            glance.add("figure", figure);
            glances.add(glance);
        }
        JsonArray memberGlances = new JsonArray();
        List<Integer> chosen = chosenGlances(memberId);
        for (JsonElement element : data.list("glanceTypes")) {
            JsonObject type = element.getAsJsonObject();
            JsonObject appGlanceType = new JsonObject();
            appGlanceType.addProperty("glanceTypeId", intOf(type, "glanceTypeId"));
            appGlanceType.addProperty("referenceId", intOf(type, "referenceId"));
            appGlanceType.addProperty("name", text(type, "name"));
            appGlanceType.addProperty("type", 2);
            appGlanceType.addProperty("status", true);
            JsonObject memberGlance = new JsonObject();
            memberGlance.addProperty("memberGlanceId", intOf(type, "glanceTypeId"));
            memberGlance.addProperty("memberId", memberId);
            memberGlance.addProperty("glanceOrder", chosen.indexOf(intOf(type, "referenceId")) + 1);
            memberGlance.add("appGlanceType", appGlanceType);
            memberGlances.add(memberGlance);
        }
        JsonObject response = new JsonObject();
        response.add("glances", glances);
        response.add("memberGlances", memberGlances);
        response.addProperty("greetingMsg", text(settings, "greeting") + ", " + text(member, "firstName"));
        response.addProperty("notificationCount", unreadNotifications(memberId));
        response.addProperty("openChecksEnabled", settings.get("openChecksEnabled").getAsBoolean());
        response.addProperty("unpaidCheckExist", unpaidChecks(memberId) > 0);
        return response;
    }

    /** The weather glance's figure is the weather object; every other figure is a text. */
    private JsonElement figure(int memberId, int referenceId) {
        switch (referenceId) {
            case GLANCE_WEATHER:
                return data.object("weather");
            case GLANCE_BALANCE: {
                double balance = 0;
                for (JsonObject transaction : ofMember("accountTransactions", memberId))
                    balance += transaction.get("amount").getAsDouble();
                return textValue(String.format(Locale.US, "%.2f", balance));
            }
            case GLANCE_TEE_TIMES:
                return textValue(Integer.toString(ofMember("teeTimeReservations", memberId).size()));
            case GLANCE_EVENTS:
                return textValue(Integer.toString(ofMember("eventReservations", memberId).size()));
            case GLANCE_NOTIFICATIONS:
                return textValue(Integer.toString(unreadNotifications(memberId)));
            case GLANCE_CHECKS:
                return textValue(Integer.toString(unpaidChecks(memberId)));
            case GLANCE_CALL:
                return textValue(text(data.object("settings"), "clubPhoneNumber"));
            default:
                return JsonNull.INSTANCE;
        }
    }

    private int unreadNotifications(int memberId) {
        int unread = 0;
        for (JsonObject notification : ofMember("notifications", memberId))
            if (intOf(notification, "status") != 2)
                unread++;
        return unread;
    }

    private int unpaidChecks(int memberId) {
        int unpaid = 0;
        for (JsonObject check : ofMember("memberChecks", memberId)) {
            double total = 0;
            for (JsonElement item : check.getAsJsonArray("checkItems"))
                total += item.getAsJsonObject().get("quantity").getAsDouble() * item.getAsJsonObject().get("price").getAsDouble();
            total = total * (1 + doubleOf(check, "taxRate") / 100) + doubleOf(check, "tip");
            if (doubleOf(check, "paidAmount") + 0.005 < total)
                unpaid++;
        }
        return unpaid;
    }

    /** The member's top glances in their order: one to three known glance types, no repeats. */
    private Boolean saveGlances(JsonObject criteria) throws ServerError {
        int memberId = intOf(criteria, "memberId");
        member(memberId);
        JsonArray sent = criteria.has("memberGlances") && criteria.get("memberGlances").isJsonArray()
                ? criteria.getAsJsonArray("memberGlances") : new JsonArray();
        List<JsonObject> glances = new ArrayList<>();
        for (JsonElement element : sent)
            glances.add(element.getAsJsonObject());
        glances.sort((a, b) -> Integer.compare(intOf(a, "glanceOrder"), intOf(b, "glanceOrder")));
        JsonArray referenceIds = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonObject glance : glances) {
            int referenceId = intOf(glance.getAsJsonObject("appGlanceType"), "referenceId");
            if (glanceType(referenceId) == null)
                throw new ServerError("Unknown glance");
            if (seen.add(referenceId))
                referenceIds.add(referenceId);
        }
        if (referenceIds.size() == 0 || referenceIds.size() > MAX_GLANCES)
            throw new ServerError("Choose one to three glances");
        JsonObject choice = data.find("memberGlanceChoices", "memberId", Integer.toString(memberId));
        if (choice == null) {
            choice = new JsonObject();
            choice.addProperty("memberId", memberId);
            data.list("memberGlanceChoices").add(choice);
        }
        choice.add("referenceIds", referenceIds);
        return true;
    }

    // ---- feed ----

    /** The member's like/hide/share state of the post; a member who never acted has none stored. */
    private JsonObject preferences(int memberId, int feedId, boolean create) {
        for (JsonElement element : data.list("feedPreferences")) {
            JsonObject preference = element.getAsJsonObject();
            if (intOf(preference, "memberId") == memberId && intOf(preference, "feedId") == feedId)
                return preference;
        }
        JsonObject preference = new JsonObject();
        preference.addProperty("memberId", memberId);
        preference.addProperty("feedId", feedId);
        preference.addProperty("liked", false);
        preference.addProperty("hidden", false);
        preference.addProperty("shared", false);
        if (create)
            data.list("feedPreferences").add(preference);
        return preference;
    }

    private int count(int feedId, String flag) {
        int count = 0;
        for (JsonElement element : data.list("feedPreferences")) {
            JsonObject preference = element.getAsJsonObject();
            if (intOf(preference, "feedId") == feedId && preference.get(flag).getAsBoolean())
                count++;
        }
        return count;
    }

    private JsonObject feedFor(JsonObject stored, int memberId) {
        int feedId = intOf(stored, "feedId");
        JsonObject preference = preferences(memberId, feedId, false);
        JsonObject feed = new JsonObject();
        for (String field : new String[]{"feedId", "feedType", "eventId", "title", "content", "shortDesc", "ownerId", "ownerName",
                "ownerDesignation", "filePath", "additionalInfo", "modifiedDate", "announcementType"})
            if (stored.has(field))
                feed.add(field, stored.get(field));
        feed.addProperty("liked", preference.get("liked").getAsBoolean());
        feed.addProperty("hidden", preference.get("hidden").getAsBoolean());
        feed.addProperty("shared", preference.get("shared").getAsBoolean());
        feed.addProperty("likeCount", count(feedId, "liked"));
        feed.addProperty("sharedCount", intOf(stored, "sharedCount"));
        if (intOf(stored, "ownerId") == memberId && intOf(stored, "feedType") == FEED_POST) {
            JsonObject request = new JsonObject();
            request.addProperty("feedId", feedId);
            request.addProperty("title", text(stored, "title"));
            request.addProperty("content", text(stored, "content"));
            request.addProperty("imgString", text(stored, "filePath"));
            request.addProperty("postTypeId", intOf(stored, "postTypeId"));
            request.addProperty("ownerId", memberId);
            feed.add("feedRequest", request);
        }
        return feed;
    }

    /**
     * Newest first, a page at a time: a later page holds the posts older than the last one the app
     * has. Posts of the chosen types (all when none is named), campaigns and statements only when
     * asked for; the event banners come with the first page.
     */
    private JsonObject feedView(JsonObject criteria) throws ServerError {
        int memberId = intOf(criteria, "memberId");
        member(memberId);
        Set<Integer> types = new HashSet<>();
        if (criteria.has("feedTypeIds") && criteria.get("feedTypeIds").isJsonArray())
            for (JsonElement id : criteria.getAsJsonArray("feedTypeIds"))
                types.add(id.getAsInt());
        boolean campaigns = criteria.has("showCampaigns") && criteria.get("showCampaigns").getAsBoolean();
        boolean statements = criteria.has("showStatements") && criteria.get("showStatements").getAsBoolean();
        long before = criteria.has("lastFeedTime") && !criteria.get("lastFeedTime").isJsonNull()
                ? criteria.get("lastFeedTime").getAsLong() : Long.MAX_VALUE;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : data.list("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            int feedType = intOf(feed, "feedType");
            boolean wanted = feedType == FEED_CAMPAIGN ? campaigns
                    : feedType == FEED_STATEMENT ? statements
                    : types.isEmpty() || types.contains(intOf(feed, "postTypeId"));
            if (wanted && feed.get("modifiedDate").getAsLong() < before)
                matching.add(feed);
        }
        matching.sort((a, b) -> Long.compare(b.get("modifiedDate").getAsLong(), a.get("modifiedDate").getAsLong()));
        int pageSize = intOf(data.object("feedSettings"), "pageSize");
        JsonArray feeds = new JsonArray();
        for (JsonObject feed : matching.subList(0, Math.min(pageSize, matching.size())))
            feeds.add(feedFor(feed, memberId));
        JsonArray banners = new JsonArray();
        if (intOf(criteria, "pageNo") == 0) {
            for (JsonElement element : data.list("events")) {
                JsonObject event = element.getAsJsonObject();
                JsonObject banner = new JsonObject();
                banner.addProperty("eventId", intOf(event, "eventId"));
                banner.addProperty("name", text(event, "eventName"));
                JsonObject image = new JsonObject();
                image.addProperty("referenceType", 23);
                image.addProperty("referenceId", intOf(event, "eventId"));
                image.addProperty("imageType", 2);
                banner.add("imageInfo", image);
                banners.add(banner);
            }
        }
        JsonObject view = new JsonObject();
        view.add("feeds", feeds);
        view.add("bannerEvents", banners);
        return view;
    }

    /** 1 like, 2 unlike, 3 hide, 4 unhide, 7 share. */
    private Boolean feedPreference(JsonObject request) throws ServerError {
        int memberId = intOf(request, "memberId");
        member(memberId);
        JsonObject feed = data.find("feeds", "feedId", Integer.toString(intOf(request, "feedId")));
        if (feed == null)
            throw new ServerError("Post not found");
        JsonObject preference = preferences(memberId, intOf(feed, "feedId"), true);
        switch (intOf(request, "action")) {
            case 1: preference.addProperty("liked", true); break;
            case 2: preference.addProperty("liked", false); break;
            case 3: preference.addProperty("hidden", true); break;
            case 4: preference.addProperty("hidden", false); break;
            case 7:
                preference.addProperty("shared", true);
                feed.addProperty("sharedCount", intOf(feed, "sharedCount") + 1);
                break;
            default:
                throw new ServerError("Unknown action");
        }
        return true;
    }

    /**
     * A new post (feedId 0) or an edit of the member's own post; title and description are
     * required. A changed picture comes as Base64 and is stored under the post's file path.
     */
    private Boolean addFeed(JsonObject request) throws ServerError {
        String title = text(request, "title");
        String content = text(request, "content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty())
            throw new ServerError("Please enter the title and the description of the post");
        int ownerId = intOf(request, "ownerId");
        JsonObject owner = member(ownerId);
        if (!owner.has("employee") || !owner.get("employee").getAsBoolean())
            throw new ServerError("Only club staff can post");
        int feedId = intOf(request, "feedId");
        JsonObject feed;
        if (feedId > 0) {
            feed = data.find("feeds", "feedId", Integer.toString(feedId));
            if (feed == null || intOf(feed, "ownerId") != ownerId)
                throw new ServerError("Post not found");
        } else {
            feed = new JsonObject();
            feedId = data.nextId("feeds", "feedId");
            feed.addProperty("feedId", feedId);
            feed.addProperty("feedType", FEED_POST);
            feed.addProperty("ownerId", ownerId);
            feed.addProperty("ownerName", text(owner, "displayName"));
            data.list("feeds").add(feed);
        }
        feed.addProperty("title", title);
        feed.addProperty("content", content);
        feed.addProperty("postTypeId", intOf(request, "postTypeId"));
        feed.addProperty("modifiedDate", System.currentTimeMillis());
        if (request.has("imageChanged") && request.get("imageChanged").getAsBoolean()) {
            String image = text(request, "imgString");
            if (image == null || image.trim().isEmpty()) {
                feed.remove("filePath");
                feed.remove("image");
            } else {
                try {
                    byte[] bytes = Base64.getMimeDecoder().decode(image);
                    feed.addProperty("image", Base64.getEncoder().encodeToString(bytes));
                } catch (IllegalArgumentException e) {
                    throw new ServerError("The picture could not be read");
                }
                feed.addProperty("filePath", "/feed-images/" + feedId + ".png");
            }
        }
        return true;
    }

    private Boolean deleteFeed(int feedId) throws ServerError {
        JsonObject feed = data.find("feeds", "feedId", Integer.toString(feedId));
        if (feed == null || intOf(feed, "feedType") != FEED_POST)
            throw new ServerError("Post not found");
        data.list("feeds").remove(feed);
        return true;
    }

    // ---- valet parking ----

    private JsonObject openValetRequest(int memberId) {
        for (JsonElement element : data.list("valetRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (intOf(request, "memberId") == memberId && !request.get("closed").getAsBoolean())
                return request;
        }
        return null;
    }

    /** Status 1 while the car is on its way, 2 once its ready time has passed. */
    private JsonObject valetView(JsonObject request) {
        JsonObject view = new JsonObject();
        view.addProperty("valetParkingRequestId", intOf(request, "valetParkingRequestId"));
        view.addProperty("memberId", intOf(request, "memberId"));
        view.addProperty("receiptNo", text(request, "receiptNo"));
        long arrival = request.get("arrivalTime").getAsLong();
        view.addProperty("arrivalTime", arrival);
        view.addProperty("status", System.currentTimeMillis() >= arrival ? 2 : 1);
        return view;
    }

    private JsonObject addValetRequest(JsonObject sent) throws ServerError {
        int memberId = intOf(sent, "memberId");
        member(memberId);
        String receiptNo = text(sent, "receiptNo");
        JsonObject ticket = receiptNo != null ? data.find("valetTickets", "receiptNo", receiptNo.trim()) : null;
        if (ticket == null || intOf(ticket, "memberId") != memberId)
            throw new ServerError("No parked car has this receipt number");
        if (openValetRequest(memberId) != null)
            throw new ServerError("Your car has already been requested");
        long now = System.currentTimeMillis();
        JsonObject request = new JsonObject();
        request.addProperty("valetParkingRequestId", data.nextId("valetRequests", "valetParkingRequestId"));
        request.addProperty("memberId", memberId);
        request.addProperty("receiptNo", text(ticket, "receiptNo"));
        request.addProperty("requestedTime", now);
        request.addProperty("arrivalTime", now + intOf(data.object("valetSettings"), "deliveryMinutes") * 60000L);
        request.addProperty("closed", false);
        data.list("valetRequests").add(request);
        return valetView(request);
    }

    /** The survey of an arrived car closes its request. */
    private Boolean addValetSurvey(JsonObject survey) throws ServerError {
        JsonObject request = data.find("valetRequests", "valetParkingRequestId", Integer.toString(intOf(survey, "referenceId")));
        if (request == null || request.get("closed").getAsBoolean())
            throw new ServerError("No open valet request");
        if (System.currentTimeMillis() < request.get("arrivalTime").getAsLong())
            throw new ServerError("Your car has not arrived yet");
        String remarks = text(survey, "remarks");
        if (remarks == null || remarks.isEmpty())
            throw new ServerError("Please rate your experience");
        JsonObject stored = new JsonObject();
        stored.addProperty("valetParkingRequestId", intOf(request, "valetParkingRequestId"));
        stored.addProperty("memberId", intOf(request, "memberId"));
        stored.addProperty("remarks", remarks);
        stored.addProperty("comments", text(survey, "comments"));
        data.list("valetSurveys").add(stored);
        request.addProperty("closed", true);
        return true;
    }

    // ---- helpers ----

    private List<JsonObject> ofMember(String list, int memberId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (intOf(item, "memberId") == memberId)
                found.add(item);
        }
        return found;
    }

    private static JsonElement textValue(String value) {
        return value != null ? new com.google.gson.JsonPrimitive(value) : JsonNull.INSTANCE;
    }

    private static double doubleOf(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsDouble() : 0;
    }
}
