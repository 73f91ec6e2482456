/*
 * Immutable header made of a member id and an optional device code. The one-argument constructor
 * leaves device null, while the two-argument one always sets it.
 */
package com.normevo.whispering.dao.dining.model;

/**
 * The header sent with a member's request: the member it is for and, when given, the device the
 * request comes from (2 = the app).
 */
public class RequestHeader {

    /**
     * Both fields are boxed so they can be null; memberId can be null only through the second
     * constructor.
     */
    private Integer memberId;
    private Integer device;

    public RequestHeader(int memberId) {
        this.memberId = memberId;
    }

    public RequestHeader(Integer memberId, int device) {
        this.memberId = memberId;
        this.device = device;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getDevice() {
        return device;
    }
}
