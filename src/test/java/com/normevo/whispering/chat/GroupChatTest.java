package com.normevo.whispering.chat;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dialogs.GenericConfirmationDialogWithText;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddies.GroupsFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.model.chat.GroupResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A group made with two buddies from the groups tab, then renamed, a participant removed, and
 * left.
 */
public class GroupChatTest extends ChatTestSupport {

    private ChatAbstractFragment chats;

    private GroupsFragment openGroups() throws Exception {
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment && screen().getView() != null);
        chats = (ChatAbstractFragment) screen();
        chats.getView().findViewById(R.id.imgGroups).performClick();
        waitUntil("the groups tab", () -> groupsTab() != null && groupsTab().getView() != null);
        return groupsTab();
    }

    private GroupsFragment groupsTab() {
        Fragment tab = chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent);
        return tab instanceof GroupsFragment ? (GroupsFragment) tab : null;
    }

    private JsonObject group() {
        for (JsonElement group : server.getData().list("chatGroups")) {
            return group.getAsJsonObject();
        }
        return null;
    }

    private int activeRecipients() {
        int count = 0;
        for (JsonElement recipient : group().getAsJsonArray("recipients")) {
            count += recipient.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
        }
        return count;
    }

    private View groupRow(GroupsFragment groups) throws Exception {
        final RecyclerView list = (RecyclerView) groups.getView().findViewById(R.id.listRecentChat);
        waitUntil("the group row", () -> row(list, R.id.linRoot, tag -> tag instanceof GroupResponse) != null);
        return row(list, R.id.linRoot, tag -> tag instanceof GroupResponse);
    }

    @Test
    public void aGroupIsCreatedRenamedTrimmedAndLeft() throws Exception {
        befriend(ME, OTHER);
        befriend(ME, THIRD);
        logIn();
        openMenu(123);
        GroupsFragment groups = openGroups();

        // create with both buddies
        activity.getCustomTopBar().getRightIcon().performClick();
        waitUntil("the group editor", () -> screen() instanceof CreateBuddyGroupFragment && screen().getView() != null);
        final CreateBuddyGroupFragment editor = (CreateBuddyGroupFragment) screen();
        final RecyclerView members = (RecyclerView) editor.getView().findViewById(R.id.recyclerMembers_crBuddyGroupFr);
        for (final int buddy : new int[]{OTHER, THIRD}) {
            waitUntil("buddy " + buddy, () -> row(members, R.id.img_check_box,
                    tag -> tag instanceof MemberBuddy && ((MemberBuddy) tag).getMemberId() == buddy) != null);
            row(members, R.id.img_check_box, tag -> tag instanceof MemberBuddy && ((MemberBuddy) tag).getMemberId() == buddy).performClick();
            idle();
        }
        ((EditText) editor.getView().findViewById(R.id.edtGroup_crBuddyGroupFr)).setText("Saturday Four");
        activity.getCustomTopBar().getRightIcon().performClick();
        other.await(4001);
        assertEquals(3, activeRecipients());

        // rename from the groups tab's action sheet
        activity.onBackPressed();
        groups = openGroups();
        groupRow(groups).performLongClick();
        idle();
        groups.getView().findViewById(R.id.txtContactInfo).performClick();
        waitUntil("the name dialog", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(GenericConfirmationDialogWithText.class.getSimpleName()) != null);
        GenericConfirmationDialogWithText dialog = (GenericConfirmationDialogWithText) activity.getSupportFragmentManager()
                .findFragmentByTag(GenericConfirmationDialogWithText.class.getSimpleName());
        idle();
        ((EditText) dialog.getView().findViewById(R.id.txtComments)).setText("Sunday Four");
        dialog.getView().findViewById(R.id.btnOkay).performClick();
        other.await(4002);
        assertEquals("Sunday Four", group().get("groupName").getAsString());

        // remove a participant from the group's profile
        groupRow(groups).performClick();
        waitUntil("the group chat", () -> screen() instanceof ChatFragment && screen().getView() != null);
        activity.getCustomTopBar().getRightIcon().performClick();
        waitUntil("the group profile", () -> screen() instanceof ChatProfileFragment && screen().getView() != null);
        final RecyclerView participants = (RecyclerView) screen().getView().findViewById(R.id.recyclerGroupMembers);
        waitUntil("Mia's row", () -> row(participants, R.id.txtAdminText,
                tag -> tag instanceof GroupRecipient && ((GroupRecipient) tag).getRecipientId() == THIRD) != null);
        row(participants, R.id.txtAdminText, tag -> tag instanceof GroupRecipient && ((GroupRecipient) tag).getRecipientId() == THIRD).performClick();
        confirm();
        other.await(4005);
        assertEquals(2, activeRecipients());

        // leave from the groups tab's action sheet
        activity.onBackPressed();
        activity.onBackPressed();
        groups = openGroups();
        groupRow(groups).performLongClick();
        idle();
        groups.getView().findViewById(R.id.txtBlock).performClick();
        other.await(4006);
        assertEquals(1, activeRecipients());
    }
}
