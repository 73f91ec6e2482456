// Stands in for the club server's chat: the chat websocket (buddies, invitations, groups, messages, typing, mute), the buddy REST calls, the chat's S3 file storage and the api.ai agent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static server.ServerData.str;

/**
 * The chat socket listens on its own local port (system property chat.socket.url tells the app
 * where); each connection belongs to the member named in its URL. Requests are
 * {moduleId:123, action, ...}; every answer and push is {action, response, message}. The agent
 * answers api.ai v1 queries (system property ai.service.url) from the intents in chat-data.json.
 */
public class ChatHandler implements Part {

    private static final int MODULE_CHAT = 123;
    private static final int BUDDY = 7;
    private static final int GROUP = 8;
    private static final int PAGE = 20;

    /**
     * Another part's use of the same socket (the tee sheet is module 21, the activity sheet 210):
     * it gets each request of its module from a connected member and may push to any member.
     */
    public interface SocketModule {
        void handle(int memberId, JsonObject request, ChatHandler socket) throws ServerError;
    }

    private static final Map<Integer, SocketModule> modules = new HashMap<>();

    public static synchronized void addModule(int moduleId, SocketModule module) {
        modules.put(moduleId, module);
    }

    /**
     * The socket and agent of the club server started last; a new club server replaces them.
     */
    private static WebSocketServer runningSocket;
    private static HttpServer runningAgent;
    private static HttpServer runningStorage;
    private static final ScheduledExecutorService writeAgain = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "chat-write-again");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The chat's stored files (the S3 stand-in), by "bucket/key".
     */
    private final Map<String, byte[]> files = new HashMap<>();

    private final Gson gson = new Gson();
    private ServerData data;
    private final Map<Integer, Set<WebSocket>> connections = new HashMap<>();
    private WebSocketServer socket;

    @Override
    public void register(Router router, ServerData data) {
        this.data = data;
        data.seed("chat-data.json");
        // The club's settings carry its assistant (voice assistance, access token); its menu offers the chat (Buddies).
        if (!data.object("settings").has("clientAccessToken")) {
            data.object("settings").addProperty("clientAccessToken", str(data.object("agent"), "accessToken"));
            data.object("settings").addProperty("voiceAssistance", true);
        }
        for (JsonElement item : data.list("chatMenuItems")) {
            if (data.find("menuItems", "appMenuItemId", item.getAsJsonObject().get("appMenuItemId").getAsString()) == null) {
                data.list("menuItems").add(item);
            }
        }
        router.get("buddy/get-buddies-and-groups/{memberId}/{type}", request -> buddiesAndGroups(request.pathInt("memberId")));
        router.post("buddy/get-event-shareable", request -> eventShareable(request.bodyObject()));
        router.get("buddy/get-friend-info/{memberId}/{buddyId}", request -> friendInfo(request.pathInt("memberId"), request.pathInt("buddyId")));
        router.get("buddy/get-chat-configurations/{memberId}", request -> {
            if (member(request.pathInt("memberId")) == null) {
                throw new ServerError("Member not found");
            }
            return data.object("chatConfigurations");
        });
        startSocket();
        startAgent();
        startStorage();
    }

    // ------------------------------------------------------------------ socket

    private void startSocket() {
        final CountDownLatch started = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress(ClubServer.HOST, 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                Integer memberId = memberOf(handshake.getResourceDescriptor());
                if (memberId == null) {
                    conn.close(1008, "Unknown member");
                    return;
                }
                conn.setAttachment(memberId);
                opened(conn, memberId);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Integer memberId = conn.getAttachment();
                if (memberId != null) {
                    closed(conn, memberId);
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                Integer memberId = conn.getAttachment();
                if (memberId != null) {
                    received(conn, memberId, message);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        socket = server;
        server.setReuseAddr(true);
        server.setDaemon(true);
        synchronized (ChatHandler.class) {
            if (runningSocket != null) {
                try {
                    runningSocket.stop();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            runningSocket = server;
        }
        server.start();
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("chat.socket.url", "ws://" + ClubServer.HOST + ":" + server.getPort() + "/chat");
    }

    private Integer memberOf(String resource) {
        String query = URI.create(resource).getQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("memberId")) {
                try {
                    int memberId = Integer.parseInt(kv[1]);
                    return member(memberId) != null ? memberId : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private synchronized void opened(WebSocket conn, int memberId) {
        Set<WebSocket> set = connections.get(memberId);
        if (set == null) {
            connections.put(memberId, set = new HashSet<>());
        }
        set.add(conn);
        if (set.size() == 1) {
            pushToBuddies(memberId, 5002);
        }
    }

    private synchronized void closed(WebSocket conn, int memberId) {
        Set<WebSocket> set = connections.get(memberId);
        if (set != null && set.remove(conn) && set.isEmpty()) {
            connections.remove(memberId);
            pushToBuddies(memberId, 5003);
        }
    }

    private boolean isOnline(int memberId) {
        return connections.containsKey(memberId);
    }

    /**
     * Pushes {action, response, message} to every connection of the member (nothing when offline).
     */
    public synchronized void send(int memberId, int action, Object response, String message) {
        Set<WebSocket> set = connections.get(memberId);
        if (set == null) {
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("action", action);
        envelope.add("response", response == null ? JsonNull.INSTANCE : gson.toJsonTree(response));
        if (message != null) {
            envelope.addProperty("message", message);
        }
        String text = gson.toJson(envelope);
        for (WebSocket conn : set) {
            if (conn.isOpen()) {
                conn.send(text);
                // A send off the selector thread can stay queued when that thread is just ending a write; ask again.
                writeAgain.schedule(() -> socket.onWriteDemand(conn), 20, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void pushToBuddies(int memberId, int action) {
        for (JsonObject buddy : buddiesOf(memberId)) {
            send(other(buddy, memberId), action, reference(memberId, BUDDY), null);
        }
    }

    private synchronized void received(WebSocket conn, int me, String text) {
        JsonObject request;
        try {
            request = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!request.has("moduleId") || !request.has("action")) {
            return;
        }
        int moduleId = request.get("moduleId").getAsInt();
        SocketModule module;
        synchronized (ChatHandler.class) {
            module = modules.get(moduleId);
        }
        try {
            if (module != null) {
                module.handle(me, request, this);
                return;
            }
            if (moduleId != MODULE_CHAT) {
                return;
            }
            handle(me, request.get("action").getAsInt(), request);
        } catch (ServerError e) {
            send(me, request.get("action").getAsInt(), null, e.getMessage());
        }
    }

    private void handle(int me, int action, JsonObject r) throws ServerError {
        switch (action) {
            case 1002: acceptInvitation(me, r.get("invitationId").getAsInt()); break;
            case 1003:
            case 1004: dropInvitation(me, action, r.get("invitationId").getAsInt()); break;
            case 1005: send(me, 1005, invitationsFor(me), null); break;
            case 2001: send(me, 2001, buddyResponses(me), null); break;
            case 2002: unfriend(me, r.get("buddyId").getAsInt()); break;
            case 2003:
            case 2004: block(me, action, r.get("buddyId").getAsInt()); break;
            case 2006: invite(me, r.get("memberId").getAsInt()); break;
            case 2007: tag(me, r); break;
            case 3001: sendMessage(me, r); break;
            case 3002: history(me, r.get("id").getAsInt(), r.get("chatType").getAsInt(), r.get("lastMessageId").getAsInt()); break;
            case 3004: send(me, 3004, recentChats(me), null); break;
            case 3005: markRead(me, r.get("id").getAsInt(), r.get("chatType").getAsInt()); break;
            case 3006: deleteChat(me, r.get("id").getAsInt(), r.get("chatType").getAsInt()); break;
            case 3007: deleteMessages(me, r.getAsJsonArray("messageIds"), r.get("status").getAsInt()); break;
            case 4001: createGroup(me, r); break;
            case 4002: renameGroup(me, r); break;
            case 4003: deleteGroup(me, r.get("groupId").getAsInt()); break;
            case 4004: send(me, 4004, participants(group(r.get("groupId").getAsInt())), null); break;
            case 4005: removeParticipant(me, r.get("groupId").getAsInt(), r.get("groupRecipientId").getAsInt()); break;
            case 4006: leaveGroup(me, r.get("groupId").getAsInt()); break;
            case 4007: send(me, 4007, groupResponses(me), null); break;
            case 4008: addParticipants(me, r.get("groupId").getAsInt(), r.getAsJsonArray("memberIds")); break;
            case 5001: mute(me, r.get("id").getAsInt(), r.get("chatType").getAsInt(), r.get("notify").getAsBoolean()); break;
            case 5004: typing(me, r.get("id").getAsInt(), r.get("chatType").getAsInt(), r.get("typing").getAsBoolean()); break;
            default: break;
        }
    }

    // ------------------------------------------------------------------ members

    private JsonObject member(int memberId) {
        return data.find("members", "memberId", Integer.toString(memberId));
    }

    private String name(int memberId) {
        JsonObject member = member(memberId);
        if (member == null) {
            return "";
        }
        if (member.has("displayName") && !member.get("displayName").isJsonNull()) {
            return member.get("displayName").getAsString();
        }
        return (str(member, "firstName") + " " + str(member, "lastName")).trim();
    }

    private JsonObject picture(int referenceType, int referenceId) {
        JsonObject picture = new JsonObject();
        picture.addProperty("referenceType", referenceType);
        picture.addProperty("referenceId", referenceId);
        picture.addProperty("imageType", 2);
        return picture;
    }

    private JsonObject reference(int referenceId, int referenceType) {
        JsonObject reference = new JsonObject();
        reference.addProperty("referenceId", referenceId);
        reference.addProperty("referenceType", referenceType);
        return reference;
    }

    // ------------------------------------------------------------------ buddies and invitations

    private List<JsonObject> buddiesOf(int memberId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.list("chatBuddies")) {
            JsonObject buddy = element.getAsJsonObject();
            if (buddy.get("memberA").getAsInt() == memberId || buddy.get("memberB").getAsInt() == memberId) {
                result.add(buddy);
            }
        }
        return result;
    }

    private static int other(JsonObject buddy, int memberId) {
        return buddy.get("memberA").getAsInt() == memberId ? buddy.get("memberB").getAsInt() : buddy.get("memberA").getAsInt();
    }

    private JsonObject buddyBetween(int a, int b) {
        for (JsonObject buddy : buddiesOf(a)) {
            if (other(buddy, a) == b) {
                return buddy;
            }
        }
        return null;
    }

    private JsonObject buddyOf(int me, int buddyId) throws ServerError {
        JsonObject buddy = data.find("chatBuddies", "buddyId", Integer.toString(buddyId));
        if (buddy == null || (buddy.get("memberA").getAsInt() != me && buddy.get("memberB").getAsInt() != me)) {
            throw new ServerError("Buddy not found");
        }
        return buddy;
    }

    /**
     * What the member shares with a buddy: the club's buddy tags (active where the member put them
     * on this buddy) and the groups both are active in.
     */
    private JsonObject friendInfo(int me, int buddyId) throws ServerError {
        JsonObject buddy = buddyOf(me, buddyId);
        JsonArray tags = new JsonArray();
        for (JsonElement element : data.list("buddyTags")) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            tag.addProperty("active", has(buddy, "tags" + me, tag.get("tagId").getAsInt()));
            tags.add(tag);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.list("chatGroups")) {
            if (isActiveIn(element.getAsJsonObject(), me) && isActiveIn(element.getAsJsonObject(), other(buddy, me))) {
                groups.add(groupResponse(element.getAsJsonObject(), me));
            }
        }
        JsonObject info = new JsonObject();
        info.add("buddyTags", tags);
        info.add("commonGroups", groups);
        return info;
    }

    private static boolean has(JsonObject object, String listField, int memberId) {
        if (!object.has(listField)) {
            return false;
        }
        for (JsonElement element : object.getAsJsonArray(listField)) {
            if (element.getAsInt() == memberId) {
                return true;
            }
        }
        return false;
    }

    private static void put(JsonObject object, String listField, int memberId, boolean present) {
        if (!object.has(listField)) {
            object.add(listField, new JsonArray());
        }
        JsonArray list = object.getAsJsonArray(listField);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsInt() == memberId) {
                list.remove(i);
            }
        }
        if (present) {
            list.add(memberId);
        }
    }

    private JsonObject buddyResponse(JsonObject buddy, int me) {
        int other = other(buddy, me);
        JsonObject response = new JsonObject();
        response.addProperty("buddyId", buddy.get("buddyId").getAsInt());
        response.addProperty("memberId", other);
        response.addProperty("name", name(other));
        response.add("picture", picture(1, other));
        response.addProperty("online", isOnline(other));
        response.addProperty("youBlockedBuddy", has(buddy, "blockedBy", me));
        response.addProperty("buddyBlockedYou", has(buddy, "blockedBy", other));
        response.addProperty("notify", !has(buddy, "mutedBy", me));
        return response;
    }

    private JsonArray buddyResponses(int me) {
        JsonArray result = new JsonArray();
        for (JsonObject buddy : buddiesOf(me)) {
            result.add(buddyResponse(buddy, me));
        }
        return result;
    }

    private JsonObject invitationResponse(JsonObject invitation) {
        int sender = invitation.get("senderId").getAsInt();
        JsonObject response = new JsonObject();
        response.addProperty("invitationId", invitation.get("invitationId").getAsInt());
        response.addProperty("groupId", 0);
        response.addProperty("senderName", name(sender));
        response.add("senderPicture", picture(1, sender));
        return response;
    }

    private JsonArray invitationsFor(int me) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.list("chatInvitations")) {
            if (element.getAsJsonObject().get("recipientId").getAsInt() == me) {
                result.add(invitationResponse(element.getAsJsonObject()));
            }
        }
        return result;
    }

    private void invite(int me, int memberId) throws ServerError {
        if (memberId == me || member(memberId) == null) {
            throw new ServerError("Member not found");
        }
        if (buddyBetween(me, memberId) != null) {
            throw new ServerError("Already a buddy");
        }
        for (JsonElement element : data.list("chatInvitations")) {
            JsonObject pending = element.getAsJsonObject();
            if (pending.get("senderId").getAsInt() == me && pending.get("recipientId").getAsInt() == memberId) {
                throw new ServerError("Invitation already sent");
            }
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("invitationId", data.nextId("chatInvitations", "invitationId"));
        invitation.addProperty("senderId", me);
        invitation.addProperty("recipientId", memberId);
        data.list("chatInvitations").add(invitation);
        JsonArray one = new JsonArray();
        one.add(invitationResponse(invitation));
        send(me, 1001, one, null);
        send(memberId, 1001, one, null);
    }

    private JsonObject invitation(int invitationId) throws ServerError {
        JsonObject invitation = data.find("chatInvitations", "invitationId", Integer.toString(invitationId));
        if (invitation == null) {
            throw new ServerError("Invitation not found");
        }
        return invitation;
    }

    private void removeInvitation(JsonObject invitation) {
        JsonArray list = data.list("chatInvitations");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("invitationId").getAsInt() == invitation.get("invitationId").getAsInt()) {
                list.remove(i);
                return;
            }
        }
    }

    private void acceptInvitation(int me, int invitationId) throws ServerError {
        JsonObject invitation = invitation(invitationId);
        if (invitation.get("recipientId").getAsInt() != me) {
            throw new ServerError("Invitation not found");
        }
        removeInvitation(invitation);
        int sender = invitation.get("senderId").getAsInt();
        JsonObject buddy = new JsonObject();
        buddy.addProperty("buddyId", data.nextId("chatBuddies", "buddyId"));
        buddy.addProperty("memberA", sender);
        buddy.addProperty("memberB", me);
        buddy.add("blockedBy", new JsonArray());
        buddy.add("mutedBy", new JsonArray());
        data.list("chatBuddies").add(buddy);
        send(me, 1002, buddyResponse(buddy, me), null);
        send(sender, 1002, buddyResponse(buddy, sender), null);
    }

    private void dropInvitation(int me, int action, int invitationId) throws ServerError {
        JsonObject invitation = invitation(invitationId);
        int sender = invitation.get("senderId").getAsInt();
        int recipient = invitation.get("recipientId").getAsInt();
        // 1003 rejects (the invited member), 1004 takes the invitation back (its sender).
        if ((action == 1003 && recipient != me) || (action == 1004 && sender != me)) {
            throw new ServerError("Invitation not found");
        }
        removeInvitation(invitation);
        send(sender, action, null, null);
        send(recipient, action, null, null);
    }

    private void unfriend(int me, int buddyId) throws ServerError {
        JsonObject buddy = buddyOf(me, buddyId);
        JsonArray list = data.list("chatBuddies");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("buddyId").getAsInt() == buddyId) {
                list.remove(i);
                break;
            }
        }
        send(me, 2002, null, null);
        send(other(buddy, me), 2002, null, null);
    }

    private void block(int me, int action, int buddyId) throws ServerError {
        JsonObject buddy = buddyOf(me, buddyId);
        put(buddy, "blockedBy", me, action == 2003);
        send(me, action, buddyResponse(buddy, me), null);
        send(other(buddy, me), action, buddyResponse(buddy, other(buddy, me)), null);
    }

    private void tag(int me, JsonObject r) throws ServerError {
        JsonObject buddy = buddyOf(me, r.get("buddyId").getAsInt());
        put(buddy, "tags" + me, r.get("tagId").getAsInt(), r.get("active").getAsBoolean());
        send(me, 2007, null, null);
    }

    // ------------------------------------------------------------------ groups

    private JsonObject group(int groupId) throws ServerError {
        JsonObject group = data.find("chatGroups", "groupId", Integer.toString(groupId));
        if (group == null) {
            throw new ServerError("Group not found");
        }
        return group;
    }

    private JsonObject recipient(JsonObject group, int memberId) {
        for (JsonElement element : group.getAsJsonArray("recipients")) {
            if (element.getAsJsonObject().get("recipientId").getAsInt() == memberId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isActiveIn(JsonObject group, int memberId) {
        JsonObject recipient = recipient(group, memberId);
        return recipient != null && recipient.get("status").getAsInt() == 1 && group.get("status").getAsInt() == 1;
    }

    private List<Integer> activeMembers(JsonObject group) {
        List<Integer> result = new ArrayList<>();
        for (JsonElement element : group.getAsJsonArray("recipients")) {
            if (element.getAsJsonObject().get("status").getAsInt() == 1) {
                result.add(element.getAsJsonObject().get("recipientId").getAsInt());
            }
        }
        return result;
    }

    private JsonObject groupResponse(JsonObject group, int me) {
        JsonObject recipient = recipient(group, me);
        JsonObject response = new JsonObject();
        response.addProperty("groupId", group.get("groupId").getAsInt());
        response.addProperty("groupName", str(group, "groupName"));
        response.addProperty("groupPicture", str(group, "groupPicture"));
        response.addProperty("createdBy", group.get("createdBy").getAsInt());
        response.add("createdDate", gson.toJsonTree(new Date(group.get("createdDate").getAsLong())));
        response.addProperty("recipientStatus", recipient == null ? 2 : recipient.get("status").getAsInt());
        response.addProperty("status", group.get("status").getAsInt());
        response.addProperty("adminGroup", group.get("adminGroup").getAsBoolean());
        response.addProperty("notify", !has(group, "mutedBy", me));
        return response;
    }

    private JsonArray groupResponses(int me) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.list("chatGroups")) {
            if (recipient(element.getAsJsonObject(), me) != null) {
                result.add(groupResponse(element.getAsJsonObject(), me));
            }
        }
        return result;
    }

    private JsonArray participants(JsonObject group) {
        JsonArray result = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("recipients")) {
            JsonObject recipient = element.getAsJsonObject();
            if (recipient.get("status").getAsInt() == 1) {
                int memberId = recipient.get("recipientId").getAsInt();
                JsonObject participant = new JsonObject();
                participant.addProperty("groupRecipientId", recipient.get("groupRecipientId").getAsInt());
                participant.addProperty("recipientId", memberId);
                participant.addProperty("recipientName", name(memberId));
                participant.add("recipientPicture", picture(1, memberId));
                result.add(participant);
            }
        }
        return result;
    }

    private void addRecipient(JsonObject group, int memberId) {
        JsonObject recipient = recipient(group, memberId);
        if (recipient == null) {
            recipient = new JsonObject();
            int next = group.get("nextRecipientId").getAsInt();
            group.addProperty("nextRecipientId", next + 1);
            recipient.addProperty("groupRecipientId", next);
            recipient.addProperty("recipientId", memberId);
            group.getAsJsonArray("recipients").add(recipient);
        }
        recipient.addProperty("status", 1);
    }

    /**
     * Sends every member who ever belonged to the group the action with the group as each sees it.
     */
    private void pushGroup(JsonObject group, int action, String message) {
        for (JsonElement element : group.getAsJsonArray("recipients")) {
            int memberId = element.getAsJsonObject().get("recipientId").getAsInt();
            send(memberId, action, groupResponse(group, memberId), message);
        }
    }

    private void createGroup(int me, JsonObject r) throws ServerError {
        String name = str(r, "groupName").trim();
        if (name.isEmpty()) {
            throw new ServerError("Please enter the group name");
        }
        JsonArray memberIds = r.has("memberIds") ? r.getAsJsonArray("memberIds") : new JsonArray();
        if (memberIds.size() == 0) {
            throw new ServerError("Please add participants");
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", data.nextId("chatGroups", "groupId"));
        group.addProperty("groupName", name);
        group.addProperty("groupPicture", str(r, "groupPicture"));
        group.addProperty("createdBy", me);
        group.addProperty("createdDate", System.currentTimeMillis());
        group.addProperty("adminGroup", r.has("adminGroup") && r.get("adminGroup").getAsBoolean());
        group.addProperty("status", 1);
        group.addProperty("nextRecipientId", 1);
        group.add("recipients", new JsonArray());
        group.add("mutedBy", new JsonArray());
        addRecipient(group, me);
        for (JsonElement memberId : memberIds) {
            if (member(memberId.getAsInt()) != null) {
                addRecipient(group, memberId.getAsInt());
            }
        }
        data.list("chatGroups").add(group);
        storeMessage(0, group.get("groupId").getAsInt(), true, name(me) + " created the group " + name, 444);
        pushGroup(group, 4001, "Group created successfully");
    }

    private JsonObject ownGroup(int me, int groupId) throws ServerError {
        JsonObject group = group(groupId);
        if (group.get("createdBy").getAsInt() != me || group.get("status").getAsInt() != 1) {
            throw new ServerError("Only the group's creator can do this");
        }
        return group;
    }

    private void renameGroup(int me, JsonObject r) throws ServerError {
        JsonObject group = ownGroup(me, r.get("groupId").getAsInt());
        String name = str(r, "groupName").trim();
        if (name.isEmpty()) {
            throw new ServerError("Please enter the group name");
        }
        group.addProperty("groupName", name);
        group.addProperty("groupPicture", str(r, "groupPicture"));
        pushGroup(group, 4002, null);
    }

    private void deleteGroup(int me, int groupId) throws ServerError {
        JsonObject group = ownGroup(me, groupId);
        group.addProperty("status", 2);
        pushGroup(group, 4003, null);
    }

    private void removeParticipant(int me, int groupId, int groupRecipientId) throws ServerError {
        JsonObject group = ownGroup(me, groupId);
        for (JsonElement element : group.getAsJsonArray("recipients")) {
            JsonObject recipient = element.getAsJsonObject();
            if (recipient.get("groupRecipientId").getAsInt() == groupRecipientId) {
                recipient.addProperty("status", 2);
                pushGroup(group, 4005, null);
                return;
            }
        }
        throw new ServerError("Participant not found");
    }

    private void leaveGroup(int me, int groupId) throws ServerError {
        JsonObject group = group(groupId);
        if (!isActiveIn(group, me)) {
            throw new ServerError("You are not in this group");
        }
        recipient(group, me).addProperty("status", 2);
        storeMessage(0, groupId, true, name(me) + " left", 444);
        pushGroup(group, 4006, null);
    }

    private void addParticipants(int me, int groupId, JsonArray memberIds) throws ServerError {
        JsonObject group = ownGroup(me, groupId);
        for (JsonElement memberId : memberIds) {
            if (member(memberId.getAsInt()) != null) {
                addRecipient(group, memberId.getAsInt());
            }
        }
        pushGroup(group, 4008, "Participants added successfully");
    }

    private void mute(int me, int id, int chatType, boolean notify) throws ServerError {
        JsonObject chat = chatType == GROUP ? group(id) : buddyOf(me, id);
        put(chat, "mutedBy", me, !notify);
        send(me, 5001, null, null);
    }

    private void typing(int me, int id, int chatType, boolean typing) throws ServerError {
        String message = typing ? name(me) + " is typing..." : "";
        if (chatType == GROUP) {
            JsonObject group = group(id);
            if (isActiveIn(group, me)) {
                for (int memberId : activeMembers(group)) {
                    if (memberId != me) {
                        send(memberId, 5004, reference(id, GROUP), message);
                    }
                }
            }
        } else if (buddyBetween(me, id) != null) {
            send(id, 5004, reference(me, BUDDY), message);
        }
    }

    // ------------------------------------------------------------------ messages

    private JsonObject storeMessage(int senderId, int recipientId, boolean groupMsg, String text, int messageType) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", data.nextId("chatMessages", "messageId"));
        message.addProperty("senderId", senderId);
        message.addProperty("recipientId", recipientId);
        message.addProperty("isGroupMsg", groupMsg);
        message.addProperty("message", text);
        message.addProperty("messageType", messageType);
        message.addProperty("status", 1);
        message.addProperty("sentDate", System.currentTimeMillis());
        data.list("chatMessages").add(message);
        return message;
    }

    private JsonObject messageResponse(JsonObject message) {
        JsonObject response = message.deepCopy();
        response.addProperty("typing", "");
        response.add("sentDate", gson.toJsonTree(new Date(message.get("sentDate").getAsLong())));
        if (message.has("readDate")) {
            response.add("readDate", gson.toJsonTree(new Date(message.get("readDate").getAsLong())));
        }
        if (message.get("isGroupMsg").getAsBoolean() && message.get("senderId").getAsInt() != 0) {
            response.addProperty("groupMsgSenderName", name(message.get("senderId").getAsInt()));
        }
        return response;
    }

    private void sendMessage(int me, JsonObject r) throws ServerError {
        int recipientId = r.get("recipientId").getAsInt();
        boolean groupMsg = r.get("groupMsg").getAsBoolean();
        String text = str(r, "message");
        if (text.isEmpty()) {
            throw new ServerError("Message is empty");
        }
        List<Integer> receivers = new ArrayList<>();
        if (groupMsg) {
            JsonObject group = group(recipientId);
            if (!isActiveIn(group, me)) {
                throw new ServerError("You can't send messages to this group");
            }
            for (int memberId : activeMembers(group)) {
                if (memberId != me) {
                    receivers.add(memberId);
                }
            }
        } else {
            JsonObject buddy = buddyBetween(me, recipientId);
            if (buddy == null || buddy.getAsJsonArray("blockedBy").size() > 0) {
                throw new ServerError("You can't send messages to this buddy");
            }
            receivers.add(recipientId);
        }
        JsonObject message = storeMessage(me, recipientId, groupMsg, text, r.get("messageType").getAsInt());
        send(me, 3001, messageResponse(message), null);
        for (int memberId : receivers) {
            send(memberId, 3003, messageResponse(message), null);
        }
    }

    private boolean inChat(JsonObject message, int me, int id, int chatType) {
        boolean groupMsg = message.get("isGroupMsg").getAsBoolean();
        int sender = message.get("senderId").getAsInt();
        int recipient = message.get("recipientId").getAsInt();
        if (chatType == GROUP) {
            return groupMsg && recipient == id;
        }
        return !groupMsg && ((sender == me && recipient == id) || (sender == id && recipient == me));
    }

    /**
     * Messages of a chat this member has not deleted the chat for, oldest first.
     */
    private List<JsonObject> chatMessages(int me, int id, int chatType) {
        int hiddenUpTo = 0;
        JsonObject hidden = data.object("chatHidden").getAsJsonObject(Integer.toString(me));
        if (hidden != null && hidden.has(chatType + "/" + id)) {
            hiddenUpTo = hidden.get(chatType + "/" + id).getAsInt();
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.list("chatMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("messageId").getAsInt() > hiddenUpTo && inChat(message, me, id, chatType)) {
                result.add(message);
            }
        }
        return result;
    }

    private void history(int me, int id, int chatType, int lastMessageId) {
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject message : chatMessages(me, id, chatType)) {
            if (lastMessageId == 0 || message.get("messageId").getAsInt() < lastMessageId) {
                older.add(message);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject message : older.subList(Math.max(0, older.size() - PAGE), older.size())) {
            page.add(messageResponse(message));
        }
        send(me, 3002, page, null);
    }

    private void markRead(int me, int id, int chatType) {
        Map<Integer, JsonArray> bySender = new HashMap<>();
        for (JsonObject message : chatMessages(me, id, chatType)) {
            int sender = message.get("senderId").getAsInt();
            if (sender != me && sender != 0 && message.get("status").getAsInt() == 1) {
                message.addProperty("status", 2);
                message.addProperty("readDate", System.currentTimeMillis());
                if (!bySender.containsKey(sender)) {
                    bySender.put(sender, new JsonArray());
                }
                bySender.get(sender).add(messageResponse(message));
            }
        }
        for (Map.Entry<Integer, JsonArray> entry : bySender.entrySet()) {
            send(entry.getKey(), 3005, entry.getValue(), null);
        }
    }

    private void deleteChat(int me, int id, int chatType) {
        JsonObject hidden = data.object("chatHidden");
        if (!hidden.has(Integer.toString(me))) {
            hidden.add(Integer.toString(me), new JsonObject());
        }
        hidden.getAsJsonObject(Integer.toString(me)).addProperty(chatType + "/" + id, data.nextId("chatMessages", "messageId") - 1);
        send(me, 3006, null, null);
    }

    private void deleteMessages(int me, JsonArray messageIds, int status) throws ServerError {
        Set<Integer> receivers = new HashSet<>();
        JsonArray deleted = new JsonArray();
        for (JsonElement messageId : messageIds) {
            JsonObject message = data.find("chatMessages", "messageId", messageId.getAsString());
            if (message == null || message.get("senderId").getAsInt() != me) {
                throw new ServerError("Only your own messages can be deleted for everyone");
            }
            message.addProperty("status", status);
            deleted.add(messageResponse(message));
            if (message.get("isGroupMsg").getAsBoolean()) {
                receivers.addAll(activeMembers(group(message.get("recipientId").getAsInt())));
            } else {
                receivers.add(message.get("recipientId").getAsInt());
            }
        }
        receivers.remove(me);
        for (int memberId : receivers) {
            send(memberId, 3007, deleted, null);
        }
    }

    private JsonArray recentChats(int me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject buddy : buddiesOf(me)) {
            JsonObject row = recentRow(me, other(buddy, me), BUDDY);
            if (row != null) {
                row.add("buddy", buddyResponse(buddy, me));
                rows.add(row);
            }
        }
        for (JsonElement element : data.list("chatGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (recipient(group, me) != null) {
                JsonObject row = recentRow(me, group.get("groupId").getAsInt(), GROUP);
                if (row != null) {
                    row.add("group", groupResponse(group, me));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Integer.compare(b.get("lastId").getAsInt(), a.get("lastId").getAsInt()));
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            row.remove("lastId");
            result.add(row);
        }
        return result;
    }

    private JsonObject recentRow(int me, int id, int chatType) {
        List<JsonObject> messages = chatMessages(me, id, chatType);
        if (messages.isEmpty()) {
            return null;
        }
        int unread = 0;
        for (JsonObject message : messages) {
            int sender = message.get("senderId").getAsInt();
            if (sender != me && sender != 0 && message.get("status").getAsInt() == 1) {
                unread++;
            }
        }
        JsonObject last = messages.get(messages.size() - 1);
        JsonObject row = new JsonObject();
        row.add("message", messageResponse(last));
        row.addProperty("unreadMsgCount", unread);
        row.addProperty("lastId", last.get("messageId").getAsInt());
        return row;
    }

    // ------------------------------------------------------------------ REST

    private JsonArray buddiesAndGroups(int memberId) throws ServerError {
        if (member(memberId) == null) {
            throw new ServerError("Member not found");
        }
        synchronized (this) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : data.list("chatGroups")) {
                JsonObject group = element.getAsJsonObject();
                if (isActiveIn(group, memberId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("referenceId", group.get("groupId").getAsInt());
                    row.addProperty("referenceType", GROUP);
                    row.addProperty("name", str(group, "groupName"));
                    row.addProperty("createdDate", new Date(group.get("createdDate").getAsLong()).toString());
                    row.addProperty("muteStatus", has(group, "mutedBy", memberId) ? 1 : 2);
                    rows.add(row);
                }
            }
            for (JsonObject buddy : buddiesOf(memberId)) {
                JsonObject row = member(other(buddy, memberId)).deepCopy();
                row.remove("password");
                row.addProperty("referenceId", buddy.get("buddyId").getAsInt());
                row.addProperty("referenceType", BUDDY);
                rows.add(row);
            }
            return rows;
        }
    }

    /**
     * The events shared (as event messages) into the given buddy or group chat.
     */
    private JsonArray eventShareable(JsonObject socializable) {
        int me = socializable.get("memberId").getAsInt();
        int id = socializable.get("referenceId").getAsInt();
        int chatType = socializable.get("referenceType").getAsInt() == GROUP ? GROUP : BUDDY;
        JsonArray result = new JsonArray();
        synchronized (this) {
            for (JsonObject message : chatMessages(me, id, chatType)) {
                int type = message.get("messageType").getAsInt();
                if (type == 6 || type == 21 || type == 23 || type == 32 || type == 210) {
                    result.add(new JsonParser().parse(message.get("message").getAsString()));
                }
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ S3 (chat files)

    /**
     * Path-style S3 objects: PUT stores the body under /bucket/key, GET and HEAD give it back;
     * the ETag is the body's MD5, as the S3 client checks.
     */
    private void startStorage() {
        try {
            HttpServer storage = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ClubServer.HOST), 0), 0);
            storage.createContext("/", this::object);
            synchronized (ChatHandler.class) {
                if (runningStorage != null) {
                    runningStorage.stop(0);
                }
                runningStorage = storage;
            }
            storage.start();
            System.setProperty("chat.s3.endpoint", "http://" + ClubServer.HOST + ":" + storage.getAddress().getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void object(HttpExchange exchange) throws IOException {
        // Any query string is dropped here, so a request that S3 treats as its own operation
        // (listing a bucket, starting a multipart upload, reading an ACL) falls to the plain
        // object path in this stub. The path itself, "bucket/key", becomes the map key, and a
        // request on a bare bucket name finds no object and gets 404 rather than a bucket listing.
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String method = exchange.getRequestMethod();
        byte[] body;
        synchronized (files) {
            // A PUT is stored as sent, with no check of the request's signature or Content-MD5
            // header, unlike S3, which rejects a badly signed request or a body whose digest does
            // not match. The stored object is then read back on the next line, so the PUT answers
            // 200 with the new ETag, as S3 does.
            if (method.equals("PUT")) {
                files.put(path, readBytes(exchange.getRequestBody()));
            }
            body = files.get(path);
        }
        // A missing object gets a bare 404 with no body, while S3 sends an XML error document
        // (code NoSuchKey) with its 404. A client that reads the error code from that body finds
        // none here.
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        // The whole body is always returned with 200 and type application/octet-stream, because
        // the Range header and the Content-Type given at PUT are ignored. S3 answers a ranged GET
        // with 206 and only the asked bytes, and it returns the stored content type.
        if (method.equals("GET")) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        } else {
            if (method.equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ api.ai agent

    private void startAgent() {
        try {
            HttpServer agent = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ClubServer.HOST), 0), 0);
            agent.createContext("/v1/query", this::query);
            synchronized (ChatHandler.class) {
                if (runningAgent != null) {
                    runningAgent.stop(0);
                }
                runningAgent = agent;
            }
            agent.start();
            System.setProperty("ai.service.url", "http://" + ClubServer.HOST + ":" + agent.getAddress().getPort() + "/v1/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers an api.ai v1 query: the first intent whose keywords all occur in the query's text
     * gives the speech, else the fallback intent does.
     */
    private void query(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // A wrong or missing token gets a bare 401, with no JSON status object explaining the
        // error as the api.ai service sends. The token compared is the one register copied into
        // the club settings from the agent data.
        if (authorization == null || !authorization.equals("Bearer " + str(data.object("settings"), "clientAccessToken"))) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String text = "";
        // Only the query text is read, so lang, sessionId and any contexts in the request are
        // ignored. The real service needs a sessionId and keeps contexts per session, so a
        // follow-up question can depend on an earlier one. Here each query is answered on its own.
        JsonElement request = new JsonParser().parse(body);
        if (request.isJsonObject() && request.getAsJsonObject().has("query")) {
            JsonElement query = request.getAsJsonObject().get("query");
            text = query.isJsonArray() ? query.getAsJsonArray().get(0).getAsString() : query.getAsString();
        }
        JsonObject chosen = null;
        // Matching here is plain case-insensitive substring search, not api.ai's trained matching.
        // An intent wins only if its keyword list is non-empty and every keyword occurs in the
        // text, and the first such intent in file order is taken. For example, keywords
        // ["tee","time"] match "Book a tee time" but not "book a tee". The first intent with no
        // keywords serves as the fallback. If no intent matches and none is empty, the answer
        // carries empty speech and an empty name.
        for (JsonElement element : data.list("aiIntents")) {
            JsonObject intent = element.getAsJsonObject();
            boolean all = intent.getAsJsonArray("keywords").size() > 0;
            for (JsonElement keyword : intent.getAsJsonArray("keywords")) {
                all &= text.toLowerCase().contains(keyword.getAsString().toLowerCase());
            }
            if (all || (chosen == null && intent.getAsJsonArray("keywords").size() == 0)) {
                chosen = intent;
                if (all) {
                    break;
                }
            }
        }
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("speech", chosen == null ? "" : str(chosen, "speech").replace("{query}", text));
        JsonObject metadata = new JsonObject();
        // Both intentName and intentId carry the intent's name, whereas the real service returns a
        // generated id, distinct from the name, as intentId. The action is also set from the name
        // rather than from an action configured on the intent.
        metadata.addProperty("intentName", chosen == null ? "" : str(chosen, "name"));
        metadata.addProperty("intentId", chosen == null ? "" : str(chosen, "name"));
        // The result has no score and no contexts, and its parameters object is always empty.
        // api.ai fills parameters with entity values extracted from the query and reports a
        // confidence score.
        JsonObject result = new JsonObject();
        result.addProperty("source", "agent");
        result.addProperty("resolvedQuery", text);
        result.addProperty("action", chosen == null ? "" : str(chosen, "name"));
        result.add("parameters", new JsonObject());
        result.add("metadata", metadata);
        result.add("fulfillment", fulfillment);
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("errorType", "success");
        // The response id is the nanosecond clock as a string, not a UUID. The envelope leaves out
        // the timestamp, lang and sessionId fields that api.ai v1 responses include.
        JsonObject response = new JsonObject();
        response.addProperty("id", Long.toString(System.nanoTime()));
        response.add("result", result);
        response.add("status", status);
        byte[] out = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
