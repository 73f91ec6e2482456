/*
 * Wraps a reservation as a lottery request by copying its base fields and adding a lottery id and
 * a list of requested times, all of which Jackson reads and writes straight through the fields.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

/**
 * A lottery request for one slot: the reservation with the times the member asks for.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryReservationTeeTime extends ReservationTeeTime {
    private int lotteryId;
    private ArrayList<LotteryReservationTime> times;

    /**
     * Copies only the base reservation fields; times stays null until setTimes is called.
     */
    public LotteryReservationTeeTime(ReservationTeeTime reservation) {
        super(reservation);
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public ArrayList<LotteryReservationTime> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<LotteryReservationTime> times) {
        this.times = times;
    }

}
