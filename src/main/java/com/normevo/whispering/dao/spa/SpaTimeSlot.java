package com.normevo.whispering.dao.spa;

/**
 * A free spa slot with its therapist.
 */
public class SpaTimeSlot {
    private String providerName;
    private String startTime;

    public String getProviderName() {
        return providerName;
    }

    public String getStartTime() {
        return startTime;
    }
}
