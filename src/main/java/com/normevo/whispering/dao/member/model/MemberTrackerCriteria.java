/*
 * Holds the filters for a member tracking lookup: a member id, a venue id, and start and end times
 * kept as strings. The two time setters turn their placeholder words into empty strings, so stored
 * times are either real input or "".
 */
package com.normevo.whispering.dao.member.model;

public class MemberTrackerCriteria {

    private int memberId;
    private String startingTime;
    private String endingTime;
    private int venueId;

    public String getEndingTime() {
        return endingTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getStartingTime() {
        return startingTime;
    }

    public int getVenueId() {
        return venueId;
    }

    // "to" is placeholder text and means no ending time
    public void setEndingTime(String endingTime) {
        // The comparison ignores case, so "To" or "TO" also becomes "". A null argument throws
        // NullPointerException when toLowerCase is called.
        if(endingTime.toLowerCase().equals("to"))
        this.endingTime = "";
        else
            this.endingTime = endingTime;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    // "from" is placeholder text and means no starting time
    public void setStartingTime(String startingTime) {
        // Works the same way as setEndingTime: "From" is stored as "", and any other text is
        // stored unchanged.
        if(startingTime.toLowerCase().equals("from"))
        this.startingTime = "";
        else
            this.startingTime = startingTime;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }
}
