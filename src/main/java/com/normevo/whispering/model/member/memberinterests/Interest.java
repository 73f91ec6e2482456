/*
 * Interest read from the server; beingUsed is its only settable field. getAttributes returns the
 * stored list itself, so editing attributes through it changes this interest, which can then go
 * back inside InterestGroup.
 */
package com.normevo.whispering.model.member.memberinterests;

import java.util.ArrayList;

/**
 * One interest of the member with its attributes; beingUsed marks an interest the member filled in.
 */
public class Interest {

    private String interestName;
    private boolean editable;
    private boolean beingUsed;
    private ArrayList<InterestAttribute> attributes;

    public ArrayList<InterestAttribute> getAttributes() {
        return attributes;
    }

    public String getInterestName() {
        return interestName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setBeingUsed(boolean beingUsed) {
        this.beingUsed = beingUsed;
    }
}
