/*
 * Carries the values of one member type through plain getters and setters, with no checks or
 * conversion. Every int field starts at zero, the two String fields start null and
 * allowMemberCharge starts false until set. A fresh instance therefore reads the same as one
 * loaded with zeros, which callers cannot tell apart.
 */
package com.normevo.whispering.model.registration;

public class MemberType
{
    private int memberTypeId;
    private String memberTypeName;
    private int type;
    private int status;
    private int homeSiteId;
    private String description;
    /**
     * Kept as an int rather than a boolean. Nothing in this class limits the values it may hold.
     */
    private int reciprocal;
    private boolean allowMemberCharge;

    public String getDescription() {
        return description;
    }

    public int getHomeSiteId() {
        return homeSiteId;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public int getReciprocal() {
        return reciprocal;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * The is- prefix on this boolean getter makes bean-style tools see a property named
     * allowMemberCharge.
     */
    public boolean isAllowMemberCharge() {
        return allowMemberCharge;
    }

    public void setAllowMemberCharge(boolean allowMemberCharge) {
        this.allowMemberCharge = allowMemberCharge;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomeSiteId(int homeSiteId) {
        this.homeSiteId = homeSiteId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setReciprocal(int reciprocal) {
        this.reciprocal = reciprocal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
