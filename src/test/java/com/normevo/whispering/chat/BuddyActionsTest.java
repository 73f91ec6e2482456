package com.normevo.whispering.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.model.chat.BuddyResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The buddy action sheet (long press on a buddy): mute, unfriend and block.
 */
public class BuddyActionsTest extends ChatTestSupport {

    private BuddiesFragment buddies;

    private void openSheetForOther() throws Exception {
        befriend(ME, OTHER);
        logIn();
        openMenu(123);
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment && screen().getView() != null);
        final ChatAbstractFragment chats = (ChatAbstractFragment) screen();
        chats.imgBuddies.performClick();
        waitUntil("the buddies tab", () -> chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent) instanceof BuddiesFragment);
        buddies = (BuddiesFragment) chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent);
        final RecyclerView list = (RecyclerView) buddies.getView().findViewById(R.id.listRecentChat);
        waitUntil("the buddy row", () -> row(list, R.id.linRoot, tag -> tag instanceof BuddyResponse) != null);
        row(list, R.id.linRoot, tag -> tag instanceof BuddyResponse).performLongClick();
        idle();
    }

    private JsonObject buddyOnServer() {
        for (JsonElement buddy : server.getData().list("chatBuddies")) {
            return buddy.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void muteStopsNotificationsOfTheChat() throws Exception {
        openSheetForOther();

        buddies.getView().findViewById(R.id.txtMute).performClick();

        waitUntil("the chat muted on the server", () -> buddyOnServer().getAsJsonArray("mutedBy").size() == 1);
        assertEquals(ME, buddyOnServer().getAsJsonArray("mutedBy").get(0).getAsInt());
    }

    @Test
    public void unfriendEndsTheBuddyship() throws Exception {
        openSheetForOther();

        buddies.getView().findViewById(R.id.txtUnfriend).performClick();
        confirm();

        other.await(2002);
        assertEquals(0, server.getData().list("chatBuddies").size());
    }

    @Test
    public void blockStopsTheBuddyFromWriting() throws Exception {
        openSheetForOther();

        buddies.getView().findViewById(R.id.txtBlock).performClick();
        confirm();

        JsonObject blocked = other.await(2003);
        assertTrue(response(blocked).getAsJsonObject().get("buddyBlockedYou").getAsBoolean());
        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"hello\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");
        JsonObject refused = other.await(3001);
        assertTrue(!refused.has("response") || refused.get("response").isJsonNull());
        assertEquals(0, server.getData().list("chatMessages").size());
    }
}
