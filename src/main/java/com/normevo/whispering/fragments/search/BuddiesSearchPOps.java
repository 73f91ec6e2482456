/*
 * Contract for the search presenter: loading reservation buddies, filtering them locally, listing
 * member type names, paging member searches, choosing tabs and toggling select-all over the loaded
 * members.
 */
package com.normevo.whispering.fragments.search;

import com.normevo.whispering.fragments.MemberSearchFragment;
import com.normevo.whispering.model.chat.BuddyTags;

import java.util.ArrayList;

public interface BuddiesSearchPOps {
    void getBuddies(int buddyType,int reservationId, int reservationType);
    void getLocalBuddySearch(String string);
    void getMemberTypes(ArrayList<BuddyTags> buddyTags);
    void manageMemberSearch(MemberSearchFragment.SearchType action, Object member, String query, int pageNumber);
    void manageTabs(MemberSearchFragment.MemberSearchType memberSearchType, MemberSearchFragment.SearchType action);
    void selectAll(boolean selection,ArrayList<Integer> memberIds);
}
