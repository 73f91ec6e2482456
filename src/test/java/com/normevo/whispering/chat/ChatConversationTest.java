package com.normevo.whispering.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.fragments.buddy.recentchats.RecentChatsFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.utils.EncryptionDecryption;

import org.junit.Test;

import android.content.Intent;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.normevo.whispering.dialogs.ChatFileDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A one-to-one chat between the app's member and a buddy, opened from the buddies tab.
 */
public class ChatConversationTest extends ChatTestSupport {

    private static final String NSKEY = "demo-club-nskey1";

    private ChatAbstractFragment openChats() throws Exception {
        logIn();
        openMenu(123);
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment && screen().getView() != null);
        return (ChatAbstractFragment) screen();
    }

    private ChatFragment openChatWithOther() throws Exception {
        final ChatAbstractFragment chats = openChats();
        chats.imgBuddies.performClick();
        waitUntil("the buddies tab", () -> chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent) instanceof BuddiesFragment);
        BuddiesFragment buddies = (BuddiesFragment) chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent);
        final RecyclerView list = (RecyclerView) buddies.getView().findViewById(R.id.listRecentChat);
        waitUntil("the buddy row", () -> row(list, R.id.linRoot, tag -> tag instanceof BuddyResponse) != null);
        row(list, R.id.linRoot, tag -> tag instanceof BuddyResponse).performClick();
        waitUntil("the chat", () -> screen() instanceof ChatFragment && screen().getView() != null);
        return (ChatFragment) screen();
    }

    private void send(ChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.edtChatBox)).setText(text);
        chat.getView().findViewById(R.id.btnSendChat).performClick();
        idle();
    }

    private void otherWrites(String text) throws Exception {
        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"" + EncryptionDecryption.encrypt(text, NSKEY)
                + "\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");
        other.await(3001);
    }

    @Test
    public void aTextReachesTheBuddyAndShowsInRecentChats() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        send(chat, "Tee at nine?");

        JsonObject received = other.await(3003);
        assertEquals("Tee at nine?", EncryptionDecryption.decrypt(response(received).getAsJsonObject().get("message").getAsString(), NSKEY));
        waitUntil("the sent message in the chat", () -> chat.getChats().size() == 1);
        activity.onBackPressed();
        waitUntil("the chat tabs", () -> screen() instanceof ChatAbstractFragment && screen().getView() != null);
        final ChatAbstractFragment chats = (ChatAbstractFragment) screen();
        chats.getView().findViewById(R.id.imgRecent).performClick();
        waitUntil("the recent chats tab", () -> chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent) instanceof RecentChatsFragment
                && chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent).getView() != null);
        final RecyclerView recents = (RecyclerView) chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent).getView().findViewById(R.id.listRecentChat);
        waitUntil("the chat in recent chats", () -> row(recents, R.id.rlRoot,
                tag -> tag instanceof RecentMessage && ((RecentMessage) tag).getBuddy().getMemberId() == OTHER) != null);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        send(chat, "");

        assertFalse(other.gets(3003, 1000));
        assertEquals(0, server.getData().list("chatMessages").size());
    }

    @Test
    public void aMessageFromTheBuddyShowsInTheOpenChat() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        otherWrites("See you there");

        waitUntil("the buddy's message", () -> chat.getChats().size() == 1);
        assertEquals(OTHER, chat.getChats().get(0).getSenderId());
        // Reading the chat marks the message read for its sender.
        other.await(3005);
    }

    @Test
    public void olderMessagesLoadWhenTheChatIsScrolledToTheTop() throws Exception {
        befriend(ME, OTHER);
        for (int i = 1; i <= 25; i++) {
            otherWrites("message " + i);
        }
        final ChatFragment chat = openChatWithOther();
        waitUntil("the newest page", () -> chat.getChats().size() == 20);

        RecyclerView messages = (RecyclerView) chat.getView().findViewById(R.id.recyclerMessages);
        messages.scrollToPosition(0);
        idle();
        scrollStateChanged(messages, RecyclerView.SCROLL_STATE_DRAGGING);
        scrollStateChanged(messages, RecyclerView.SCROLL_STATE_IDLE);

        waitUntil("the older page", () -> chat.getChats().size() == 25);
        assertEquals("message 1", EncryptionDecryption.decrypt(chat.getChats().get(0).getMessage(), NSKEY));
    }

    @SuppressWarnings("unchecked")
    private void scrollStateChanged(RecyclerView view, int state) throws Exception {
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(view)) {
            listener.onScrollStateChanged(view, state);
        }
    }

    @Test
    public void theBuddyTypingShowsInTheTopBar() throws Exception {
        befriend(ME, OTHER);
        openChatWithOther();

        other.send("{\"moduleId\":123,\"action\":5004,\"id\":" + ME + ",\"chatType\":7,\"typing\":true}");

        final TextView subTitle = activity.getCustomTopBar().getSubTitleView();
        waitUntil("the typing line", () -> "Raj Patel is typing...".equals(subTitle.getText().toString()));
    }

    @Test
    public void aPictureIsUploadedAndSentToTheBuddy() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }

        // what the image picker hands on once a picture is chosen
        chat.showCaptionDialog(picture, 2, picture.getAbsolutePath());
        waitUntil("the caption dialog", () -> screen() instanceof ChatFileDialog && screen().getView() != null);
        ((EditText) screen().getView().findViewById(R.id.edtCaption)).setText("The 9th green");
        screen().getView().findViewById(R.id.btnUpload).performClick();
        idle();
        Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TransferService.class, transfer).create().startCommand(0, 1);

        JsonObject sent = response(other.await(3003)).getAsJsonObject();
        assertEquals(2, sent.get("messageType").getAsInt());
        JsonObject file = gson.fromJson(sent.get("message").getAsString(), JsonObject.class);
        assertEquals("green.jpg", file.get("filename").getAsString());
        assertEquals("The 9th green", EncryptionDecryption.decrypt(file.get("caption").getAsString(), NSKEY));
        okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("chat.s3.endpoint") + "/demo-club-chat/chat/data/green.jpg").build()).execute();
        assertEquals(7, stored.body().bytes().length);
    }

    @Test
    public void aMessageToABuddyWhoBlockedMeMeanwhileIsRefused() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();
        other.send("{\"moduleId\":123,\"action\":2003,\"buddyId\":1}");
        other.await(2003);

        send(chat, "Still on for nine?");

        waitUntil("the refusal", () -> dialogText().contains("You can't send messages to this buddy"));
        assertEquals(0, server.getData().list("chatMessages").size());
        assertEquals(0, chat.getChats().size());
    }

    @Test
    public void aBlockedBuddyCannotBeWrittenTo() throws Exception {
        befriend(ME, OTHER);
        server.getData().list("chatBuddies").get(0).getAsJsonObject().getAsJsonArray("blockedBy").add(OTHER);
        ChatFragment chat = openChatWithOther();

        assertFalse(chat.getView().findViewById(R.id.btnSendChat).isEnabled());
        assertTrue(chat.getView().findViewById(R.id.disabledView).getVisibility() == View.VISIBLE);
    }
}
