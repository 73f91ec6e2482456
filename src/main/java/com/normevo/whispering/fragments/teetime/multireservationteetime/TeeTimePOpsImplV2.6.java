package com.normevo.whispering.fragments.teetime.multireservationteetime;
import android.os.Handler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.GroupMemberCriteria;
import com.normevo.whispering.dao.teetime.LotteryCriteria;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerSlot;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeDataCriteria;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.BaseActivitiesDetailsFragment;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2 {

    private final TeeTimeVOpsExtended vOps;
    private final Member member;
    private boolean lotteryReservation;
    int time;
    private TeeTimeManager teeTimeManager;

    private TeeTimeDataCriteria criteria;

    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private TeeSlot teeSlot;
    private ReservationTeeTimeExtended reservation;
    private TeeTimeProperties teeTimeProperties;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private int selectedHoles;
    private ResourceTeeTime defaultResource;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<LotteryCriteria> lotteryCriterias;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private boolean groupBlockSlot;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private Handler handlerCountDown;
    private Date selectedDate;
    private boolean unlockRequired;


    /**
     * Sets the TBD flags on each player row (type 2) from the club's empty-row setting: 1, or a
     * member-or-guest requirement, goes to the last branch, 2 to the middle branch, and 3 to the
     * first branch. Any other value changes nothing. When TBD is restricted for the date, the
     * method returns before touching any row.
     */
    public void checkForTdbPlayersForEdit(TeeTimeProperties teeTimeProperties, Date selectedDate) {
        if (teeTimeProperties != null) {
            this.selectedDate = selectedDate;
            if (this.tbdRestricted(teeTimeProperties, selectedDate))
                return;
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() != 1 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
                if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() != 2 || teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
                    if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && reservationViewables != null) {
                        // The first player row of the list is never TBD. Later rows show the TBD
                        // option, and a row without a member (reference id 0) shows it unchecked.
                        int counter = 0;
                        for (MultiReservationViewable may : reservationViewables) {
                            if (may.getType() == 2) {
                                if (counter != 0) {
                                    if (may.getPlayerTeeTime().isToBeDecided()) {
                                        may.getPlayerTeeTime().setShowTbd(true);
                                        may.getPlayerTeeTime().setToBeDecided(true);
                                    } else if (may.getPlayerTeeTime().getReferenceId() == 0) {
                                        may.getPlayerTeeTime().setShowTbd(true);
                                        may.getPlayerTeeTime().setToBeDecided(false);
                                    } else {
                                        may.getPlayerTeeTime().setShowTbd(false);
                                        may.getPlayerTeeTime().setToBeDecided(false);
                                    }
                                } else {
                                    may.getPlayerTeeTime().setShowTbd(false);
                                    may.getPlayerTeeTime().setToBeDecided(false);
                                }
                                counter++;
                            }
                        }
                        vOps.refreshGolfers();
                    }
                } else {
                    if (reservationViewables != null) {
                        for (MultiReservationViewable may : reservationViewables) {
                            if (may.getType() == 2) {
                                // The TBD toggle is only clickable on rows holding a real member
                                // who is not already TBD. An empty row (reference id 0) is forced
                                // to TBD.
                                if (may.getPlayerTeeTime() == null || may.getPlayerTeeTime().getReferenceId() <= 0 || may.getPlayerTeeTime().isToBeDecided()) {
                                    if (may.getPlayerTeeTime() != null && may.getPlayerTeeTime().getReferenceId() == 0 && !may.getPlayerTeeTime().isToBeDecided()) {
                                        may.setTbdClickable(false);
                                        may.getPlayerTeeTime().setToBeDecided(true);
                                    } else {
                                        may.setTbdClickable(false);
                                    }
                                } else {
                                    may.setTbdClickable(true);
                                }
                                // The member's own owner row never shows TBD, and neither does the
                                // reservation owner's row unless it is already TBD. Rows in
                                // reservations made by someone else always show it.
                                if (may.getPlayerTeeTime() != null && may.getPlayerTeeTime().getDisplayName() != null && may.getPlayerTeeTime().getDisplayName().equalsIgnoreCase(getMember().getDisplayName())
                                        && may.getReservationTeeTime() != null && may.getReservationTeeTime().getMemberId() == may.getPlayerTeeTime().getReferenceId()) {
                                    may.getPlayerTeeTime().setShowTbd(false);
                                    continue;
                                } else if (may.getReservationTeeTime() != null && (may.getReservationTeeTime().getMemberId() == may.getPlayerTeeTime().getReferenceId() && !may.getPlayerTeeTime().isToBeDecided())) {
                                    may.getPlayerTeeTime().setShowTbd(false);
                                    continue;
                                } else if (may.getReservationTeeTime() != null && (may.getReservationTeeTime().getMemberId() != getMemberId())) {
                                    may.getPlayerTeeTime().setShowTbd(true);
                                    continue;
                                }
                                may.getPlayerTeeTime().setShowTbd(true);
                                if (may.getPlayerTeeTime().getReferenceId() == 0) {
                                    may.setTbdClickable(false);
                                    may.getPlayerTeeTime().setToBeDecided(true);
                                }

                            }
                        }
                        vOps.refreshGolfers();

                    }
                }
            } else {
                // The reservation owner's own row, when it is the only player, is neither TBD nor deletable.
                if (reservationViewables != null) {

                    for (MultiReservationViewable may : reservationViewables) {
                        if (may.getType() == 2) {
                            if (may.getPlayerTeeTime() != null &&
                                    may.getPlayerTeeTime().getDisplayName() != null &&
                                    may.getPlayerTeeTime().getDisplayName().equalsIgnoreCase(getMember().getDisplayName()) &&
                                    may.getReservationTeeTime() != null &&
                                    may.getReservationTeeTime().getMemberId() == may.getPlayerTeeTime().getReferenceId()) {
                                // The check reads the reservation's full player list, hidden
                                // players included.
                                if (may.getReservationTeeTime().getPlayers().size() == 1) {
                                    may.getPlayerTeeTime().setShowTbd(false);
                                    may.getPlayerTeeTime().setDeletable(false);
                                    continue;
                                }
                            }
                            may.getPlayerTeeTime().setShowTbd(true);
                        }
                    }
                    vOps.refreshGolfers();
                }
            }
        }
    }

    public void cleanDetails() {
        try {
            // The server-side slot lock is released only while unlockRequired is set. The flag is
            // then set again so the next pause unlocks.
            if (getTeeTimeData() != null && getTeeTimeData().isSlotLocked()) {
                if (unlockRequired)
                    unBlockReservation();
            }
            unlockRequired = true;
            if (handlerCountDown != null)
                handlerCountDown.removeCallbacksAndMessages(null);
            Utilities.log(BaseActivitiesDetailsFragment.class.getSimpleName(), "ON Pause");

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }



    public void createCriteria(TimeSlotTeeTime timeSlotTeeTime, Course course, ArrayList<ReservationTeeTimeExtended> reservationTeeTimes, CourseViewTeeTime
            courseViewTeeTime) {
        try {
            if (getCourseViewTeeTime() != null) {
                if (getTeeSlot() != null) {
                    vOps.updateSheetRequestHeader(getSheetRequestHeader());
                    courseResourceSearchCriteria = new CourseResourceSearchCriteria(course.getCourseId(), courseViewTeeTime.getDate());
                    teeTimeReservationRequest = new TeeTimeMultiReservationRequest();
                    teeTimeReservationRequest.setSheetRequestHeader(getSheetRequestHeader());
                    teeTimeReservationRequest.setTeeTimeReservations(this.reservationTeeTimes);
                    criteria = new TeeTimeDataCriteria(getCourseViewTeeTime(), timeSlotTeeTime, teeSlot, courseResourceSearchCriteria, teeTimeReservationRequest, lotteryCriterias);
                    criteria.setMemberId(getMemberId());
                    criteria.setCourseViewSearchCriteria(bookTeeTimeDataHolder.getCourseViewSearchCriteria());

                    // Several consecutive slots are requested when more than one is needed.
                    // Otherwise the server is asked for the nearest slot.
                    if (getNoOfConsectiveSlots() > 1) {
                        criteria.setPopulateConsecutiveSlots(true);
                        criteria.setNumberOfConsecutiveSlots(getNoOfConsectiveSlots());
                    } else {
                        criteria.setPopulateNearestSlot(true);

                    }
                    // A lottery slot (type 7 with a lottery id) or a reservation already in a
                    // lottery is not locked. The lottery data for the requested time is asked for
                    // instead of the nearest slot.
                    if (teeSlot.getTeeSlotType() == 7 && teeSlot.getLottery() != null && teeSlot.getLottery().getLotteryId() > 0) {
                        lotteryReservation = true;
                        criteria.setLockSlot(false);
                        criteria.setPopulateLotteryData(true);
                        criteria.setPopulateNearestSlot(false);
                        LotteryCriteria lotteryCriteria = new LotteryCriteria();
                        lotteryCriteria.setMemberId(getMemberId());
                        lotteryCriteria.setLotteryId(teeSlot.getLottery().getLotteryId());
                        lotteryCriteria.setRequestedTime(getReservation().getTime());
                        lotteryCriteria.setSiteId(getCourse().getSiteId());
                        lotteryCriteria.setCompanyId(getCourse().getCompanyId());
                        ArrayList<LotteryCriteria> criterias = new ArrayList<>();
                        criterias.add(lotteryCriteria);
                        criteria.setLotteryCriterias(criterias);
                    } else if (getReservationLottery() != null) {
                        lotteryReservation = true;
                        criteria.setLockSlot(false);
                        criteria.setPopulateNearestSlot(false);
                        criteria.setPopulateLotteryData(true);
                        LotteryCriteria lotteryCriteria = new LotteryCriteria();
                        lotteryCriteria.setMemberId(getMemberId());
                        lotteryCriteria.setLotteryId(getReservationLottery().getLotteryId());
                        lotteryCriteria.setRequestedTime(getReservation().getTime());
                        lotteryCriteria.setSiteId(getCourse().getSiteId());
                        lotteryCriteria.setCompanyId(getCourse().getCompanyId());

                        ArrayList<LotteryCriteria> criterias = new ArrayList<>();
                        criterias.add(lotteryCriteria);
                        criteria.setLotteryCriterias(criterias);
                    }
                    // An existing reservation id (> 0) means an edit, so the saved reservation is
                    // loaded instead of a nearest slot. This check follows the lottery branch so
                    // it overrides the nearest-slot flag set there.
                    if (reservationTeeTimes.get(0).getReservationId().intValue() > 0) {
                        criteria.setReservationId(reservation.getReservationId());
                        criteria.setPopulateReservation(true);
                        criteria.setPopulateNearestSlot(false);
                    }
                    // For a group block slot, the group's member ids are fetched for the first
                    // reservation's date and time.
                    if (teeSlot.getGroupBlock() != null && teeSlot.getGroupBlock().getGroupId() > 0) {
                        criteria.setPopulateGroupMemberIds(true);
                        ArrayList<GroupMemberCriteria> criterias = new ArrayList<>();
                        String date = this.reservationTeeTimes.get(0).getDate();
                        String time = this.reservationTeeTimes.get(0).getTime();
                        GroupMemberCriteria memberCriteria = new GroupMemberCriteria(teeSlot.getGroupBlock().getGroupId(), date, time, member.getCompanyId());
                        criterias.add(memberCriteria);
                        groupBlockSlot = true;
                        criteria.setGroupMemberCriterias(criterias);
                    }
                    if (teeSlot.getPlayerSlots() != null && !teeSlot.getPlayerSlots().isEmpty()) {


                        // One player slot with status 2 is enough to mark the slot as not fresh.
                        for (PlayerSlot playerSlot : teeSlot.getPlayerSlots()) {
                            if (playerSlot != null && playerSlot.getStatus() == 2) {
                                criteria.setFreshSlot(false);
                                break;
                            }
                        }
                    }

                    vOps.showLoaders();
                    teeTimeManager.loadTeeTimeData(criteria, new OnFetchData() {

                        @Override
                        public void receivedData(Response response) {
                            vOps.hideLoaders();
                            if (response.isValid()) {
                                try {
                                    TeeTimeData teeTimeData = (TeeTimeData) response.getResponse();
                                    if (teeTimeData != null) {
                                        // The data is used only when the server locked the slot,
                                        // or when it is a lottery request, which never locks.
                                        // Otherwise the slot was taken and the screen closes.
                                        if (teeTimeData.isSlotLocked() || lotteryReservation) {
                                            manageReservationData(teeTimeData);
                                        } else {
                                            vOps.navigateBack();
                                            vOps.showMessage("Slot not available at this time");
                                        }
                                    }
                                } catch (Exception e) {
                                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                                    vOps.showMessage("Something went wrong");
                                }
                            }

                        }
                    });

                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void deletePlayerTeeTime(ArrayList<MultiReservationViewable> reservationViewables, MultiReservationViewable multiReservationViewable) {

        try {
            this.reservationViewables = reservationViewables;
            int selectedPlayerIndex = 0;
            if (multiReservationViewable != null) {
                multiReservationViewable.getPlayerTeeTime().setHidden(true);
                // The header's selected count drops by one for each deleted player. The value from
                // before the drop is kept for the global golfer update below.
                selectedPlayerIndex = this.reservationViewables.get(multiReservationViewable.getParentIndex()).getSelectedIndex();
                this.reservationViewables.get(multiReservationViewable.getParentIndex()).setSelectedIndex(selectedPlayerIndex - 1);

            }
            // Counts the players still visible. Hiding happens above, so the player just removed
            // is already excluded. For example, 4 players with 2 hidden leaves 2.
            int listSize = multiReservationViewable.getReservationTeeTime().getPlayers().size();
            for (PlayerTeeTime player : multiReservationViewable.getReservationTeeTime().getPlayers()) {
                if (player.isHidden())
                    listSize--;
            }
            // When one visible player remains it is made non-deletable, so a reservation can never
            // be emptied from this screen. Its row sits at parentIndex + its position in the
            // player list + 1, the +1 skipping the header row.
            if (listSize == 1) {
                for (PlayerTeeTime player : multiReservationViewable.getReservationTeeTime().getPlayers()) {
                    if (!player.isHidden()) {
                        player.setDeletable(false);
                        vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(player) + 1);
                    }
                }
            }
            deletePlayerTeeTimeWithoutDecrease(reservationViewables, multiReservationViewable);
            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
            // The global golfer selection is only synced when a single reservation is being
            // edited.
            if (this.reservationTeeTimes != null && this.reservationTeeTimes.size() == 1) {
                onGlobalGolfer(selectedPlayerIndex - 1, selectedPlayerIndex - 1);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The player row is reset to an empty default player in place rather than removed, so the slot
     * stays for a new golfer. The reference id is read before the reset because the reset
     * overwrites it.
     */
    public void deletePlayerTeeTimeWithoutDecrease(ArrayList<MultiReservationViewable> reservationViewables, MultiReservationViewable multiReservationViewable) {
        try {
            this.reservationViewables = reservationViewables;
            int refId = multiReservationViewable.getPlayerTeeTime().getReferenceId();
            PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();
            playerTeeTime.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
            playerTeeTime.setDisplayName("");
            playerTeeTime.setTempName("");
            // The cleared slot takes the currently selected holes and default resource, so it
            // matches the rest of the booking.
            playerTeeTime.setHoles(selectedHoles);
            playerTeeTime.setResource(defaultResource);
            playerTeeTime.setToBeDecided(false);
            handleIndividualHolesProperty(playerTeeTime);
            vOps.removePlayerFromSelection(refId);
            // The reservation date is parsed as "MM/dd/yyyy" so TBD rules can be checked for that
            // day.
            checkForTdbPlayer(teeTimeProperties, Utilities.getDateFromCustomFormat(multiReservationViewable.getReservationTeeTime().getReservationDate(), "MM/dd/yyyy"), playerTeeTime, multiReservationViewable);
            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void deleteReservation(MultiReservationViewable multiReservationViewable) {
        try {


            if (multiReservationViewable.getReservationTeeTime() != null) {

                if (multiReservationViewable.getReservationTeeTime().getPlayers() != null) {
                    for (PlayerTeeTime playerTeeTime : multiReservationViewable.getReservationTeeTime().getPlayers()) {
                        if (playerTeeTime != null) {
                            // Each player of the deleted reservation is matched by equals()
                            // against every player row, so all rows holding an equal player are
                            // removed, not only the first.
                            for (Iterator iterator = reservationViewables.iterator(); iterator.hasNext(); ) {
                                MultiReservationViewable multiReservationViewableItr = (MultiReservationViewable) iterator.next();
                                if (multiReservationViewableItr.getType() == 2 && multiReservationViewableItr.getPlayerTeeTime() != null) {
                                    if (multiReservationViewableItr.getPlayerTeeTime().equals(playerTeeTime)) {
                                            iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    if (playerTeeTimes != null && multiReservationViewable.getReservationTeeTime().getPlayers() != null) {
                        playerTeeTimes.removeAll(multiReservationViewable.getReservationTeeTime().getPlayers());
                    }
                    int counter = 0;

                    for (Iterator iterator = reservationViewables.iterator(); iterator.hasNext(); ) {
                        MultiReservationViewable multiReservationViewableItr = (MultiReservationViewable) iterator.next();
                        // The header row's position is looked up on every pass, so the row removed
                        // is the one at that index as it stands after the player rows above were
                        // taken out.
                        if (counter == reservationViewables.indexOf(multiReservationViewable)) {
                            iterator.remove();
                            break;
                        }
                        counter++;
                    }
                    // The slot is released before the reservation leaves the list of reservations.
                    unblockSingleReservation(multiReservationViewable.getReservationTeeTime());

                    // The reservation is matched by reference rather than equals(), so only the
                    // very object shown in this header row is dropped from the list.
                    for (Iterator iterator = reservationTeeTimes.iterator(); iterator.hasNext(); ) {
                        ReservationTeeTimeExtended itr = (ReservationTeeTimeExtended) iterator.next();
                        if (itr == multiReservationViewable.getReservationTeeTime()) {
                            iterator.remove();
                            break;
                        }
                    }
                    // Removing rows shifts positions, so every row's parent index is rebuilt: a
                    // type 1 row points at itself and each row after it points at that header
                    // until the next one.
                    int parentIndex = 0;
                    for (int i = 0; i < reservationViewables.size(); i++) {
                        if (reservationViewables.get(i).getType() == 1) {
                            reservationViewables.get(i).setParentIndex(i);
                            parentIndex = i;
                        } else {
                            reservationViewables.get(i).setParentIndex(parentIndex);
                        }
                    }
                    // With a single reservation left there is nothing to link or remove, so the
                    // group views are hidden and the cross is cleared on the remaining header.
                    if (reservationTeeTimes.size() == 1) {
                        vOps.hideLinkGroupView();
                        vOps.hideTopView();
                        for (MultiReservationViewable reservationViewable : reservationViewables) {
                            if (reservationViewable.getType() == 1) {
                                reservationViewable.setImgCross(false);
                                break;
                            }
                        }
                    }
                }
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

}
