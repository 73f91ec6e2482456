/*
 * Read-only holder, filled reflectively; the number is text.
 */
package com.normevo.whispering.model.rooms;

/**
 * A club room, known by its number.
 */
public class Room {
    private String number;

    public String getNumber() {
        return number;
    }
}
