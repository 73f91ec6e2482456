package com.normevo.whispering.chat;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Member 101 (Ann Lee) logged in through the app's start screens against the club server
 * stand-in, with member 102 ("the other side") connected to the chat socket from another device.
 */
public abstract class ChatTestSupport extends ShellTestSupport {
    /**
     * Raj Patel, whose device OtherMember connects as.
     */
    protected static final int OTHER = 102;
    /**
     * Mia Berg, used as a second buddy.
     */
    protected static final int THIRD = 103;

    /**
     * Parses the JSON strings nested inside message fields, such as the file info of a picture.
     */
    protected final Gson gson = new Gson();
    /**
     * Replaced in ChatSocketTest when the server restarts, so it is not final.
     */
    protected OtherMember other;

    @Before
    public void connectOtherMember() throws Exception {
        // Each test has its own main looper: the app's event bus is made again on it.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        other = new OtherMember(OTHER);
    }

    @After
    public void closeApp() {
        // activity is null when a test fails before the app starts.
        if (activity != null) {
            activity.finish();
        }
        other.close();
    }

    /**
     * Makes members a and b buddies on the club server, as an accepted invitation would.
     */
    protected void befriend(int a, int b) {
        JsonObject buddy = new JsonObject();
        // nextId gives a buddyId not yet used in chatBuddies.
        buddy.addProperty("buddyId", server.getData().nextId("chatBuddies", "buddyId"));
        buddy.addProperty("memberA", a);
        buddy.addProperty("memberB", b);
        // Empty arrays are stored because tests read mutedBy's size and add to blockedBy directly.
        buddy.add("blockedBy", new JsonArray());
        buddy.add("mutedBy", new JsonArray());
        server.getData().list("chatBuddies").add(buddy);
    }

    /** The chat's tabs, from the home screen's menu item "Buddies". */
    protected ChatAbstractFragment openChats() throws Exception {
        openMenu(123);
        return waitForScreen(ChatAbstractFragment.class);
    }

    /** Taps a tab of the chat (imgRecent, imgBuddies, imgGroups) and gives the screen it shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T openTab(int tabId, Class<T> type) throws Exception {
        final ChatAbstractFragment chats = waitForScreen(ChatAbstractFragment.class);
        tap(chats.getView().findViewById(tabId));
        // The tab's content fragment swaps asynchronously, so the test waits until
        // frameChatContent holds the wanted type and that fragment has a view.
        waitUntil(type.getSimpleName(), () -> type.isInstance(chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent))
                && chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent).getView() != null);
        return (T) chats.getChildFragmentManager().findFragmentById(R.id.frameChatContent);
    }

    /** Waits until a view with the id that shows the text is on screen under the parent, and gives it. */
    protected View shown(final View parent, final int id, final String text) throws Exception {
        // The view is looked up again on each check, because list rows are recycled and an earlier
        // match can be reused for another item.
        waitUntil(text, () -> find(parent, id, text) != null && visible(find(parent, id, text)));
        return find(parent, id, text);
    }

    /** Holds a finger on a view a person can see and reach (see onScreen). */
    protected void longPress(View view) throws Exception {
        onScreen(view).performLongClick();
        idle();
    }

    /** The row of the list (its direct child) that holds the view. */
    protected View rowOf(View list, View inner) {
        // The view must be inside the list; otherwise the walk reaches the root and fails when a
        // parent is not a View.
        View row = inner;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** How many TextViews under the parent show exactly this text where a person can see them. */
    protected int timesShown(View parent, String text) {
        // A TextView counts once if its text matches exactly and it is visible. Groups add up
        // their children, and other views count 0.
        if (parent instanceof TextView) {
            return text.equals(((TextView) parent).getText().toString()) && visible(parent) ? 1 : 0;
        }
        int count = 0;
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                count += timesShown(((ViewGroup) parent).getChildAt(i), text);
            }
        }
        return count;
    }

    /**
     * Another member's device on the chat socket: sends requests and keeps what the server pushes.
     */
    protected static class OtherMember {
        /**
         * Unbounded, it keeps every push in arrival order until await or gets takes it.
         */
        private final BlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
        /**
         * Released once by onOpen; the constructor blocks on it.
         */
        private final CountDownLatch opened = new CountDownLatch(1);
        private final WebSocket socket;

        /**
         * Connects and waits until the server has the socket, so pushes meant for this member reach it.
         */
        OtherMember(int memberId) throws InterruptedException {
            // The socket URL comes from a system property, with the member id as a query
            // parameter.
            socket = new OkHttpClient().newWebSocket(new Request.Builder()
                    .url(System.getProperty("chat.socket.url") + "?memberId=" + memberId).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                    opened.countDown();
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Every push must be a JSON object; anything else throws in the listener.
                    inbox.add(new JsonParser().parse(text).getAsJsonObject());
                }
            });
            // The constructor waits for the socket to open for up to 10 seconds.
            if (!opened.await(10, TimeUnit.SECONDS)) {
                fail("Other member's socket did not open");
            }
        }

        void send(String json) {
            socket.send(json);
        }

        /**
         * The next push of the given action (others are skipped), or a failure after 10 s. The app's
         * main looper runs meanwhile (replies and callbacks that lead to the push arrive on it).
         */
        JsonObject await(int action) throws InterruptedException {
            // Each turn idles the main looper, then waits up to 100 ms for a push. Pushes of other
            // actions are taken off the queue and lost.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                JsonObject next = inbox.poll(100, TimeUnit.MILLISECONDS);
                if (next != null && next.get("action").getAsInt() == action) {
                    return next;
                }
            }
            // fail throws, so the null is never returned to a caller.
            fail("Other member got no action " + action);
            return null;
        }

        /**
         * Whether a push of the given action arrives within the time given.
         */
        boolean gets(int action, long millis) throws InterruptedException {
            // Unlike await, this never idles the main looper, and pushes of other actions it reads
            // are lost.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                JsonObject next = inbox.poll(50, TimeUnit.MILLISECONDS);
                if (next != null && next.get("action").getAsInt() == action) {
                    return true;
                }
            }
            return false;
        }

        void close() {
            // Code 1000 is the WebSocket normal closure.
            socket.close(1000, null);
        }
    }

    /**
     * Returns null when the push has no response field.
     */
    protected static JsonElement response(JsonObject push) {
        return push.get("response");
    }
}
