/*
 * Tests the sheet that a long press on a buddy opens in the buddies tab. Each test first stores a
 * buddyship, logs in and opens the tab. It then drives the sheet's Mute, Unfriend and Block
 * actions and checks the server's stored buddyship, the pushes to the other member's socket and
 * what the app shows. Rows go stale after the tab reloads, so helpers look views up again each
 * time.
 */
package com.normevo.whispering.chat;

import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.fragments.buddy.recentchats.RecentChatsFragment;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.EncryptionDecryption;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The buddy action sheet (a long press on a buddy in the buddies tab): mute, unfriend and block.
 */
public class BuddyActionsTest extends ChatTestSupport {

    private BuddiesFragment buddies;

    private View sheetRow(int id) {
        return buddies.getView().findViewById(id);
    }

    /**
     * onScreen asserts that the sheet is visible and reachable; the heading must name the buddy
     * whose row was pressed.
     */
    private void openSheetForOther() throws Exception {
        longPress(shown(buddies.getView().findViewById(R.id.listRecentChat), R.id.linRoot, "Raj Patel"));
        onScreen(sheetRow(R.id.viewGeneric));
        assertTrue(showsText(sheetRow(R.id.txtSectionHeading), "Raj Patel"));
    }

    /**
     * The buddyship is stored before logIn, so the buddies tab lists Raj on its first load.
     */
    private void openBuddies() throws Exception {
        befriend(ME, OTHER);
        logIn();
        openChats();
        buddies = openTab(R.id.imgBuddies, BuddiesFragment.class);
    }

    /**
     * Index 0 is the only buddyship, because each test stores a single one with Raj before
     * anything else.
     */
    private JsonObject buddyOnServer() {
        return server.getData().list("chatBuddies").get(0).getAsJsonObject();
    }

    /**
     * Taps Mute (or UnMute); waits until the server has it and the tab has shown its buddies again
     * (it loads them anew after a mute: rows pressed before that are gone).
     */
    private void toggleMute(int mutedBy) throws Exception {
        // The reference to the first shown buddy is kept. Once the tab reloads, a new object
        // replaces it, and the != check below detects the reload.
        Object shown = buddies.getBuddies().get(0);
        tap(sheetRow(R.id.txtMute));
        // mutedBy grows to 1 entry on Mute and shrinks back to 0 on UnMute; the caller passes the
        // expected size.
        waitUntil("the mute on the server and the buddies shown again", () -> buddyOnServer().getAsJsonArray("mutedBy").size() == mutedBy
                && buddies.getBuddies().get(0) != shown);
    }

    /**
     * Raj writes while Ann looks at her recent chats; once they list his message, gives whether Ann
     * was reminded of it (the banner or the menu dot).
     */
    private boolean remindedOfOthersMessage(String text) throws Exception {
        View recents = openTab(R.id.imgRecent, RecentChatsFragment.class).getView().findViewById(R.id.listRecentChat);
        // The stored key_show_dot is cleared first, so a dot left by an earlier message does not
        // count for this one.
        activity.getSharedPreferences("preferences", 0).edit().remove("key_show_dot").apply();
        // The text is encrypted with the same club key the app decrypts with; a plain text would
        // not read back as sent.
        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"" + EncryptionDecryption.encrypt(text, "demo-club-nskey1")
                + "\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");
        // Once the recent chats list the message, the app has handled it, so the reminder checks
        // that follow are not early.
        shown(recents, R.id.txt_last_message, text);
        return visible(activity.findViewById(R.id.chatReminder)) || new BasePreferenceHelper(activity).getMenuDot();
    }

    @Test
    public void muteSilencesTheChatReminderAndUnmuteRestoresIt() throws Exception {
        openBuddies();
        openSheetForOther();

        toggleMute(1);
        // After the mute the sheet is closed, so it has to be opened again to read its new label.
        assertFalse(visible(sheetRow(R.id.viewGeneric)));
        openSheetForOther();
        assertEquals("UnMute", text(sheetRow(R.id.txtMute)));
        tap(sheetRow(R.id.txtCancel));
        // While Raj is muted, neither the banner nor the menu dot appears for his message.
        assertFalse(remindedOfOthersMessage("Lunch?"));

        // remindedOfOthersMessage switched to the recent chats tab, so the buddies tab is opened
        // again and the field points at its new fragment.
        buddies = openTab(R.id.imgBuddies, BuddiesFragment.class);
        openSheetForOther();
        toggleMute(0);
        openSheetForOther();
        assertEquals("Mute", text(sheetRow(R.id.txtMute)));
        tap(sheetRow(R.id.txtCancel));
        assertTrue(remindedOfOthersMessage("Dinner?"));
    }

    @Test
    public void unfriendEndsTheBuddyship() throws Exception {
        openBuddies();
        openSheetForOther();

        tap(sheetRow(R.id.txtUnfriend));
        confirm();

        // Unfriending pushes action 2002 to Raj and deletes the stored buddyship.
        other.await(2002);
        assertEquals(0, server.getData().list("chatBuddies").size());
        waitUntil("Raj gone from the buddies", () -> find(buddies.getView().findViewById(R.id.listRecentChat), R.id.linRoot, "Raj Patel") == null);
    }

    @Test
    public void blockStopsTheBuddyFromWriting() throws Exception {
        openBuddies();
        openSheetForOther();

        tap(sheetRow(R.id.txtBlock));
        confirm();

        JsonObject blocked = other.await(2003);
        // After the block, Raj's reply says he is blocked.
        assertTrue(response(blocked).getAsJsonObject().get("buddyBlockedYou").getAsBoolean());
        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"hello\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");
        JsonObject refused = other.await(3001);
        // Raj's message is answered by a 3001 with an absent or null response, and nothing is
        // stored.
        assertTrue(!refused.has("response") || refused.get("response").isJsonNull());
        assertEquals(0, server.getData().list("chatMessages").size());
    }

    @Test
    public void theSearchStaysOnTheBuddiesWhenAGroupArrives() throws Exception {
        // A second buddy, Mia Berg, gives the search something to keep while Raj is filtered out.
        befriend(ME, THIRD);
        openBuddies();
        View list = buddies.getView().findViewById(R.id.listRecentChat);
        shown(list, R.id.linRoot, "Mia Berg");

        // Raj adds Ann to a new group. Sleeping and idling let the app's refresh on that arrival
        // finish before the search is typed, so the filter must survive that refresh.
        other.send("{\"moduleId\":123,\"action\":4001,\"groupName\":\"Raj's Four\",\"memberIds\":[" + ME + "],\"groupPicture\":\"\",\"adminGroup\":false}");
        other.await(4001);
        Thread.sleep(300);
        idle();
        type(buddies.getView().findViewById(R.id.edtSearch), "Mia");

        waitUntil("Raj filtered out", () -> find(list, R.id.linRoot, "Raj Patel") == null);
        tap(shown(list, R.id.linRoot, "Mia Berg"));
    }
}
