/*
 * Tests the app's chat socket life cycle as seen from the other member's device. Logging in opens
 * Ann's socket, and the server reports this to Raj as action 5002. With the member cleared, a
 * heartbeat event makes the app close the socket, which Raj sees as 5003. When the server
 * restarts, heartbeats reopen it.
 */
package com.normevo.whispering.chat;

import com.google.gson.JsonObject;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;
import com.normevo.whispering.dao.Configuration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import server.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's chat socket: open while a member is logged in, closed after logout.
 */
public class ChatSocketTest extends ChatTestSupport {

    @Test
    public void theSocketIsOpenWhileTheMemberIsLoggedInAndClosedAfterLogout() throws Exception {
        befriend(ME, OTHER);
        logIn();

        JsonObject online = other.await(5002);
        // referenceId in Raj's 5002 push is the member whose socket opened.
        assertEquals(ME, response(online).getAsJsonObject().get("referenceId").getAsInt());

        // The heartbeat checks the member: with none set, the app closes its socket, and the
        // server reports 5003 to Raj.
        Configuration.getInstance().setMember(null);
        EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.HEART_BEAT, null));

        JsonObject offline = other.await(5003);
        assertEquals(ME, response(offline).getAsJsonObject().get("referenceId").getAsInt());
    }

    @Test
    public void theNextHeartBeatReconnectsAfterTheServerDroppedTheSocket() throws Exception {
        befriend(ME, OTHER);
        logIn();
        other.await(5002);

        // The club's chat server goes down and comes back (a new stand-in on another port).
        other.close();
        // The restarted server starts with no stored data, so the buddyship is stored again and
        // Raj reconnects before the heartbeats.
        server.stop();
        server = new ClubServer().start();
        befriend(ME, OTHER);
        other = new OtherMember(OTHER);

        // the watchdog's heartbeats (every 5 s in the app)
        boolean online = false;
        // Up to 20 heartbeats are sent, each followed by a half-second wait for 5002, about 10
        // seconds in all.
        for (int beat = 0; beat < 20 && !online; beat++) {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.HEART_BEAT, null));
            online = other.gets(5002, 500);
        }
        assertTrue(online);
    }
}
