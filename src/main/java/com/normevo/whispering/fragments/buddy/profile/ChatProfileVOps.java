/*
 * Declares the callbacks a chat profile screen offers to the code that drives it: paired show and
 * hide methods for contact, group, tag, member and admin sections, hooks to wire group or buddy
 * events, and refreshes after changes. Implementers also supply everything required by
 * BaseViewOperations.
 */
package com.normevo.whispering.fragments.buddy.profile;

import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.model.chat.GroupResponse;

import java.util.ArrayList;

public interface ChatProfileVOps extends BaseViewOperations
{
    void showFriendInfo(MemberDetails memberDetails, MemberProfileProperties properties);
    void hideContactInfo();
    void showGroupsInfo(GroupResponse chatGroup);
    void hideGroupsInfo();
    void showTagsInfo(ArrayList<BuddyTags> buddyTags);
    void hideTags();
    void showGroupCreatedBy(String createdName);
    void showDeleteGroup();
    void hideGroupMembers();
    void showGroupParticipants(ArrayList<GroupRecipient> groupRecipients);
    /**
     * Takes a whole list of GroupResponse, unlike showGroupsInfo, which receives a single group.
     */
    void showFriendGroups(ArrayList<GroupResponse> groupResponses);
    void showAdminControl();
    void showAdminGroupCheck();
    void showAdminStatus(boolean administrator);
    void hideAdminGroupCheck();
    void updateChange();
    void setGroupEvents();
    void setBuddyEvents();
    /**
     * Receives the list index of the participant that was removed.
     */
    void updateMembers(int index);
}
