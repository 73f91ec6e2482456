/*
 * View callbacks the search presenter drives: showing or clearing member and buddy lists, listing
 * type names, switching tabs, refreshing after selection changes and receiving selected member
 * ids.
 */
package com.normevo.whispering.fragments.search;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface BuddiesSearchVperations extends BaseViewOperations {
    void showMembers(ArrayList<Member> members);
    void showBuddies(ArrayList<Member> members);
    void showMemberTypes(String[]types);
    void showExternalGuestTab();
    void showExternalTabForTeeTime();
    void showMembersTab();
    void showBuddyTab();
    void refreshList();
    void updateInvitationList(ArrayList<Integer> selectedIds);
    void clearMembers();

}
