// Stands in for the club server's notifications, announcements, bug report and member location (beacon) API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A member's notifications (status 1 unread, 2 read) are listed, read and deleted on the stored
 * list; announcements are those posted on mobile, today's those whose dates cover today; a bug
 * report is stored; a beacon sighting is recorded as the member's location, and a front-desk
 * beacon answers with the front-desk check-in intent (5).
 */
public class NotificationsHandler implements Part {

    private static final int INTEND_FRONT_DESK_CHECK_IN = 5;
    private static final int STATUS_READ = 2;

    @Override
    public void register(Router router, final ServerData data) {
        data.seed("notifications.json");

        router.get("notification/get-notifications/{memberId}", q -> ofMember(data, q.pathInt("memberId"), false));
        router.get("notification/get-unread-notifications/{memberId}", q -> ofMember(data, q.pathInt("memberId"), true));
        router.get("notification/get-notification-detail/{id}", q -> notification(data, q.pathInt("id")));
        router.get("notification/read-single-notification/{id}", q -> {
            JsonObject notification = notification(data, q.pathInt("id"));
            notification.addProperty("status", STATUS_READ);
            return notification;
        });
        router.get("notification/read-all-notifications/{memberId}", q -> {
            int count = 0;
            for (JsonElement element : ofMember(data, q.pathInt("memberId"), true)) {
                element.getAsJsonObject().addProperty("status", STATUS_READ);
                count++;
            }
            return count + " notifications marked as read";
        });
        router.post("notification/read-specific-notifications", q -> {
            int count = 0;
            for (JsonObject notification : selected(data, q.bodyObject())) {
                notification.addProperty("status", STATUS_READ);
                count++;
            }
            return count + " notifications marked as read";
        });
        router.get("notification/delete-notification/{id}/{type}", q -> {
            JsonObject notification = notification(data, q.pathInt("id"));
            if (notification.get("type").getAsInt() != q.pathInt("type"))
                throw new ServerError("Notification not found");
            data.list("notifications").remove(notification);
            return "Notification deleted";
        });
        router.post("notification/delete-notifications", q -> {
            int count = 0;
            for (JsonObject notification : selected(data, q.bodyObject())) {
                data.list("notifications").remove(notification);
                count++;
            }
            return count + " notifications deleted";
        });
        router.get("notification/delete-all-notifications/{memberId}", q -> {
            int count = 0;
            Iterator<JsonElement> it = data.list("notifications").iterator();
            while (it.hasNext()) {
                if (it.next().getAsJsonObject().get("memberId").getAsInt() == q.pathInt("memberId")) {
                    it.remove();
                    count++;
                }
            }
            return count + " notifications deleted";
        });

        router.get("announcement/get-announcements/{memberId}", q -> announcements(data, q, false));
        router.get("announcement/get-today-announcements/{memberId}", q -> announcements(data, q, true));

        router.post("bug-report/file-bug-report", q -> {
            JsonObject sent = q.bodyObject();
            if (text(sent, "subject").isEmpty() || text(sent, "description").isEmpty())
                throw new ServerError("Subject and description are required");
            JsonObject report = sent.deepCopy();
            report.addProperty("bugReportId", data.nextId("bugReports", "bugReportId"));
            report.addProperty("received", new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()));
            data.list("bugReports").add(report);
            return Boolean.TRUE;
        });

        router.get("member/get-member-beacons/{memberId}", q -> {
            member(data, q.path("memberId"));
            return data.list("beacons");
        });
        router.get("member/get-member-location-properties/{memberId}", q -> {
            member(data, q.path("memberId"));
            return data.object("locationProperties");
        });
        router.get("member/update-member-location/{memberId}/{beaconId}", q -> {
            member(data, q.path("memberId"));
            if (data.find("beacons", "deviceId", q.path("beaconId")) == null)
                throw new ServerError("Unknown beacon");
            JsonObject location = new JsonObject();
            location.addProperty("memberId", q.pathInt("memberId"));
            location.addProperty("beaconId", q.pathInt("beaconId"));
            location.addProperty("time", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
            data.list("memberLocations").add(location);
            JsonArray intends = new JsonArray();
            for (JsonElement id : data.list("frontDeskBeaconIds")) {
                if (id.getAsInt() == q.pathInt("beaconId")) {
                    JsonObject intend = new JsonObject();
                    intend.addProperty("intendId", INTEND_FRONT_DESK_CHECK_IN);
                    intend.addProperty("intendDescription", "Front desk check-in");
                    intends.add(intend);
                }
            }
            JsonObject memberIntend = new JsonObject();
            memberIntend.addProperty("memberId", q.pathInt("memberId"));
            memberIntend.add("intends", intends);
            return memberIntend;
        });
    }

    private static JsonArray ofMember(ServerData data, int memberId, boolean unreadOnly) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.list("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.get("memberId").getAsInt() == memberId
                    && (!unreadOnly || notification.get("status").getAsInt() != STATUS_READ))
                result.add(notification);
        }
        return result;
    }

    private static JsonObject notification(ServerData data, int id) throws ServerError {
        JsonObject notification = data.find("notifications", "id", Integer.toString(id));
        if (notification == null)
            throw new ServerError("Notification not found");
        return notification;
    }

    /** The stored notifications named in a NotificationWrapper body, of its member only. */
    private static Set<JsonObject> selected(ServerData data, JsonObject wrapper) throws ServerError {
        JsonObject header = wrapper.getAsJsonObject("requestHeader");
        JsonArray sent = wrapper.getAsJsonArray("notifications");
        if (header == null || sent == null)
            throw new ServerError("Invalid request");
        int memberId = header.get("memberId").getAsInt();
        Set<JsonObject> result = new HashSet<>();
        for (JsonElement element : sent) {
            JsonObject notification = data.find("notifications", "id", element.getAsJsonObject().get("id").getAsString());
            if (notification != null && notification.get("memberId").getAsInt() == memberId)
                result.add(notification);
        }
        return result;
    }

    private static JsonArray announcements(ServerData data, ServerRequest q, boolean todayOnly) throws ServerError {
        member(data, q.path("memberId"));
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date today;
        try {
            today = format.parse(format.format(new Date()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : data.list("announcements")) {
            JsonObject announcement = element.getAsJsonObject();
            if (!announcement.get("postOnMobile").getAsBoolean())
                continue;
            try {
                Date start = format.parse(text(announcement, "startDate"));
                Date expiry = format.parse(text(announcement, "expiryDate"));
                if (today.after(expiry) || (todayOnly && today.before(start)))
                    continue;
            } catch (ParseException e) {
                throw new ServerError("Invalid announcement date");
            }
            result.add(announcement);
        }
        return result;
    }

    private static JsonObject member(ServerData data, String memberId) throws ServerError {
        JsonObject member = data.find("members", "memberId", memberId);
        if (member == null)
            throw new ServerError("Unknown member");
        return member;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
