/*
 * Extends Member with two string fields, a secondary email and ghinNumber, each null until set;
 * all naming and conversion logic is inherited unchanged.
 */
package com.normevo.whispering.coredata;

public class MemberDetails extends Member {

    private String  secondaryEmail;
    private String  ghinNumber;

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public String getGhinNumber() {
        return ghinNumber;
    }

    public void setGhinNumber(String ghinNumber) {
        this.ghinNumber = ghinNumber;
    }

}
