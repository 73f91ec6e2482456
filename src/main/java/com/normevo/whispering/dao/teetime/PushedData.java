/*
 * Carries one pushed tee change as read-only values; with no setters or constructor arguments,
 * Jackson fills the fields directly and the getters return them unchanged, with strings left
 * unparsed.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A change of one tee pushed to the sheets that show it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PushedData {
    private int venueId;
    private int reservationId;
    private String time;
    private String label;
    private int timeIntervalOrder;
    private String blockDate;
    private int blockStatus;
    /**
     * Kept as a plain string; nothing here compares or parses it.
     */
    private String lastRequest;

    public int getVenueId() {
        return venueId;
    }

    public int getReservationId() {
        return reservationId;
    }

    public String getTime() {
        return time;
    }

    public String getLabel() {
        return label;
    }

    public int getTimeIntervalOrder() {
        return timeIntervalOrder;
    }

    public String getBlockDate() {
        return blockDate;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public String getLastRequest() {
        return lastRequest;
    }

}
