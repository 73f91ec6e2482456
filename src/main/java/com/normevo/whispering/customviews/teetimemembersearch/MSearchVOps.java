/*
 * Contract the presenter layer uses to read and update the member search screen. It covers
 * searched members, external guests, registered player tee times and invitation ids. It also
 * drives the visible mode: search bar, guest menu and back-to-listing control.
 */
package com.normevo.whispering.customviews.teetimemembersearch;

import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface MSearchVOps extends BaseViewOperations {
    void setGuestSearched(ArrayList<MemberBuddy> guests);
    MemberSearchHolder getMemberSearchHolder();
    void memberLoaded();
    ArrayList<MemberBuddy> getSearchedMembers();
    ArrayList<MemberBuddy> getExternalGuests();
    ArrayList<PlayerTeeTime> getPlayerTeeTimes();
    ArrayList<Integer> getInvitations();
    void setExternalGuests(ArrayList<MemberBuddy> externalGuests);
    /**
     * Takes the guest list together with invitation ids and already registered tee times, so the
     * implementer can flag guests by both sources at once.
     */
    void markInvited(ArrayList<MemberBuddy> guests,ArrayList<Integer> invitations, ArrayList<PlayerTeeTime> registeredTeeTime);
    /**
     * Same idea as markInvited, but flags external guests against registered tee times only,
     * without invitation ids.
     */
    void markSelected(ArrayList<MemberBuddy> externalGuests, ArrayList<PlayerTeeTime> registeredTeeTime);
    void addGuestMember();
    MemberBuddy getEditableMember();
    void showGuestSearchMenu();
    void showSearchBar();
    /**
     * Overload of showSearchBar that takes an int argument.
     */
    void showSearchBar(int i);
    void hideSearchBar();
    void showBackToListing(boolean show);
}
