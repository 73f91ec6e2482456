/*
 * Read-only set of six display flags, filled only by deserialization. Each is a primitive boolean
 * that starts false, so a flag that is never set reads false.
 */
package com.normevo.whispering.model.member;

/**
 * Which fields of an address the club shows for a member.
 */
public class AddressDetailProperties {

    private boolean showAddress;
    private boolean showCompany;
    private boolean showEmail;
    private boolean showFax;
    private boolean showPhone;
    private boolean showTitle;

    public boolean isShowAddress() {
        return showAddress;
    }

    public boolean isShowCompany() {
        return showCompany;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public boolean isShowFax() {
        return showFax;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public boolean isShowTitle() {
        return showTitle;
    }
}
