/*
 * Fixed request body: the constructor sets all three ids and only getters follow, so one instance
 * can be reused for the same reservation.
 */
package com.normevo.whispering.model.chat;

/**
 * Asks for the member's buddies that fit a reservation: the reservation, the module/course it
 * belongs to and the player or type it is for.
 */
public class BuddiesRequestForReservation {
    private int reservationId;
    private int moduleTypeId;
    private int participantId;

    public BuddiesRequestForReservation(int reservationId, int moduleTypeId, int participantId) {
        this.reservationId = reservationId;
        this.moduleTypeId = moduleTypeId;
        this.participantId = participantId;
    }

    public int getReservationId() {
        return reservationId;
    }

    public int getModuleTypeId() {
        return moduleTypeId;
    }

    public int getParticipantId() {
        return participantId;
    }
}
