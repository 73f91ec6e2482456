package com.normevo.whispering.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.InvitationResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Buddy invitations between the app's member and another member, from the home menu's chat.
 */
public class BuddiesInvitationTest extends ChatTestSupport {

    private BuddiesFragment openBuddies() throws Exception {
        logIn();
        openMenu(123);
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment);
        final ChatAbstractFragment chats = (ChatAbstractFragment) screen();
        chats.imgBuddies.performClick();
        waitUntil("the buddies tab", () -> chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent) instanceof BuddiesFragment
                && chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent).getView() != null);
        return (BuddiesFragment) chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent);
    }

    private View invitationButton(BuddiesFragment buddies, int id) throws Exception {
        final RecyclerView list = (RecyclerView) buddies.getView().findViewById(R.id.listRecentChat);
        buddies.getView().findViewById(R.id.txtInvitations).performClick();
        waitUntil("the invitation row", () -> row(list, id, tag -> tag instanceof InvitationResponse) != null);
        return row(list, id, tag -> tag instanceof InvitationResponse);
    }

    private void invitedByOther() throws Exception {
        other.send("{\"moduleId\":123,\"action\":2006,\"memberId\":" + ME + ",\"tagIds\":[],\"privacy\":0,\"mode\":0}");
        other.await(1001);
    }

    @Test
    public void anInvitationIsAcceptedAndBothAreBuddies() throws Exception {
        BuddiesFragment buddies = openBuddies();
        invitedByOther();

        invitationButton(buddies, R.id.btn_accept).performClick();

        JsonObject accepted = other.await(1002);
        assertEquals(ME, response(accepted).getAsJsonObject().get("memberId").getAsInt());
        final RecyclerView list = (RecyclerView) buddies.getView().findViewById(R.id.listRecentChat);
        buddies.getView().findViewById(R.id.txtBuddy).performClick();
        waitUntil("the new buddy in the list", () -> row(list, R.id.linRoot,
                tag -> tag instanceof BuddyResponse && ((BuddyResponse) tag).getMemberId() == OTHER) != null);
    }

    @Test
    public void aRejectedInvitationIsGoneAndMakesNoBuddy() throws Exception {
        BuddiesFragment buddies = openBuddies();
        invitedByOther();

        invitationButton(buddies, R.id.btn_reject).performClick();

        other.await(1003);
        assertEquals(0, server.getData().list("chatInvitations").size());
        assertEquals(0, server.getData().list("chatBuddies").size());
    }

    @Test
    public void anInvitationCannotBeAcceptedTwice() throws Exception {
        BuddiesFragment buddies = openBuddies();
        invitedByOther();
        View accept = invitationButton(buddies, R.id.btn_accept);

        accept.performClick();
        other.await(1002);
        accept.performClick();
        idle();

        assertEquals(1, server.getData().list("chatBuddies").size());
    }
}
