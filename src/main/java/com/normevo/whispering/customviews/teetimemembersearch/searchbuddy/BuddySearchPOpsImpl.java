/*
 * Presenter for the buddy and member search on tee time reservations. It calls MemberManager and
 * TeeTimeManager asynchronously and pushes each result into BuddySearchVOps. The members field
 * caches the last list received, from either getBuddies or manageMemberSearch. getLocalBuddySearch
 * filters that cache without a request, so it only has data after one of those has answered. Every
 * method catches exceptions and logs them instead of passing them to the caller.
 */
package com.normevo.whispering.customviews.teetimemembersearch.searchbuddy;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.model.chat.BuddiesRequestForReservation;
import com.normevo.whispering.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BuddySearchPOpsImpl {


    BuddySearchVOps vperations;
    MemberManager memberManager;
    Context context;
    /**
     * Replaced wholesale by each successful getBuddies or manageMemberSearch response, never
     * appended to. After a paged member search it therefore holds only the latest page.
     */
    private ArrayList<MemberBuddy> members;
    /**
     * Starts false and is set true at most once in getBuddies; nothing here resets it.
     */
    private boolean selection;
    private final OnReceivedCallBack callBack;
    private TeeTimeProperties teeTimeProperties;


    public BuddySearchPOpsImpl(Context context, BuddySearchVOps vperations, TeeTimeProperties teeTimeProperties, OnReceivedCallBack callBack) {
        this.context = context;
        this.vperations = vperations;
        this.teeTimeProperties=teeTimeProperties;
        // One MemberManager per presenter, built from the same context, serves both buddy and
        // member requests.
        this.memberManager = new MemberManager(context);
        this.callBack=callBack;
    }


    //get member,buddy search logic

    private ArrayList<MemberBuddy> getBuddiesFromSearch(ModuleBuddiesSearchTeeTime moduleBuddiesSearchTeeTime) {

        // Stays null if anything below throws; getBuddies treats a null result as nothing to show.
        ArrayList<MemberBuddy> membersFinal = null;

        try {
            ArrayList<MemberBuddy> membersList = new ArrayList<>();

            // The three buckets are appended in the order module and type match, module match,
            // other, and null or empty buckets are skipped. The name sort that follows reorders
            // them. Collections.sort is stable, so entries with equal names keep this bucket
            // order.
            if (moduleBuddiesSearchTeeTime.getModuleAndTypeMatchingBuddies() != null && !moduleBuddiesSearchTeeTime.getModuleAndTypeMatchingBuddies().isEmpty())
                membersList.addAll(moduleBuddiesSearchTeeTime.getModuleAndTypeMatchingBuddies());
            if (moduleBuddiesSearchTeeTime.getModuleMatchingBuddies() != null && !moduleBuddiesSearchTeeTime.getModuleMatchingBuddies().isEmpty())
                membersList.addAll(moduleBuddiesSearchTeeTime.getModuleMatchingBuddies());
            if (moduleBuddiesSearchTeeTime.getOtherBuddies() != null && !moduleBuddiesSearchTeeTime.getOtherBuddies().isEmpty())
                membersList.addAll(moduleBuddiesSearchTeeTime.getOtherBuddies());

            membersFinal = getSortedBuddies(membersList);


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return membersFinal;
    }

    private ArrayList<MemberBuddy> getSortedBuddies(ArrayList<MemberBuddy> membersList) {
        // Sorts the given list in place and returns that same list. For example, "carl", "Alice",
        // "bob" become "Alice", "bob", "carl", because case is ignored. If the sort throws, for
        // instance on a null name, the error is logged and the list is returned as it stands.
        try {

            // Sort by name.
            Collections.sort(membersList, new Comparator<MemberBuddy>() {

                //you can change the sort order simply by changing the operands comparing
                @Override
                public int compare(MemberBuddy arg0, MemberBuddy arg1) {
                    return arg0.getName().compareToIgnoreCase(arg1.getName());
                }
            });


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return membersList;
    }


    public void deleteGuest(MemberBuddy searchedBuddy) {
        try {
            // The participant id is read before the asynchronous call so the callback can tell the
            // view which row to refresh.
            final int memberBuddyIndex = searchedBuddy.getParticipantId();
            vperations.showLoaders();
            TeeTimeManager teeTimeManager = new TeeTimeManager(context);
            teeTimeManager.deleteGuestFromTeetime(searchedBuddy, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The loader is hidden on every response, valid or not, matching the
                    // showLoaders call made before the request.
                    vperations.hideLoaders();
                    if (response.isValid()) {
                        vperations.showMessage(response.getResponseMessage());
                        // A valid response always shows the server message. The row is refreshed
                        // only when the boolean payload is true, so a false payload leaves the
                        // list unchanged.
                        boolean result = (boolean) response.getResponse();
                        if (result) {
                            vperations.refreshList(memberBuddyIndex);
                        }
                    }

                }
            });

        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }
    }

    public void getBuddies(int courseId, int reservationId, int participantId) {
        try {

            // The request object is built from the three ids for the reservation's buddy lookup;
            // no loader is shown for this request.
            BuddiesRequestForReservation buddiesRequestForReservation = new BuddiesRequestForReservation(reservationId, courseId, participantId);

            memberManager.getBuddiesForReservationTeeTime(buddiesRequestForReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                    if (response.isValid()) {

                        ModuleBuddiesSearchTeeTime moduleBuddiesSearchTeeTime = (ModuleBuddiesSearchTeeTime) response.getResponse();

                        // A null payload clears the view, while an invalid response changes
                        // nothing.
                        if (moduleBuddiesSearchTeeTime != null) {
                            BuddySearchPOpsImpl.this.members = getBuddiesFromSearch(moduleBuddiesSearchTeeTime);

                            // If teeTimeProperties is null, the merged list is still cached in
                            // members but nothing is shown.
                            if (BuddySearchPOpsImpl.this.members != null && teeTimeProperties != null) {

                                // All four conditions must hold: option value 2, invite flag 1,
                                // member or guest not mandatory, and selection still false. Once
                                // set, later responses leave it true.
                                if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && teeTimeProperties.getAllowedInviteBuddies() == 1 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation() && selection == false) {
                                    selection = true;
                                }

                                vperations.showBuddiesSearched(BuddySearchPOpsImpl.this.members);

                            }

                        } else vperations.clearMembers();

                    }

                }
            });


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Filters the cached list by a case-insensitive substring match on the trimmed display name
     * against the trimmed query. For example, " jo " matches "John Smith". A null or empty query,
     * or an empty cache, shows the whole cached list again. An empty non-null cache shows an empty
     * list.
     */
    public void getLocalBuddySearch(String s) {
        try {

            ArrayList<Member> memberFilteredList = new ArrayList<>();

            if (s != null && !s.isEmpty() && members != null && !members.isEmpty()) {

                // The for-each over MemberBuddy elements as Member compiles only because
                // MemberBuddy is assignable to Member.
                for (Member m : members) {
                    if (m.getDisplayName().trim().toLowerCase().contains(s.trim().toLowerCase())) {
                        memberFilteredList.add(m);
                    }
                }

                // Matches go to showBuddies, which takes plain Member objects, while the
                // unfiltered list goes to showBuddiesSearched.
                if (!memberFilteredList.isEmpty()) {
                    vperations.showBuddies(memberFilteredList);
                } else
                    vperations.clearMembers();

            } else if (members != null) {
                vperations.showBuddiesSearched(BuddySearchPOpsImpl.this.members);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only a ReservationTeeTimeMemberSearchMultiReservation search flow leads to a request; any
     * other object does nothing after showLoaders.
     */
    public void manageMemberSearch(Object searchFlow, final String s) {
        try {
            vperations.showLoaders();

            if (searchFlow instanceof ReservationTeeTimeMemberSearchMultiReservation) {

                ReservationTeeTimeMemberSearchMultiReservation reservationTeeTimeMemberSearch = ((ReservationTeeTimeMemberSearchMultiReservation) searchFlow);

                // The query is stored on the search object itself, which is then sent as the
                // request.
                reservationTeeTimeMemberSearch.setQuery(s);

                memberManager.loadMembersForTeeTimeReservationSearch(reservationTeeTimeMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vperations.hideLoaders();

                        if (response.isValid()) {

                            // Page 0 (of a query, or the members' first page) starts a fresh
                            // result set, so earlier pages are cleared before the new ones are shown.
                            if ((reservationTeeTimeMemberSearch.getPageNumber() == 0 || reservationTeeTimeMemberSearch.getPageNumberMember() == 0) && reservationTeeTimeMemberSearch.isShowMembers() == true) {
                                vperations.clearMemberSearched();
                            }

                            // Unlike getBuddies, this list is cached as received, without merging
                            // or sorting.
                            BuddySearchPOpsImpl.this.members = (ArrayList<MemberBuddy>) response.getResponse();


                            if (members != null && !members.isEmpty()) {
                                vperations.showMembersSearched(members);

                                if (reservationTeeTimeMemberSearch.isShowGuests()) {
                                    // Only the first entry is checked: a hostId above zero on it
                                    // sends the same full list to showGuestSearched as well.
                                    if (members.get(0) != null && members.get(0).getHostId() > 0)
                                        vperations.showGuestSearched(BuddySearchPOpsImpl.this.members);

                                }

                            } else {
                                // On an empty result, the whole list is cleared when members are
                                // not being shown. Otherwise only the searched members are
                                // cleared, and only for a non-empty query. An empty query with
                                // members shown leaves the view as it was.
                                if (reservationTeeTimeMemberSearch.isShowMembers() == false)
                                    vperations.clearMembers();
                                else if (s != null && !s.isEmpty())
                                    vperations.clearMemberSearched();
                            }

                        }

                    }


                });

            }


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


}
