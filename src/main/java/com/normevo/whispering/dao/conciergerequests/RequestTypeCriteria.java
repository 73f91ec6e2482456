/*
 * Immutable pair passed as-is to getRequestTypes. Both ids are fixed by the constructor, so
 * another module or member needs a new criteria object.
 */
package com.normevo.whispering.dao.conciergerequests;

/**
 * Asks for the request types of a module for a member.
 */
public class RequestTypeCriteria {
    private int memberId;
    private int moduleId;

    public RequestTypeCriteria(int memberId, int moduleId) {
        this.memberId = memberId;
        this.moduleId = moduleId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getModuleId() {
        return moduleId;
    }
}
