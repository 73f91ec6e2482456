/*
 * Read-only label holder, filled reflectively; null when not sent.
 */
package com.normevo.whispering.model.rooms;

/**
 * The kind of a room (single, suite ...).
 */
public class RoomType {
    private String roomType;

    public String getRoomType() {
        return roomType;
    }
}
