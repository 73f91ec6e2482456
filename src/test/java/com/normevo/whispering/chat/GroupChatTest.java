/*
 * Runs the groups features of the chat screens end to end against the test server. Each test logs
 * in, opens the chats and then the groups or recent-chats tab, and acts through taps and long
 * presses. It then checks the result in the server's stored chatGroups data. The opened groups tab
 * is kept in a field so that row lookups search its list. Tests that create a group through a raw
 * socket message wait for action 4001 before opening any screen, so the list loads with the group
 * already in it.
 */
package com.normevo.whispering.chat;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.buddy.buddies.GroupsFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.whispering.fragments.buddy.recentchats.RecentChatsFragment;
import com.normevo.whispering.utils.EncryptionDecryption;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Groups from the chat's groups tab: made by Ann with two buddies, renamed and trimmed by her; left
 * by Ann when another member made it.
 */
public class GroupChatTest extends ChatTestSupport {

    /**
     * Set by openGroups and read by groupRow, so openGroups must run before any row lookup. The
     * first test calls it again after the creation dialog, so that lookups search the tab it opens
     * then.
     */
    private GroupsFragment groups;

    private GroupsFragment openGroups() throws Exception {
        groups = openTab(R.id.imgGroups, GroupsFragment.class);
        return groups;
    }

    /**
     * Searches the list of whichever groups tab openGroups last opened, waiting through shown for
     * a linRoot row that shows the name.
     */
    private View groupRow(String name) throws Exception {
        return shown(groups.getView().findViewById(R.id.listRecentChat), R.id.linRoot, name);
    }

    /**
     * Returns the first stored group, or null when the server holds none. The loop returns on its
     * first element, and every test here makes at most one group, so that entry is the one under
     * test.
     */
    private JsonObject group() {
        for (JsonElement group : server.getData().list("chatGroups")) {
            return group.getAsJsonObject();
        }
        return null;
    }

    /**
     * Walks the recipients of that group and returns the status of the matching recipientId. A
     * member who is not listed gives 0, and with no group stored the call throws a
     * NullPointerException because group() is null. For example, right after creation both invited
     * buddies read 1, and the one removed later reads 2.
     */
    private int status(int memberId) {
        for (JsonElement recipient : group().getAsJsonArray("recipients")) {
            if (recipient.getAsJsonObject().get("recipientId").getAsInt() == memberId) {
                return recipient.getAsJsonObject().get("status").getAsInt();
            }
        }
        return 0;
    }

    /**
     * Befriends ME with both OTHER and THIRD before logging in, so both can be picked as members.
     * On the groups tab the top bar's right icon opens the group editor.
     */
    private CreateBuddyGroupFragment newGroup() throws Exception {
        befriend(ME, OTHER);
        befriend(ME, THIRD);
        logIn();
        openChats();
        openGroups();
        tap(activity.getCustomTopBar().getRightIcon());
        return waitForScreen(CreateBuddyGroupFragment.class);
    }

    @Test
    public void aGroupIsCreatedRenamedAndTrimmedByItsCreator() throws Exception {
        CreateBuddyGroupFragment editor = newGroup();
        View members = editor.getView().findViewById(R.id.recyclerMembers_crBuddyGroupFr);
        // Ticks each buddy's img_check_box inside its lin_content row, and the description then
        // counts the picks: two ticks give "2 Participants".
        for (String buddy : new String[]{"Raj Patel", "Mia Berg"}) {
            tap(shown(members, R.id.lin_content, buddy).findViewById(R.id.img_check_box));
        }
        assertEquals("2 Participants", text(editor.getView().findViewById(R.id.txtDescription)));
        type(editor.getView().findViewById(R.id.edtGroup_crBuddyGroupFr), "Saturday Four");
        // On the editor the same right icon saves the group.
        tap(activity.getCustomTopBar().getRightIcon());
        other.await(4001);
        // Once the creation is handled, each invited member is stored with status 1.
        assertEquals(1, status(OTHER));
        assertEquals(1, status(THIRD));
        okDialog();

        // rename from the groups tab's action sheet ("Edit name")
        openGroups();
        // The long press opens the row's action sheet. Its txtContactInfo entry opens a dialog
        // whose text field is txtComments, and btnOkay sends the new name.
        longPress(groupRow("Saturday Four"));
        tap(groups.getView().findViewById(R.id.txtContactInfo));
        waitUntil("the name dialog", () -> dialogView(R.id.txtComments) != null);
        type(dialogView(R.id.txtComments), "Sunday Four");
        tap(dialogView(R.id.btnOkay));
        // Waits for action 4002, which follows the rename, before reading the stored name.
        other.await(4002);
        assertEquals("Sunday Four", group().get("groupName").getAsString());

        // remove Mia from the group's profile (the chat's top bar)
        tap(groupRow("Sunday Four"));
        waitForScreen(ChatFragment.class);
        // Inside the group's chat, the top bar's right icon opens the profile that lists the
        // members.
        tap(activity.getCustomTopBar().getRightIcon());
        ChatProfileFragment profile = waitForScreen(ChatProfileFragment.class);
        View mia = shown(profile.getView().findViewById(R.id.recyclerGroupMembers), R.id.lin_parent, "Mia Berg");
        // Tapping txtAdminText on that member's row and then confirming removes the member.
        tap(mia.findViewById(R.id.txtAdminText));
        confirm();
        other.await(4005);
        // The removed member keeps an entry in recipients with status 2 instead of dropping out,
        // which would read 0.
        assertEquals(2, status(THIRD));
        // Uses find rather than shown because it returns null without waiting, so waitUntil can
        // poll until the row has gone.
        waitUntil("Mia gone from the participants", () -> find(profile.getView().findViewById(R.id.recyclerGroupMembers), R.id.lin_parent, "Mia Berg") == null);
    }

    @Test
    public void aGroupWithNobodyChosenAsksForParticipants() throws Exception {
        CreateBuddyGroupFragment editor = newGroup();
        type(editor.getView().findViewById(R.id.edtGroup_crBuddyGroupFr), "Alone");

        tap(activity.getCustomTopBar().getRightIcon());

        waitUntil("the message", () -> dialogText().contains("Please add participants"));
        okDialog();
        // The identity check shows that no screen change happened, and the visible save icon shows
        // that the editor is still open.
        assertTrue("nothing sent: the editor stays with its save button", screen() == editor && visible(activity.getCustomTopBar().getRightIcon()));
        // No chatGroups entry was stored, so group() returns null.
        assertNull(group());
    }

    @Test
    public void aMemberLeavesAGroupAnotherMadeThroughItsLeaveRow() throws Exception {
        befriend(ME, OTHER);
        logIn();
        // OTHER sends the creation itself with ME and THIRD as members, so OTHER, not ME, made the
        // group.
        other.send("{\"moduleId\":123,\"action\":4001,\"groupName\":\"Raj's Four\",\"memberIds\":[" + ME + "," + THIRD + "],\"groupPicture\":\"\",\"adminGroup\":false}");
        other.await(4001);
        openChats();
        openGroups();

        longPress(groupRow("Raj's Four"));
        // On the sheet of a group that ME did not make, the delete entry stays hidden and the
        // Leave row in viewGeneric is tapped instead.
        assertFalse(visible(groups.getView().findViewById(R.id.txtDeleteGroup)));
        tap(shown(groups.getView().findViewById(R.id.viewGeneric), R.id.txtBlock, "Leave"));

        other.await(4006);
        // Leaving sets ME's status to 2, while the creator keeps status 1.
        assertEquals(2, status(ME));
        assertEquals(1, status(OTHER));
    }

    @Test
    public void aGroupIsDeletedByItsCreatorFromRecentChats() throws Exception {
        befriend(ME, OTHER);
        logIn();
        // A second connection logged in as ME sends the creation, so ME owns the group without the
        // app sending anything. The wait still goes through other, who is a member.
        OtherMember tablet = new OtherMember(ME); // Ann's other device makes the group
        tablet.send("{\"moduleId\":123,\"action\":4001,\"groupName\":\"Ann's Four\",\"memberIds\":[" + OTHER + "],\"groupPicture\":\"\",\"adminGroup\":false}");
        other.await(4001);
        // Closed once the creation has been handled, before any app screen is opened.
        tablet.close();
        openChats();
        View recents = openTab(R.id.imgRecent, RecentChatsFragment.class).getView();
        shown(recents.findViewById(R.id.listRecentChat), R.id.rlRoot, "Ann's Four");
        Thread.sleep(300); // lets a reload of the list that follows the opening land first
        idle();

        longPress(shown(recents.findViewById(R.id.listRecentChat), R.id.rlRoot, "Ann's Four"));
        // txtDeleteGroup is offered here because ME made the group, unlike in the leave test.
        tap(recents.findViewById(R.id.txtDeleteGroup));
        confirm();

        other.await(4003);
        // Deletion sets the group's own status to 2 and keeps the entry, so group() still returns
        // it.
        assertEquals(2, group().get("status").getAsInt());
    }

    @Test
    public void aGroupIsMutedFromRecentChatsAfterABlockedBuddysSheet() throws Exception {
        befriend(ME, OTHER);
        logIn();
        // A one-to-one message encrypted through EncryptionDecryption gives the buddy's
        // recent-chats row the preview "Lunch?", which later lookups use to find that row.
        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"" + EncryptionDecryption.encrypt("Lunch?", "demo-club-nskey1")
                + "\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");
        other.await(3001);
        // Adds ME to the blockedBy list of the first stored buddy pair directly in the server
        // data, after the message has arrived, so the buddy's row exists but is blocked.
        server.getData().list("chatBuddies").get(0).getAsJsonObject().getAsJsonArray("blockedBy").add(ME);
        other.send("{\"moduleId\":123,\"action\":4001,\"groupName\":\"Raj's Four\",\"memberIds\":[" + ME + "," + THIRD + "],\"groupPicture\":\"\",\"adminGroup\":false}");
        other.await(4001);
        openChats();
        View recents = openTab(R.id.imgRecent, RecentChatsFragment.class).getView();
        shown(recents.findViewById(R.id.listRecentChat), R.id.rlRoot, "Raj's Four");
        Thread.sleep(300); // lets a reload of the list that follows the opening land first
        idle();

        // the sheet of the blocked buddy hides Mute and Delete chat; the group's sheet shows them
        longPress(shown(recents.findViewById(R.id.listRecentChat), R.id.rlRoot, "Lunch?"));
        // The sheet's heading naming the buddy confirms which sheet is open before txtMute is
        // checked as hidden.
        waitUntil("the buddy's sheet", () -> showsText(recents.findViewById(R.id.txtSectionHeading), "Raj Patel"));
        assertFalse(visible(recents.findViewById(R.id.txtMute)));
        // A second long press on the same row closes the sheet, so the group's sheet then opens on
        // its own and not over the buddy's.
        longPress(shown(recents.findViewById(R.id.listRecentChat), R.id.rlRoot, "Lunch?"));
        waitUntil("the sheet closed", () -> !visible(recents.findViewById(R.id.viewGeneric)));
        longPress(shown(recents.findViewById(R.id.listRecentChat), R.id.rlRoot, "Raj's Four"));
        waitUntil("the group's sheet", () -> showsText(recents.findViewById(R.id.txtSectionHeading), "Raj's Four"));
        assertTrue("Delete chat shown on the group's sheet", visible(recents.findViewById(R.id.txtDeleteChat)));
        tap(recents.findViewById(R.id.txtMute));

        // Polls until the group's mutedBy array holds exactly one entry, since the mute reaches
        // the server asynchronously.
        waitUntil("the group muted on the server", () -> group().getAsJsonArray("mutedBy").size() == 1);
    }
}
