/*
 * Tests a buddy invitation sent by the second member's socket to the logged-in member. Each test
 * first opens the invitations list in the buddies tab. It then answers through that row's Accept
 * or Reject button. Finally it checks the push the inviter receives, the stored buddies and the
 * buddies list.
 */
package com.normevo.whispering.chat;

import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A buddy invitation from another member (Raj Patel), answered in the buddies tab's invitations.
 */
public class BuddiesInvitationTest extends ChatTestSupport {

    /**
     * Set by invitationFromOther; list() reads the tab's list through it, so that method must run
     * first.
     */
    private BuddiesFragment buddies;

    /** Raj invites Ann; Ann opens her invitations and gives Raj's row. */
    private View invitationFromOther() throws Exception {
        logIn();
        openChats();
        buddies = openTab(R.id.imgBuddies, BuddiesFragment.class);
        // The other device sends the invitation. Waiting for its action 1001 reply means the
        // server has handled the invitation before the invitations list is opened and loaded.
        other.send("{\"moduleId\":123,\"action\":2006,\"memberId\":" + ME + ",\"tagIds\":[],\"privacy\":0,\"mode\":0}");
        other.await(1001);
        tap(buddies.getView().findViewById(R.id.txtInvitations));
        // the row: the name's column and the Accept and Reject buttons
        return (View) shown(list(), R.id.text_view_buddy_name, "Raj Patel").getParent().getParent();
    }

    private View list() {
        return buddies.getView().findViewById(R.id.listRecentChat);
    }

    @Test
    public void anInvitationIsAcceptedAndBothAreBuddies() throws Exception {
        View invitation = invitationFromOther();

        tap(invitation.findViewById(R.id.btn_accept));

        // Accepting pushes action 1002 to Raj. Its response names Ann (ME) as the new buddy.
        JsonObject accepted = other.await(1002);
        assertEquals(ME, response(accepted).getAsJsonObject().get("memberId").getAsInt());
        tap(buddies.getView().findViewById(R.id.txtBuddy));
        shown(list(), R.id.linRoot, "Raj Patel");
    }

    @Test
    public void aRejectedInvitationIsGoneAndMakesNoBuddy() throws Exception {
        View invitation = invitationFromOther();

        tap(invitation.findViewById(R.id.btn_reject));

        other.await(1003);
        // The row leaves the list asynchronously, so its absence is polled for before the stored
        // buddies are counted.
        waitUntil("the invitation gone", () -> find(list(), R.id.text_view_buddy_name, "Raj Patel") == null);
        assertEquals(0, server.getData().list("chatBuddies").size());
        tap(buddies.getView().findViewById(R.id.txtBuddy));
        // Idling lets the buddies list load. Without it, the null check below could pass only
        // because nothing was shown yet.
        idle();
        assertNull(find(list(), R.id.linRoot, "Raj Patel"));
    }
}
