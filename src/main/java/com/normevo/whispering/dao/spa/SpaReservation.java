package com.normevo.whispering.dao.spa;

/**
 * A spa reservation: service, date and time, therapist and comment.
 */
public class SpaReservation {
    private String serviceName;
    private int duration;
    private String reservationDate;
    private String reservationStartTime;
    private Provider provider;
    private ProviderPreference providerPreference;
    private SpaType spaType;
    private String comment;

    public ProviderPreference getProviderPreference() {
        if (providerPreference == null) {
            providerPreference = new ProviderPreference();
        }
        return providerPreference;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getDuration() {
        return duration;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public Provider getProvider() {
        return provider;
    }

    public SpaType getSpaType() {
        return spaType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
