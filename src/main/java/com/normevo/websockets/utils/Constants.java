/*
 * Shared constants: the event kinds a WebSocketEvent carries and the two values WebSocketManager
 * uses to build the chat socket's address.
 */
package com.normevo.websockets.utils;

/**
 * Kinds of WebSocketEvent and where the chat socket lives on the club's server.
 */
public class Constants {

    /**
     * Path of the chat socket under the club server's root.
     */
    public static final String SOCKET_PATH = "/chat";

    /**
     * Setting (system property) naming the chat socket's URL when it is not on the club server's
     * root.
     */
    public static final String SOCKET_URL_SETTING = "chat.socket.url";

    /**
     * WebSocketManager handles SEND, HEART_BEAT and UPDATE_CLIENT_ID and posts RECEIVED; the other
     * kinds only pass between screens.
     */
    public enum MESSAGE_TYPES {
        SEND,
        RECEIVED,
        HEART_BEAT,
        UPDATE_CLIENT_ID,
        SHOW_DOT,
        REFRESH_SCREEN,
        REFRESH,
        REFRESH_INDEX,
        LOAD,
        LOADED,
        UPDATE_FEED,
        NOTIFICATION_COUNT,
        DELETE,
        NAVIGATE_BACK,
        SCROLL_TO_POSITION,
        LOTTERY_ALTERNATE_TIMINGS
    }
}
