/*
 * Bundles a reservation for sending. The sheet header and the reservation go in through the
 * constructor, and the time slots are added afterwards with the setter. Jackson reads all three
 * private fields directly when it writes the request out.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeTimeReservationRequest {
    private SheetRequestHeader sheetRequestHeader;
    private ReservationTeeTime teeTimeReservation;
    /**
     * Stays null until setTimeSlotsTeeTime is called, so a request built without that call carries
     * no slots.
     */
    private ArrayList<TimeSlotTeeTime> timeSlotsTeeTime;

    public TeeTimeReservationRequest(SheetRequestHeader sheetRequestHeader, ReservationTeeTime teeTimeReservation) {
        this.sheetRequestHeader = sheetRequestHeader;
        this.teeTimeReservation = teeTimeReservation;
    }

    public void setTimeSlotsTeeTime(ArrayList<TimeSlotTeeTime> timeSlotsTeeTime) {
        this.timeSlotsTeeTime = timeSlotsTeeTime;
    }
}
