/*
 * Holds the member id, display name and selected state of one card header, set through either
 * constructor and changed afterwards by setters.
 */
package com.normevo.whispering.dao.member.model;

public class MemberCardHeader {

    private int memberId;
    private String name;
    private boolean selected;

    public MemberCardHeader(int memberId, String name, boolean selected) {
        this.memberId = memberId;
        this.name = name;
        this.selected = selected;
    }

    /**
     * memberId is a primitive int that this constructor never assigns, so it reads 0 until
     * setMemberId is called.
     */
    public MemberCardHeader(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
