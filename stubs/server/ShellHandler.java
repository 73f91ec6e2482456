// Stands in for the central server's club lookup and the club server's start-up API: theme, settings, login, menus, home.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static server.ServerData.text;

public class ShellHandler implements Part {

    @Override
    public void register(Router router, final ServerData data) {
        // central server: a club by its club ID, for the app's API key only
        router.get("client/get-client-by-unique-id/{clientCriteria}", q -> {
            checkApiKey(q, data);
            return data.find("clubs", "uniqueId", q.path("clientCriteria"));
        });
        router.get("client/get-client/{companyId}", q -> data.find("clubs", "companyId", q.path("companyId")));

        router.get("theme/get-mobile-app-theme/2", q -> data.object("theme"));
        router.get("theme/get-font-families/2", q -> data.list("fonts"));
        router.get("ping/simple", q -> Boolean.TRUE);

        router.get("app-configuration/get-app-settings-configurations/{memberId}", q -> data.object("settings"));

        router.post("member/validate-member", q -> {
            JsonObject sent = q.bodyObject();
            String email = text(sent, "primaryEmail");
            JsonObject member = email != null && !email.isEmpty()
                    ? data.find("members", "primaryEmail", email)
                    : data.find("members", "memberNumber", text(sent, "memberNumber"));
            String password = text(sent, "password");
            if (member == null || password == null || !password.equals(text(member, "password")))
                throw new ServerError(data.object("messages").get("invalidLogin").getAsString());
            JsonObject reply = member.deepCopy();
            reply.remove("password");
            // the name the app greets the member by, as the profile reply gives it
            if (!reply.has("onlineName") && reply.has("displayName"))
                reply.add("onlineName", reply.get("displayName"));
            return reply;
        });

        router.post("member/update-device-unique-id", q -> {
            JsonObject member = data.find("members", "encryptedMemberId", text(q.bodyObject(), "encryptedMemberId"));
            if (member == null)
                throw new ServerError("Unknown member");
            member.addProperty("deviceUniqueId", text(q.bodyObject(), "deviceUniqueId"));
            return Boolean.TRUE;
        });
        router.post("member/update-device-token", q -> {
            JsonObject member = data.find("members", "memberId", text(q.bodyObject(), "memberId"));
            if (member == null)
                throw new ServerError("Unknown member");
            member.addProperty("deviceToken", text(q.bodyObject(), "deviceToken"));
            return Boolean.TRUE;
        });
        // Logging out ends the member's device session: its device id and push token are dropped.
        router.get("member/log-out-member/{memberId}", q -> {
            JsonObject member = data.find("members", "memberId", q.path("memberId"));
            if (member == null)
                throw new ServerError("Unknown member");
            member.remove("deviceUniqueId");
            member.remove("deviceToken");
            return Boolean.TRUE;
        });

        router.get("member/get-registration-properties", q -> data.object("registrationProperties"));
        router.post("member/register-member", q -> {
            JsonObject guest = q.bodyObject().getAsJsonObject("guest");
            String email = guest == null ? null : text(guest, "email");
            if (email == null || email.isEmpty())
                throw new ServerError("Email is required");
            if (data.find("members", "primaryEmail", email) != null || data.find("guests", "email", email) != null)
                throw new ServerError("This email is already registered");
            JsonObject stored = guest.deepCopy();
            stored.addProperty("guestId", data.nextId("guests", "guestId"));
            stored.add("address", q.bodyObject().get("address"));
            data.list("guests").add(stored);
            String registered = data.object("messages").get("registered").getAsString();
            return new Reply(registered, registered);
        });

        router.get("lookup/get-countries", q -> data.list("countries"));
        router.get("lookup/get-genders", q -> data.list("genders"));
        router.get("lookup/get-marital-statuses", q -> data.list("maritalStatuses"));
        router.get("lookup/get-prefixes", q -> data.list("prefixes"));
        router.get("lookup/get-suffixes", q -> data.list("suffixes"));

        router.get("app-configuration/get-guest-menu-items", q -> data.list("guestMenuItems"));
        router.get("app-configuration/get-menu-items/{memberId}", q -> data.list("menuItems"));
        // new design: each category lists its menu items by id
        router.get("app-configuration/get-menu-items-with-categories/{memberId}", q -> {
            JsonArray categories = new JsonArray();
            for (JsonElement element : data.list("menuCategories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                JsonArray items = new JsonArray();
                for (JsonElement id : category.getAsJsonArray("menuItemIds")) {
                    JsonObject item = data.find("menuItems", "appMenuItemId", id.getAsString());
                    if (item != null)
                        items.add(item);
                }
                category.remove("menuItemIds");
                category.add("menuItems", items);
                categories.add(category);
            }
            return categories;
        });

        // home: the tiles are the menu items named in homeTileIds; the banners are the announcements
        router.get("app-views/get-home-page-data/{memberId}", q -> {
            JsonArray tiles = new JsonArray();
            for (JsonElement id : data.list("homeTileIds")) {
                JsonObject item = data.find("menuItems", "appMenuItemId", id.getAsString());
                if (item != null)
                    tiles.add(item);
            }
            JsonObject banners = new JsonObject();
            banners.add("announcements", data.list("announcements"));
            JsonObject home = new JsonObject();
            home.add("bannerEvents", banners);
            home.add("homeViewTiles", tiles);
            return home;
        });
        router.get("app-views/get-home-info/{memberId}", q -> {
            JsonObject member = data.find("members", "memberId", q.path("memberId"));
            if (member == null)
                throw new ServerError("Unknown member");
            int unread = 0;
            for (JsonElement element : data.list("notifications")) {
                JsonObject notification = element.getAsJsonObject();
                if (q.path("memberId").equals(text(notification, "memberId")) && !"2".equals(text(notification, "status")))
                    unread++;
            }
            JsonObject sso = new JsonObject();
            sso.addProperty("memberId", text(member, "memberId"));
            sso.addProperty("memberNumber", text(member, "memberNumber"));
            JsonObject info = new JsonObject();
            info.addProperty("welcomeMessage", data.object("home").get("welcome").getAsString() + " " + text(member, "firstName"));
            info.addProperty("notificationBadgeCount", unread);
            info.add("ssoParameters", sso);
            return info;
        });
    }

    private static void checkApiKey(ServerRequest q, ServerData data) throws ServerError {
        String sent = q.header("ApiKey");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                data.object("central").get("apiKey").getAsString().getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(sent))
            throw new ServerError("Invalid API key");
    }
}
