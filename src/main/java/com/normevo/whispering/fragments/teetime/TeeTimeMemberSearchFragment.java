/*
 * Specialises the shared member search screen for tee time reservations, switching between a
 * member search and a buddy list. onCreate reads the reservation search object and tee time
 * properties from the arguments and stamps the current member id on that object, which is then
 * reused for every request. Tapping the members or buddies tab sets memberSearchType, adjusts
 * which views show and calls onRequestSearchQuery, which picks the member or buddy loader by that
 * mode and refills the shared members list and adapter when the response is valid. Arriving from
 * the buddy flow hides the buddies tab, leaving member search only.
 */
package com.normevo.whispering.fragments.teetime;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.MemberSearchFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TeeTimeMemberSearchFragment extends MemberSearchFragment {

    /**
     * Chooses which loader onRequestSearchQuery calls; it starts as MEMBER in onCreate and changes
     * only through the two tab click listeners.
     */
    TeeTimeMemberSearchFragment.MemberSearchType memberSearchType;
    /**
     * Set from the KEY_FROM argument; when true, onViewCreated hides the buddies tab.
     */
    private boolean navigationFromBuddy;
    /**
     * When true, onPause also calls onBackPressed.
     */
    private boolean goBack;
    /**
     * Built by the caller and reused for every search; each request overwrites its query, and the
     * member branch also its page number.
     */
    private ReservationTeeTimeMemberSearch teetimeReservationMemberSearch;
    private TeeTimeProperties teeTimeProperties;

    @Override
    protected void applyFragmentTheme() {
        super.applyFragmentTheme();
    }

    public boolean isGoBack() {
        return goBack;
    }

    public boolean isNavigationFromBuddy() {
        return navigationFromBuddy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchType = SearchType.TEETIME;
        memberSearchType = TeeTimeMemberSearchFragment.MemberSearchType.MEMBER;
        if (getArguments() != null) {
            teetimeReservationMemberSearch = (ReservationTeeTimeMemberSearch) getArguments().getSerializable("teetime_reservation");
            // When arguments are present they must hold the reservation under this key, since it
            // is used here right away; the current member id is written onto it before any search
            // is sent.
            teetimeReservationMemberSearch.setMemberId(getMemberId());
            String tee_time_property = getArguments().getString("key_tee_time_properties");
            Gson gson = new Gson();
            // The tee time properties arrive as a JSON string and are turned into a
            // TeeTimeProperties object with Gson.
            teeTimeProperties = GsonInstrumentation.fromJson(gson, tee_time_property, TeeTimeProperties.class);

            // KEY_FROM is read only when present, so without it navigationFromBuddy keeps its
            // default of false.
            if (getArguments().containsKey("KEY_FROM")) {
                setNavigationFromBuddy(getArguments().getBoolean("KEY_FROM"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isGoBack()) {
            onBackPressed();
        }
    }

    @Override
    protected void onRequestSearchQuery() {
        switch (memberSearchType) {
            case MEMBER:
                showLoader();
                teetimeReservationMemberSearch.setQuery(getSearchText());
                // The page number goes with the query so that later pages can be fetched for the
                // same search text.
                teetimeReservationMemberSearch.setPageNumber(getPageNumber());
                memberManager.loadMembersForTeeTimeReservation(teetimeReservationMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {

                            // The first page of a search replaces the list, while later pages
                            // append, so successive pages of the same search accumulate.
                            if (getPageNumber() == 1) {
                                members.clear();
                            }
                            if (response.getResponse() != null && response.getResponse() instanceof List) {
                                ArrayList memberSearches = (ArrayList) response.getResponse();
                                if (memberSearches != null) {
                                    members.addAll(memberSearches);
                                    // members can still be empty after addAll, for example when
                                    // page 1 returns an empty list, in which case the adapter is
                                    // cleared instead of refreshed.
                                    if (members != null && !members.isEmpty()) {
                                        recyclerAdapter2.setMembers(members);
                                        recyclerAdapter2.notifyDataSetChanged();
                                    } else {
                                        recyclerAdapter2.clearList();
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case BUDDY:
                showLoader();
                teetimeReservationMemberSearch.setQuery(getSearchText());
                // Unlike the member branch, no page number is set, so the request carries whatever
                // page the search object last held; the buddy list is replaced in full on each
                // valid response.
                memberManager.loadMembersForTeeTimeReservationBuddy(teetimeReservationMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {

                            // members is refilled from the response list, so a null or empty
                            // response leaves members empty and the adapter is cleared.
                            members.clear();
                            ArrayList buddies = (ArrayList) response.getResponse();
                            if (buddies != null) {
                                members.addAll(buddies);
                            }
                            if (members != null && !members.isEmpty()) {
                                recyclerAdapter2.setMembers(members);
                                recyclerAdapter2.notifyDataSetChanged();
                            } else {
                                recyclerAdapter2.clearList();
                            }
                        }

                    }
                });
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial state: the members tab is marked selected, the buddies tab is shown and the
        // add-guest button is hidden.
        linSegments.setVisibility(View.VISIBLE);
        viewMembersTab.setVisibility(View.VISIBLE);
        viewBuddies.setVisibility(View.GONE);
        relBuddies.setVisibility(View.VISIBLE);
        btnAddGuestNew.setVisibility(View.GONE);
        if (isNavigationFromBuddy()) {
            relBuddies.setVisibility(View.GONE);
            viewBuddies.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();

        relBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    memberSearchType = MemberSearchType.BUDDY;
                    viewMembersTab.setVisibility(View.GONE);
                    viewBuddies.setVisibility(View.VISIBLE);
                    linAdditionalGuests.setVisibility(View.GONE);

                    // members itself is not cleared here because the buddy branch clears it on
                    // each valid response; only the adapter is emptied so old rows vanish while
                    // loading.
                    recyclerAdapter2.clearList();
                    onRequestSearchQuery();
                } catch (Exception e) {
                    // Exceptions from the tab switch are logged with only their message and not
                    // rethrown.
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });

        relMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    linAdditionalGuests.setVisibility(View.VISIBLE);
                    memberSearchType = MemberSearchType.MEMBER;
                    viewMembersTab.setVisibility(View.VISIBLE);
                    viewBuddies.setVisibility(View.GONE);

                    recyclerAdapter2.clearList();
                    // members is cleared here as well, since the member branch clears it only when
                    // the page number is 1 and earlier buddy results would otherwise stay ahead of
                    // the new ones.
                    members.clear();
                    onRequestSearchQuery();
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
    }

    public void setNavigationFromBuddy(boolean navigationFromBuddy) {
        this.navigationFromBuddy = navigationFromBuddy;
    }

    public enum MemberSearchType {
        MEMBER,
        BUDDY
    }
}
