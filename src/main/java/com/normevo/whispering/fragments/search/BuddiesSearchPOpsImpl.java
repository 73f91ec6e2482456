/*
 * Drives a reservation member-and-buddy search screen: it requests data from MemberManager through
 * OnFetchData callbacks, merges or pages the returned members into one shared list, and pushes
 * results to the BuddiesSearchVperations view. The members list is shared state: getBuddies
 * replaces it, the dining and tee-time searches reset or extend it by query and page, and
 * getLocalBuddySearch and selectAll read it. selectAll also stores the selection flag that later
 * buddy loads and local filters reapply. Each public method wraps its body in a catch; all but
 * selectAll log the message.
 */
package com.normevo.whispering.fragments.search;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.MemberSearchFragment;
import com.normevo.whispering.model.chat.BuddiesRequestForReservation;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.model.chat.ModuleBuddiesSearch;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddiesSearchPOpsImpl implements BuddiesSearchPOps{

    Context context;
    BuddiesSearchVperations vperations;
    /**
     * Members currently held for display; null until the first load, replaced by getBuddies and
     * accumulated across pages by the member searches.
     */
    private ArrayList<Member> members;
    MemberManager memberManager;
    /**
     * Last select-all state, false at start; reapplied whenever buddies are reloaded or filtered
     * locally.
     */
    private boolean selection;
    /**
     * Ids that select-all never toggles or reports; it is also the list passed back into selectAll
     * by this class's own calls.
     */
    private final ArrayList<Integer> memberIds;
    private TeeTimeProperties teeTimeProperties;
    /**
     * Query and page of the previous member search, read by clearForNewSearch to choose between
     * reset and append; they start as null and 0.
     */
    private String lastSearchString;
    private int lastPageNumber;

    public BuddiesSearchPOpsImpl(Context context, BuddiesSearchVperations vperations, MemberManager memberManager, ArrayList<Integer> memberIds, TeeTimeProperties mTeeTimeProperties) {
        this.context = context;
        this.vperations = vperations;
        this.memberManager = memberManager;
        this.memberIds = memberIds;
        this.teeTimeProperties=mTeeTimeProperties;
    }

    /**
     * Concatenates the three result groups in fixed order (module-and-type matches, then module
     * matches, then the rest), skipping null or empty groups and keeping any member that appears
     * in more than one group.
     */
    private ArrayList<Member> getBuddiesFromSearch(ModuleBuddiesSearch results){
        ArrayList<Member> buddies=null;
        try {

            buddies = new ArrayList<>();
            if(results.getModuleAndTypeMatchingBuddies()!=null && !results.getModuleAndTypeMatchingBuddies().isEmpty())
                buddies.addAll(results.getModuleAndTypeMatchingBuddies());
            if(results.getModuleMatchingBuddies()!=null && !results.getModuleMatchingBuddies().isEmpty())
                buddies.addAll(results.getModuleMatchingBuddies());
            if(results.getOtherBuddies()!=null && !results.getOtherBuddies().isEmpty())
                buddies.addAll(results.getOtherBuddies());
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
            // A null return tells getBuddies to show nothing rather than a partial list.
            buddies=null;
        }
        return buddies;
    }
    /**
     * Appends the results to the member list and shows them, or clears the list when there are none
     * @param results
     */
    private void clearForNewSearch(String searchString, int pageNumber){
        // Example: after a load, query "sm" page 1 clears because "sm" differs from the stored
        // null; "sm" page 2 appends since 2 > 1; going back to "sm" page 1 clears again since 1 <=
        // 2.
        if (members != null && (pageNumber <= lastPageNumber || !searchString.equals(lastSearchString)))
            members.clear();
        lastSearchString = searchString;
        lastPageNumber = pageNumber;
    }
    /**
     * Appends to the accumulated list and always shows the whole list, so page 2 displays page 1
     * plus page 2.
     */
    private void handleMembers(ArrayList<Member> results){
        if(results!=null) {
            if(members==null)
                members=new ArrayList<>();
            members.addAll(results);
            vperations.showMembers(members);
        }else {
            vperations.clearMembers();
        }
    }
    @Override
    public void getBuddies(int buddyType, int reservationId, int reservationType) {
        try {
            // The request takes the reservation id first, unlike this method's parameter order.
            BuddiesRequestForReservation requestForReservation = new BuddiesRequestForReservation(reservationId, buddyType, reservationType);
            memberManager.getBuddiesForReservation(requestForReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // An invalid response changes nothing, leaving the view and members as they
                    // were.
                    if (response.isValid()) {
                        ModuleBuddiesSearch results = (ModuleBuddiesSearch) response.getResponse();
                        if (results != null) {
                            // Replaces rather than appends, so earlier search pages are discarded.
                            members = getBuddiesFromSearch(results);
                            if (members != null) {
                                // Forces select-all on when the tee-time settings have empty-row
                                // mode 2, buddy invites allowed (1) and no mandatory member or
                                // guest; nothing here turns it back off.
                                if(teeTimeProperties!=null && (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline()==2) && (teeTimeProperties.getAllowedInviteBuddies()== 1) &&(!teeTimeProperties.isMemberOrGuestMandatoryForReservation()) &&(!selection)){
                                    selection=true;
                                }
                                // Applies the stored selection to the new list first, so the view
                                // refreshes and receives selected ids before the buddies are
                                // shown.
                                selectAll(selection,memberIds);
                                vperations.showBuddies(members);
                            }
                        } else {
                            vperations.clearMembers();
                        }
                    }
                }
            });
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void getLocalBuddySearch(String query) {
        try{
            ArrayList<Member> buddies=new ArrayList<>();
            // A null or empty query, or no loaded members, does nothing, leaving the current view
            // unchanged.
            if(query!=null &&!query.isEmpty() && members!=null && !members.isEmpty()){
                for(Member member:members){
                    // Trimmed, lower-cased substring match, so " Ann " matches "Joanna";
                    // lower-casing uses the default locale.
                    if(member.getDisplayName().trim().toLowerCase().contains(query.trim().toLowerCase()))
                        buddies.add(member);
                }
                if(!buddies.isEmpty()) {
                    // Reapplies selection over all loaded members, not only the filtered ones.
                    selectAll(selection, memberIds);
                    vperations.showBuddies(buddies);
                }else{
                    vperations.clearMembers();
                }
            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void getMemberTypes(ArrayList<BuddyTags> buddyTags) {
        try{
            if(buddyTags!=null && !buddyTags.isEmpty()){
                // Names keep the tags' order; null or empty tags yield showMemberTypes(null).
                String[]types=new String[buddyTags.size()];
                for(int index=0;index<buddyTags.size();index++){
                    types[index]= buddyTags.get(index).getName();
                }
                vperations.showMemberTypes(types);
            }else{
                vperations.showMemberTypes(null);
            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void manageMemberSearch(MemberSearchFragment.SearchType action, Object member, final String searchString, final int pageNumber) {
        try{
            // A null action throws here and is only logged by the outer catch.
            switch (action){
                case DINNING:
                   try {
                       // A request of any other type is ignored without feedback.
                       if (member instanceof DiningReservationMemberSearch) {
                           final DiningReservationMemberSearch diningMember = (DiningReservationMemberSearch) member;
                           // The caller's request object is mutated with the query and page before
                           // it is sent.
                           diningMember.setQuery(searchString);
                           diningMember.setPageNumber(pageNumber);
                           memberManager.loadMembersForDiningReservation(diningMember, new OnFetchData() {
                               @Override
                               public void receivedData(Response response) {
                                   if (response.isValid()) {
                                       // A new query or a page that is not after the last one
                                       // drops earlier results; later pages of a query append.
                                       // A null searchString throws inside the callback.
                                       clearForNewSearch(searchString, pageNumber);
                                       if (response.getResponse() != null && response.getResponse() instanceof List) {
                                           ArrayList<Member> results = (ArrayList<Member>) response.getResponse();
                                           handleMembers(results);
                                       }
                                   }
                               }
                           });
                       }
                   }catch (Exception ex){
                       Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
                   }
                    break;
                // Same reset-or-append flow as the dining search, without the inner catch.
                case TEETIME :
                    if(member instanceof ReservationTeeTimeMemberSearchMultiReservation){
                        final ReservationTeeTimeMemberSearchMultiReservation reservationTeeTimeMemberSearch= (ReservationTeeTimeMemberSearchMultiReservation) member;
                        reservationTeeTimeMemberSearch.setQuery(searchString);
                        reservationTeeTimeMemberSearch.setPageNumber(pageNumber);
                        memberManager.loadMembersForTeeTimeReservationSearch(reservationTeeTimeMemberSearch, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                if (response.isValid()) {
                                    clearForNewSearch(searchString, pageNumber);
                                    if (response.getResponse() != null && response.getResponse() instanceof List) {
                                        ArrayList<Member> results = (ArrayList<Member>) response.getResponse();
                                        handleMembers(results);
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void manageTabs(MemberSearchFragment.MemberSearchType memberSearchType, MemberSearchFragment.SearchType action) {
       try{
           switch (memberSearchType) {
               case MEMBER:
                   vperations.showMembersTab();
                   break;
               case GUEST:
                   // Guest tabs depend on the reservation kind; any action other than these two
                   // shows no tab.
                   switch (action) {
                       case DINNING:
                           vperations.showExternalGuestTab();
                           break;
                       case TEETIME:
                           vperations.showExternalTabForTeeTime();
                           break;
                   }
                   break;
               case BUDDY:
                   vperations.showBuddyTab();
                   break;

           }
       }catch (Exception ex){
           Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
       }
    }

    @Override
    public void selectAll(boolean selection, ArrayList<Integer> memberIds) {
        try{
            // Stored so getBuddies and getLocalBuddySearch reapply the same state later.
            this.selection = selection;
            ArrayList<Integer>selectedIds=new ArrayList<>();
            if(members!=null) {
                for (Member member : members) {
                    // Example: members with ids 5, 7, 9, excluded ids [7], selection true gives 5
                    // and 9 selected and selectedIds [5, 9]; with selection false it reports an
                    // empty list.
                    if(!memberIds.contains(member.getMemberId())) {
                        member.setSelected(selection);
                        if (selection) {
                            selectedIds.add(member.getMemberId());
                        }
                    }
                }
            }
            // Runs even when no members are loaded, sending an empty id list.
            vperations.refreshList();
            vperations.updateInvitationList(selectedIds);
        }catch (Exception ex){

        }
    }
}
