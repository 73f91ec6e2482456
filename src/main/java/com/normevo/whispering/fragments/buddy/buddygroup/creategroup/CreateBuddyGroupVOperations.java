/*
 * Lists the view callbacks that the create-group presenter drives, on top of the inherited base
 * operations: showing the candidate list, adding and removing chips in the selected panel, showing
 * or locking group details in edit mode, and reporting loaded roster properties.
 */
package com.normevo.whispering.fragments.buddy.buddygroup.creategroup;

import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.GroupSearching;

import java.util.ArrayList;

public interface CreateBuddyGroupVOperations extends BaseViewOperations {
    void showMemberBuddies(ArrayList<GroupSearching> memberBuddies);
    void addGroupMember(MemberBuddy buddy);
    void refreshUi();
    void showGroupPicture(String picture);
    void showGroupName(String groupName);
    void disableEditGroupName();
    void disableGroupClick();
    void allowOnlyNotSelected();
    void showGroupCheckStatus(boolean isAdminGroup);
    void hideKeyBoard();
    /**
     * index is the position of the panel child whose tagged buddy matched the member being
     * removed.
     */
    void removeMemberFromPanel(int index);
    void showSelectedPanel();
    void hideSelectedPanel();
    /**
     * Receives null when the properties could not be fetched.
     */
    void propertiesLoaded(MemberProfileProperties memberProfileProperties);
}
