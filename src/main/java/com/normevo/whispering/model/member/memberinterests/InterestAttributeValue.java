/*
 * One choice read from the server. Only selection can be changed, and it stays false until
 * setSelection or the payload sets it.
 */
package com.normevo.whispering.model.member.memberinterests;

/**
 * One allowed value of an interest attribute; selection marks the chosen one.
 */
public class InterestAttributeValue {

    private int validValueId;
    private String value;
    private boolean selection;

    public int getValidValueId() {
        return validValueId;
    }

    public String getValue() {
        return value;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
