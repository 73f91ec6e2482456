/*
 * Read-only result split into three tiers, best match first; a caller showing them in that order
 * lists the closest buddies at the top. Any tier may be null.
 */
package com.normevo.whispering.model.chat;

import com.normevo.whispering.coredata.Member;

import java.util.ArrayList;

/**
 * Buddies for a reservation, grouped by how well they match the module and its type.
 */
public class ModuleBuddiesSearch {
    private ArrayList<Member> moduleAndTypeMatchingBuddies;
    private ArrayList<Member> moduleMatchingBuddies;
    private ArrayList<Member> otherBuddies;

    public ArrayList<Member> getModuleAndTypeMatchingBuddies() {
        return moduleAndTypeMatchingBuddies;
    }

    public ArrayList<Member> getModuleMatchingBuddies() {
        return moduleMatchingBuddies;
    }

    public ArrayList<Member> getOtherBuddies() {
        return otherBuddies;
    }
}
