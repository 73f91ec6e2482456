/*
 * Pairs an address with a request header, both fixed at construction. The address is held by
 * reference, so later setter calls on it change what this object carries.
 */
package com.normevo.whispering.model.member;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * An address sent for saving, with the header of the member it belongs to.
 */
public class MemberAddress {

    private Address address;
    private RequestHeader requestHeader;

    public MemberAddress(Address address, RequestHeader requestHeader) {
        this.address = address;
        this.requestHeader = requestHeader;
    }

    public Address getAddress() {
        return address;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }
}
