/*
 * Identifies a buddy or group chat by reference id and type, together with the asking member;
 * BuddyManager passes it unchanged to the shareable-events call. All three values are fixed at
 * construction.
 */
package com.normevo.whispering.dao.buddy;

/**
 * Something the member shares with buddies (a buddy or group, by reference id and type), asked
 * about on the member's behalf.
 */
public class Socializable {
    private int referenceId;
    private int referenceType;
    private int memberId;

    public Socializable(int referenceId, int referenceType, int memberId) {
        this.referenceId = referenceId;
        this.referenceType = referenceType;
        this.memberId = memberId;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public int getMemberId() {
        return memberId;
    }
}
