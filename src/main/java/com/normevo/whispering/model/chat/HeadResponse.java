/*
 * Extends SocketResponseObj so a header can sit in one list with buddies and groups; it holds just
 * the label.
 */
package com.normevo.whispering.model.chat;

/**
 * Section header row ("Friends", "Groups") in a mixed chat list.
 */
public class HeadResponse extends SocketResponseObj {
    private String name;

    public HeadResponse(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
