/*
 * Body of reserveNewTime and unlockForReservationForTeeTime, and a member of TeeTimeDataCriteria.
 * It pairs a SheetRequestHeader with the reservations to book. Jackson writes all fields, though
 * none has a getter.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeTimeMultiReservationRequest {
    private SheetRequestHeader sheetRequestHeader;
    private ArrayList<ReservationTeeTimeExtended> teeTimeReservations;
    /**
     * False unless setLotteryRequest(true) is called, whichever constructor was used.
     */
    private boolean lotteryRequest;

    /**
     * Leaves both objects null until their setters run.
     */
    public TeeTimeMultiReservationRequest() {
    }

    public TeeTimeMultiReservationRequest(SheetRequestHeader sheetRequestHeader, ArrayList<ReservationTeeTimeExtended> teeTimeReservations) {
        this.sheetRequestHeader = sheetRequestHeader;
        this.teeTimeReservations = teeTimeReservations;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setTeeTimeReservations(ArrayList<ReservationTeeTimeExtended> teeTimeReservations) {
        this.teeTimeReservations = teeTimeReservations;
    }

    public void setLotteryRequest(boolean lotteryRequest) {
        this.lotteryRequest = lotteryRequest;
    }

}
