/*
 * Request body built once from a member id and an interest list. The list is kept by reference, so
 * later edits to it show up here too.
 */
package com.normevo.whispering.model.member.memberinterests;

import java.util.ArrayList;

/**
 * The member's interests sent for saving.
 */
public class InterestGroup {

    private int memberId;
    private ArrayList<Interest> interests;

    public InterestGroup(int memberId, ArrayList<Interest> interests) {
        this.memberId = memberId;
        this.interests = interests;
    }

    public int getMemberId() {
        return memberId;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }
}
