/*
 * View contract the buddy search presenter calls to show, clear and refresh buddy, member and
 * guest lists.
 */
package com.normevo.whispering.customviews.teetimemembersearch.searchbuddy;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface BuddySearchVOps extends BaseViewOperations {
    /**
     * Takes Member elements, unlike the other list methods, which take MemberBuddy.
     */
    void showBuddies(ArrayList<Member> buddiesFilteredList);
    void showBuddiesSearched(ArrayList<MemberBuddy> buddies);
    void showMembersSearched(ArrayList<MemberBuddy> buddies);
    void clearMemberSearched();//Remove searched member
    void clearMembers();
    void showGuestSearched(ArrayList<MemberBuddy> buddies);
    /**
     * Receives the participant id of the deleted guest, not a list position.
     */
    void refreshList(int memberBuddyIndex);
}
