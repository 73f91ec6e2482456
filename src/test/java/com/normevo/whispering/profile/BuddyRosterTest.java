package com.normevo.whispering.profile;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The buddy roster from the buddies screen's top bar: the other members with the action each
 * allows, and a buddy invitation sent to one of them.
 */
public class BuddyRosterTest extends ProfileTestSupport {

    private ListView rows() {
        ListView list = (ListView) screen().getView().findViewById(R.id.listMembers);
        layout(list);
        return list;
    }

    private View row(String name) {
        View label = find(rows(), R.id.txt_name, name);
        return label == null ? null : (View) label.getParent();
    }

    @Test
    public void rosterOffersToAddAMemberAndSendsTheInvitation() throws Exception {
        logIn();
        activity.handleEventListener(new SideMenuItem("Buddies", 123));
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment && screen().getView() != null);
        final ChatAbstractFragment chats = (ChatAbstractFragment) screen();
        chats.imgBuddies.performClick();
        waitUntil("the buddies tab", () -> chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent) instanceof BuddiesFragment);
        activity.getCustomTopBar().findViewById(R.id.iconRightButton).performClick();
        waitUntil("the buddy roster", () -> screen() instanceof BuddiesRosterFragment && row("Raj Patel") != null);
        assertNull("I am not listed", row("Ann Lee"));

        TextView add = (TextView) row("Raj Patel").findViewById(R.id.linAddFriends);
        assertEquals("Add buddy", add.getText().toString());
        add.performClick();
        waitUntil("the invitation", () -> invitation(ME, 102) != null);
        waitUntil("the row's new action", () -> "Cancel".equals(((TextView) row("Raj Patel").findViewById(R.id.linAddFriends)).getText().toString()));
    }

    private JsonObject invitation(int sender, int recipient) {
        for (JsonElement element : server.getData().list("chatInvitations")) {
            JsonObject invitation = element.getAsJsonObject();
            if (invitation.get("senderId").getAsInt() == sender && invitation.get("recipientId").getAsInt() == recipient) {
                return invitation;
            }
        }
        return null;
    }
}
