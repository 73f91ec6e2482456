/*
 * One free slot from a slot search, reached through time1 to time4 of SpaListWrapper. It has
 * getters only, so every field comes from the parsed payload, and duration, a plain int, stays 0
 * if never filled.
 */
package com.normevo.whispering.dao.spa;

/**
 * A free spa slot with its service, therapist and length.
 */
public class SpaTimeSlot {
    private String serviceName;
    private String providerName;
    private String providerGender;
    private String startTime;
    private int duration;
    private SpaType spaType;

    public String getServiceName() {
        return serviceName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderGender() {
        return providerGender;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public SpaType getSpaType() {
        return spaType;
    }
}
