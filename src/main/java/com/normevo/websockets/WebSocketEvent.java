/*
 * Immutable pair of an event kind and a text, set once in the constructor and only read
 * afterwards; WebSocketManager acts on SEND, HEART_BEAT and UPDATE_CLIENT_ID and posts RECEIVED.
 */
package com.normevo.websockets;

import com.normevo.websockets.utils.Constants;

/**
 * What travels on the app's EventBus between the screens and the chat socket: SEND carries a
 * request's JSON to the socket, RECEIVED the server's JSON to the screens; the other types are
 * signals between screens.
 */
public class WebSocketEvent {
    private final Constants.MESSAGE_TYPES messageType;
    /**
     * May be null; WebSocketManager.send ignores a null text.
     */
    private final String message;

    public WebSocketEvent(Constants.MESSAGE_TYPES messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public Constants.MESSAGE_TYPES getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }
}
