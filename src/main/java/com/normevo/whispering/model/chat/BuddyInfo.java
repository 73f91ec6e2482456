/*
 * Read-only pair of lists for a buddy's details; neither is assigned here, so each may be null and
 * should be checked before iterating.
 */
package com.normevo.whispering.model.chat;

import java.util.ArrayList;

/**
 * What the member shares with a buddy: the tags put on the buddy and the groups both belong to.
 */
public class BuddyInfo {
    private ArrayList<BuddyTags> buddyTags;
    private ArrayList<GroupResponse> commonGroups;

    public ArrayList<BuddyTags> getBuddyTags() {
        return buddyTags;
    }

    public ArrayList<GroupResponse> getCommonGroups() {
        return commonGroups;
    }
}
