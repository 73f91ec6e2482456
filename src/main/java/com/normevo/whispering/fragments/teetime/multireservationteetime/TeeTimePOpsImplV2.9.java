package com.normevo.whispering.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeSlotProperty;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public class TeeTimePOpsImplV2{


    private final TeeTimeVOpsExtended vOps;
    private Course course;
    private ArrayList<Course> courses;
    // Reservations
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private CourseViewTeeTime courseViewTeeTime;
    private TimeSlotTeeTime timeSlotTeeTime;
    // Time properties
    int time;
    private TeeTimeData teeTimeData;
    private TeeTimeProperties teeTimeProperties;
    // Member properties
    private TeeSlot teeSlot;

    // Operational
    private final boolean editReservation;
    private int defaultNoOfPlayers;
    private int selectedPlayerIndex;
    private ArrayList<Integer> invitations;
    private MultiReservationViewable multiReservationViewableLottery;
    private ReservationTeeTimeExtended reservation;
    private int maxPlayers;

    // Per member rules
    private int minimumPlayers;
    private boolean lottery;
    private ArrayList<TeeSlotProperty> teeSlotProperties;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private HashMap<Integer,ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private String earlistTiming;
    private String latestTiming;


    /**
     * Sets up the edit screen for an existing lottery booking. Any exception aborts the rest of
     * the setup and is only logged, so the screen may be partly filled.
     */
    public void manageEditLotteryReservations(BookTeeTimeDataHolder bookTeeTimeDataHolder) {
        try {

            if(teeSlot.getCrossOverTimeSlot()==null) {
                vOps.hideCrossOver();
            }

            this.setReservationLottery(bookTeeTimeDataHolder.getLotteryReservationTeeTimeExtended());
            this.setReservation(bookTeeTimeDataHolder.getLotteryReservationTeeTimeExtended());
            // For lottery edits, the cap is the slot's free seats alone, while a normal edit adds
            // the already-booked players. If no seat is free, the cap falls back to the slot's
            // total player slots.
            this.maxPlayers = teeSlot.getNoOfFreePlayerSlots();
            // The default is taken before the zero fallback, so it can stay 0 while maxPlayers
            // becomes the slot size.
            setDefaultNoOfPlayers(maxPlayers);
            if(maxPlayers==0){
                this.maxPlayers = teeSlot.getPlayerSlots().size();
            }

            this.getMemberCustomPreferences(getMemberId());
            vOps.showCommentsLabel(this.getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
            vOps.showCourseTimingInfo("Booking for " + Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.hideLottery();
            vOps.hideLastPlayButton();
            vOps.setReserveNowText("Update Booking");
            vOps.showReservationNote(this.getReservation().getReservationNote());

            this.manageNoOfHoles(this.getCourse(),this.teeSlot);
            this.handleHoles(this.getReservation().getHoles());

            // When the golfer count is hidden, the selection is pinned to the cap. Otherwise it
            // starts at the number of players already booked.
            if(this.teeTimeProperties.getShowNumberOfGolfers()==0) {
                this.selectedPlayerIndex = this.maxPlayers;
            }else{
                this.selectedPlayerIndex = this.getReservation().getPlayers().size();
            }


            // The edited reservation is appended, not replacing entries, so calling this twice on
            // the same instance lists it twice.
            this.reservationTeeTimes.add(this.reservation);
            this.createCriteria(this.timeSlotTeeTime,this.course,this.reservationTeeTimes, this.courseViewTeeTime);
            // The view gets a zero-based selection. For example, 4 players selected shows index 3.
            this.vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);

            if (this.getReservation().getMemberBuddyIds() != null && this.getReservation().getMemberBuddyIds().length > 0) {
                // Buddy IDs must be numeric strings. The first non-numeric one stops parsing and
                // skips manageInvitationsIdsForBuddies, while earlier IDs stay in invitations.
                try {

                    for (int i = 0; i < this.getReservation().getMemberBuddyIds().length; i++) {

                        if (this.invitations == null) {
                            this.invitations = new ArrayList<>();
                        }

                        String buddyId = this.getReservation().getMemberBuddyIds()[i];
                        this.invitations.add(Integer.parseInt(buddyId));
                    }
                    manageInvitationsIdsForBuddies(this.invitations);


                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }

            vOps.enableCommentsBox();
            this.applyTeeTimeProperties(this.teeTimeProperties);


            // Full cancel takes priority. Partial cancel is offered only when full cancel is not,
            // and it disables delete-for-everyone. Activity type 21 is passed in both cases.
            if(this.getReservation().isAllowCancelReservation() ){

                ConciergeReservation conciergeReservation = new ConciergeReservation(this.getReservation().getReservationId().intValue());
                conciergeReservation.setShowCancelReasonPopup(this.getReservation().isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(this.getReservation().isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(this.getReservation().isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(this.getReservation().getDisplayMessage()!=null?this.getReservation().getDisplayMessage():"");
                conciergeReservation.setActivityType(21);
                if(this.getReservation() instanceof LotteryReservationTeeTimeExtended) {
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = (LotteryReservationTeeTimeExtended) this.getReservation();
                    if(lotteryReservationTeeTimeExtended != null) {
                        conciergeReservation.setLotteryId(lotteryReservationTeeTimeExtended.getLotteryId());
                    }
                }
                vOps.showCancelReservationButton(conciergeReservation);

            }else if(this.getReservation().isAllowPartialCancelReservation()){


                ConciergeReservation conciergeReservation = new ConciergeReservation(this.getReservation().getReservationId().intValue());
                conciergeReservation.setShowCancelReasonPopup(this.getReservation().isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(this.getReservation().isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(this.getReservation().isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(this.getReservation().getDisplayMessage()!=null?this.getReservation().getDisplayMessage():"");
                conciergeReservation.setActivityType(21);
                conciergeReservation.setDeleteForEveryOneEnabled(false);
                if(this.getReservation() instanceof LotteryReservationTeeTimeExtended) {
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = (LotteryReservationTeeTimeExtended) this.getReservation();
                    if(lotteryReservationTeeTimeExtended != null) {
                        conciergeReservation.setLotteryId(lotteryReservationTeeTimeExtended.getLotteryId());
                    }
                }
                vOps.showCancelReservationButton(conciergeReservation);
            }

            // Read-only mode applies when the booking is not editable, unless the viewer is an
            // invited buddy. If partial cancel is allowed, the reserve button is swapped for a
            // cancel button.
            if (this.getReservation() != null && !this.getReservation().isEditable() && !this.getReservation().isViewerIsInvitedBuddy()) {
                this.applyViewOnlyMode();

                if (this.getReservation().isAllowPartialCancelReservation()) {
                    this.vOps.hideReserveButton();
                    this.vOps.showCancellationButton();
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
    /**
     * Same setup as the lottery edit, for a normal reservation and without a lottery ID on the
     * cancel data.
     */
    public void manageEditReservation(BookTeeTimeDataHolder bookTeeTimeDataHolder) {
        try {

            if(teeSlot.getCrossOverTimeSlot()==null) {
                vOps.hideCrossOver();
            }


            this.setReservation(bookTeeTimeDataHolder.getReservationTeeTimeExtended());
            // The cap counts seats already held plus free seats. For example, 2 booked and 2 free
            // give 4.
            this.maxPlayers = this.getReservation().getPlayers().size()+teeSlot.getNoOfFreePlayerSlots();
            setDefaultNoOfPlayers(maxPlayers);

            if(maxPlayers==0){
                this.maxPlayers = teeSlot.getPlayerSlots().size();
            }

            this.getMemberCustomPreferences(getMemberId());
            vOps.showCommentsLabel(this.getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
            vOps.showCourseTimingInfo("Booking for " + Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.hideLottery();
            vOps.hideLastPlayButton();
            vOps.setReserveNowText("Update Booking");
            vOps.showReservationNote(this.getReservation().getReservationNote());

            this.manageNoOfHoles(this.getCourse(),this.teeSlot);
            this.handleHoles(this.getReservation().getHoles());

            if(this.teeTimeProperties.getShowNumberOfGolfers()==0) {
                this.selectedPlayerIndex = this.maxPlayers;
            }else{
                this.selectedPlayerIndex = this.getReservation().getPlayers().size();
            }


            this.reservationTeeTimes.add(this.reservation);
            this.createCriteria(this.timeSlotTeeTime,this.course,this.reservationTeeTimes, this.courseViewTeeTime);
            this.vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);

            if (this.getReservation().getMemberBuddyIds() != null && this.getReservation().getMemberBuddyIds().length > 0) {
                try {

                    for (int i = 0; i < this.getReservation().getMemberBuddyIds().length; i++) {

                        if (this.invitations == null) {
                            this.invitations = new ArrayList<>();
                        }

                        String buddyId = this.getReservation().getMemberBuddyIds()[i];
                        this.invitations.add(Integer.parseInt(buddyId));
                    }
                    manageInvitationsIdsForBuddies(this.invitations);


                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }

            vOps.enableCommentsBox();
            this.applyTeeTimeProperties(this.teeTimeProperties);


            if(this.getReservation().isAllowCancelReservation()){


                ConciergeReservation conciergeReservation = new ConciergeReservation(this.getReservation().getReservationId().intValue());
                conciergeReservation.setShowCancelReasonPopup(this.getReservation().isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(this.getReservation().isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(this.getReservation().isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(this.getReservation().getDisplayMessage()!=null?this.getReservation().getDisplayMessage():"");
                conciergeReservation.setActivityType(21);

                vOps.showCancelReservationButton(conciergeReservation);
            }else if(this.getReservation().isAllowPartialCancelReservation()){


                ConciergeReservation conciergeReservation = new ConciergeReservation(this.getReservation().getReservationId().intValue());
                conciergeReservation.setShowCancelReasonPopup(this.getReservation().isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(this.getReservation().isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(this.getReservation().isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(this.getReservation().getDisplayMessage()!=null?this.getReservation().getDisplayMessage():"");
                conciergeReservation.setActivityType(21);
                conciergeReservation.setDeleteForEveryOneEnabled(false);

                vOps.showCancelReservationButton(conciergeReservation);
            }

            if (this.getReservation() != null && !this.getReservation().isEditable() && !this.getReservation().isViewerIsInvitedBuddy()) {
                this.applyViewOnlyMode();

                if(this.getReservation().isAllowPartialCancelReservation()) {
                    this.vOps.hideReserveButton();
                    this.vOps.showCancellationButton();
                }
            }


        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void manageExecutionPreference(MultiReservationViewable multiReservationViewable, int option) {

        try {

            if (multiReservationViewable != null) {
                LotteryReservationTeeTimeExtended reservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
                if (reservationTeeTimeExtended != null) {

                    // Switch execution preferences
                    if (reservationTeeTimeExtended.getExecutionPreference() == 2) {
                        reservationTeeTimeExtended.setExecutionPreference(1);
                    } else if (reservationTeeTimeExtended.getExecutionPreference() == 1) {
                        reservationTeeTimeExtended.setExecutionPreference(2);

                        // Switching to preference 2 seeds an empty course list with the current
                        // course. This way a request under that preference never has zero courses.
                        // A null list is left as is.
                        if (reservationTeeTimeExtended.getLotteryCourses() != null && reservationTeeTimeExtended.getLotteryCourses().isEmpty()) {
                            reservationTeeTimeExtended.getLotteryCourses().add(new LotteryRequestCourse(course.getCourseId(), course.getCourseName(), 1));
                        }
                    }

                    this.vOps.refreshGolfers();
                }

            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }
    public void manageIndividualHoles(MultiReservationViewable multiReservationViewable,int option) {

        try {
            if(multiReservationViewable.getPlayerTeeTime()!=null) {
                int newOption = option;
                // Tapping the option already set flips between 9 and 18. Any other option is
                // applied directly. For example, with 9 holes set, tapping 9 gives 18, while
                // tapping 18 sets 18.
                if(multiReservationViewable.getPlayerTeeTime().getHoles()==option && option==9){
                    newOption = 18;
                }else if(multiReservationViewable.getPlayerTeeTime().getHoles()==option && option==18){
                    newOption = 9;
                }

                multiReservationViewable.getPlayerTeeTime().setHoles(newOption);
                // The row position is the parent row plus the player's one-based position in the
                // reservation. For example, parent 4 and second player gives row 6. If the player
                // is not in the list, indexOf returns -1 and the parent row itself is refreshed.
                this.vOps.refreshGolfersAt(multiReservationViewable.getParentIndex()+(multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime())+1));
            }

        } catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }

    }

    /**
     * Sets holes directly from the flag, with no toggling. The row is refreshed the same way as in
     * the option-based overload.
     */
    public void manageIndividualHoles(MultiReservationViewable multiReservationViewable,boolean is9Hole) {

        try {
            if(multiReservationViewable.getPlayerTeeTime()!=null) {

                if(is9Hole){
                    multiReservationViewable.getPlayerTeeTime().setHoles(9);
                }else{
                    multiReservationViewable.getPlayerTeeTime().setHoles(18);
                }

                this.vOps.refreshGolfersAt(multiReservationViewable.getParentIndex()+(multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime())+1));
            }

        } catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }

    }
    // Lottery Management
    public void manageLotteryGlobal() {

        // Same rule as the per-reservation flow, but it always uses the first alternate time and
        // index 0. If alternateLotteryTimes is empty, get(0) throws here and nothing catches it.
        if (!this.teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && this.alternateLotteryTimes != null && this.teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
            if (earlistTiming != null && latestTiming != null) {
                vOps.showEarliestAndLatestDialog(this.alternateLotteryTimes.get(0), 0, true, earlistTiming, latestTiming);
            } else {
                vOps.showMessage("Lottery timings not found");
            }
        } else {
            if (this.alternateLotteryTimes == null || this.alternateLotteryTimes.isEmpty()) {
                vOps.showMessage("Timings not found");
            } else {
                vOps.navigateToAlternateTimings(this.lotteryTimings ,this.alternateLotteryTimes.get(0), this.timeSlotTeeTime, true);
            }
        }


    }

    public void manageLotteryIndividual(MultiReservationViewable multiReservationViewable) {
        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
        // The earliest/latest dialog is used only when a single time per request is allowed,
        // ranges are allowed, alternate times exist, and the booking has no course selection.
        // Otherwise the alternate-timings list is shown.
        if (!this.teeTimeProperties.isAllowMultipleTimesInALotteryRequest() &&
                this.alternateLotteryTimes != null && this.teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && !lotteryReservationTeeTimeExtended.isCourseSelection()) {
            this.multiReservationViewableLottery = multiReservationViewable;
            if (earlistTiming != null && latestTiming != null && multiReservationViewable.getLotteryReservationTeeTimeExtended() != null
                    && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {

                // Only the first requested time window is used to prefill the earliest/latest
                // dialog. The cast assumes getTimes() holds LotteryReservationTime entries.
                String selectedTimeFrom = ((LotteryReservationTime) multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0)).getRequestStartTime();
                String selectedTimeTo = ((LotteryReservationTime) multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0)).getRequestEndTime();
                vOps.showEarliestAndLatestDialog(this.alternateLotteryTimes.get(multiReservationViewable.getReservationIndex()), multiReservationViewable.getReservationIndex(), false, selectedTimeFrom, selectedTimeTo);
            } else {
                vOps.showMessage("Lottery timings not found");
            }
        } else {
            if(multiReservationViewable.getLotteryReservationTeeTimeExtended()!=null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes()!=null) {
                ArrayList<LotteryTimeModel> selectedLotteryTimeModels = null;


                this.multiReservationViewableLottery = multiReservationViewable;

                // The map is keyed by reservation index. The size check assumes its keys run
                // 0..n-1 without gaps. A missing key still yields null models rather than an
                // error.
                if(this.lotteryTimeModelHashMap!=null && this.lotteryTimeModelHashMap.size()>multiReservationViewable.getReservationIndex()) {
                    selectedLotteryTimeModels = this.lotteryTimeModelHashMap.get(multiReservationViewable.getReservationIndex());
                }

                LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtendedLocal = multiReservationViewable.getLotteryReservationTeeTimeExtended();


                // Course-selectable lotteries with execution preference 2 open the alternate-times
                // screen with the course list and booking data. All other lotteries use the
                // time-only variant.
                if(lotteryReservationTeeTimeExtended.getExecutionPreference() == 2 && lotteryReservationTeeTimeExtendedLocal.isCourseSelection()){
                    vOps.navigateToAlternateTimings(selectedLotteryTimeModels, this.alternateLotteryTimes.get(multiReservationViewable.getReservationIndex()),
                            this.timeSlotTeeTime, false,this.teeTimeData,this.courses,lotteryReservationTeeTimeExtended);
                }else {
                    vOps.navigateToAlternateTimings(selectedLotteryTimeModels, this.alternateLotteryTimes.get(multiReservationViewable.getReservationIndex()),
                            this.timeSlotTeeTime, false);
                }
            }else {
                vOps.showMessage("Lottery timings not found");
            }
        }
    }
    public void manageMemberRules(ArrayList<TeeSlotProperty> teeSlotProperties) {

        try {

            if(this.reservationViewables != null) {
                // Runs only when there is exactly one property entry per reservation, so
                // getReservationIndex() can index teeSlotProperties directly. A list of any other
                // length skips the whole max-player pass without error.
                if (teeSlotProperties != null && teeSlotProperties.size() == this.reservationTeeTimes.size()) {
                    for (MultiReservationViewable multiReservationViewable : this.reservationViewables) {
                        if (multiReservationViewable.getType() == 1 && teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMaxPlayers() > 0) {

                            int maxPlayers = teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMaxPlayers();
                            // The per-slot maximum is applied only when it narrows the current
                            // limit. A slot max of 6 against a current 4 changes nothing. A slot
                            // max of 3 against 4 lowers maxPlayers, the default and possibly the
                            // selection to 3.
                            if (maxPlayers > 0 && maxPlayers <= this.maxPlayers) {
                                defaultNoOfPlayers = maxPlayers;
                                this.maxPlayers = maxPlayers;
                                if (selectedPlayerIndex >= this.maxPlayers) {

                                    selectedPlayerIndex = maxPlayers;
                                    multiReservationViewable.setSelectedIndex(selectedPlayerIndex);
                                    this.onSelectGolfer(multiReservationViewable, selectedPlayerIndex - 1);
                                }
                                if (multiReservationViewable.getReservationIndex() == 0) {

                                    vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                                }
                                multiReservationViewable.setMaxPlayer(this.maxPlayers);
                            }
                        } else if(multiReservationViewable.getType() == 1 && teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMaxPlayers() <= 0){


                            // With no positive per-slot maximum, the cap becomes the number of
                            // players already on that reservation. For example, 2 booked players
                            // give a max of 2.
                            this.maxPlayers = this.reservationTeeTimes.get(multiReservationViewable.getReservationIndex()).getPlayers().size();
                            multiReservationViewable.setMaxPlayer(this.maxPlayers);
                            multiReservationViewable.setFreeSlots(teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getFreePlayers());

                            if (selectedPlayerIndex > this.maxPlayers) {
                                multiReservationViewable.setSelectedIndex(this.selectedPlayerIndex);
                                this.onSelectGolfer(multiReservationViewable,this.selectedPlayerIndex - 1);
                                vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                            }
                        }
                    }
                    this.vOps.refreshGolfers();
                }
            }

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

        try {

            if (teeSlotProperties != null) {
                this.teeSlotProperties = teeSlotProperties;

                if (this.reservationTeeTimes != null) {

                    for (int i = 0; i < this.reservationTeeTimes.size(); i++) {
                        ReservationTeeTimeExtended reservationTeeTimeExtended = this.reservationTeeTimes.get(i);
                        if (reservationTeeTimeExtended != null && reservationTeeTimeExtended.getPlayers() != null) {
                            for (PlayerTeeTime playerTeeTime : reservationTeeTimeExtended.getPlayers()) {
                                // Caddies are shown only when the slot allows them and the booking
                                // is not a lottery, so a lottery booking never shows caddies even
                                // where the slot property allows them.
                                playerTeeTime.setShowCaddy(teeSlotProperties.get(i).isCaddieAllow() && !this.lottery);
                            }
                        }
                    }

                    this.vOps.refreshGolfers();
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            // The return means a failure while applying caddie flags also skips the minimum-player
            // pass below. The max-player pass above is unaffected because it has already run.
            return;
        }


        try {
            if(this.reservationViewables!=null){
                if (teeSlotProperties != null && teeSlotProperties.size() == this.reservationTeeTimes.size()) {
                    for (MultiReservationViewable multiReservationViewable : this.reservationViewables) {
                        if (multiReservationViewable.getType() == 1 && teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMinPlayers() > 0) {
                            int minimumNoOfPlayers = teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMinPlayers();

                            // Compared against maxPlayers after the first pass may have lowered
                            // it, so the minimum is checked against the narrowed limit. With a max
                            // of 3 and a min of 4, the minimum rule is ignored.
                            if (minimumNoOfPlayers > 0 && minimumNoOfPlayers <= maxPlayers) {
                                this.minimumPlayers = minimumNoOfPlayers;
                                if (this.selectedPlayerIndex <= minimumNoOfPlayers) {

                                    // When editing, the existing player count is kept and only the
                                    // rule message is shown. The selection is forced up to the
                                    // minimum only for new bookings.
                                    if(!editReservation) {

                                        multiReservationViewable.setMinPlayer(minimumNoOfPlayers);
                                        this.selectedPlayerIndex = minimumNoOfPlayers;
                                        vOps.showMemberMinimumRule(this.selectedPlayerIndex);
                                        multiReservationViewable.setFreeSlots(teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getFreePlayers());
                                        // setSelectedIndex gets a zero-based position here (count
                                        // minus one). In the max-player pass above it gets the
                                        // count itself. For a minimum of 2, index 1 is selected.
                                        multiReservationViewable.setSelectedIndex(this.selectedPlayerIndex - 1);
                                        this.onSelectGolfer(multiReservationViewable, this.selectedPlayerIndex - 1);
                                        if (multiReservationViewable.getReservationIndex() == 0) {
                                            vOps.showDefaultNoOfGolfer(this.maxPlayers, this.selectedPlayerIndex - 1);
                                        }
                                    }else{
                                        vOps.showMemberMinimumRule(minimumNoOfPlayers);
                                    }

                                } else {
                                    vOps.showMemberMinimumRule(minimumNoOfPlayers);
                                }

                            }
                        }
                    }
                    this.vOps.refreshGolfers();
                }

            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


}
