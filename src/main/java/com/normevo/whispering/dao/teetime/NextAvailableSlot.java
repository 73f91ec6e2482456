/*
 * Carries an availability flag and the next available tee slot; Jackson binds both private fields
 * directly, so no setters are needed.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NextAvailableSlot {
    private boolean availability;
    private TimeSlotTeeTime nextAvailableSlot;

    public boolean isAvailability() {
        return availability;
    }

    public TimeSlotTeeTime getNextAvailableSlot() {
        return nextAvailableSlot;
    }

}
