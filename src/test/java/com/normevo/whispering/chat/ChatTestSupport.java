package com.normevo.whispering.chat;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.ShellTestSupport;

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
    protected static final int OTHER = 102;
    protected static final int THIRD = 103;

    protected final Gson gson = new Gson();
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
        buddy.addProperty("buddyId", server.getData().nextId("chatBuddies", "buddyId"));
        buddy.addProperty("memberA", a);
        buddy.addProperty("memberB", b);
        buddy.add("blockedBy", new JsonArray());
        buddy.add("mutedBy", new JsonArray());
        server.getData().list("chatBuddies").add(buddy);
    }

    /**
     * The view with this id in the dialog shown last.
     */
    protected View dialogView(int id) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof DialogFragment && fragment.isAdded() && fragment.getView() != null) {
                View button = fragment.getView().findViewById(id);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * The shown row view with the given id whose tag satisfies the test, in a list on screen.
     */
    protected View row(RecyclerView list, int id, Matcher matcher) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), id, matcher);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether a row of the list shows the text in a TextView with the given id.
     */
    protected boolean shows(RecyclerView list, int id, final String text) {
        return row(list, id, tag -> true) != null && findText(list, id, text);
    }

    private boolean findText(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), id, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View find(View view, int id, Matcher matcher) {
        if (view.getId() == id && matcher.matches(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, matcher);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected interface Matcher {
        boolean matches(Object tag);
    }

    /**
     * Another member's device on the chat socket: sends requests and keeps what the server pushes.
     */
    protected static class OtherMember {
        private final BlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
        private final CountDownLatch opened = new CountDownLatch(1);
        private final WebSocket socket;

        /**
         * Connects and waits until the server has the socket, so pushes meant for this member reach it.
         */
        OtherMember(int memberId) throws InterruptedException {
            socket = new OkHttpClient().newWebSocket(new Request.Builder()
                    .url(System.getProperty("chat.socket.url") + "?memberId=" + memberId).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                    opened.countDown();
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    inbox.add(new JsonParser().parse(text).getAsJsonObject());
                }
            });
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
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                JsonObject next = inbox.poll(100, TimeUnit.MILLISECONDS);
                if (next != null && next.get("action").getAsInt() == action) {
                    return next;
                }
            }
            fail("Other member got no action " + action);
            return null;
        }

        /**
         * Whether a push of the given action arrives within the time given.
         */
        boolean gets(int action, long millis) throws InterruptedException {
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
            socket.close(1000, null);
        }
    }

    protected static JsonElement response(JsonObject push) {
        return push.get("response");
    }
}
