/*
 * Pair of a header row's adapter position and its date, fixed at construction; only the date can
 * be read back, because the position has no getter.
 */
package com.normevo.whispering.dao.calendar;

/**
 * Reports a section header row of the calendar list: its adapter position and date.
 */
public class SectionCarrier {
    private int position;
    private String date;

    public SectionCarrier(int position, String date) {
        this.position = position;
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
