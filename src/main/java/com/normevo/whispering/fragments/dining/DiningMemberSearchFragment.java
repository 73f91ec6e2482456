/*
 * Adapts the shared member search screen to dining reservations. The site arrives as JSON in the
 * fragment arguments and its id is put on a single reused search request. Each search sends the
 * current text and page to the member manager. Results either replace the list shown or are
 * appended to it, depending on how the query and page compare with the previous request. Two views
 * of the parent screen are hidden.
 */
package com.normevo.whispering.fragments.dining;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.whispering.dao.spa.Site;
import com.normevo.whispering.fragments.MemberSearchFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DiningMemberSearchFragment  extends MemberSearchFragment {
    /**
     * Parsed from the dining_ste argument; stays null when the argument is absent or parsing
     * fails.
     */
    private Site site;
    private DiningReservationMemberSearch diningReservationMemberSearch;
    ArrayList<Member> members;
    /**
     * Query and page of the previous request, compared on the next search to pick replace or
     * append; they start as null and 0.
     */
    private String lastQuery;
    private long lastPageNumber;

    public DiningMemberSearchFragment() {
        // This request object is reused for every search: onCreate sets its site id and each
        // search overwrites its query and page.
        diningReservationMemberSearch =new DiningReservationMemberSearch("", 20);
        members = new ArrayList<>();
    }

    public Site getSite() {
        return site;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType =SearchType.DINNING;
        // Any failure here, including missing arguments or unparsable JSON, is only logged,
        // leaving the site and the request's site id unset.
        try {
            if(getArguments().containsKey("dining_ste")){
                String dining_ste =getArguments().getString("dining_ste");
                Gson gson = this.gson;
                Site site = !(gson instanceof Gson) ? gson.fromJson(dining_ste, Site.class)
                        : GsonInstrumentation.fromJson(gson, dining_ste, Site.class);
                setSite(site);
                diningReservationMemberSearch.setSiteId(getSite().getSiteId());
            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A failure while hiding these is logged rather than stopping view setup.
            btnAddGuestNew.setVisibility(View.GONE);
            linForFutureUsage.setVisibility(View.GONE);
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }
    // Requests the members matching the current search query from the server.
    @Override
    protected void onRequestSearchQuery(){
        diningReservationMemberSearch.setQuery(getSearchText());
        diningReservationMemberSearch.setPageNumber(getPageNumber());
        String query = diningReservationMemberSearch.getQuery();
        long pageNumber = getPageNumber();
        // First call: lastQuery is null, so results are new. Query "ann" on page 1, then page 2: 2
        // <= 1 is false, so page 2 is appended. Going back to page 1, or asking for page 2 again,
        // gives true and replaces the list.
        final boolean newResults = !query.equals(lastQuery) || pageNumber <= lastPageNumber;
        // The previous values are updated when the request is sent, not when it returns;
        // newResults is fixed per request, so each callback keeps its own decision.
        lastQuery = query;
        lastPageNumber = pageNumber;
        memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response leaves the list untouched, even when the request was meant
                // to replace it.
                if(response.isValid()){
                    // A changed query or a restarted page count starts a fresh result set, so
                    // earlier matches are dropped. Later pages are appended to the list already shown.
                    if (newResults) {
                        if (members != null && !members.isEmpty()) {
                            members.clear();
                        }
                    }
                    if(response.getResponse() != null && response.getResponse() instanceof List) {
                        ArrayList<Member> memberList = (ArrayList<Member>)response.getResponse();
                        if (memberList != null) {
                            members.addAll(memberList);
                            // The whole accumulated list, not just the new page, goes through
                            // removeSelf and is handed to the adapter, which then redraws in full.
                            removeSelf(members);
                            recyclerAdapter2.setMembers(members);
                            recyclerAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
    public void setSite(Site site) {
        this.site = site;
    }
}
