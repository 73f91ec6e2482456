/*
 * One buddy invitation, set whole by the constructor and never changed here; the status int is
 * stored as given, with no check on its value.
 */
package com.normevo.whispering.dao.buddy;

/**
 * A buddy invitation: who sent it, when, with what message, and its status.
 */
public class Invitation {
    private Buddy buddy;
    private String date;
    private String message;
    private int status;

    public Invitation(Buddy buddy, String date, String message, int status) {
        this.buddy = buddy;
        this.date = date;
        this.message = message;
        this.status = status;
    }
}
