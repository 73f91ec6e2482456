/*
 * Read-only envelope with no setters or constructor, so its three values come only from
 * deserializing a server message. response stays an untyped Object.
 */
package com.normevo.whispering.model.chat;

/**
 * Envelope of every message the chat server pushes: the action code it answers, its payload
 * (object or list) and a text message.
 */
public class SocketResponse {
    private int action;
    private Object response;
    private String message;

    public int getAction() {
        return action;
    }

    public Object getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
