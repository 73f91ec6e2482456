/*
 * Pairs one Guest with one Address as a plain holder. Both fields start null and stay so until
 * their setters run.
 */
package com.normevo.whispering.model.registration;

import com.normevo.whispering.coredata.Guest;
import com.normevo.whispering.model.member.Address;

public class GuestRegistration
{
    private Address address;
    private Guest guest;

    public Address getAddress() {
        return address;
    }

    public Guest getGuest() {
        return guest;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setGuest(Guest guest) {
        this.guest = guest;
    }
}
