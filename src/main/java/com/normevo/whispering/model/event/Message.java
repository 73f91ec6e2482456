/*
 * Holds a message as a single string, an integer type and a list of strings, each set
 * independently of the others.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class Message {
    private String message;
    /**
     * Reads as 0 until setMessageType is called.
     */
    private int messageType = 0;
    /**
     * Null until set; nothing here fills it from message.
     */
    private ArrayList<String> messages;

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }
}
