/*
 * A row for the shuttle screens. The only constructor builds either a section header or a named
 * row; the id and member are never set by this class. Status and enabled can change through
 * setters.
 */
package com.normevo.whispering.dao.shuttledriver;

/**
 * A club shuttle, or a section header row of the shuttle list.
 */
public class Shuttle {
    private Integer shuttleId;
    private String shuttleName;
    private String status;
    private Integer memberId;
    private boolean enabled;
    private boolean section;

    /**
     * Leaves shuttleId, memberId and status null, and enabled false.
     */
    public Shuttle(String shuttleName, boolean section) {
        this.shuttleName = shuttleName;
        this.section = section;
    }

    public Integer getShuttleId() {
        return shuttleId;
    }

    public String getShuttleName() {
        return shuttleName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSection() {
        return section;
    }
}
