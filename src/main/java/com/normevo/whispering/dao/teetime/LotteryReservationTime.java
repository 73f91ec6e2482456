/*
 * Holds one requested time window with its priority as three values fixed by the constructor;
 * nothing here changes them afterward, and Jackson reads them through the fields.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryReservationTime {
    private String requestStartTime;
    private String requestEndTime;
    /**
     * Stored as passed; no ordering among several times is enforced here.
     */
    private int priority;

    public LotteryReservationTime(String requestStartTime, String requestEndTime, int priority) {
        this.requestStartTime = requestStartTime;
        this.requestEndTime = requestEndTime;
        this.priority = priority;
    }

    public String getRequestStartTime() {
        return requestStartTime;
    }

    public String getRequestEndTime() {
        return requestEndTime;
    }

    public int getPriority() {
        return priority;
    }

}
