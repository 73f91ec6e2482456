/*
 * Wraps an ActivityReservationMemberSearch as the search body, so the search's reservation and
 * page travel together; the field stays null until set.
 */
package com.normevo.whispering.dao.activities;

import java.io.Serializable;

/**
 * The body of an activity member search.
 */
public class ReservationActivitiesMemberSearchRequest implements Serializable {
    private ActivityReservationMemberSearch resActivitiesMemberSearch;

    public ActivityReservationMemberSearch getResActivitiesMemberSearch() {
        return resActivitiesMemberSearch;
    }

    public void setResActivitiesMemberSearch(ActivityReservationMemberSearch resActivitiesMemberSearch) {
        this.resActivitiesMemberSearch = resActivitiesMemberSearch;
    }
}
