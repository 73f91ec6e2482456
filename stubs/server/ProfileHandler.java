// Stands in for the club server's member profile API: profile, dependants, addresses, committees, education, interests, roster, cards, check-in, preferences.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static server.ServerData.str;
import static server.ServerData.text;

public class ProfileHandler implements Part {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** Profile fields a member may change by saving the profile. */
    private static final String[] EDITABLE = {"email", "primaryEmail", "secondaryEmail", "cellPhone", "homePhone", "businessPhone",
            "businessPhoneExt", "faxPhone", "gender", "maritalStatus", "dateOfBirth", "occupation", "occupationName", "employerId",
            "employerName", "memberDescription", "prefixName", "suffixName", "ghinNumber"};

    private ServerData data;

    @Override
    public void register(Router router, final ServerData data) {
        this.data = data;
        data.seed("profile.json");
        // the profile fields of the club's members
        for (JsonElement element : data.list("memberProfiles")) {
            JsonObject profile = element.getAsJsonObject();
            JsonObject member = data.find("members", "memberId", text(profile, "memberId"));
            if (member != null)
                for (Map.Entry<String, JsonElement> field : profile.entrySet())
                    member.add(field.getKey(), field.getValue());
        }

        router.get("member/get-member/{memberId}", q -> reply(person(q.path("memberId"))));
        router.get("member/get-member-by-encrypted-id/{encryptedMemberId}", q -> {
            JsonObject member = data.find("members", "encryptedMemberId", q.path("encryptedMemberId"));
            if (member == null)
                member = data.find("dependents", "encryptedMemberId", q.path("encryptedMemberId"));
            if (member == null)
                throw new ServerError("Unknown member");
            return reply(member);
        });
        router.post("member/save-member", q -> {
            JsonObject sent = q.bodyObject().getAsJsonObject("member");
            if (sent == null)
                throw new ServerError("Invalid request");
            JsonObject member = person(text(sent, "memberId"));
            for (String field : new String[]{"email", "primaryEmail", "secondaryEmail"}) {
                String email = text(sent, field);
                if (email != null && !email.isEmpty() && !EMAIL.matcher(email).matches())
                    throw new ServerError("Please enter a valid email address.");
            }
            for (String field : EDITABLE)
                if (sent.has(field))
                    member.add(field, sent.get(field));
            return reply(member);
        });
        router.post("member/update-member-image", q -> {
            JsonObject sent = q.bodyObject().getAsJsonObject("member");
            if (sent == null || text(sent, "pictureImageBase64DataURI") == null || text(sent, "pictureImageBase64DataURI").isEmpty())
                throw new ServerError("No picture sent");
            JsonObject member = person(text(sent, "memberId"));
            member.addProperty("pictureImageBase64DataURI", text(sent, "pictureImageBase64DataURI"));
            JsonObject picture = new JsonObject();
            picture.addProperty("referenceType", 3);
            picture.addProperty("referenceId", member.get("memberId").getAsInt());
            picture.addProperty("imageType", 2);
            member.add("pictureImage", picture);
            return new Reply(reply(member), "Your profile picture has been updated.");
        });
        // the picture a member sent (else the club's blank one), where the app loads a member's own picture from,
        // and where it loads any member's picture from (the card, the rosters, the image viewers)
        Router.Route image = q -> {
            String picture = text(person(q.path("referenceId")), "pictureImageBase64DataURI");
            if (picture == null)
                picture = text(data.object("blankPicture"), "pictureImageBase64DataURI");
            return Base64.getMimeDecoder().decode(picture);
        };
        router.get("common/get-profile-image/{referenceType}/{referenceId}/{imageType}", image);
        router.get("common/get-image/{referenceType}/{referenceId}/{imageType}", image);

        // the member's preferences: the club's tree with the values this member set
        router.get("member/get-member-settings/{memberId}", q -> {
            JsonObject tree = data.object("memberSettings").deepCopy();
            for (JsonElement element : data.list("memberSettingValues")) {
                JsonObject value = element.getAsJsonObject();
                if (q.path("memberId").equals(text(value, "memberId"))) {
                    JsonObject leaf = leaf(tree, value.getAsJsonArray("keyChain"));
                    if (leaf != null)
                        leaf.add("settingValue", value.get("value"));
                }
            }
            return tree;
        });
        router.post("member/update-member-settings", q -> {
            JsonObject body = q.bodyObject();
            String memberId = text(body.getAsJsonObject("requestHeader"), "memberId");
            JsonObject setting = body.getAsJsonObject("memberSettingValue");
            JsonArray chain = setting == null ? null : setting.getAsJsonArray("settingKeyChain");
            JsonObject leaf = chain == null ? null : leaf(data.object("memberSettings"), chain);
            if (person(memberId) == null || leaf == null || leaf.get("settingType").getAsInt() == 1)
                throw new ServerError("Unknown setting");
            JsonArray values = data.list("memberSettingValues");
            for (int i = values.size() - 1; i >= 0; i--) {
                JsonObject value = values.get(i).getAsJsonObject();
                if (memberId.equals(text(value, "memberId")) && chain.equals(value.get("keyChain")))
                    values.remove(i);
            }
            JsonObject value = new JsonObject();
            value.addProperty("memberId", memberId);
            value.add("keyChain", chain);
            value.add("value", setting.get("settingValue"));
            values.add(value);
            return Boolean.TRUE;
        });
        // what is shown of a profile: 1 own profile, 2 a roster member, 3 the roster list
        router.get("member/get-member-profile-settings/{memberId}/{settingType}", q -> {
            person(q.path("memberId"));
            JsonObject properties = data.object("memberProfileProperties").getAsJsonObject(q.path("settingType"));
            if (properties == null)
                throw new ServerError("Unknown setting type");
            return properties;
        });

        // addresses
        router.get("member/get-address-detail-properties/{memberId}/{type}", q -> {
            person(q.path("memberId"));
            return data.object("addressDetailProperties");
        });
        router.get("member/get-address-list/{memberId}/{type}", q -> {
            person(q.path("memberId"));
            return ofMember("addresses", q.path("memberId"));
        });
        router.get("member/get-address-types", q -> data.list("addressTypes"));
        router.get("member/get-billing-address/{memberId}", q -> {
            JsonArray addresses = ofMember("addresses", q.path("memberId"));
            for (JsonElement element : addresses)
                if ("Billing".equalsIgnoreCase(text(element.getAsJsonObject(), "addressTypeName")))
                    return element;
            if (addresses.size() == 0)
                throw new ServerError("No billing address");
            return addresses.get(0);
        });
        router.post("member/save-address", q -> {
            JsonObject body = q.bodyObject();
            String memberId = text(body.getAsJsonObject("requestHeader"), "memberId");
            person(memberId);
            JsonObject address = body.getAsJsonObject("address");
            if (address == null || text(address, "addressLine1") == null || text(address, "addressLine1").trim().isEmpty())
                throw new ServerError("Address line 1 is required");
            JsonObject type = data.find("addressTypes", "addressTypeId", text(address, "addressTypeId"));
            if (type == null)
                throw new ServerError("Please select an address type");
            address.addProperty("addressTypeName", text(type, "addressTypeName"));
            address.addProperty("memberId", Integer.parseInt(memberId));
            JsonObject stored = text(address, "addressId") == null ? null : data.find("addresses", "addressId", text(address, "addressId"));
            if (stored != null && memberId.equals(text(stored, "memberId"))) {
                for (Map.Entry<String, JsonElement> field : address.entrySet())
                    stored.add(field.getKey(), field.getValue());
                return new Reply(stored, "Your address has been saved.");
            }
            address.addProperty("addressId", data.nextId("addresses", "addressId"));
            data.list("addresses").add(address);
            return new Reply(address, "Your address has been saved.");
        });

        // look-ups a member can add to
        router.get("lookup/get-employers/{memberId}", q -> data.list("employers"));
        router.get("lookup/get-occupations", q -> data.list("occupations"));
        router.post("member/add-new-employer", q -> add("employers", "employerId", text(q.bodyObject(), "name")));
        router.post("member/add-new-occupation", q -> add("occupations", "id", text(q.bodyObject(), "name")));

        // dependants
        router.get("member/get-dependents/{memberId}/{type}", q -> {
            person(q.path("memberId"));
            JsonObject properties = data.object("memberProfileProperties").getAsJsonObject(q.path("type"));
            JsonArray result = new JsonArray();
            for (JsonElement element : data.list("dependents")) {
                JsonObject dependant = element.getAsJsonObject();
                if (q.path("memberId").equals(text(dependant, "parentMemberId"))) {
                    JsonObject copy = dependant.deepCopy();
                    if (properties != null)
                        copy.add("memberProfileProperties", properties);
                    result.add(copy);
                }
            }
            return result;
        });
        router.post("member/delete-dependant", q -> {
            JsonObject dependant = data.find("dependents", "memberId", text(q.bodyObject(), "memberId"));
            if (dependant == null)
                throw new ServerError("Not a dependant");
            data.list("dependents").remove(dependant);
            return new Reply(Boolean.TRUE, text(dependant, "firstName") + " has been removed from your dependants.");
        });

        router.get("member/get-member-committees/{memberId}", q -> ofMember("committees", q.path("memberId")));
        router.get("member/get-member-educations/{memberId}", q -> ofMember("educations", q.path("memberId")));

        // interests: the club's interests with the values this member gave
        router.get("member/get-member-interests/{memberId}", q -> {
            person(q.path("memberId"));
            JsonArray interests = data.list("interests").deepCopy();
            for (JsonElement element : data.list("memberInterestValues")) {
                JsonObject value = element.getAsJsonObject();
                if (!q.path("memberId").equals(text(value, "memberId")))
                    continue;
                JsonObject attribute = attribute(interests, text(value, "interestName"), text(value, "name"));
                if (attribute != null)
                    attribute.add("value", value.get("value"));
            }
            return interests;
        });
        router.post("member/update-member-interests", q -> {
            JsonObject body = q.bodyObject();
            String memberId = text(body, "memberId");
            person(memberId);
            JsonArray sent = body.getAsJsonArray("interests");
            if (sent == null)
                throw new ServerError("Invalid request");
            JsonArray values = data.list("memberInterestValues");
            for (JsonElement interestElement : sent) {
                JsonObject interest = interestElement.getAsJsonObject();
                JsonArray attributes = interest.getAsJsonArray("attributes");
                if (attributes == null)
                    continue;
                for (JsonElement attributeElement : attributes) {
                    JsonObject attribute = attributeElement.getAsJsonObject();
                    JsonObject known = attribute(data.list("interests"), text(interest, "interestName"), text(attribute, "name"));
                    if (known == null)
                        throw new ServerError("Unknown interest " + text(interest, "interestName"));
                    for (int i = values.size() - 1; i >= 0; i--) {
                        JsonObject value = values.get(i).getAsJsonObject();
                        if (memberId.equals(text(value, "memberId")) && text(interest, "interestName").equals(text(value, "interestName"))
                                && text(attribute, "name").equals(text(value, "name")))
                            values.remove(i);
                    }
                    if (text(attribute, "value") != null) {
                        JsonObject value = new JsonObject();
                        value.addProperty("memberId", memberId);
                        value.addProperty("interestName", text(interest, "interestName"));
                        value.addProperty("name", text(attribute, "name"));
                        value.addProperty("value", text(attribute, "value"));
                        values.add(value);
                    }
                }
            }
            return new Reply(Boolean.TRUE, "Your interests have been saved.");
        });

        // roster: members whose name holds the query, one page at a time
        router.post("member/get-roster-members/{memberId}", q -> {
            JsonObject properties = data.object("memberProfileProperties").getAsJsonObject("3");
            JsonArray page = new JsonArray();
            for (JsonObject member : roster(q.bodyObject())) {
                JsonObject copy = public_(member);
                copy.add("memberProfileProperties", properties);
                // the phone the roster list shows: 1 home, 2 cell, 3 business
                String[] phones = {null, "homePhone", "cellPhone", "businessPhone"};
                int kind = properties == null || !properties.has("showPhone") ? 0 : properties.get("showPhone").getAsInt();
                if (kind > 0 && kind < phones.length && member.has(phones[kind]))
                    copy.add("phone", member.get(phones[kind]));
                page.add(copy);
            }
            return page;
        });
        router.post("member/get-roster-members-buddies/{memberId}", q -> {
            int me = q.pathInt("memberId");
            JsonArray page = new JsonArray();
            for (JsonObject member : roster(q.bodyObject())) {
                int other = member.get("memberId").getAsInt();
                if (other == me)
                    continue;
                JsonObject copy = public_(member);
                copy.add("name", member.get("displayName"));
                buddyReference(copy, me, other);
                page.add(copy);
            }
            return page;
        });
        router.get("buddy/get-buddy-tags/{memberId}", q -> data.list("buddyTags"));

        // notification settings: the club's categories with the switches this member set
        router.get("notification/get-notification-setting-categories/{memberId}", q -> {
            int memberId = person(q.path("memberId")).get("memberId").getAsInt();
            JsonArray categories = data.list("notificationSettingCategories").deepCopy();
            for (JsonElement category : categories)
                for (JsonElement element : category.getAsJsonObject().getAsJsonArray("notificationsetting")) {
                    JsonObject setting = element.getAsJsonObject();
                    setting.addProperty("memberId", memberId);
                    for (JsonElement stored : data.list("memberNotificationSettings")) {
                        JsonObject value = stored.getAsJsonObject();
                        if (value.get("memberId").getAsInt() == memberId
                                && value.get("notificationSettingId").getAsInt() == setting.get("notificationSettingId").getAsInt())
                            setting.add("status", value.get("status"));
                    }
                }
            return categories;
        });
        router.post("notification/save-notification-settings", q -> {
            JsonObject sent = q.bodyObject().getAsJsonObject("notificationSetting");
            if (sent == null || !sent.has("notificationSettingId") || !sent.has("memberId") || !sent.has("status"))
                throw new ServerError("Invalid request");
            int id = (int) sent.get("notificationSettingId").getAsDouble();
            int memberId = (int) sent.get("memberId").getAsDouble();
            person(Integer.toString(memberId));
            boolean known = false;
            for (JsonElement category : data.list("notificationSettingCategories"))
                for (JsonElement element : category.getAsJsonObject().getAsJsonArray("notificationsetting"))
                    known |= element.getAsJsonObject().get("notificationSettingId").getAsInt() == id;
            if (!known)
                throw new ServerError("Unknown notification setting");
            JsonArray values = data.list("memberNotificationSettings");
            for (int i = values.size() - 1; i >= 0; i--) {
                JsonObject value = values.get(i).getAsJsonObject();
                if (value.get("memberId").getAsInt() == memberId && value.get("notificationSettingId").getAsInt() == id)
                    values.remove(i);
            }
            JsonObject value = new JsonObject();
            value.addProperty("memberId", memberId);
            value.addProperty("notificationSettingId", id);
            value.addProperty("status", sent.get("status").getAsBoolean());
            values.add(value);
            return "Notification setting saved";
        });

        // membership cards of the member and the member's dependants; check-in at a beacon
        router.get("member/get-member-card/{memberId}", q -> {
            person(q.path("memberId"));
            JsonArray cards = new JsonArray();
            for (JsonElement element : data.list("memberCards")) {
                JsonObject card = element.getAsJsonObject();
                if (q.path("memberId").equals(text(card, "memberId")) || q.path("memberId").equals(text(card, "parentMemberId")))
                    cards.add(card);
            }
            return cards;
        });
        // what the card screen shows under the name, and how the card codes are drawn (1 barcode, 2 QR, 3 both)
        router.get("member/get-member-preferences/{memberId}", q -> {
            JsonObject member = person(q.path("memberId"));
            JsonObject preferences = data.object("memberPreferences").deepCopy();
            preferences.addProperty("lineTwo", text(member, "memberTypeName") + " member since " + text(member, "memberSinceDate"));
            return preferences;
        });
        router.get("member/check-in-by-member-location/{memberId}/{beaconId}", q -> {
            JsonObject member = person(q.path("memberId"));
            JsonObject beacon = data.find("beacons", "deviceId", q.path("beaconId"));
            if (beacon == null)
                throw new ServerError("No check-in point found here");
            JsonObject checkIn = new JsonObject();
            checkIn.addProperty("memberId", member.get("memberId").getAsInt());
            checkIn.addProperty("beaconId", beacon.get("deviceId").getAsInt());
            checkIn.addProperty("time", System.currentTimeMillis());
            data.list("checkIns").add(checkIn);
            String welcome = "Welcome " + text(member, "firstName") + ", you are checked in at " + text(beacon, "deviceName") + ".";
            return new Reply(welcome, welcome);
        });
    }

    /** A member of the club or a dependant, by id. */
    private JsonObject person(String memberId) throws ServerError {
        JsonObject member = data.find("members", "memberId", memberId);
        if (member == null)
            member = data.find("dependents", "memberId", memberId);
        if (member == null)
            throw new ServerError("Unknown member");
        return member;
    }

    private static JsonObject reply(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        copy.remove("pictureImageBase64DataURI");
        // the name the profile shows
        if (!copy.has("onlineName") && copy.has("displayName"))
            copy.add("onlineName", copy.get("displayName"));
        return copy;
    }

    private static JsonObject public_(JsonObject member) {
        JsonObject copy = reply(member);
        copy.remove("deviceUniqueId");
        copy.remove("deviceToken");
        return copy;
    }

    private JsonArray ofMember(String list, String memberId) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.list(list))
            if (memberId.equals(text(element.getAsJsonObject(), "memberId")))
                result.add(element);
        return result;
    }

    private JsonObject add(String list, String idField, String name) throws ServerError {
        if (name == null || name.trim().isEmpty())
            throw new ServerError("Please enter a name");
        if (data.find(list, "name", name.trim()) != null)
            throw new ServerError(name.trim() + " already exists");
        JsonObject item = new JsonObject();
        item.addProperty(idField, data.nextId(list, idField));
        item.addProperty("name", name.trim());
        data.list(list).add(item);
        return item;
    }

    /** The node that the chain of setting ids leads to from the root, or null. */
    private static JsonObject leaf(JsonObject root, JsonArray chain) {
        if (chain.size() == 0 || root.get("settingId").getAsInt() != chain.get(0).getAsInt())
            return null;
        JsonObject node = root;
        for (int i = 1; i < chain.size(); i++) {
            JsonObject next = null;
            if (node.has("settings"))
                for (JsonElement child : node.getAsJsonArray("settings"))
                    if (child.getAsJsonObject().get("settingId").getAsInt() == chain.get(i).getAsInt())
                        next = child.getAsJsonObject();
            if (next == null)
                return null;
            node = next;
        }
        return node;
    }

    private static JsonObject attribute(JsonArray interests, String interestName, String attributeName) {
        for (JsonElement element : interests) {
            JsonObject interest = element.getAsJsonObject();
            if (interestName != null && interestName.equals(text(interest, "interestName")) && interest.has("attributes"))
                for (JsonElement attribute : interest.getAsJsonArray("attributes"))
                    if (attributeName != null && attributeName.equals(text(attribute.getAsJsonObject(), "name")))
                        return attribute.getAsJsonObject();
        }
        return null;
    }

    /** The page of members (not dependants) matching the query, by name or newest first. */
    private List<JsonObject> roster(JsonObject query) {
        String text = str(query, "query").trim().toLowerCase();
        int pageSize = query.has("pageSize") ? query.get("pageSize").getAsInt() : 25;
        int pageNumber = query.has("pageNumber") ? Math.max(1, query.get("pageNumber").getAsInt()) : 1;
        boolean newest = query.has("orderByNewMember") && query.get("orderByNewMember").getAsBoolean();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.list("members")) {
            JsonObject member = element.getAsJsonObject();
            String name = (text(member, "firstName") + " " + text(member, "lastName") + " " + text(member, "displayName")).toLowerCase();
            if (text.isEmpty() || name.contains(text))
                found.add(member);
        }
        if (newest)
            found.sort((a, b) -> sinceKey(b).compareTo(sinceKey(a)));
        else
            found.sort((a, b) -> (text(a, "lastName") + " " + text(a, "firstName")).compareToIgnoreCase(text(b, "lastName") + " " + text(b, "firstName")));
        int from = Math.min(found.size(), (pageNumber - 1) * pageSize);
        return found.subList(from, Math.min(found.size(), from + pageSize));
    }

    /** MM/dd/yyyy as yyyyMMdd, so dates compare as text. */
    private static String sinceKey(JsonObject member) {
        String since = text(member, "memberSinceDate");
        if (since == null || since.length() != 10)
            return "";
        return since.substring(6) + since.substring(0, 2) + since.substring(3, 5);
    }

    /**
     * How the other member stands to me in the chat's data: 1 buddy, 2 blocked by me, 3 invited by
     * me, 4 invited me, 0 none; the reference id is the buddy or invitation id.
     */
    private void buddyReference(JsonObject copy, int me, int other) {
        int type = 0;
        int id = 0;
        for (JsonElement element : data.list("chatBuddies")) {
            JsonObject buddy = element.getAsJsonObject();
            int a = buddy.get("memberA").getAsInt(), b = buddy.get("memberB").getAsInt();
            if ((a == me && b == other) || (a == other && b == me)) {
                id = buddy.get("buddyId").getAsInt();
                type = 1;
                if (buddy.has("blockedBy"))
                    for (JsonElement by : buddy.getAsJsonArray("blockedBy"))
                        if (by.getAsInt() == me)
                            type = 2;
            }
        }
        for (JsonElement element : data.list("chatInvitations")) {
            JsonObject invitation = element.getAsJsonObject();
            int sender = invitation.get("senderId").getAsInt(), recipient = invitation.get("recipientId").getAsInt();
            if (type == 0 && sender == me && recipient == other) {
                type = 3;
                id = invitation.get("invitationId").getAsInt();
            } else if (type == 0 && sender == other && recipient == me) {
                type = 4;
                id = invitation.get("invitationId").getAsInt();
            }
        }
        copy.addProperty("referenceType", type);
        copy.addProperty("referenceId", id);
    }
}
