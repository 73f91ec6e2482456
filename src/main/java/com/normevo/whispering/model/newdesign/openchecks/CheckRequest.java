/*
 * Carries the ids sent when a member's checks are requested.
 */
package com.normevo.whispering.model.newdesign.openchecks;

public class CheckRequest {

    /**
     * The constructor sets only memberId and siteId, so statusId and moduleId keep their initial
     * values of 1 and 2 unless their setters are called.
     */
    private int memberId=0;
    private int statusId=1;
    private int moduleId=2;
    private int siteId=1;

    public CheckRequest(int memberId, int siteId) {
        this.memberId = memberId;
        this.siteId = siteId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
