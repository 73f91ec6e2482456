package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

// This file shows part of the class TeeTimePOpsImplV2. This part handles the last-reservation
// dialog, link groups, resource pickers, TBD toggling, and the add-player and caddy actions.
// Members used here, declared in other parts:
//   private boolean checkForMinimumPlayerForLastReservations(ArrayList<PlayerTeeTime> list)
//   private void convertReservationsToViewable(ArrayList<ReservationTeeTimeExtended> list, boolean z)
//   private void handleIndividualHolesProperty(ArrayList<PlayerTeeTime> list)
//   public CourseViewTeeTime getCourseViewTeeTime()
//   public void onGlobalGolfer(int i, int selectedPlayerIndex)
//   public void onSelectGolfer(MultiReservationViewable viewable, int i)
//   public boolean tbdRestricted(TeeTimeProperties properties, Date date)
@Instrumented
public class TeeTimePOpsImplV2  {

    private final TeeTimeVOpsExtended vOps;

    private MultiReservationViewable multiReservationViewable;

    private TeeTimeProperties teeTimeProperties;

    private ArrayList<PlayerTeeTime> playerTeeTimes;

    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;

    private TeeSlot teeSlot;

    private ArrayList<ReservationTeeTimeExtended> lastReservations;

    private ArrayList<MultiReservationViewable> reservationViewables;

    private final boolean editReservation;

    private int maxPlayers;

    private boolean buddyEnabled;

    private ArrayList<ArrayList<Integer>> groupIds;

    private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;

    private boolean groupBlockSlot;

    private ArrayList<ResourceTeeTime> resources;

    private ArrayList<ResourceTeeTime> resourceTeeTimesTemp;

    private HashMap<Integer, ResourceTeeTime>  playerCustomResources;

    int time;

    private int minimumPlayers;


    /**
     * Opens the last-reservations dialog. The chosen reservation is applied in the callback, not
     * here, so nothing changes when the dialog is dismissed without a choice.
     */
    public void handleLastReservations(final int index) {
        try {
            vOps.showTeeTimeLastReservationsDialog(lastReservations, new OnReceivedCallBack() {
                @Override
                public void onReceived(Object obj, int arg) {
                    try {
                        if (reservationTeeTimes != null) {
                            ReservationTeeTimeExtended extendedReservationTeeTime = (ReservationTeeTimeExtended) obj;
                            // A null selection, a null player list, or a failed minimum check all
                            // stop with the minimum-player message, and nothing is changed.
                            if (extendedReservationTeeTime == null || extendedReservationTeeTime.getPlayers() == null || !checkForMinimumPlayerForLastReservations(extendedReservationTeeTime.getPlayers())) {
                                vOps.showMessage("Member can't be less then " + minimumPlayers);
                                return;
                            }
                            // In group-block slots, every chosen player's reference id must be in
                            // the first id list of groupIds. The first player not in that list
                            // stops the action.
                            if (groupBlockSlot && groupIds != null && !groupIds.isEmpty()) {
                                ArrayList<PlayerTeeTime> playerTeeTimeList = extendedReservationTeeTime.getPlayers();
                                ArrayList<Integer> currentGroupIds = groupIds.get(0);
                                for (PlayerTeeTime playerTeeTime : playerTeeTimeList) {
                                    if (!currentGroupIds.contains(playerTeeTime.getReferenceId())) {
                                        String displayName = playerTeeTime.getDisplayName();
                                        vOps.showMessage("Member " + displayName + " is not allowed in this group");
                                        return;
                                    }
                                }
                            }
                            // The TBD restriction is checked against the course view date, parsed
                            // as MM/dd/yyyy. Any TBD player in the chosen reservation blocks the
                            // whole selection.
                            if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                                Date slotDate = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");
                                boolean tbdRestricted = tbdRestricted(teeTimeProperties, slotDate);
                                if (tbdRestricted) {
                                    boolean gotTBD = false;
                                    for (PlayerTeeTime playerTeeTime : extendedReservationTeeTime.getPlayers()) {
                                        if (playerTeeTime.isToBeDecided()) {
                                            gotTBD = true;
                                            break;
                                        }
                                    }
                                    if (gotTBD) {
                                        vOps.showMessage("TBD reservation is restricted");
                                        return;
                                    }
                                }
                                ArrayList<PlayerTeeTime> arrayList = new ArrayList<>();
                                // An index of -1 applies the chosen reservation to every group.
                                // Any other value changes only the reservation at that index.
                                if (index == -1) {
                                    // playerTeeTimes is rebuilt from scratch here, because each
                                    // group's new list is appended on every pass of the loop
                                    // below.
                                    playerTeeTimes.clear();
                                    for (int i = 0; i < reservationTeeTimes.size(); i++) {
                                        // The same list object is cleared and then stored into
                                        // every reservation. After the loop, all groups hold one
                                        // shared list that contains only the last group's players,
                                        // and playerTeeTimes holds copies taken by addAll before
                                        // each clear.
                                        arrayList.clear();
                                        ArrayList<PlayerTeeTime> existingPlayers = reservationTeeTimes.get(i).getPlayers();
                                        // The target group keeps its own size. Extra chosen
                                        // players are dropped, and missing places are padded with
                                        // blank players. For example, a 4-slot group given a
                                        // 2-player reservation keeps the 2 players and gets 2
                                        // blanks; a 2-slot group given 4 players takes the first
                                        // 2.
                                        if (extendedReservationTeeTime.getPlayers().size() == existingPlayers.size()) {
                                            for (int j = 0; j < reservationTeeTimes.get(i).getPlayers().size(); j++) {
                                                arrayList.add(extendedReservationTeeTime.getPlayers().get(j));
                                            }
                                        } else if (existingPlayers.size() < extendedReservationTeeTime.getPlayers().size()) {
                                            for (int j = 0; j < reservationTeeTimes.get(i).getPlayers().size(); j++) {
                                                arrayList.add(extendedReservationTeeTime.getPlayers().get(j));
                                            }
                                        } else if (existingPlayers.size() > extendedReservationTeeTime.getPlayers().size()) {
                                            for (int j = 0; j < reservationTeeTimes.get(i).getPlayers().size(); j++) {
                                                if (j < extendedReservationTeeTime.getPlayers().size()) {
                                                    arrayList.add(extendedReservationTeeTime.getPlayers().get(j));
                                                } else {
                                                    PlayerTeeTime newPlayer = TeeTimeUtils.getTeeTimePlayer();
                                                    // Padding players are shown only when
                                                    // getShowNumberOfGolfers() is 0 and are hidden
                                                    // otherwise, so the visible count follows that
                                                    // property.
                                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                                        newPlayer.setHidden(false);
                                                    } else {
                                                        newPlayer.setHidden(true);
                                                    }
                                                    arrayList.add(newPlayer);
                                                }
                                            }
                                        }
                                        handleIndividualHolesProperty(arrayList);
                                        playerTeeTimes.addAll(arrayList);
                                        reservationTeeTimes.get(i).setPlayers(arrayList);
                                    }
                                } else {
                                    // With a single reservation the selected list fully replaces
                                    // playerTeeTimes, and any disabled players are put back at the
                                    // front of the new list before it is stored.
                                    if (reservationTeeTimes.size() == 1) {
                                        playerTeeTimes.clear();
                                        ArrayList<PlayerTeeTime> existingPlayers = reservationTeeTimes.get(index).getPlayers();
                                        if (extendedReservationTeeTime.getPlayers().size() == existingPlayers.size()) {
                                            for (int i = 0; i < reservationTeeTimes.get(index).getPlayers().size(); i++) {
                                                arrayList.add(extendedReservationTeeTime.getPlayers().get(i));
                                            }
                                        } else if (existingPlayers.size() < extendedReservationTeeTime.getPlayers().size()) {
                                            for (int i = 0; i < reservationTeeTimes.get(index).getPlayers().size(); i++) {
                                                arrayList.add(extendedReservationTeeTime.getPlayers().get(i));
                                            }
                                        } else if (existingPlayers.size() > extendedReservationTeeTime.getPlayers().size()) {
                                            for (int i = 0; i < reservationTeeTimes.get(index).getPlayers().size(); i++) {
                                                if (i < extendedReservationTeeTime.getPlayers().size()) {
                                                    arrayList.add(extendedReservationTeeTime.getPlayers().get(i));
                                                } else {
                                                    PlayerTeeTime newPlayer = TeeTimeUtils.getTeeTimePlayer();
                                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                                        newPlayer.setHidden(false);
                                                    } else {
                                                        newPlayer.setHidden(true);
                                                    }
                                                    arrayList.add(newPlayer);
                                                }
                                            }
                                        }
                                        if (playerTeeTimesDisabled != null && !playerTeeTimesDisabled.isEmpty()) {
                                            arrayList.addAll(0, playerTeeTimesDisabled);
                                        }
                                        handleIndividualHolesProperty(arrayList);
                                        playerTeeTimes.addAll(arrayList);
                                        reservationTeeTimes.get(index).setPlayers(arrayList);
                                    } else {

                                        // With several reservations only this reservation's
                                        // players are taken out of the shared playerTeeTimes, and
                                        // only when every one of them is still present, so the
                                        // other groups keep their entries. The new list is then
                                        // appended at the end, so the order of playerTeeTimes can
                                        // differ from the order of the reservations.
                                        ArrayList<PlayerTeeTime> currentPlayers = reservationTeeTimes.get(index).getPlayers();

                                        if (currentPlayers != null && playerTeeTimes != null && playerTeeTimes.containsAll(currentPlayers)) {
                                            playerTeeTimes.removeAll(currentPlayers);
                                        }

                                        ArrayList<PlayerTeeTime> existingPlayers = currentPlayers;
                                        if (extendedReservationTeeTime.getPlayers().size() == existingPlayers.size()) {
                                            for (int i = 0; i < reservationTeeTimes.get(index).getPlayers().size(); i++) {
                                                arrayList.add(extendedReservationTeeTime.getPlayers().get(i));
                                            }
                                        } else if (existingPlayers.size() < extendedReservationTeeTime.getPlayers().size()) {
                                            for (int i = 0; i < reservationTeeTimes.get(index).getPlayers().size(); i++) {
                                                arrayList.add(extendedReservationTeeTime.getPlayers().get(i));
                                            }
                                        } else if (existingPlayers.size() > extendedReservationTeeTime.getPlayers().size()) {
                                            for (int i = 0; i < reservationTeeTimes.get(index).getPlayers().size(); i++) {
                                                if (i < extendedReservationTeeTime.getPlayers().size()) {
                                                    arrayList.add(extendedReservationTeeTime.getPlayers().get(i));
                                                } else {
                                                    PlayerTeeTime newPlayer = TeeTimeUtils.getTeeTimePlayer();
                                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                                        newPlayer.setHidden(false);
                                                    } else {
                                                        newPlayer.setHidden(true);
                                                    }
                                                    arrayList.add(newPlayer);
                                                }
                                            }
                                        }
                                        handleIndividualHolesProperty(arrayList);
                                        playerTeeTimes.addAll(arrayList);
                                        reservationTeeTimes.get(index).setPlayers(arrayList);
                                    }
                                }
                                // The views are cleared and the viewables rebuilt before the
                                // golfer selection runs, so onSelectGolfer and onGlobalGolfer see
                                // the updated reservationViewables.
                                vOps.clearPlayers();
                                convertReservationsToViewable(reservationTeeTimes, false);
                                if (index != -1) {
                                    // The selected golfer index is the last player, capped at the
                                    // field maxPlayers. When getShowNumberOfGolfers() is 0 and the
                                    // slot has player slots, the slot count is used instead. For
                                    // example, 5 players with a cap of 4 selects index 3.
                                    int maxPlayers = extendedReservationTeeTime.getPlayers().size();
                                    if (extendedReservationTeeTime.getPlayers().size() > TeeTimePOpsImplV2.this.maxPlayers) {
                                        maxPlayers = TeeTimePOpsImplV2.this.maxPlayers;
                                    }
                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                        if (teeSlot.getPlayerSlots() != null) {
                                            maxPlayers = teeSlot.getPlayerSlots().size();
                                        }
                                    }
                                    // Type 1 viewables head a reservation. Only the header that
                                    // matches the edited index is passed on.
                                    for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                                        if (multiReservationViewable.getType() == 1) {
                                            if (multiReservationViewable.getReservationIndex() == index) {
                                                onSelectGolfer(multiReservationViewable, maxPlayers - 1);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    int maxPlayers = extendedReservationTeeTime.getPlayers().size();
                                    if (extendedReservationTeeTime.getPlayers().size() > TeeTimePOpsImplV2.this.maxPlayers) {
                                        maxPlayers = TeeTimePOpsImplV2.this.maxPlayers;
                                    }
                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                        if (teeSlot.getPlayerSlots() != null) {
                                            maxPlayers = teeSlot.getPlayerSlots().size();
                                        }
                                    }
                                    // The same value is used for both arguments, so the global
                                    // selection points at the last allowed player.
                                    onGlobalGolfer(maxPlayers - 1, maxPlayers - 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure inside the callback is only logged, so lists already changed
                        // earlier in the callback stay partly updated.
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sets link-groups on every header that has a lottery reservation. Break-link is always
     * switched off for each of them.
     */
    public void handleLinkGroup(boolean linkGroup) {
        try {
            if (reservationViewables != null) {
                for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                    if (multiReservationViewable.getType() == 1) {
                        if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setLinkGroups(linkGroup);
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(false);
                            // While groups are linked the lottery panel is hidden. On unlinking it
                            // is shown again only when preferred times are not hidden, and
                            // otherwise it keeps its current state.
                            if (linkGroup) {
                                multiReservationViewable.setShowLotteryPanel(false);
                            } else {
                                if (!teeTimeProperties.isHidePreferredTimesForLotteryRequest()) {
                                    multiReservationViewable.setShowLotteryPanel(true);
                                }
                            }
                        }
                    }
                    // Every viewable's parent row is refreshed, including rows that were not
                    // changed.
                    vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                }
                if (linkGroup) {
                    vOps.showBreakLink();
                } else {
                    vOps.hideBreakLink();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds the resource list for one player. Any player-specific resource goes first, ahead of
     * the shared resources, so a picker index of 0 can mean the custom entry.
     */
    public void handleResourcesPicker(MultiReservationViewable multiReservationViewable) {
        try {
            hidePickers();
            resourceTeeTimesTemp = new ArrayList<>();
            if (multiReservationViewable != null) {
                if (multiReservationViewable.getPlayerTeeTime() != null) {
                    this.multiReservationViewable = multiReservationViewable;
                    PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();
                    if (!editReservation) {
                        // For a new reservation, only an existing custom resource for a nonzero
                        // reference id is offered.
                        if(playerTeeTime!=null && playerTeeTime.getReferenceId()!=0) {
                            if(playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                                resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                            }
                        }
                    }else{
                        // When editing, a player resource with id 5 is remembered per reference
                        // id. If one is already stored, it is not overwritten.
                        if (playerTeeTime.getResource() != null && playerTeeTime.getResource().getResourceId() == 5) {
                            resourceTeeTimesTemp.add(playerTeeTime.getResource());
                            if(!playerCustomResources.containsKey(playerTeeTime.getReferenceId())){
                                playerCustomResources.put(playerTeeTime.getReferenceId(),playerTeeTime.getResource());
                            }
                        }else{
                            if(playerCustomResources.containsKey(playerTeeTime.getReferenceId())){
                                resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                            }
                        }
                    }

                    if (resources != null) {
                        resourceTeeTimesTemp.addAll(resources);
                    }

                    String[] resourcesArray = new String[resourceTeeTimesTemp.size()];
                    int count = 0;
                    for (ResourceTeeTime resourceTeeTime : resourceTeeTimesTemp) {
                        resourcesArray[count] = resourceTeeTime.getResourceName();
                        count++;
                    }
                    // When the player already has a resource, the picker opens at the first entry
                    // with the same id and the row's open arrow is set. If no id matches, no
                    // picker is shown, but the golfers are still refreshed.
                    if (multiReservationViewable.getPlayerTeeTime().getResource() != null
                            && resourceTeeTimesTemp != null && !resourceTeeTimesTemp.isEmpty()) {
                        ResourceTeeTime resourceTeeTime = multiReservationViewable.getPlayerTeeTime().getResource();
                        multiReservationViewable.getPlayerTeeTime().setShowOpenArrow(true);
                        for (int i = 0; i < resourceTeeTimesTemp.size(); i++) {
                            if (resourceTeeTime.getResourceId() == resourceTeeTimesTemp.get(i).getResourceId()) {
                                vOps.showResourcesPicker(resourcesArray, i);
                                break;
                            }
                        }
                        vOps.refreshGolfers();
                    } else {
                        vOps.showResourcesPicker(resourcesArray);
                    }

                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Toggles TBD on a player. Turning TBD on saves the current name in tempName and shows "TBD".
     * Turning it off restores tempName, or an empty name if none was saved.
     */
    public void handleTbd(MultiReservationViewable multiReservationViewable) {
        try {
            if (multiReservationViewable.getPlayerTeeTime() != null) {
                if (multiReservationViewable.getPlayerTeeTime().isToBeDecided()) {
                    if (multiReservationViewable.getPlayerTeeTime().getTempName() != null) {
                        multiReservationViewable.getPlayerTeeTime().setDisplayName(multiReservationViewable.getPlayerTeeTime().getTempName());
                    } else {
                        multiReservationViewable.getPlayerTeeTime().setDisplayName("");
                    }
                } else {
                    if (multiReservationViewable.getPlayerTeeTime().getDisplayName() != null) {
                        multiReservationViewable.getPlayerTeeTime().setTempName(multiReservationViewable.getPlayerTeeTime().getDisplayName());
                    }
                    multiReservationViewable.getPlayerTeeTime().setDisplayName("TBD");
                }
                // The flag is flipped only after the name has been set, because the branch above
                // depends on the old value.
                multiReservationViewable.getPlayerTeeTime().setToBeDecided(!multiReservationViewable.getPlayerTeeTime().isToBeDecided());
                // The row position is the reservation's header position plus the player's position
                // in its group plus one, because player rows follow their header. For example,
                // header 4 and player index 1 give row 6.
                int index = multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
                vOps.refreshGolfersAt(index);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Closes any open resource arrow on player rows, which are type 2. The list is refreshed only
     * if at least one arrow was open.
     */
    public void hidePickers() {
        try {
            boolean gotOne = false;
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 2) {
                    if (multiReservationViewable.getPlayerTeeTime().isShowOpenArrow()) {
                        gotOne = true;
                        multiReservationViewable.getPlayerTeeTime().setShowOpenArrow(false);
                    }
                }
            }
            if (gotOne) {
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public boolean isBuddyEnabled() {
        return buddyEnabled;
    }

    /**
     * With selectAllPlayers, members from every visible player row are collected and counted, and
     * reservation 0 is passed on. Otherwise only the reservation at groupIndex is used.
     */
    public void manageAddPlayers(boolean selectAllPlayers, int groupIndex) {
        try {
            if (reservationViewables != null) {
                if (!reservationViewables.isEmpty()) {
                    ArrayList<Member> members = new ArrayList<>();
                    if (selectAllPlayers) {
                        int count = 0;
                        for (MultiReservationViewable viewable : reservationViewables) {
                            if (viewable.getType() == 2) {
                                // A visible row counts as a member when it has a non-empty name or
                                // is marked TBD.
                                if ((viewable.getPlayerTeeTime() != null && viewable.getPlayerTeeTime().getDisplayName() != null && !viewable.getPlayerTeeTime().getDisplayName().isEmpty() && !viewable.getPlayerTeeTime().isHidden()) || (viewable.getPlayerTeeTime().isToBeDecided() && !viewable.getPlayerTeeTime().isHidden())) {
                                    members.add(viewable.getPlayerTeeTime().getMember());
                                }
                                // Count includes visible empty rows, so it is the number of
                                // visible places, not the number of named players.
                                if (!viewable.getPlayerTeeTime().isHidden()) {
                                    count++;
                                }
                            }
                        }
                        vOps.addTeeTimePlayers(count, members, groupIndex, teeTimeProperties, reservationTeeTimes.get(0), selectAllPlayers);
                    } else {
                        ReservationTeeTimeExtended reservationTeeTime = reservationTeeTimes.get(groupIndex);
                        if (reservationTeeTime.getPlayers() != null) {
                            if (!reservationTeeTime.getPlayers().isEmpty()) {
                                int count = 0;
                                for (PlayerTeeTime teeTime : reservationTeeTime.getPlayers()) {
                                    if (teeTime != null && !teeTime.getDisplayName().isEmpty() && !teeTime.isHidden()) {
                                        members.add(teeTime.getMember());
                                    }
                                    if (!teeTime.isHidden()) {
                                        count++;
                                    }
                                }
                                vOps.addTeeTimePlayers(count, members, groupIndex, teeTimeProperties, reservationTeeTimes.get(groupIndex), selectAllPlayers);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Turning caddy on makes the comment editable. Turning it off also clears the caddie comment.
     */
    public void manageCaddyRequired(MultiReservationViewable multiReservationViewable, boolean changeStatus) {
        try {
            if (multiReservationViewable.getPlayerTeeTime() != null) {
                if (changeStatus) {
                    multiReservationViewable.getPlayerTeeTime().setCommentEditable(true);
                } else {
                    multiReservationViewable.getPlayerTeeTime().setCommentEditable(false);
                    multiReservationViewable.getPlayerTeeTime().setCaddieComment(null);
                }
                multiReservationViewable.getPlayerTeeTime().setCaddieRequired(changeStatus);
                // The row index is worked out the same way as in handleTbd: the header position
                // plus the player's position plus one.
                int index = multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
                vOps.refreshGolfersAt(index);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
