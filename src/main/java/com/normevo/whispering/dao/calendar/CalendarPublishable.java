/*
 * Decoded from a calendar page; the getter returns the list itself, so changes the caller makes
 * alter this object.
 */
package com.normevo.whispering.dao.calendar;

import java.util.ArrayList;

/**
 * The calendar items of one date (MM/dd/yyyy).
 */
public class CalendarPublishable {
    private String date;
    private ArrayList<Publishable> publishables;

    public String getDate() {
        return date;
    }

    public ArrayList<Publishable> getPublishables() {
        return publishables;
    }
}
