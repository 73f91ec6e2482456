/*
 * Keeps at most one websocket per process open for the logged-in member, driven by EventBus events
 * handled on a background thread. SEND and UPDATE_CLIENT_ID go through send, which writes directly
 * when the socket is open and otherwise queues the text and calls connect. connect opens a socket
 * for the current member, or closes it when nobody is logged in. The Listener's onOpen then
 * flushes the stored client header first and the queue after it, in order. Shared fields are
 * guarded by the manager's monitor, and callbacks from a socket that is no longer current are
 * ignored by comparing it with webSocket.
 */
package com.normevo.websockets;

import com.normevo.websockets.utils.Constants;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.utils.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat socket: while a member is logged in it keeps one websocket open to the club's server,
 * writes each SEND event's JSON to it and posts every text the server pushes as a RECEIVED event.
 * HEART_BEAT (from ChatConnectionWatchDog) reconnects a lost or missing socket and drops it after
 * logout; UPDATE_CLIENT_ID keeps the sheet header the server should push updates for, sent again
 * after each reconnect.
 */
public class WebSocketManager {
    private static final String TAG = WebSocketManager.class.getSimpleName();
    /**
     * The manager started last; guarded by the class lock so two concurrent starts cannot both
     * stay running.
     */
    private static WebSocketManager running;

    private final OkHttpClient okHttpClient;
    /**
     * Texts written while no socket is open, flushed in order by onOpen and dropped when connect
     * finds nobody logged in.
     */
    private final ArrayList<String> pending = new ArrayList<>();
    private WebSocket webSocket;
    /**
     * True only between the current socket's onOpen and its close or loss; a socket that exists
     * but has not opened yet gets queued texts instead of direct writes.
     */
    private boolean open;
    /**
     * Member the current socket was opened for; a different member id makes connect replace the
     * socket.
     */
    private int memberId;
    /**
     * Last UPDATE_CLIENT_ID text, resent first on every open so a reconnected socket keeps
     * receiving the same sheet updates.
     */
    private String clientHeader;

    public WebSocketManager() {
        // A read timeout of zero means no timeout, so an idle socket waiting for server pushes is
        // not cut off by OkHttp.
        okHttpClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Only one socket per process: starting a new manager stops the one started before.
     */
    public void start() {
        synchronized (WebSocketManager.class) {
            if (running != null && running != this) {
                running.stop();
            }
            running = this;
        }
        // EventBus refuses a second registration of the same subscriber, hence the check; connect
        // then opens the socket without waiting for a heartbeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        connect();
    }

    /**
     * Unregistering first stops new events from reopening the socket once it is closed.
     */
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        close();
    }

    /**
     * BACKGROUND delivers events off the main thread, where they can overlap with the Listener's
     * callbacks; that is why every state change goes through the manager's monitor.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        if (webSocketEvent == null) {
            return;
        }
        switch (webSocketEvent.getMessageType()) {
            case SEND:
                send(webSocketEvent.getMessage());
                break;
            case HEART_BEAT:
                connect();
                break;
            case UPDATE_CLIENT_ID:
                // Stored before sending so that, if the write ends up queued, onOpen still puts
                // the header ahead of everything else.
                synchronized (this) {
                    clientHeader = webSocketEvent.getMessage();
                }
                send(webSocketEvent.getMessage());
                break;
            default:
                break;
        }
    }

    private synchronized void send(String text) {
        if (text == null) {
            return;
        }
        // WebSocket.send returns false when the socket is closing or its outgoing buffer is full;
        // the text is then queued instead of lost.
        if (open && webSocket != null && webSocket.send(text)) {
            return;
        }
        pending.add(text);
        // connect returns at once when a socket for this member already exists, even one still
        // opening, so a queued text waits for its onOpen.
        connect();
    }

    /**
     * Opens the socket for the logged-in member when none is open for them; with nobody logged in
     * any open socket is closed.
     */
    private synchronized void connect() {
        Member member = Configuration.getInstance().getMember();
        Client client = Configuration.getInstance().getClient();
        // No member or no server to reach: queued texts are discarded, otherwise they would be
        // flushed to whichever member's socket opens next.
        if (member == null || client == null || client.getClientServer() == null) {
            pending.clear();
            close();
            return;
        }
        // Same member and a socket exists, open or still opening: nothing to do, which keeps
        // repeated heartbeats cheap.
        if (webSocket != null && memberId == member.getMemberId()) {
            return;
        }
        // Closing first means the old socket's late callbacks fail the socket == webSocket checks
        // once the new one is stored.
        close();
        memberId = member.getMemberId();
        try {
            Request request = new Request.Builder().url(getSocketUrl(client, member)).build();
            webSocket = okHttpClient.newWebSocket(request, new Listener());
        } catch (Exception e) {
            Utilities.log(TAG, e.getMessage());
            webSocket = null;
        }
    }

    private synchronized void close() {
        if (webSocket != null) {
            // 1000 is the websocket status code for a normal closure.
            webSocket.close(1000, null);
            webSocket = null;
        }
        open = false;
    }

    /**
     * The chat server (setting chat.socket.url; by default the club server's root with http
     * turned into ws, plus the socket path) and who is connecting.
     */
    private String getSocketUrl(Client client, Member member) {
        // Only the leading http is replaced, so a root starting with https becomes wss and one
        // starting with http becomes ws.
        String url = System.getProperty(Constants.SOCKET_URL_SETTING,
                client.getServerRootUrl().replaceFirst("^http", "ws") + Constants.SOCKET_PATH);
        // The member and club are identified by query parameters on the handshake URL.
        return url + "?memberId=" + member.getMemberId()
                + "&clientId=" + client.getClientId()
                + "&validationCode=" + client.getValidationCode();
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            ArrayList<String> toSend;
            synchronized (WebSocketManager.this) {
                // Callbacks of a socket that was already replaced or closed are ignored.
                if (socket != webSocket) {
                    return;
                }
                open = true;
                // The header and queue are copied and cleared under the lock but written outside
                // it, so the lock is not held while sending.
                toSend = new ArrayList<>();
                if (clientHeader != null) {
                    toSend.add(clientHeader);
                }
                toSend.addAll(pending);
                pending.clear();
            }
            for (String text : toSend) {
                socket.send(text);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Only the current socket's messages reach the screens.
            if (socket == webSocket) {
                EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.RECEIVED, text));
            }
        }

        /**
         * The server closes the socket: the close is answered and the socket forgotten.
         */
        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            lost(socket);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            lost(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // The reason is only logged; reconnecting is left to the next heartbeat or send.
            Utilities.log(TAG, t.getMessage());
            lost(socket);
        }

        /**
         * Forgets a socket that went away, so the next heartbeat or send opens a new one.
         */
        private void lost(WebSocket socket) {
            synchronized (WebSocketManager.this) {
                // A late callback from a replaced socket must not clear the new one.
                if (socket == webSocket) {
                    webSocket = null;
                    open = false;
                }
            }
        }
    }
}
