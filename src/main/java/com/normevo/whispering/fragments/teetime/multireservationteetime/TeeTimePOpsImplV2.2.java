package com.normevo.whispering.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.member.MemberCustomPreferences;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2  {

    private final TeeTimeVOpsExtended vOps;
    private MemberManager memberManager;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private ReservationTeeTimeExtended reservation;
    private final boolean fromSheet;
    private final boolean editReservation;

    private ArrayList<MemberCustomPreferences> customPreferences;
    private HashMap<Integer, ResourceTeeTime> playerCustomResources;

    private int maxPlayers;
    private Course course;
    private ArrayList<Course> courses;

    private ArrayList<ResourceTeeTime> customResources;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private TeeTimeProperties teeTimeProperties;
    private TeeSlot teeSlot;

    private TeeTimeData teeTimeData;

    private int selectedPlayerIndex;
    private boolean hideLastReservations;
    private boolean lottery;
    private TeeTimeManager teeTimeManager;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private ArrayList<String> selectedTimings;

    private ArrayList<PlayerTeeTime> playerTeeTimes;

    int time;

    private void convertReservationsToViewable(ArrayList<ReservationTeeTimeExtended> reservations, boolean checkTeeSlots) {

        try {
            reservationViewables=new ArrayList<MultiReservationViewable>();
            for(int i=0;i<reservations.size();i++){

                // Each reservation gets one header viewable (type 1) followed by one viewable per
                // player. The header's index in the flat list becomes the parent index that its
                // players share. With two reservations of three players each, the headers sit at 0
                // and 4 and the players at 1-3 and 5-7.
                MultiReservationViewable reservationViewable = new MultiReservationViewable(reservations.get(i),maxPlayers,selectedPlayerIndex - 1,i);


                reservationViewable.setParentIndex(reservationViewables.size());
                reservationViewables.add(reservationViewable);

                // With a single reservation, the top selector is hidden and that one reservation
                // is always expanded. In edit mode its remove cross is hidden.
                if (reservations.size() == 1) {
                    vOps.hideTopView();
                    reservationViewable.setHidden(false);

                    if (editReservation) {
                        reservationViewable.setImgCross(false);
                    }

                    if (fromSheet) {
                        reservationViewable.setShowBackButton(true);

                    } else {
                        reservationViewable.setShowBackButton(false);
                    }
                }

                // A value of 0 for number of golfers hides the header above each reservation's
                // players.
                if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                    reservationViewable.setShowIndividualHeader(false);
                }

                if (teeTimeProperties.isHidePreferredTimesForLotteryRequest()) {
                    reservationViewable.setShowLotteryPanel(false);
                }

                if (teeSlot.getTeeSlotType() == 7) {
                    if (teeTimeData != null && !Utilities.isObjectNullOrEmpty(teeTimeData.getLotteryLinkedCourseIds())) {
                        reservationViewable.setShowCrossOverTime(true);
                    } else {
                        reservationViewable.setShowCrossOverTime(false);
                    }
                }

                // add players of reservation to viewables
                for (PlayerTeeTime playerTeeTime : reservations.get(i).getPlayers()) {
                    MultiReservationViewable playerViewable = new MultiReservationViewable(2, playerTeeTime, reservations.get(i), maxPlayers, selectedPlayerIndex - 1);
                    // A player row copies its header's parent index, so rows can be grouped back
                    // to their reservation even though the list is flat.
                    playerViewable.setParentIndex(reservationViewable.getParentIndex());
                    reservationViewables.add(playerViewable);
                }

            }
            if(reservationViewables!=null && !reservationViewables.isEmpty()){
                vOps.showMultiReservations(reservationViewables);
            }

            if (editReservation) {
                // When editing, the date comes from the reservation being edited. For a new
                // booking it comes from the course view. Both dates are parsed as MM/dd/yyyy.
                if (getReservation().getReservationDate() != null) {
                    checkForTdbPlayersForEdit(teeTimeProperties, Utilities.getDateFromCustomFormat(getReservation().getReservationDate(), "MM/dd/yyyy"));
                }
            } else {
                if (getCourseViewTeeTime().getDate() != null) {
                    if (teeSlot.getTeeSlotType() == 7) {
                        // For a type-7 slot, the lottery-specific settings overwrite the general
                        // reservation settings before the TBD player check reads them. This
                        // changes the shared teeTimeProperties object.
                        teeTimeProperties.setMakeEmptyRowsTBDorAdditionalGuestOnline(teeTimeProperties.getMakeEmptyRowsAdditionalGuestOrRemoveRows());
                        teeTimeProperties.setMemberOrGuestMandatoryForReservation(teeTimeProperties.isMemberOrGuestMandatoryForLotteryRequest());

                    }
                    checkForTdbPlayers(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
                }
            }


            vOps.showTitleText("Book TeeTime");


            // Tee slot type 7 with no existing lottery reservation starts a new lottery request.
            // The else-if below handles editing a lottery that already has a positive id.
            if (teeSlot.getTeeSlotType() == 7 && getReservationLottery() == null) {
                lottery = true;
                vOps.setReserveNowText("Create Request");
                vOps.showTitleText("Create Request");
                vOps.showLotteryView();

                for(ReservationTeeTimeExtended reservationTeeTimeExtended:reservations){
                    reservationTeeTimeExtended.setStatusText("Pending");
                    for (PlayerTeeTime teeTime : reservationTeeTimeExtended.getPlayers()) {
                        teeTime.setStatusText("Requested for Tee Time");
                    }
                }

                int lotteryReservations =0;
                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    //Convert all Reservation's to lottery.
                    for(MultiReservationViewable reservationViewable:reservationViewables){
                        if(reservationViewable.getType()==1 && alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()){
                            // getReservationIndex() is the position in the reservations argument.
                            // It also indexes alternateLotteryTimes, so that list needs at least
                            // as many entries as there are reservations, or get() throws.
                            ReservationTeeTimeExtended reservationTeeTimeExtended = reservations.get(reservationViewable.getReservationIndex());
                            LotteryReservationTeeTimeExtended lotteryExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);
                            reservationViewable.setLotteryReservationTeeTimeExtended(lotteryExtended);

                            ArrayList<LotteryReservationTime> list = new ArrayList<>();
                            String earliesttime = alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getEarliestRequestedTime();
                            String latesttime = alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getLatestRequestedTime();
                            // A single earliest/latest window is stored as one time with priority
                            // 2. The edit path below looks for priority 2 to find this window
                            // again.
                            LotteryReservationTime time = new LotteryReservationTime(earliesttime, latesttime, 2);
                            list.add(time);

                            if(lotteryExtended.getLotteryCourses()!=null){
                                for (LotteryRequestCourse lc : lotteryExtended.getLotteryCourses()) {
                                    for (Course course1 : courses) {
                                        // Course ids are compared with ==. Only names still null
                                        // are filled, and only the first matching course is used.
                                        if (lc.getCourseId() == course1.getCourseId() && lc.getCourseName() == null) {
                                            lc.setCourseName(course1.getCourseName());
                                            break;
                                        }
                                    }
                                }
                            }

                            lotteryExtended.setTimes(list);
                            lotteryReservations++;
                        }
                        // Every row, header or player, is marked as a lottery row, even when no
                        // lottery object was attached to it.
                        reservationViewable.setLotteryReservation(true);
                    }
                    // alternateLotteryTimes is read here with no null or empty check. When it is
                    // null or empty this throws, the outer catch only logs, and the rest of the
                    // setup is skipped, including showWholeView and the timer.
                    if((alternateLotteryTimes.get(0).getEarliestRequestedTime()!=null && alternateLotteryTimes.get(0).getLatestRequestedTime()!=null)) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }

                } else {

                    if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                        handleAlternateTimings(alternateLotteryTimes.get(0), 0, true);
                        //Convert all Reservation's to lottery.
                        for(MultiReservationViewable reservationViewable:reservationViewables){
                            if(reservationViewable.getType()==1 && alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()){
                                ReservationTeeTimeExtended reservationTeeTimeExtended = reservations.get(reservationViewable.getReservationIndex());
                                LotteryReservationTeeTimeExtended lotteryExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);
                                reservationViewable.setLotteryReservationTeeTimeExtended(lotteryExtended);


                                ArrayList<LotteryReservationTime> list = new ArrayList<>();

                                if (selectedTimings != null && !selectedTimings.isEmpty()) {
                                    int priority = 1;

                                    for (String time : selectedTimings) {
                                        // Each picked time becomes its own range with the same
                                        // start and end. Priority follows selection order, so the
                                        // first pick has priority 1, the second 2, and so on.
                                        final LotteryReservationTime timing = new LotteryReservationTime(time, time, priority);
                                        list.add(timing);
                                        priority++;
                                        lotteryExtended.setTimes(list);
                                    }
                                }

                                if(lotteryExtended.getLotteryCourses()!=null){
                                    for (LotteryRequestCourse lc : lotteryExtended.getLotteryCourses()) {
                                        for (Course course1 : courses) {
                                            if (lc.getCourseId() == course1.getCourseId() && lc.getCourseName() == null) {
                                                lc.setCourseName(course1.getCourseName());
                                                break;
                                            }
                                        }
                                    }
                                }


                                lotteryReservations++;
                            }
                            reservationViewable.setLotteryReservation(true);
                        }

                    }
                }

                if (teeTimeProperties.getLinkLotteryRequestGroups() != null) {
                    if (teeTimeProperties.getLinkLotteryRequestGroups().equalsIgnoreCase("Yes")) {
                        // The link-group view appears only when at least two headers were turned
                        // into lottery requests. On the branch with no alternate times this count
                        // stays 0.
                        if (lotteryReservations >= 2) {
                            vOps.showLinkGroupView();
                            vOps.showLinkGroup();
                            handleLinkGroup(true);
                        }
                    }
                }

            } else if (editReservation  && getReservationLottery() != null && getReservationLottery().getLotteryId() > 0) {

                lottery = true;
                vOps.setReserveNowText("Update Request");
                vOps.showTitleText("Update Request");
                int linkedReservationCount =0;

                //Convert all Reservation's to lottery.
                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (MultiReservationViewable viewable : reservationViewables) {
                        if (viewable.getType() == 1 && alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                            viewable.setLotteryReservationTeeTimeExtended(getReservationLottery());
                            linkedReservationCount++;
                        }
                        viewable.setLotteryReservation(true);
                    }

                    LotteryReservationTime timeObj = null;
                    // If more than one time has priority 2, the last one wins.
                    for (LotteryReservationTime time : getReservationLottery().getTimes()) {
                        if (time.getPriority() == 2){
                            timeObj = time;
                        }
                    }

                    if (timeObj != null && alternateLotteryTimes != null) {
                        String startTime = null;
                        String endTime = null;

                        // A saved start or end time is reused only when it matches one of the
                        // offered options, ignoring case. If either one is missing from the
                        // options, nothing is preselected.
                        for (String time : alternateLotteryTimes.get(0).getEarliestTimings()) {
                            if (time.equalsIgnoreCase(timeObj.getRequestStartTime())) {
                                startTime = time;
                            }
                        }
                        for (String time : alternateLotteryTimes.get(0).getLatestTimings()) {
                            if (time.equalsIgnoreCase(timeObj.getRequestEndTime())) {
                                endTime = time;
                            }
                        }

                        if (startTime != null && endTime != null) {
                            handleEarliestAndLatestTimings(startTime, endTime, true);
                        }

                    } else if (alternateLotteryTimes != null && (alternateLotteryTimes.get(0).getEarliestRequestedTime() != null && alternateLotteryTimes.get(0).getLatestRequestedTime() != null)) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }

                } else {

                    //Only for Edit case
                    if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                        handleAlternateTimingsEdit(alternateLotteryTimes.get(0), getReservationLottery(), true);
                        for (MultiReservationViewable viewable : reservationViewables) {
                            if (viewable.getType() == 1 && alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                                viewable.setLotteryReservationTeeTimeExtended(getReservationLottery());
                            }
                            viewable.setLotteryReservation(true);
                        }
                    }
                }
                if (teeTimeProperties.getLinkLotteryRequestGroups() != null) {
                    if (teeTimeProperties.getLinkLotteryRequestGroups().equalsIgnoreCase("Yes")) {
                        // In edit mode only the earliest/latest branch increments this count.
                        // After a multiple-times edit, the link view never appears.
                        if (linkedReservationCount >= 2) {
                            vOps.showLinkGroupView();
                            vOps.showLinkGroup();
                            handleLinkGroup(true);
                        }
                    }
                }

            }

            if (checkTeeSlots) {
                getTeeSlotCriteria(reservations);
            }

            // Set up the number of holes for tee slots that have none yet.
            if(timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()){
                for(TimeSlotTeeTime timeSlotTeeTime:timeSlotTeeTimes){
                    // Only the first tee of each slot is looked at. A slot with an empty tee list
                    // throws here, which ends the whole setup through the catch.
                    if (timeSlotTeeTime.getTees() != null && timeSlotTeeTime.getTees().get(0) != null) {
                        if (timeSlotTeeTime.getTees().get(0).getAvailableHole() == null) {
                            manageNoOfHoles(course, timeSlotTeeTime.getTees().get(0));
                        }
                    }
                }
            }

            // With more than one time slot the rules check runs. Otherwise the header shows the
            // single slot's time, label and date, for example "08:10 Tee Off Front Mon, Jun 03".
            if (timeSlotTeeTimes != null && timeSlotTeeTimes.size() > 1) {
                checkForTheRules(timeSlotTeeTimes);
            } else {

                String time = getTimeSlotTeeTime().getTime();
                String label = teeSlot.getTeeOffLabel();
                String date = getCourseViewTeeTime().getDate();
                date = Utilities.getFormattedDate(date, "MM/dd/yyyy", "EEE, MMM dd");
                vOps.showCourseTimingInfo(time + " Tee Off " + label + " " + date);
                String formattedDate = Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy");
                vOps.showDate(formattedDate);

                if (bookTeeTimeDataHolder.getTimeSlotTeeTimes() != null && bookTeeTimeDataHolder.getTimeSlotTeeTimes().size() > 0) {
                    for(TimeSlotTeeTime timeSlotTeeTime:bookTeeTimeDataHolder.getTimeSlotTeeTimes()){
                        if (timeSlotTeeTime.getTees() != null && timeSlotTeeTime.getTees().get(0) != null) {
                            if (timeSlotTeeTime.getTees().get(0).getAvailableHole() == null) {
                                manageNoOfHoles(course, timeSlotTeeTime.getTees().get(0));
                            }
                        }
                    }
                }

            }

            showHidePlayerResources(playerTeeTimes);

            vOps.showWholeView();
            // Starts the hold countdown last, after the view is shown, and only if no earlier step
            // threw.
            startTimer(getTeeTimeProperties().getHoldTime());

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }


    }

    private void createCancelWholeReservation(ReservationTeeTimeExtended reservation) {
        try {
            if (reservation != null) {
                ConciergeReservation cReservation = new ConciergeReservation(reservation.getReservationId());
                cReservation.setShowCancelReasonPopup(reservation.isShowCancelReasonPopup());
                cReservation.setCancelReasonMandatory(reservation.isCancelReasonMandatory());
                cReservation.setAllowPartialCancelReservation(false);
                // Only the parameter's message is null-checked, but the text is read from
                // getReservation(). An empty string is used when there is no message.
                cReservation.setDisplayMessage(reservation.getDisplayMessage()!=null?getReservation().getDisplayMessage():"");
                // Cancels the whole reservation: partial cancel and delete-for-everyone are turned
                // off.
                cReservation.setActivityType(21);

                cReservation.setDeleteForEveryOneEnabled(false);
                vOps.handleCancellationDialog(cReservation);

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    private void doNotShowLastReservations() {
        try {

            vOps.hideLastPlayButton();
            // The flag is set before the loop, so it stays set even when there are no viewables to
            // update.
            hideLastReservations = true;
            boolean hideLastReservation = false;
            if(reservationViewables!=null && !reservationViewables.isEmpty()){
                for(MultiReservationViewable viewable:reservationViewables){
                    if(viewable.getType()==1){
                        hideLastReservation = true;
                        viewable.setShowLastReservations(false);
                    }
                }
                // The golfer list is refreshed only if at least one header row was changed.
                if (hideLastReservation) {
                    vOps.refreshGolfers();
                }

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Combines the buddy groups in priority order: module-and-type matches, then module matches,
     * then others. Null or empty groups are skipped. Returns null only if an exception is thrown.
     */
    private ArrayList<MemberBuddy> getBuddiesFromSearch(ModuleBuddiesSearchTeeTime moduleBuddiesSearch) {
        ArrayList<MemberBuddy> list = null;
        try {
            list = new ArrayList<>();
            if(moduleBuddiesSearch.getModuleAndTypeMatchingBuddies()!=null && !moduleBuddiesSearch.getModuleAndTypeMatchingBuddies().isEmpty()) {
                list.addAll(moduleBuddiesSearch.getModuleAndTypeMatchingBuddies());
            }

            if(moduleBuddiesSearch.getModuleMatchingBuddies()!=null && !moduleBuddiesSearch.getModuleMatchingBuddies().isEmpty()){
                list.addAll(moduleBuddiesSearch.getModuleMatchingBuddies());
            }

            if(moduleBuddiesSearch.getOtherBuddies()!=null && !moduleBuddiesSearch.getOtherBuddies().isEmpty()){
                list.addAll(moduleBuddiesSearch.getOtherBuddies());
            }


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            list = null;
        }
        return list;
    }

    private PlayerTeeTime getDefaultBillReservee() {
        PlayerTeeTime defaultBillTo = convertMemberToPlayerTeeTime(getMember());
        return defaultBillTo;
    }

    /**
     * Returns true only when more than one player is visible. A null list is caught and counts as
     * zero, so the result is false.
     */
    private boolean getMaxNoOfActivePlayers(ArrayList<PlayerTeeTime> playerTeeTimes) {
        int activePlayersNumber = 0;
        try {
            for (PlayerTeeTime teeTime : playerTeeTimes) {
                if (!teeTime.isHidden()) {
                    activePlayersNumber++;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
        if (activePlayersNumber > 1) {
            return true;
        }

        return false;
    }

    private void getMemberCustomPreferences(int referenceId) {
        try {
            memberManager.getCustomMemberSettings(referenceId, new OnFetchData() {
                @Override
                public void receivedData(Response res) {
                    try {
                        if(res.isValid()){
                            customPreferences = (ArrayList<MemberCustomPreferences>) res.getResponse();

                            if (customPreferences != null && !customPreferences.isEmpty()) {
                                for (MemberCustomPreferences selectedPreferences : customPreferences) {
                                    // Only preferences for module 21 become player-owned custom
                                    // resources. customResources must already exist, or add()
                                    // throws and is only logged.
                                    if (selectedPreferences.getPreferenceModule() == 21) {
                                        ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                                        resourceTeeTime.setResourceName(selectedPreferences.getPreferenceValue());
                                        resourceTeeTime.setResourceId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                                        resourceTeeTime.setOwnerId(selectedPreferences.getMemberId());
                                        customResources.add(resourceTeeTime);
                                    }
                                }

                                if (customResources != null && !customResources.isEmpty()) {
                                    // Set Custom Resource as default if Preference exists
                                    if (!editReservation) {
                                        if (reservationViewables != null && !reservationViewables.isEmpty()) {
                                            for(MultiReservationViewable viewable:reservationViewables){
                                                if(viewable.getPlayerTeeTime()!=null && viewable.getPlayerTeeTime().getReferenceId() == getMemberId()){
                                                    viewable.getPlayerTeeTime().setResource(customResources.get(0));
                                                    vOps.refreshGolfers();
                                                    break;
                                                }
                                            }

                                        }
                                    }

                                }

                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }

    }

    private void getPrivateResource(final PlayerTeeTime playerTeeTime, Member currentMember, Course course, final int playerIndex) {
        try {
            // Lookups run only for players that have a positive reference id, and only while a
            // reservation is present, since its date is the query date.
            if (playerTeeTime != null && playerTeeTime.getReferenceId() > 0 && getReservation() != null) {
                // Converts the date from MM/dd/yyyy to yyyy-MM-dd, for example 06/03/2024 becomes
                // 2024-06-03.
                String date = Utilities.getFormattedDate(getReservation().getReservationDate(), "MM/dd/yyyy", "yyyy-MM-dd");
                teeTimeManager.getMemberInterestCart(playerTeeTime.getReferenceId(),course.getCourseId(),date, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        try {
                            if (response.getResponse() != null) {
                                // Any non-null response is treated as the cart name and wrapped as
                                // a type-5 resource.
                                ResourceTeeTime resource = new ResourceTeeTime(5, (String) response.getResponse());
                                playerTeeTime.setResource(resource);
                                // A playerIndex of -1 refreshes the whole list. Any other value
                                // refreshes only that row.
                                if (playerIndex == -1) {
                                    vOps.refreshGolfers();
                                }else{
                                    vOps.refreshGolfersAt(playerIndex);
                                }

                                // Only the first resource found for each player id is cached.
                                // Later answers still update the player but do not replace the
                                // cached entry.
                                if (!playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                                    playerCustomResources.put(playerTeeTime.getReferenceId(), resource);
                                }
                            }

                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }

    }



}
