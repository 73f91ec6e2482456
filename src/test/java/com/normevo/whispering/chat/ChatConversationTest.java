/*
 * Robolectric end-to-end tests of one-to-one chat. The app's member logs in, opens the buddies tab
 * and picks a buddy, whose own connection to the chat server the test drives through other. The
 * tests send text, pictures or a document, or play the buddy's messages, typing notices and
 * blocks. They then check what the buddy's connection receives, what the server stores and what
 * the chat and recent-chats screens show. Messages and captions travel encrypted with NSKEY and
 * are decrypted here before comparison, and the file storage endpoint comes from the
 * chat.s3.endpoint system property.
 */
package com.normevo.whispering.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.ChatFileDialog;
import com.normevo.whispering.fragments.PdfPageFragment;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.whispering.fragments.buddy.recentchats.RecentChatsFragment;
import com.normevo.whispering.utils.EncryptionDecryption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat between the app's member (Ann Lee) and a buddy (Raj Patel, on another device),
 * opened from the buddies tab.
 */
public class ChatConversationTest extends ChatTestSupport {

    /**
     * The key given to EncryptionDecryption for every message text and caption on both sides of
     * the chat.
     */
    private static final String NSKEY = "demo-club-nskey1";
    /**
     * A small one-page PDF kept as text; it is written in US-ASCII to the cache directory as the
     * document the chat sends and opens.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    /**
     * Logs in, opens chats and the buddies tab, taps the row showing the buddy's name and waits
     * for the chat screen; every test calls befriend before it.
     */
    private ChatFragment openChatWithOther() throws Exception {
        logIn();
        openChats();
        BuddiesFragment buddies = openTab(R.id.imgBuddies, BuddiesFragment.class);
        tap(shown(buddies.getView().findViewById(R.id.listRecentChat), R.id.linRoot, "Raj Patel"));
        return waitForScreen(ChatFragment.class);
    }

    private View messages(ChatFragment chat) {
        return chat.getView().findViewById(R.id.recyclerMessages);
    }

    private void send(ChatFragment chat, String text) throws Exception {
        type(chat.getView().findViewById(R.id.edtChatBox), text);
        tap(chat.getView().findViewById(R.id.btnSendChat));
    }

    /**
     * Plays the buddy. The text is encrypted with NSKEY and placed in a JSON frame addressed to
     * ME. The method returns only once the buddy's connection gets a frame of the same action
     * back, so a loop of calls sends messages one at a time.
     */
    private void otherWrites(String text) throws Exception {
        other.send("{\"moduleId\":123,\"action\":3001,\"message\":\"" + EncryptionDecryption.encrypt(text, NSKEY)
                + "\",\"recipientId\":" + ME + ",\"messageType\":1,\"groupMsg\":false}");
        other.await(3001);
    }

    /**
     * Back leaves the conversation for the chats container, which must be on screen before its
     * Recent tab is opened.
     */
    private RecentChatsFragment backToRecentChats() throws Exception {
        activity.onBackPressed();
        waitForScreen(ChatAbstractFragment.class);
        return openTab(R.id.imgRecent, RecentChatsFragment.class);
    }

    @Test
    public void aTextReachesTheBuddyAndShowsInRecentChatsWithItsUnreadCount() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        send(chat, "Tee at nine?");

        JsonObject received = other.await(3003);
        // The buddy receives the message still encrypted; decrypting it with the shared key must
        // give back the typed text.
        assertEquals("Tee at nine?", EncryptionDecryption.decrypt(response(received).getAsJsonObject().get("message").getAsString(), NSKEY));
        shown(messages(chat), R.id.txt_right_text, "Tee at nine?");
        View recents = backToRecentChats().getView().findViewById(R.id.listRecentChat);
        // The member's own last message is shown with a You: prefix in the recent list.
        shown(recents, R.id.txt_last_message, "You:Tee at nine?");

        otherWrites("See you there");

        View row = shown(recents, R.id.rlRoot, "See you there");
        assertTrue(showsText(row, "Raj Patel"));
        // One message from the buddy arriving while the list is open gives an unread count of 1.
        assertEquals("1", text(row.findViewById(R.id.txt_count)));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        send(chat, "");

        // Nothing may reach the buddy within the 1000 wait, and the server's chatMessages list
        // must stay empty.
        assertFalse(other.gets(3003, 1000));
        assertEquals(0, server.getData().list("chatMessages").size());
    }

    @Test
    public void aMessageFromTheBuddyShowsInTheOpenChatAndIsMarkedRead() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        otherWrites("See you there");

        shown(messages(chat), R.id.txt_left_text, "See you there");
        // The test ends only when the buddy's connection gets the further frame that, going by the
        // test name, follows the message being read.
        other.await(3005);
    }

    @Test
    public void olderMessagesLoadWhenTheChatIsScrolledToTheTop() throws Exception {
        befriend(ME, OTHER);
        // All 25 of the buddy's messages, numbered 1 to 25, are in place before the chat opens, so
        // the newest one is shown first.
        for (int i = 1; i <= 25; i++) {
            otherWrites("message " + i);
        }
        ChatFragment chat = openChatWithOther();
        RecyclerView messages = (RecyclerView) messages(chat);
        shown(messages, R.id.txt_left_text, "message 25");

        // a swipe down to the first message of the page
        messages.smoothScrollToPosition(0);
        // Idling the main looper for two seconds of its clock lets the smooth scroll, and any
        // loading it starts, run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Reaching the top once brings message 6 into view but not yet message 1, which needs a
        // second scroll, so older messages arrive in more than one load.
        shown(messages, R.id.txt_left_text, "message 6");
        messages.smoothScrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        shown(messages, R.id.txt_left_text, "message 1");
    }

    @Test
    public void theBuddyTypingShowsInTheTopBar() throws Exception {
        befriend(ME, OTHER);
        openChatWithOther();

        // A typing notice from the buddy addressed to ME; the top bar's subtitle must then show
        // the buddy's name followed by is typing....
        other.send("{\"moduleId\":123,\"action\":5004,\"id\":" + ME + ",\"chatType\":7,\"typing\":true}");

        View subTitle = activity.getCustomTopBar().getSubTitleView();
        waitUntil("the typing line", () -> visible(subTitle) && "Raj Patel is typing...".equals(text(subTitle)));
    }

    @Test
    public void recentChatsShowTheBuddyTypingThenTheLastMessageAgain() throws Exception {
        befriend(ME, OTHER);
        // Written before login, so the recent list already holds this message when it first opens.
        otherWrites("Lunch?");
        logIn();
        openChats();
        View recents = openTab(R.id.imgRecent, RecentChatsFragment.class).getView().findViewById(R.id.listRecentChat);
        shown(recents, R.id.txt_last_message, "Lunch?");

        other.send("{\"moduleId\":123,\"action\":5004,\"id\":" + ME + ",\"chatType\":7,\"typing\":true}");
        shown(recents, R.id.txt_last_message, "Raj Patel is typing...");
        other.send("{\"moduleId\":123,\"action\":5004,\"id\":" + ME + ",\"chatType\":7,\"typing\":false}");

        shown(recents, R.id.txt_last_message, "Lunch?");
    }

    /**
     * Picks a JPEG of the given size from the gallery, captions it and sends it: the buddy gets it
     * once and the bucket holds the whole file.
     */
    private void sendPicture(ChatFragment chat, String name, int width, int height, String words) throws Exception {
        File picture = pickPicture(chat, name, width, height);
        ChatFileDialog caption = waitForScreen(ChatFileDialog.class);
        assertFalse("no Play over a picture", visible(caption.getView().findViewById(R.id.imgViewVideo)));
        type(caption.getView().findViewById(R.id.edtCaption), words);
        // the buddy's name and the caption read against the screen
        assertTrue(contrast((TextView) shown(caption.getView(), R.id.txtReceiverName, "Raj Patel")) > 4.5);
        assertTrue(contrast((TextView) caption.getView().findViewById(R.id.edtCaption)) > 4.5);
        tap(caption.getView().findViewById(R.id.btnUpload));

        // The buddy must get one message whose message field is itself JSON, holding the stored
        // file name and an encrypted caption.
        JsonObject sent = response(other.await(3003)).getAsJsonObject();
        assertEquals(2, sent.get("messageType").getAsInt());
        JsonObject file = gson.fromJson(sent.get("message").getAsString(), JsonObject.class);
        assertEquals(words, EncryptionDecryption.decrypt(file.get("caption").getAsString(), NSKEY));
        // The stored object is fetched straight from the storage endpoint under the chat's data
        // path. Its byte length must equal the local JPEG's, so a partial upload fails here.
        okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("chat.s3.endpoint") + "/demo-club-chat/chat/data/" + file.get("filename").getAsString()).build()).execute();
        assertEquals(picture.length(), stored.body().bytes().length);
        // A second delivery within the 1000 wait would mean the picture went out twice.
        assertFalse("the buddy gets it once", other.gets(3003, 1000));
        waitForScreen(ChatFragment.class);
        shown(messages(chat), R.id.txt_right_text, words);
        // The caption must appear in exactly one row, with no duplicate left by the send.
        assertEquals(1, timesShown(messages(chat), words));
    }

    /**
     * Picks a JPEG of the given size from the gallery; its caption screen opens.
     */
    private File pickPicture(ChatFragment chat, String name, int width, int height) throws Exception {
        // A bitmap of the given size is saved as a JPEG at quality 90 in the app's cache
        // directory; sendPicture compares the file's length with the stored copy.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        tap(chat.getView().findViewById(R.id.picImage));
        tap(chat.getView().findViewById(R.id.txtPhotoGallery));
        // No gallery actually opens: Robolectric records the started activity, and the test
        // delivers RESULT_OK with the file's Uri as if a picture had been chosen.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    @Test
    public void aPictureThatCannotBeStoredIsNotSentAndTheChatIsFreeAgain() throws Exception {
        befriend(ME, OTHER);
        int closedPort;
        // Port 0 lets the system pick a free port. The socket is closed by try-with-resources
        // before the port is used, so nothing listens there and connections to it fail.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("chat.s3.endpoint", "http://127.0.0.1:" + closedPort); // the storage can't be reached
        ChatFragment chat = openChatWithOther();

        pickPicture(chat, "bunker.jpg", 40, 30);
        ChatFileDialog caption = waitForScreen(ChatFileDialog.class);
        type(caption.getView().findViewById(R.id.edtCaption), "The 3rd bunker");
        tap(caption.getView().findViewById(R.id.btnUpload));

        // once the upload has failed, Send can be reached; only the text goes out
        send(chat, "Fast greens today");
        JsonObject sent = response(other.await(3003)).getAsJsonObject();
        // Type 1, the same type otherWrites uses for text, shows that the first delivery is the
        // typed text and not the picture.
        assertEquals(1, sent.get("messageType").getAsInt());
        assertFalse("the picture never goes out", other.gets(3003, 1000));
    }

    /**
     * Waits until the sent row with the caption draws its picture (a bitmap of the picture's size),
     * not the grey placeholder.
     */
    private void showsPicture(ChatFragment chat, String caption, int width, int height) throws Exception {
        View messages = messages(chat);
        waitUntil(caption + "'s picture", () -> {
            // Polled until it holds. The row is found by its caption, and only a BitmapDrawable of
            // exactly the given size counts, so neither the placeholder nor another picture's
            // bitmap passes.
            ImageView image = (ImageView) onScreen(rowOf(messages, shown(messages, R.id.txt_right_text, caption)).findViewById(R.id.image_right));
            return image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == height;
        });
    }

    @Test
    public void twoPicturesThenADocumentAreSentAndShowOnceOnEachSide() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();

        // The two pictures differ in size, 40x30 and 64x48, so showsPicture can tell each row's
        // bitmap apart.
        sendPicture(chat, "green.jpg", 40, 30, "The 9th green");
        sendPicture(chat, "fairway.jpg", 64, 48, "The 10th fairway");

        showsPicture(chat, "The 9th green", 40, 30);
        showsPicture(chat, "The 10th fairway", 64, 48);

        // a document: its caption screen shows its word, which opens it
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rules.pdf");
        Files.write(document.toPath(), PDF.getBytes(StandardCharsets.US_ASCII));
        tap(chat.getView().findViewById(R.id.picImage));
        tap(chat.getView().findViewById(R.id.txtDocument));
        ShadowActivity.IntentForResult files = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(files.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        // Waits for the caption screen and finds the view whose text is Document; it must pass the
        // same contrast check as the picture captions.
        TextView word = (TextView) shown(waitForScreen(ChatFileDialog.class).getView(), R.id.txtDocument, "Document");
        assertTrue(contrast(word) > 4.5);
        tap(word);
        assertTrue(visible(waitForScreen(PdfPageFragment.class).getView().findViewById(R.id.pdfView)));
        // Back from the PDF viewer returns to the caption screen, which is then filled in and
        // sent.
        activity.onBackPressed();
        ChatFileDialog caption = waitForScreen(ChatFileDialog.class);
        type(caption.getView().findViewById(R.id.edtCaption), "Club rules");
        tap(caption.getView().findViewById(R.id.btnUpload));

        JsonObject sent = response(other.await(3003)).getAsJsonObject();
        // Type 4 for the document, where this class expects 2 for pictures and 1 for text.
        assertEquals(4, sent.get("messageType").getAsInt());
        assertEquals("Club rules", EncryptionDecryption.decrypt(gson.fromJson(sent.get("message").getAsString(), JsonObject.class).get("caption").getAsString(), NSKEY));
        waitForScreen(ChatFragment.class);
        // The sent row shows the file name on its first line and the caption on the second.
        shown(messages(chat), R.id.txt_right_text, "rules.pdf\nClub rules");

        // the chat is free again: the next text goes out with Send
        send(chat, "Fast greens today");
        assertEquals("Fast greens today", EncryptionDecryption.decrypt(response(other.await(3003)).getAsJsonObject().get("message").getAsString(), NSKEY));
        shown(messages(chat), R.id.txt_right_text, "Fast greens today");
    }

    @Test
    public void aGroupSharedWithTheBuddyShowsItsPictureOnTheBuddysProfile() throws Exception {
        befriend(ME, OTHER);
        // Raj stores the group's picture in the chat's bucket and makes the group with Ann
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // A 24x24 PNG; no other picture in this class has that width, so the later check can tell
        // it from a placeholder.
        Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("chat.s3.endpoint") + "/demo-club-chat/chat/group/four.png")
                .put(RequestBody.create(null, picture.toByteArray())).build()).execute().close();
        // The buddy creates the group with ME as a member and the stored file name as its picture,
        // then waits for a frame of the same action before the chat opens.
        other.send("{\"moduleId\":123,\"action\":4001,\"groupName\":\"Raj's Four\",\"memberIds\":[" + ME + "],\"groupPicture\":\"four.png\",\"adminGroup\":false}");
        other.await(4001);
        openChatWithOther();

        // The top bar's right icon opens the buddy's profile, whose shared-groups list is searched
        // by group name.
        tap(activity.getCustomTopBar().getRightIcon());

        View groups = waitForScreen(ChatProfileFragment.class).getView().findViewById(R.id.recyclerSharedGroups);
        waitUntil("the group's picture", () -> {
            ImageView image = (ImageView) rowOf(groups, shown(groups, R.id.txtInfo, "Raj's Four")).findViewById(R.id.imgGroup);
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 24;
        });
    }

    @Test
    public void aMessageToABuddyWhoBlockedMeMeanwhileIsRefused() throws Exception {
        befriend(ME, OTHER);
        ChatFragment chat = openChatWithOther();
        // The block arrives while the conversation is already open, which is the case the test
        // name covers.
        other.send("{\"moduleId\":123,\"action\":2003,\"buddyId\":1}");
        other.await(2003);

        send(chat, "Still on for nine?");

        waitUntil("the refusal", () -> dialogText().contains("You can't send messages to this buddy"));
        // The refused text is neither stored on the server nor left in the chat.
        assertEquals(0, server.getData().list("chatMessages").size());
        assertEquals(0, timesShown(messages(chat), "Still on for nine?"));
    }

    @Test
    public void aBlockedBuddyCannotBeWrittenTo() throws Exception {
        befriend(ME, OTHER);
        otherWrites("See you there");
        // Edits the server's data directly, so the first buddy entry already lists OTHER in
        // blockedBy before the chat opens.
        server.getData().list("chatBuddies").get(0).getAsJsonObject().getAsJsonArray("blockedBy").add(OTHER);
        ChatFragment chat = openChatWithOther();
        shown(messages(chat), R.id.txt_left_text, "See you there");

        assertTrue(visible(chat.getView().findViewById(R.id.disabledView)));
        // a finger on send, under the cover, is refused and the server keeps only Raj's message
        String refused = null;
        try {
            // tap throws an AssertionError for a disabled view; its message is caught and checked
            // below instead of failing the test.
            tap(chat.getView().findViewById(R.id.btnSendChat));
        } catch (AssertionError e) {
            refused = e.getMessage();
        }
        assertEquals("btnSendChat is disabled", refused);
        // The server still holds only the one message the buddy wrote before the block.
        assertEquals(1, server.getData().list("chatMessages").size());
    }
}
