/*
 * Records, for one member type identified by id and name, how many reservations are allowed and
 * how many are already made. Both counts are stored as given. For example, a maximum of 4 with 3
 * reserved leaves 1 open, but no method here subtracts the two, compares them or blocks a count
 * above the maximum.
 */
package com.normevo.whispering.model.event;

public class EventReservationLimit
{
    private int maximumReservationsAllowed;
    private int memberTypeId;
    private String memberTypeName;
    private int reservedCount;

    public int getMaximumReservationsAllowed()
    {
        return maximumReservationsAllowed;
    }

    public int getMemberTypeId()
    {
        return memberTypeId;
    }

    public String getMemberTypeName()
    {
        return memberTypeName;
    }

    public int getReservedCount()
    {
        return reservedCount;
    }

    public void setMaximumReservationsAllowed(int maximumReservationsAllowed)
    {
        this.maximumReservationsAllowed = maximumReservationsAllowed;
    }

    public void setMemberTypeId(int memberTypeId)
    {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(String memberTypeName)
    {
        this.memberTypeName = memberTypeName;
    }

    public void setReservedCount(int reservedCount)
    {
        this.reservedCount = reservedCount;
    }
}
