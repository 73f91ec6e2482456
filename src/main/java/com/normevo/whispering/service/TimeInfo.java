/*
 * Pairs a start time with an expiry time; the beacon monitor fills both from elapsedRealtime, with
 * the expiry 3000 ms after the start.
 */
package com.normevo.whispering.service;

public class TimeInfo {

    private long timeInTime;
    private long expiryTime;

    public TimeInfo(long timeInTime, long expiryTime) {
        this.timeInTime = timeInTime;
        this.expiryTime = expiryTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
}
