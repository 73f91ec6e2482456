/*
 * Read-only id and name of one address type, filled only by deserialization because it has no
 * setters.
 */
package com.normevo.whispering.model.member;

/**
 * A kind of address the club keeps (home, business, ...).
 */
public class AddressType {
    private int addressTypeId;
    private String addressTypeName;

    public int getAddressTypeId() {
        return addressTypeId;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }
}
