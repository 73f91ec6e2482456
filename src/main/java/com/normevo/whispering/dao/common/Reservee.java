/*
 * Write-only holder of whom a reservation is for, identified by reference id and type plus a
 * display name and email; the class has no getters and checks nothing.
 */
package com.normevo.whispering.dao.common;

/**
 * The person a reservation is made for.
 */
public class Reservee {

    private int referenceId;
    private int referenceType;
    private String displayName;
    private String email;

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
