/*
 * Groups a member's id and name with a list of MemberCard entries and stores them without checking
 * them.
 */
package com.normevo.whispering.dao.member.model;

import java.util.ArrayList;

public class MemberCardInformation {

    private int memberId;
    private String memberName;
    /**
     * This field has no initializer, so getScanCards returns null until setScanCards runs; the
     * getter hands back the stored list itself.
     */
    private ArrayList<MemberCard> scanCards;

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public ArrayList<MemberCard> getScanCards() {
        return scanCards;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setScanCards(ArrayList<MemberCard> scanCards) {
        this.scanCards = scanCards;
    }
}
