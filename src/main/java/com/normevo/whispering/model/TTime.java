/*
 * Mutable split of a duration into three counters with setters; nothing here keeps minutes or
 * seconds below 60 or carries overflow, so a countdown caller has to borrow itself, turning
 * 1:00:00 into 0:59:59.
 */
package com.normevo.whispering.model;


/**
 * A time span split into hours, minutes and seconds, counted down by the sheets' timers.
 */
public class TTime {
    private int hours;
    private int minutes;
    private int seconds;

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

}
