/*
 * One row type for two kinds of row: when section is true only sectionName is meaningful,
 * otherwise memberBuddy is. The empty constructor leaves section false and both values null, so
 * the caller must set the matching fields with setters.
 */
package com.normevo.whispering.model.chat;

import com.normevo.whispering.coredata.MemberBuddy;

/**
 * A row of the group editor's member search: a section title or a member.
 */
public class GroupSearching {
    private boolean section;
    private String sectionName;
    private MemberBuddy memberBuddy;

    public GroupSearching() {
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public MemberBuddy getMemberBuddy() {
        return memberBuddy;
    }

    public void setMemberBuddy(MemberBuddy memberBuddy) {
        this.memberBuddy = memberBuddy;
    }
}
