/*
 * Holds one spa reservation, both as sent inside SpaReservationModelRequest and as parsed back
 * from creating or loading a reservation. Most fields have a getter and a setter; reservationId
 * and providerPreference can only be read, and the preference getter creates an empty preference
 * on first use.
 */
package com.normevo.whispering.dao.spa;

/**
 * A spa reservation: service, date and time, therapist and comment.
 */
public class SpaReservation {
    /**
     * Has no setter, so the id only comes from a parsed reply; a reservation built in code reads
     * 0.
     */
    private int reservationId;
    private String serviceName;
    private int duration;
    private String reservationDate;
    private String reservationStartTime;
    private Provider provider;
    private ProviderPreference providerPreference;
    private SpaType spaType;
    private String comment;

    public int getReservationId() {
        return reservationId;
    }

    public ProviderPreference getProviderPreference() {
        // Creating and storing the preference on first read means callers never get null, and
        // later calls return the same instance, so changes made through it stay on this
        // reservation.
        if (providerPreference == null) {
            providerPreference = new ProviderPreference();
        }
        return providerPreference;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public SpaType getSpaType() {
        return spaType;
    }

    public void setSpaType(SpaType spaType) {
        this.spaType = spaType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
