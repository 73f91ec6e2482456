/*
 * One time group from a course's tee time settings, filled by Jackson straight into its private
 * fields. Only the id and the active flag can be read; the name has no getter.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TimeGroup {
    private int timeGroupId;
    private String name;
    private boolean active;

    public int getTimeGroupId() {
        return timeGroupId;
    }

    public boolean isActive() {
        return active;
    }
}
