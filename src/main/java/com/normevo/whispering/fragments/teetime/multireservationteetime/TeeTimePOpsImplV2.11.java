package com.normevo.whispering.fragments.teetime.multireservationteetime;
import android.os.Handler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

@Instrumented
public class TeeTimePOpsImplV2 {
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ReservationTeeTimeExtended reservation;
    private int defaultNoOfPlayers;
    private CourseViewTeeTime courseViewTeeTime;
    private ArrayList<MemberBuddy> memberGuests;
    private ReservationTeeTimeExtended reservationTeeTime;
    private boolean membersloaded;
    private boolean buddyEnabled;
    private int memberId;
    private TimeSlotTeeTime timeSlotTeeTime;
    private String parentRowTime;
    private int noOfConsectiveSlots;
    private Date selectedDate;
    private SheetRequestHeader sheetRequestHeader;
    private Course course;
    private ArrayList<ResourceTeeTime> resources;
    private LotteryReservationTeeTimeExtended reservationLottery;
    private TeeTimeManager teeTimeManager;
    private ResourceTeeTime defaultResource;
    private ArrayList<Integer> invitations;
    private TeeTimeData teeTimeData;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private TeeSlot teeSlot;
    private boolean lotteryReservation;
    private boolean timeOut;
    private TeeTimeProperties teeTimeProperties;
    private boolean lottery;
    private String defaultResourceLabel;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private boolean syncFlag;
    private ArrayList<ReservationTeeTimeExtended> lastReservations;
    private final TeeTimeVOpsExtended vOps;
    private final boolean editReservation;
    private String reservationNote;
    private int DEFAULT_TIME;
    int time;
    int seconds;
    private Handler handlerCountDown;
    private Runnable runnable;

    /**
     * Fills visible player rows from reservationPlayers in order and skips hidden rows. Any
     * visible rows left over are reset to a blank player with the default resource. Null or empty
     * input changes nothing beyond clearing invitations.
     */
    public void onPlayersReceived(final ArrayList<Member> reservationPlayers, final int indexToRecpopulate, boolean appendToFront) {
        try {
            int counter = 0;
            if (invitations != null) {
                invitations.clear();
            }
            // When appending to the front of the first reservation, the rows come from
            // playerTeeTimes and TBD handling is applied. For other indexes, rows come from
            // reservationTeeTimes at indexToRecpopulate.
            if (reservationPlayers != null && !reservationPlayers.isEmpty() && indexToRecpopulate == 0 && appendToFront) {
                for (PlayerTeeTime p : playerTeeTimes) {
                    if (!p.isHidden()) {
                        if (reservationPlayers.size() > counter) {
                            p.updatePlayer(reservationPlayers.get(counter).teetimePlayer());
                            // A TBD entry keeps the TBD marking only if the updated row's own
                            // display name also contains "TBD". In that case the name is
                            // normalised to exactly "TBD".
                            if (reservationPlayers.get(counter).getDisplayName().equalsIgnoreCase("TBD")) {
                                if (p.getDisplayName() != null && p.getDisplayName().contains("TBD")) {
                                    p.setToBeDecided(true);
                                    p.setDisplayName("TBD");
                                    //show tbd clickable
                                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                                        // Viewables of type 2 hold a single player row. The
                                        // matching row is found through equals on PlayerTeeTime.
                                        if (reservationViewable.getType() == 2) {
                                            PlayerTeeTime player;
                                            player = reservationViewable.getPlayerTeeTime();
                                            if (player.equals(p)) {
                                                reservationViewable.setTbdClickable(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                p.setToBeDecided(false);
                                for (MultiReservationViewable reservationViewable : reservationViewables) {
                                    if (reservationViewable.getType() == 2) {
                                        PlayerTeeTime player;
                                        player = reservationViewable.getPlayerTeeTime();
                                        if (player.equals(p)) {
                                            reservationViewable.setTbdClickable(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            p.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
                            p.setResource(defaultResource);
                            p.setToBeDecided(false);
                            handleIndividualHolesProperty(p);
                        }
                        counter++;
                    }
                }
                vOps.refreshGolfers();
            } else if (reservationPlayers != null && !reservationPlayers.isEmpty()) {
                for (PlayerTeeTime p : reservationTeeTimes.get(indexToRecpopulate).getPlayers()) {
                    if (!p.isHidden()) {
                        if (reservationPlayers.size() > counter) {
                            p.updatePlayer(reservationPlayers.get(counter).teetimePlayer());
                            // In this branch a TBD entry leaves the row's existing toBeDecided
                            // flag unchanged instead of setting it.
                            if (!reservationPlayers.get(counter).getDisplayName().equalsIgnoreCase("TBD")) {
                                p.setToBeDecided(false);
                            }
                        } else {
                            p.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
                            p.setResource(defaultResource);
                            handleIndividualHolesProperty(p);
                        }
                        counter++;
                    }
                }
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows rows 0 through index and hides the rest up to getMaxPlayer, which makes index + 1
     * players active. It then recomputes which rows can be deleted.
     */
    public void onSelectGolfer(MultiReservationViewable model, int index) {
        int counter = 0;
        if (model != null) {
            try {
                if (index < model.getMaxPlayer()) {
                    model.setSelectedIndex(index);
                    ReservationTeeTimeExtended teeTime = reservationViewables.get(model.getParentIndex()).getReservationTeeTime();
                    // The hide loop reads up to getMaxPlayer - 1, so the players list is expected
                    // to hold at least getMaxPlayer entries.
                    if (teeTime != null && teeTime.getPlayers() != null && index < teeTime.getPlayers().size()) {
                        for (int j = 0; j <= index; j++) {
                            if (teeTime.getPlayers().get(j).isHidden()) {
                                teeTime.getPlayers().get(j).setHidden(false);
                            }
                        }
                        for (int j = index + 1; j < model.getMaxPlayer(); j++) {
                            if (!teeTime.getPlayers().get(j).isHidden()) {
                                teeTime.getPlayers().get(j).setHidden(true);
                            }
                        }
                    }
                    // Deletable rules are checked in order and the first match wins. An owner who
                    // may reserve without being on the booking can delete any row. The member's
                    // own non-TBD row can be deleted only when reservation without an owner is
                    // allowed. A TBD row can be deleted unless it is the first row. The remaining
                    // cases depend on editReservation and whether the reservation belongs to
                    // another member.
                    for (PlayerTeeTime playerTeeTime : model.getReservationTeeTime().getPlayers()) {
                        if (teeTimeProperties.isAllowReservationWithoutOwner()
                                && getMaxNoOfActivePlayers(model.getReservationTeeTime().getPlayers())
                                && model.getReservationTeeTime().isReservationOwner()) {
                            playerTeeTime.setDeletable(true);
                        } else if (playerTeeTime.getReferenceId() == model.getReservationTeeTime().getMemberId()
                                && !playerTeeTime.isToBeDecided()
                                && teeTimeProperties.isAllowReservationWithoutOwner()
                                && getMaxNoOfActivePlayers(model.getReservationTeeTime().getPlayers())) {
                            playerTeeTime.setDeletable(true);
                        } else if (playerTeeTime.getReferenceId() == model.getReservationTeeTime().getMemberId()
                                && !playerTeeTime.isToBeDecided()) {
                            playerTeeTime.setDeletable(false);
                        } else if (playerTeeTime.isToBeDecided()
                                && counter > 0) {
                            playerTeeTime.setDeletable(true);
                        } else if (model.getReservationTeeTime().getMemberId() != getMemberId()
                                && getMaxNoOfActivePlayers(model.getReservationTeeTime().getPlayers())
                                && editReservation) {
                            playerTeeTime.setDeletable(true);
                        } else if (!editReservation
                                && getMaxNoOfActivePlayers(model.getReservationTeeTime().getPlayers())) {
                            playerTeeTime.setDeletable(true);
                        } else {
                            playerTeeTime.setDeletable(false);
                        }
                        counter++;
                    }
                    vOps.refreshGolfers();
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }


    /**
     * Builds timeSlotTeeTimes. With consecutive slot indexes, each selected tee adds one copy of
     * its slot that holds only that tee. Without them, only the single selected slot is used.
     */
    public void prepareConsectiveReservation(TeeTimeData teeTimeData, CourseViewTeeTime timeSlots) {
        try {
            if (teeTimeData.getConsecutiveSlotsIndex() != null) {
                try {
                    // The slot list is replaced by a shallow copy before the loop. Failures here
                    // are logged and the build continues.
                    ArrayList<TimeSlotTeeTime> timeSlotsTeeTime = new ArrayList<>();
                    for (int i = 0; i < timeSlots.getTimeSlotsTeeTime().size(); i++) {
                        timeSlotsTeeTime.add(timeSlots.getTimeSlotsTeeTime().get(i));
                    }
                    timeSlots.setTimeSlotsTeeTime(timeSlotsTeeTime);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                // Keys are slot positions and values are tee positions within that slot. A key
                // that is out of range is skipped. For example, {2=[0,1]} adds two copies of slot
                // 2, one holding tee 0 and one holding tee 1.
                for (Map.Entry<Integer, ArrayList<Integer>> entry : teeTimeData.getConsecutiveSlotsIndex().entrySet()) {
                    try {
                        Utilities.logSystem(entry.getKey() + " = " + entry.getValue());
                        int index = entry.getKey();
                        /**
                         * If index is in bounds
                         */
                        if (index < timeSlots.getTimeSlotsTeeTime().size()) {
                            TimeSlotTeeTime timeSlotTeeTime = timeSlots.getTimeSlotsTeeTime().get(index);
                            ArrayList<Integer> teesIndexArray = entry.getValue();
                            if (teesIndexArray != null && !teesIndexArray.isEmpty() && timeSlotTeeTime.getTees().size() > 0) {
                                Iterator<Integer> teesIterator = teesIndexArray.iterator();
                                ArrayList tees = new ArrayList<>();
                                // one copy of the slot per selected tee
                                while (teesIterator.hasNext()) {
                                    // tees is reused on each pass, so it is cleared first. If the
                                    // tee index is out of range, the copy is still added with all
                                    // of its original tees.
                                    tees.clear();
                                    TimeSlotTeeTime teTime = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTimes.add(teTime);
                                    int teesIndex = teesIterator.next();
                                    if (teesIndex < timeSlotTeeTime.getTees().size()) {
                                        tees.add(timeSlotTeeTime.getTees().get(teesIndex));
                                        teTime.getTees().clear();
                                        teTime.getTees().addAll(tees);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            } else if (timeSlotTeeTimes != null && teeTimeData != null && teeTimeData.getSelectedSlot() != null) {
                // The selected slot replaces the list only when a slot was already set. The course
                // time, tee-off label and date are then shown.
                if (timeSlotTeeTime != null) {
                    timeSlotTeeTimes.clear();
                    timeSlotTeeTime = teeTimeData.getSelectedSlot();
                    timeSlotTeeTimes.add(timeSlotTeeTime);
                    teeSlot = teeTimeData.getSelectedTee();
                    String time = getTimeSlotTeeTime().getTime();
                    String teeOff = teeSlot.getTeeOffLabel();
                    vOps.showCourseTimingInfo(time + " " + teeOff);
                    vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
                }
            } else if (teeTimeData != null && timeSlotTeeTime != null && timeSlotTeeTimes != null) {
                timeSlotTeeTimes.add(timeSlotTeeTime);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @SuppressWarnings("all")
    public void reserve() {
        // A warning is shown only when members or guests are mandatory and an empty guest row
        // exists. Every other setting leads to booking.
        if (getTeeTimeProperties().isMemberOrGuestMandatoryForReservation()) {
            if (checkForEmptyGuest()) {
                vOps.showMessage("Please add all players");
            } else {
                onBookTeeTime();
            }
        } else {
            if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && checkEmptyTbd()) {
                onBookTeeTime();
            } else if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1 && checkForEmptyGuest()) {
                onBookTeeTime();
            } else {
                onBookTeeTime();
            }
        }
    }

    public void setBuddyEnabled(boolean buddyEnabled) {
        this.buddyEnabled = buddyEnabled;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    public void setDefaultNoOfPlayers(int defaultNoOfPlayers) {
        this.defaultNoOfPlayers = defaultNoOfPlayers;
    }

    public void setDefaultResourceLabel(String defaultResourceLabel) {
        this.defaultResourceLabel = defaultResourceLabel;
    }

    public void setGuests(ArrayList<MemberBuddy> guests) {
        try {
            this.memberGuests = guests;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The given list is kept by reference. onPlayersReceived later clears this same list.
     */
    public void setInvitationIds(ArrayList<Integer> invitationIds) {
        try {
            this.invitations = invitationIds;
            manageInvitationsIdsForBuddies(invitations);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setLastReservations(ArrayList<ReservationTeeTimeExtended> lastReservations) {
        this.lastReservations = lastReservations;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMembersLoaded(boolean membersloaded) {
        try {
            this.membersloaded = membersloaded;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setNoOfConsectiveSlots(int noOfConsectiveSlots) {
        this.noOfConsectiveSlots = noOfConsectiveSlots;
    }

    public void setParentRowTime(String parentRowTime) {
        this.parentRowTime = parentRowTime;
    }

    public void setReservation(ReservationTeeTimeExtended reservation) {
        this.reservation = reservation;
    }

    public void setReservationLottery(LotteryReservationTeeTimeExtended reservationLottery) {
        this.reservationLottery = reservationLottery;
    }

    public void setReservationNote(String reservationNote) {
        this.reservationNote = reservationNote;
    }

    /**
     * Stores the note and copies it onto every reservation. If reservationTeeTimes is null, the
     * resulting error is logged after the stored note has already changed.
     */
    public void setReservationNotes(final String noteToSend) {
        try {
            setReservationNote(noteToSend);
            for (ReservationTeeTimeExtended reservation : reservationTeeTimes) {
                reservation.setReservationNote(noteToSend);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setReservationTeeTime(ReservationTeeTimeExtended reservationTeeTime) {
        this.reservationTeeTime = reservationTeeTime;
    }

    public void setReservationViewables(ArrayList<MultiReservationViewable> reservationViewables) {
        try {
            this.reservationViewables = reservationViewables;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setResources(ArrayList<ResourceTeeTime> resources) {
        this.resources = resources;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTeeSlot(TeeSlot teeSlot) {
        this.teeSlot = teeSlot;
    }

    public void setTeeTimeData(TeeTimeData teeTimeData) {
        this.teeTimeData = teeTimeData;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    /**
     * Restarts the hold countdown. Any callbacks already queued on handlerCountDown are removed
     * first, so two runnables never tick the same time and seconds fields. When the properties do
     * not hold reservations, DEFAULT_TIME replaces the minutes argument.
     */
    public void startTimer(int minutes) {
        try {
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            if (getTeeTimeProperties() != null && !getTeeTimeProperties().isHoldReservation()) {
                time = DEFAULT_TIME;
            } else {
                time = minutes;
            }
            // time is reduced once up front because the first displayed minute is counted down
            // through seconds. For example, minutes 5 with seconds 0 first shows 04:00 after one
            // second has passed.
            time--;
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
                        vOps.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                    }
                    // When seconds reaches zero, the next minute is borrowed. The timer ends only
                    // once time goes below zero, so the last display before navigating back is
                    // 00:00.
                    if (seconds == 0) {
                        time = time - 1;
                        if (time == -1) {
                            Utilities.logSystem("Time up");
                            seconds = 0;
                            timeOut = true;
                            vOps.navigateBack();
                            cleanDetails();
                        } else seconds = 60;
                    }
                    if (seconds > 0) {
                        seconds = seconds - 1;
                    } else seconds = 0;

                    // The runnable re-posts itself every 1000 ms until timeOut is set. After a
                    // timeout, a new countdown ticks only if timeOut has been cleared, and nothing
                    // in this class clears it.
                    if (!timeOut) {
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                }
            };
            // handlerCountDown must already be set before this call. If it is null, the resulting
            // exception is only logged and no countdown starts.
            handlerCountDown.postDelayed(runnable, 1000);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Returns true when TBD players are not allowed. This happens when the selected date is fewer
     * than the configured days away, using the lottery or normal setting as appropriate. It also
     * happens when the slot's time on todayDate falls at or before now plus the configured hours.
     * Any error returns false.
     */
    public boolean tbdRestricted(TeeTimeProperties data, Date todayDate) {
        try {
            boolean dayRestricted;
            if (lotteryReservation) {
                // A setting of zero or less turns off the day check. For example, a setting of 3
                // with a booking 2 days ahead means the booking is restricted.
                dayRestricted = (data.getAllowToMakeTBDOnRequestAfterDay() > 0) && (Utilities.computeDaysBetweenDates(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy"), selectedDate) < data.getAllowToMakeTBDOnRequestAfterDay());
            } else {
                dayRestricted = (data.getAllowToMakeTBDAfterDay() > 0) && (Utilities.computeDaysBetweenDates(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy"), selectedDate) < data.getAllowToMakeTBDAfterDay());
            }
            if (dayRestricted) {
                return true;
            }
            if (data.getAllowToMakeTBDAfterHours() > 0 && timeSlotTeeTime != null && timeSlotTeeTime.getTime() != null) {
                Calendar timeCalendar = Calendar.getInstance();
                // For example, with a 4-hour setting, a 10:00 AM slot is restricted when viewed at
                // 6:00 AM or later.
                timeCalendar.add(Calendar.HOUR_OF_DAY, data.getAllowToMakeTBDAfterHours());
                Date compareAfterHrs = Utilities.getDateFromCustomFormat(Utilities.getFormattedDateInLocalTime(todayDate, "MM/dd/yyyy") + " " + timeSlotTeeTime.getTime(), "MM/dd/yyyy hh:mm a");
                if (compareAfterHrs != null && timeCalendar.getTime() != null && compareAfterHrs.compareTo(timeCalendar.getTime()) <= 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return false;
    }

    /**
     * Releases the hold on every reservation in reservationTeeTimes. The lottery flag is carried
     * on the request, and the response is ignored.
     */
    public void unBlockReservation() {
        try {
            TeeTimeMultiReservationRequest reservationRequest = new TeeTimeMultiReservationRequest(sheetRequestHeader, reservationTeeTimes);
            reservationRequest.setLotteryRequest(lottery);
            teeTimeManager.unlockForReservationForTeeTime(reservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Releases the hold on one reservation. No lottery flag is set on this request, and the
     * response is ignored.
     */
    public void unblockSingleReservation(ReservationTeeTimeExtended reservationTeeTimeExtended) {
        try {
            ArrayList<ReservationTeeTimeExtended> teeTimes = new ArrayList<>();
            teeTimes.add(reservationTeeTimeExtended);
            TeeTimeMultiReservationRequest reservationRequest = new TeeTimeMultiReservationRequest(sheetRequestHeader, teeTimes);
            teeTimeManager.unlockForReservationForTeeTime(reservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @SuppressWarnings("all")
    public void validateLotteryReservation() {
        try {
            // Warns only when members or guests are mandatory for lottery requests and an empty
            // guest row exists. In every other case the request goes ahead.
            if (getTeeTimeProperties().isMemberOrGuestMandatoryForLotteryRequest()) {
                if (checkForEmptyGuest()) {
                    vOps.showMessage("Please add all players");
                } else {
                    onRequestLottery();
                }
            } else {
                if (teeTimeProperties.getMakeEmptyRowsAdditionalGuestOrRemoveRows() == 3 && checkForEmptyGuest()) {
                    onRequestLottery();
                } else {
                    onRequestLottery();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

}
