/*
 * Criteria of group id, date, time and company id, fixed by the constructor and without accessors;
 * Jackson writes the private fields directly.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GroupMemberCriteria {
    private int groupId;
    private String date;
    private String time;
    private int companyId;

    public GroupMemberCriteria(int groupId, String date, String time, int companyId) {
        this.groupId = groupId;
        this.date = date;
        this.time = time;
        this.companyId = companyId;
    }
}
