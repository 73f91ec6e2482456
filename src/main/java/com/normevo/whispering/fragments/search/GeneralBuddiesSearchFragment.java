/*
 * Extends the shared member search with member, buddy and guest tabs, all driven through
 * BuddiesSearchPOpsImpl. The fragment turns tab taps and search requests into presenter calls. The
 * presenter answers through the view callbacks below, which fill recyclerAdapter2, switch tabs and
 * show messages. The arguments supply the reservation, the tee time properties and the ids already
 * invited. Those ids go to the presenter at creation and to selectAll, and invitation changes
 * reach the target fragment through OnReceivedCallBack.
 */
package com.normevo.whispering.fragments.search;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.reflect.TypeToken;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.MemberSearchFragment;

import java.util.ArrayList;

/**
 * Player search of a tee time reservation: club members, the member's buddies (which can be
 * invited all at once) and guests. The chosen players go back to the tee time screen (request
 * code of the target), and the ids of the buddies selected for invitation with code
 * INVITATION_IDS.
 */
public class GeneralBuddiesSearchFragment extends MemberSearchFragment implements BuddiesSearchVperations {

    /**
     * Reply code of the invited buddies' ids; the tee time screens take any code they do not
     * know as that list.
     */
    public static final int INVITATION_IDS = 6;
    /**
     * Module of the buddies asked for: tee times.
     */
    private static final int MODULE_TEE_TIME = 21;

    protected BuddiesSearchPOpsImpl presenter;
    /**
     * The active tab decides in onRequestSearchQuery whether members or buddies are fetched. Apart
     * from this initial value, only showTab changes it.
     */
    protected MemberSearchType memberSearchType = MemberSearchType.MEMBER;
    /**
     * Kept as Object; only the multi-reservation type yields a reservation id for the buddy
     * request.
     */
    protected Object reservation;
    protected ArrayList<Integer> invitationIds = new ArrayList<>();
    /**
     * Set when the first buddy list arrives and never cleared in this class. After that, buddy
     * searches with text run on the device.
     */
    private boolean buddiesLoaded;
    private boolean goBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tee time search type goes with every tab change and member search call below.
        searchType = SearchType.TEETIME;
        TeeTimeProperties teeTimeProperties = null;
        if (getArguments() != null) {
            reservation = getArguments().getSerializable("teetime_reservation");
            teeTimeProperties = gson.fromJson(getArguments().getString("key_tee_time_properties"), TeeTimeProperties.class);
            // The TypeToken keeps the list's element type for Gson; a missing key yields null.
            ArrayList<Integer> ids = gson.fromJson(getArguments().getString("invitation_ids"), new TypeToken<ArrayList<Integer>>() {
            }.getType());
            // When no ids are given, the field's empty list stays, so the presenter never receives
            // null.
            if (ids != null) {
                invitationIds = ids;
            }
        }
        presenter = new BuddiesSearchPOpsImpl(getActivity(), this, memberManager, invitationIds, teeTimeProperties);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linSegments.setVisibility(View.VISIBLE);
        // Starts on the member tab, the field's initial value.
        presenter.manageTabs(memberSearchType, searchType);
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();
        relMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.manageTabs(MemberSearchType.MEMBER, searchType);
            }
        });
        relBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.manageTabs(MemberSearchType.BUDDY, searchType);
            }
        });
        relGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.manageTabs(MemberSearchType.GUEST, searchType);
            }
        });
        checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.selectAll(isChecked, invitationIds);
            }
        });
    }

    /**
     * Members are searched page by page on the server; the buddies are loaded once, then searched
     * on the device.
     */
    @Override
    protected void onRequestSearchQuery() {
        if (memberSearchType == MemberSearchType.BUDDY) {
            // Example: with buddies loaded, the text "jo" filters on the device. Empty text, or no
            // buddies loaded yet, fetches the full buddy list again.
            if (buddiesLoaded && !getSearchText().isEmpty()) {
                presenter.getLocalBuddySearch(getSearchText());
            } else {
                int reservationId = reservation instanceof ReservationTeeTimeMemberSearchMultiReservation
                        ? ((ReservationTeeTimeMemberSearchMultiReservation) reservation).getReservationId() : 0;
                presenter.getBuddies(MODULE_TEE_TIME, reservationId, 0);
            }
        } else if (memberSearchType == MemberSearchType.MEMBER) {
            // Member results arrive one page at a time, using the base class page number.
            presenter.manageMemberSearch(searchType, reservation, getSearchText(), getPageNumber());
        }
    }

    /**
     * Closes this search the next time it pauses (the tee time screen asks for it when its hold
     * on the time runs out).
     */
    public void goBack() {
        goBack = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // goBack only sets the flag; the back step itself runs here, on a pause.
        if (goBack) {
            onBackPressed();
        }
    }

    @Override
    public void showMembers(ArrayList<Member> members) {
        // Replaces the adapter's list and redraws it in full.
        recyclerAdapter2.setMembers(members);
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void showBuddies(ArrayList<Member> members) {
        buddiesLoaded = true;
        recyclerAdapter2.setMembers(members);
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void showMemberTypes(String[] types) {
        // Only whether the array is null matters: null hides the member type label, and the types
        // themselves are not used here.
        txtMemberType.setVisibility(types == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showExternalGuestTab() {
        showTab(MemberSearchType.GUEST);
    }

    /**
     * External guests of a tee time use the same guest tab.
     */
    @Override
    public void showExternalTabForTeeTime() {
        showTab(MemberSearchType.GUEST);
    }

    @Override
    public void showMembersTab() {
        showTab(MemberSearchType.MEMBER);
    }

    @Override
    public void showBuddyTab() {
        showTab(MemberSearchType.BUDDY);
    }

    /**
     * Marks the tab, shows its part of the screen and runs its search.
     */
    private void showTab(MemberSearchType tab) {
        // Each tab shows only its own section. The guest tab also hides the search field and the
        // result list.
        memberSearchType = tab;
        viewMembersTab.setVisibility(tab == MemberSearchType.MEMBER ? View.VISIBLE : View.GONE);
        viewBuddies.setVisibility(tab == MemberSearchType.BUDDY ? View.VISIBLE : View.GONE);
        viewGuests.setVisibility(tab == MemberSearchType.GUEST ? View.VISIBLE : View.GONE);
        relAddBuddy.setVisibility(tab == MemberSearchType.BUDDY ? View.VISIBLE : View.GONE);
        linGuests.setVisibility(tab == MemberSearchType.GUEST ? View.VISIBLE : View.GONE);
        relSearch.setVisibility(tab == MemberSearchType.GUEST ? View.GONE : View.VISIBLE);
        recyclerView2.setVisibility(tab == MemberSearchType.GUEST ? View.GONE : View.VISIBLE);
        if (tab != MemberSearchType.GUEST) {
            // Clearing first keeps the previous tab's rows off screen while the new search runs.
            recyclerAdapter2.clearList();
            onRequestSearchQuery();
        }
    }

    @Override
    public void refreshList() {
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void updateInvitationList(ArrayList<Integer> selectedIds) {
        // When the target does not implement OnReceivedCallBack, the selected ids are dropped.
        if (getTargetFragment() instanceof OnReceivedCallBack) {
            ((OnReceivedCallBack) getTargetFragment()).onReceived(selectedIds, INVITATION_IDS);
        }
    }

    @Override
    public void clearMembers() {
        recyclerAdapter2.clearList();
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages appear in the base class info dialog.
        showInfoDialog(message);
    }
}
