/*
 * Adapts the shared member search screen to activity reservations. onCreate reads the activity
 * properties and a prepared search request from the fragment arguments as JSON. onViewCreated then
 * hides guest-entry widgets according to those properties and locks the first member already
 * selected. Each search fills the stored request with the current query text and page number,
 * sends it through the member manager, and merges the answer into the shared members list. Any row
 * with the locked member's id stays non-deletable. A back request made through goBack is only
 * acted on in onPause.
 */
package com.normevo.whispering.fragments.activities;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.whispering.fragments.MemberSearchFragment;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ActivityMemberSearchFragment extends MemberSearchFragment  {
    /**
     * Built from the arguments in onCreate and updated in place for every search. A search cannot
     * run unless the arguments carried this request.
     */
    private ReservationActivitiesMemberSearchRequest reservationActivitiesMemberSearchRequest;
    private ActivityProperties properties;
    /**
     * Set by goBack and read in onPause, where it triggers onBackPressed.
     */
    private boolean goBack;
    /**
     * Id of the first selected member, recorded by markDeleteable. It stays 0 until then, and
     * search results are only locked while it is above 0.
     */
    private int memberIdOfParentMember;


    /**
     * Called with the member the user picked.
     */
    @Override
    protected void addSelectedMember(Member member) {
        try {
            // On the addFromBotton path the member becomes a new guest before the base class adds
            // it: its member type comes from the properties and its member id is set to -1.
            if (addFromBotton){
                member.setMemberTypeId(properties.getMemberTypeForNewGuest());
                member.setMemberId(-1);
            }
            super.addSelectedMember(member);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public int getMemberIdOfParentMember() {
        return memberIdOfParentMember;
    }


    /**
     * The first member of the selected list is the owner of the reservation: it is locked against
     * deletion unless the properties allow dependents without the owner, and its id is kept so
     * search results can lock the same member later.
     */
    private void markDeleteable(ArrayList<Member> members){
        try {
            if (members !=null && !members.isEmpty()){
                members.get(0).setDeleteAble(false);
                memberIdOfParentMember = members.get(0).getMemberId();
                // The id is recorded before the owner may be unlocked. So even when dependents
                // without the owner are allowed, search results with this id are still made
                // non-deletable.
                if(properties.isAllowDependentsWithoutOwner()) members.get(0).setDeleteAble(true);

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.ACTIVITY;
        // Reads the chosen members with their transient guest mark, as the booking form writes them.
        gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
        if (getArguments() != null ){
            if (getArguments().containsKey("key_activities_properties")){
                setProperties(gson.fromJson(getArguments().getString("key_activities_properties"), ActivityProperties.class));
                // Also stored in the inherited activityProperties field, so the base fragment
                // works with the same object.
                activityProperties = getProperties();
            }
            if (getArguments().containsKey("activities_member_search_request")){
                reservationActivitiesMemberSearchRequest = gson.fromJson(getArguments().getString("activities_member_search_request"), ReservationActivitiesMemberSearchRequest.class);

            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A positive member type for new guests means guests come in through the additional
            // guests section, so the email field and new-guest button are hidden. With no
            // properties, or a type of 0 or less, that section is hidden instead.
            if(getProperties()!=null && getProperties().getMemberTypeForNewGuest()>0){
                edtTextGuestEmail.setVisibility(View.GONE);
                btnAddGuestNew.setVisibility(View.GONE);
            }else{
                linAdditionalGuests.setVisibility(View.GONE);
            }
            linForFutureUsage.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        // Runs after the base view setup and reads the already-selected members held by
        // recyclerAdapter1.
        markDeleteable(recyclerAdapter1.getMembers());
    }

    public ActivityProperties getProperties() {
        return properties;
    }

    public void setProperties(ActivityProperties properties) {
        this.properties = properties;
    }

    /**
     * Only marks the flag; the back navigation itself happens in onPause.
     */
    public void goBack(){
        setGoBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Back navigation is deferred to onPause so it runs once the fragment leaves the
        // foreground; a search already being closed (its done button) is not closed twice.
        if (isGoBack() && !isRemoving()) onBackPressed();
    }

    public boolean isGoBack() {
        return goBack;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }

    @Override
    protected void onRequestSearchQuery() {
        // Page 1 starts a new search; later pages reuse the same query text.
        reservationActivitiesMemberSearchRequest.getResActivitiesMemberSearch().setQuery(getSearchText());
        reservationActivitiesMemberSearchRequest.getResActivitiesMemberSearch().setPageNumber(getPageNumber());
        memberManager.loadMembersForActivityReservation(reservationActivitiesMemberSearchRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response changes nothing, so the earlier results stay on screen.
                if (response.isValid()){
                    // A new search (its first page) replaces the earlier results; further pages add
                    // to the list.
                    if (getPageNumber() == 1 &&members!=null && !members.isEmpty()) members.clear();
                    if (response.getResponse()!=null && response.getResponse() instanceof List){
                        ArrayList<Member> responseMembers = (ArrayList<Member>) response.getResponse();
                        if (responseMembers!=null){
                            members.addAll(responseMembers);
                            if (members!=null && !members.isEmpty()){

                                // For example, with the owner's id 42 recorded, every loaded row
                                // whose id is 42 loses its delete option. With no owner recorded
                                // (0) this loop is skipped.
                                if( getMemberIdOfParentMember()>0){
                                    for (Member m:members){
                                        if (m.getMemberId().intValue()==getMemberIdOfParentMember()){
                                            m.setDeleteAble(false);
                                        }
                                    }
                                }
                            }
                            // Every answer is shown, one with no hit too, so no earlier row stays tappable.
                            recyclerAdapter2.setMembers(members);
                            recyclerAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }



}
