/*
 * View side of the buddies screen that the presenter drives: the list for each tab, the marked
 * tab, invitation counts, pickers, the blocked panel and removal of a group row.
 */
package com.normevo.whispering.fragments.buddy.buddies;

import com.normevo.whispering.dao.ChatConstants.BUDDY_OPTION;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.InvitationResponse;

import java.util.ArrayList;

public interface BuddiesVOps extends BaseViewOperations {
    void showBuddies(ArrayList<BuddyResponse> buddies);

    void hideAllPickers();

    void showMarked(BUDDY_OPTION buddyOption);

    void showGroups(ArrayList<GroupResponse> groups);

    /**
     * Takes the number of invitations left after tab filtering, sent on tabs that do not list
     * invitations.
     */
    void showInvitationsCount(int size);

    void showFriendPicker(BuddyResponse buddyResponse);

    void showGroupPicker(GroupResponse groupResponse);

    void showBlockedPanel();

    void hideBlocked();

    void showInvitations(ArrayList<InvitationResponse> invitations);

    void showBlocked(ArrayList<BuddyResponse> blockedBuddies);

    /**
     * The position is the index of the removed group in the presenter's cached group list.
     */
    void deleteGroup(int position);

    void hideInvitations();

    void showInvitationsCountForBuddies();
}
