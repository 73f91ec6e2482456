/*
 * Result of reserve and reserveNewTime as parsed by TeeTimeOperationsNorthstarJson. Jackson fills
 * the fields, and any field missing from the reply keeps its default of 0 or null.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSheetReservationResponse {
    private int messageType;
    private String message;
    private ArrayList<String> messages;
    private int reservationId;

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public int getReservationId() {
        return reservationId;
    }

}
