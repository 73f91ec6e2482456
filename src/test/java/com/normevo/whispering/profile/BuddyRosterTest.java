/*
 * Opens the chat screen from menu item 123, switches to the buddies tab and opens the buddy roster
 * from the top bar. rows and row locate a member's roster row by the displayed name. invitation
 * scans the server's stored chat invitations. The test checks that the signed-in member is not
 * listed, that another member offers Add buddy, and that tapping it stores an invitation to member
 * 103 and changes the row's action to Cancel.
 */
package com.normevo.whispering.profile;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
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
        return (ListView) screen().getView().findViewById(R.id.listMembers);
    }

    /**
     * Finds the name label in the list; its parent is the whole row. The method returns null when
     * that name is not listed, which the waits and the absence check rely on.
     */
    private View row(String name) {
        View label = find(rows(), R.id.txt_name, name);
        return label == null ? null : (View) label.getParent();
    }

    @Test
    public void rosterOffersToAddAMemberAndSendsTheInvitation() throws Exception {
        logIn();
        openMenu(123);
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment && screen().getView() != null);
        final ChatAbstractFragment chats = (ChatAbstractFragment) screen();
        // imgBuddies switches the chat screen's tab; the buddies child fragment must be in
        // frameChatContent before the roster icon is used.
        tap(chats.imgBuddies);
        waitUntil("the buddies tab", () -> chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent) instanceof BuddiesFragment);
        tap(topBarIcon());
        waitUntil("the buddy roster", () -> screen() instanceof BuddiesRosterFragment && row("Mia Berg") != null);
        // The signed-in member is left out of their own roster.
        assertNull("I am not listed", row("Ann Lee"));

        View add = row("Mia Berg").findViewById(R.id.linAddFriends);
        assertEquals("Add buddy", text(add));
        tap(add);
        // The invitation is stored asynchronously, so the test polls the server for one from ME to
        // member 103.
        waitUntil("the invitation", () -> invitation(ME, 103) != null);
        // The row is looked up again on each poll because the list may rebind its rows when the
        // action changes.
        waitUntil("the row's new action", () -> "Cancel".equals(text(row("Mia Berg").findViewById(R.id.linAddFriends))));
    }

    /**
     * Linear scan of the server's chatInvitations for a matching sender and recipient. Returns the
     * first match, or null when none exists yet.
     */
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
