/*
 * Same three-tier split as ModuleBuddiesSearch, but holding MemberBuddy entries instead of Member,
 * so the two results cannot share one list type. The fields are never assigned here and may be
 * null.
 */
package com.normevo.whispering.model.chat;

import com.normevo.whispering.coredata.MemberBuddy;

import java.util.ArrayList;

/**
 * Buddies for a tee time, grouped by how well they match the module and its type.
 */
public class ModuleBuddiesSearchTeeTime {
    private ArrayList<MemberBuddy> moduleAndTypeMatchingBuddies;
    private ArrayList<MemberBuddy> moduleMatchingBuddies;
    private ArrayList<MemberBuddy> otherBuddies;

    public ArrayList<MemberBuddy> getModuleAndTypeMatchingBuddies() {
        return moduleAndTypeMatchingBuddies;
    }

    public ArrayList<MemberBuddy> getModuleMatchingBuddies() {
        return moduleMatchingBuddies;
    }

    public ArrayList<MemberBuddy> getOtherBuddies() {
        return otherBuddies;
    }
}
