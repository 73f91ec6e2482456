package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * One player place of a tee on the sheet: free (status 0) or held by a reservation's player.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PlayerSlot {
    private int status;
    private PlayerTeeTime player;
    private ReservationTeeTimeExtended reservationTeeTime;

    public int getStatus() {
        return status;
    }

    public PlayerTeeTime getPlayer() {
        return player;
    }

    public ReservationTeeTimeExtended getReservationTeeTime() {
        return reservationTeeTime;
    }

}
