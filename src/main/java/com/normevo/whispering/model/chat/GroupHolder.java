/*
 * Bundles a group and its participant list into one object, so both travel together as a single
 * JSON value; the constructor sets them and only getters follow.
 */
package com.normevo.whispering.model.chat;

import java.util.ArrayList;

/**
 * A group with its participants, handed to the group editor as JSON.
 */
public class GroupHolder {
    private GroupResponse groupResponse;
    private ArrayList<GroupRecipient> participants;

    public GroupHolder(GroupResponse groupResponse, ArrayList<GroupRecipient> participants) {
        this.groupResponse = groupResponse;
        this.participants = participants;
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public ArrayList<GroupRecipient> getParticipants() {
        return participants;
    }
}
