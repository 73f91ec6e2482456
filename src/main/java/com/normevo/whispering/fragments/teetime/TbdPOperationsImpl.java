/*
 * Decides when a tee-time booking may use TBD placeholder players or invited buddies, and tells a
 * TbdVOperations view what to show. getTeeTimerProperties compares the selected date with today
 * against the TBD day limit, picks which button is visible and stores the date that markAllAsTbd
 * later reads, so it needs to run first. manageTbd fills one empty player slot with TBD and
 * markAllAsTbd fills every empty, unnamed one. The getBuddies overloads fetch buddy members
 * through MemberManager once, cache them and hand them to the view.
 */
package com.normevo.whispering.fragments.teetime;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.model.chat.BuddiesRequestForReservation;
import com.normevo.whispering.model.chat.ModuleBuddiesSearch;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TbdPOperationsImpl {
    private final Context context;
    private final TbdVOperations vOperations;
    private final TeeTimeProperties teeTimeProperties;
    /**
     * Display name written into slots marked to-be-decided and sent to the view with the slot
     * position.
     */
    private String TBD = "TBD";
    /**
     * Null until a fetch callback stores a result; once any list, even an empty one, is stored,
     * both fetching overloads stop calling the server and reuse it.
     */
    private ArrayList<Member> buddies;
    /**
     * Set only by getTeeTimerProperties with non-null properties; markAllAsTbd reads it for its
     * day count, so it depends on that call having happened.
     */
    private Date selectedDate;

    public TbdPOperationsImpl(Context context, TbdVOperations vOperations, TeeTimeProperties teeTimeProperties) {
        this.context = context;
        this.vOperations = vOperations;
        this.teeTimeProperties = teeTimeProperties;
    }

//    ////////////////////////////////////Buddies code/////////////////////////////////

    private ArrayList<Member> getBuddiesFromSearch(
            ModuleBuddiesSearch moduleBuddiesSearch) {
        // Merges the three groups of the search result in a fixed order: module-and-type matches,
        // then module matches, then other buddies; null or empty groups are skipped and duplicates
        // across groups are kept. If all three are missing the result is an empty list; any
        // exception is logged and null is returned, which leaves the cache null for a retry.
        ArrayList<Member> buddies = null;
        try {
            buddies = new ArrayList<>();
            if (moduleBuddiesSearch.getModuleAndTypeMatchingBuddies() != null
                    && !moduleBuddiesSearch.getModuleAndTypeMatchingBuddies()
                    .isEmpty()) {
                buddies.addAll(moduleBuddiesSearch
                        .getModuleAndTypeMatchingBuddies());
            }
            if (moduleBuddiesSearch.getModuleMatchingBuddies() != null
                    && !moduleBuddiesSearch.getModuleMatchingBuddies()
                    .isEmpty()) {
                buddies.addAll(moduleBuddiesSearch.getModuleMatchingBuddies());
            }
            if (moduleBuddiesSearch.getOtherBuddies() != null
                    && !moduleBuddiesSearch.getOtherBuddies().isEmpty()) {
                buddies.addAll(moduleBuddiesSearch.getOtherBuddies());
            }
        } catch (Exception e) {
            Utilities.log(
                    Constants.KEY_PACKAGE, e.getMessage());
            buddies = null;
        }
        return buddies;
    }


    public ArrayList<Member> getBuddies() {
        return buddies;
    }

    /**
     * The first call sends an asynchronous request and returns at once; the callback fills the
     * cache and passes it to the view only when the merged list is non-empty. Later calls pass the
     * cached list straight to the view without that check.
     */
    public void getBuddies(int courseId, int numberOfPlayers,
                           int selectedPlayerCount) {
        try {
            if (getBuddies() == null) {
                BuddiesRequestForReservation buddiesRequest = new BuddiesRequestForReservation(
                        numberOfPlayers, courseId, selectedPlayerCount);

                new MemberManager(context).getBuddiesForReservation(
                        buddiesRequest, new OnFetchData() {

                            @Override
                            public void receivedData(Response response) {
                                // An invalid response or a null payload leaves buddies null, so
                                // the next call requests again.
                                if (response.isValid()) {
                                    ModuleBuddiesSearch moduleBuddiesSearch = (ModuleBuddiesSearch) response
                                            .getResponse();
                                    if (moduleBuddiesSearch != null) {
                                        buddies = getBuddiesFromSearch(moduleBuddiesSearch);
                                        if (buddies != null
                                                && !buddies.isEmpty()) {
                                            vOperations
                                                    .loadTbdMembersForInvitation(buddies);
                                        }
                                    }
                                }
                            }
                        });

            } else {
                vOperations.loadTbdMembersForInvitation(buddies);
            }
        } catch (Exception e) {
            Utilities.log(
                    Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same caching as the overload above, but loads buddies by member search; the caller's
     * searchModel is changed in place to carry referenceId as its member id.
     */
    public void getBuddies(int referenceId, ReservationTeeTimeMemberSearch searchModel) {
        if (getBuddies() == null) {
            searchModel.setMemberId(referenceId);
            new MemberManager(context).loadMembersForTeeTimeReservationBuddy(
                    searchModel, new OnFetchData() {

                        @Override
                        public void receivedData(Response response) {
                            if (response.isValid() && response.getResponse() != null &&
                                    response.getResponse() instanceof List<?>) {
                                ArrayList<Member> teebuddies = (ArrayList<Member>) response
                                        .getResponse();
                                if (teebuddies != null) {
                                    buddies = teebuddies;
                                    if (buddies != null && !buddies.isEmpty()) {
                                        // drop the TBD placeholder member from the list
                                        for (Member m : buddies) {
                                            // Only the first member whose id equals
                                            // Constants.TBD_ID is removed; the break ends the loop
                                            // right after remove, so the for-each iterator is
                                            // never advanced over the changed list. For example,
                                            // ids 4, TBD_ID, 9 leave 4 and 9.
                                            if (m.getMemberId() == Constants.TBD_ID) {
                                                buddies.remove(m);
                                                break;
                                            }
                                        }
                                        vOperations
                                                .loadTbdMembersForInvitation(buddies);
                                    }
                                }
                            }
                        }
                    });

        } else if (!getBuddies().isEmpty()) {
            // A cached but empty list is not shown again here, unlike the other overload.
            vOperations.loadTbdMembersForInvitation(getBuddies());
        }
    }


    public void getTeeTimerProperties(
            TeeTimeProperties teeTimerProperties, Date selectedDate) {
        if (teeTimerProperties != null) {
            this.selectedDate = selectedDate;
            Date todayDate = Utilities.getDateFromCustomFormat(Calendar
                    .getInstance().getTime(), "MM/dd/yyyy");
            int numberOfDaysBetweenDates = Utilities
                    .computeDaysBetweenDates(todayDate, selectedDate);

            // Within the limit neither button is shown; with getAllowToMakeTBDAfterDay at 3, a
            // count of 3 hides both, while 4 goes on to the checks below.
            if (numberOfDaysBetweenDates <= teeTimerProperties
                    .getAllowToMakeTBDAfterDay()) {
                vOperations.hideTbdButton();
                vOperations.hideInviteBuddiesButton();

            } else {
                // Past the limit exactly one button is shown: TBD when empty rows may be made TBD
                // online (flag 1) and a member or guest is not mandatory, invite buddies
                // otherwise.
                if (teeTimerProperties
                        .getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1
                        && !teeTimerProperties
                        .isMemberOrGuestMandatoryForReservation()) {
                    // show TBD button
                    vOperations.showTbdButton();
                    vOperations.hideInviteBuddiesButton();
                } else {
                    // show invite buddies button
                    vOperations.showInviteBuddiesButton();
                    vOperations.hideTbdButton();
                }
            }
        }

    }

    /**
     * Marks at most one slot per call: the first of the first numberOfPlayers entries with no
     * reference id that is not already TBD. With slots [member, empty, empty] and numberOfPlayers
     * 3, only index 1 becomes TBD and the view is told position 1.
     */
    public void manageTbd(int numberOfPlayers,
                          ArrayList<PlayerTeeTime> players) {

        try {
            if (players != null && !players.isEmpty()) {

                boolean addedTbd = false;
                PlayerTeeTime playerTeeTime = null;
                // If players holds fewer than numberOfPlayers entries and no slot matched before
                // the end, get throws and the catch only logs it.
                for (int i = 0; i < numberOfPlayers; i++) {
                    playerTeeTime = players.get(i);
                    if (playerTeeTime != null
                            && playerTeeTime.getReferenceId() == 0
                            && !playerTeeTime.isToBeDecided()) {
                        // means empty slot
                        playerTeeTime.setToBeDecided(true);
                        playerTeeTime.setDisplayName(TBD);
                        vOperations.showTbdName(i, TBD);

                        addedTbd = true;
                        break;
                    }
                }

                // When no slot qualified the user is told so, and a one-player booking also loses
                // the invite buddies button.
                if (!addedTbd) {
                    vOperations.showMessage("No empty player slot exist to make it TBD");
                    if (numberOfPlayers == 1) {
                        vOperations.hideInviteBuddiesButton();
                    }

                }
            }
        } catch (Exception e) {
            Utilities.log(
                    Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Unlike manageTbd, this uses the constructor's teeTimeProperties, acts only past the TBD day
     * limit and marks every qualifying slot rather than the first.
     */
    public void markAllAsTbd(int numberOfPlayers,
                             ArrayList<PlayerTeeTime> players) {
        try {

            Date todayDate = Utilities.getDateFromCustomFormat(Calendar
                    .getInstance().getTime(), "MM/dd/yyyy");
            int numberOfDaysBetweenDates = Utilities
                    .computeDaysBetweenDates(todayDate, selectedDate);
            if (numberOfDaysBetweenDates > teeTimeProperties
                    .getAllowToMakeTBDAfterDay()) {
                if (players != null && !players.isEmpty()) {

                    boolean addedTbd = false;
                    PlayerTeeTime playerTeeTime = null;
                    for (int i = 0; i < numberOfPlayers; i++) {
                        playerTeeTime = players.get(i);
                        // A slot qualifies only with no reference id, an empty display name and no
                        // TBD mark yet; a null display name throws here and the catch ends the
                        // whole loop.
                        if (playerTeeTime != null
                                && playerTeeTime.getReferenceId() == 0
                                && playerTeeTime.getDisplayName()
                                .equalsIgnoreCase("")
                                && !playerTeeTime.isToBeDecided()) {
                            playerTeeTime.setToBeDecided(true);
                            playerTeeTime.setDisplayName(TBD);
                            vOperations.showTbdName(i, TBD);
                            addedTbd = true;
                        }
                    }

                    // The invite buddies button appears only if at least one slot changed; nothing
                    // is hidden otherwise.
                    if (addedTbd) {
                        vOperations.showInviteBuddiesButton();
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(
                    Constants.KEY_PACKAGE, e.getMessage());
        }
    }

}
