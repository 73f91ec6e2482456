/*
 * Tests that a buddy's message arriving on the home screen makes the chat reminder banner show
 * with its text, and sets the menu dot preference.
 */
package com.normevo.whispering.chat;

import android.view.View;

import com.normevo.whispering.R;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.EncryptionDecryption;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A buddy's message that arrives while the member is on the home screen.
 */
public class ChatReminderTest extends ChatTestSupport {

    @Test
    public void aMessageOutsideTheChatShowsTheReminderAndMarksTheMenuDot() throws Exception {
        befriend(ME, OTHER);
        logIn();
        // The 5002 push to Raj reports that Ann's socket is open, so the message below can reach
        // her.
        other.await(5002);

        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"" + EncryptionDecryption.encrypt("Lunch?", "demo-club-nskey1")
                + "\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");

        final View reminder = activity.findViewById(R.id.chatReminder);
        // The banner appears asynchronously after the message is handled, so it is polled for.
        waitUntil("the chat reminder", () -> visible(reminder));
        assertEquals("New chat message", text(reminder.findViewById(R.id.txtChatReminderNews)));
        assertTrue(new BasePreferenceHelper(activity).getMenuDot());
    }
}
