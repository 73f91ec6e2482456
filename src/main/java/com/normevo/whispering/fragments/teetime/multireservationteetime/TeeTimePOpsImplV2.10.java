package com.normevo.whispering.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerSlot;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public class TeeTimePOpsImplV2 {
    private Course course;
    private TimeSlotTeeTime timeSlotTeeTime;
    private CourseViewTeeTime courseViewTeeTime;
    private ArrayList<ResourceTeeTime> resources;
    private int selectedPlayerIndex;
    private int maxPlayers;
    private ArrayList<ResourceTeeTime> resourceTeeTimesTemp;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private final TeeTimeVOpsExtended vOps;
    private ArrayList<ArrayList<Integer>> groupIds;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private TeeSlot teeSlot;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private TeeTimeProperties teeTimeProperties;
    private ArrayList<Course> courses;
    private MultiReservationViewable multiReservationViewable;
    private boolean groupBlockSlot;
    private final boolean editReservation;
    private MultiReservationViewable multiReservationViewableLottery;
    private ResourceTeeTime defaultResource;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;
    private PlayerTeeTime selectedPlayerTeeTime;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private ArrayList<String> selectedTimings;
    int time;

    public void manageNewReservation(BookTeeTimeDataHolder dataHolder) {
        try {
            vOps.hideHoleView();
            getMemberCustomPreferences(getMemberId());
            setDefaultNoOfPlayers(getCourse().getDefaultNoOfPlayers());
            // The slot's free player count is the upper bound for the golfer picker.
            maxPlayers = teeSlot.getNoOfFreePlayerSlots();
            //Disable all players from slot when Show Number of Golfers is set to no
            if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                for (PlayerSlot slot : teeSlot.getPlayerSlots()) {
                    if (slot != null && slot.getPlayer() != null && slot.getPlayer().getReferenceId()>0) {
                       // The disabled list is created lazily, so it stays null when no player
                       // qualifies.
                       if(playerTeeTimesDisabled==null){
                           playerTeeTimesDisabled=new ArrayList<>();
                       }
                       slot.getPlayer().setReservationPart(false);
                        playerTeeTimesDisabled.add(slot.getPlayer());
                    }
                }
            }
            // The picked count starts at the free slot count and is lowered to the course default
            // only when the golfer count is shown; e.g. 3 free slots and a default of 2 gives 2.
            selectedPlayerIndex = teeSlot.getNoOfFreePlayerSlots();
            if (teeTimeProperties.getShowNumberOfGolfers() > 0) {
                selectedPlayerIndex = Math.min(selectedPlayerIndex, getDefaultNoOfPlayers());
            }
            // This keeps the picked count within the maximum.
            if (maxPlayers < selectedPlayerIndex) {
                selectedPlayerIndex = maxPlayers;
            }
            // The view is given a zero-based index, so a count of 2 is passed as 1.
            vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);
            int availableHoles = 0;
            // More than one time slot means a consecutive booking: one reservation is built per
            // slot, using the first tee of each slot; a single slot uses the class's own tee slot
            // and reservation.
            if (dataHolder.getTimeSlotTeeTimes() != null && dataHolder.getTimeSlotTeeTimes().size() > 1) {
                for (TimeSlotTeeTime timeSlotTeeTime : dataHolder.getTimeSlotTeeTimes()) {
                    TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                    if (teeSlot != null) {
                        final ReservationTeeTimeExtended reservation = new ReservationTeeTimeExtended();
                        // The crossover is shown only when the slot has a crossover and either
                        // offers 18 available holes or the course itself has 18 holes.
                        if (teeSlot.getCrossOverTimeSlot() == null) {
                            vOps.hideCrossOver();
                        } else {
                            if (teeSlot.getAvailableHole() != null && teeSlot.getAvailableHole() == 18) {
                                if (teeSlot.getCrossOverTimeSlot() != null) {
                                    vOps.showCrossOver(getCourse().getCourseName(), teeSlot.getCrossOverTimeSlot().getCrossOverCourseName());
                                } else {
                                    vOps.hideCrossOver();
                                }

                            } else {
                                if (getCourse().getHoles() == 18) {
                                    if (teeSlot.getCrossOverTimeSlot() != null) {
                                        vOps.showCrossOver(getCourse().getCourseName(), teeSlot.getCrossOverTimeSlot().getCrossOverCourseName());
                                    } else {
                                        vOps.hideCrossOver();
                                    }
                                } else {
                                    vOps.hideCrossOver();
                                }
                            }

                        }
                        if (teeSlot.getGroupBlock() != null) {
                            reservation.setGroupId(teeSlot.getGroupBlock().getGroupId());
                        }
                        reservation.setReservationStartTime(timeSlotTeeTime.getTime());
                        reservation.setTime(timeSlotTeeTime.getTime());
                        reservation.setDate(getCourseViewTeeTime().getDate());
                        reservation.setHoles(getCourse().getHoles());
                        reservation.setAreaId(getCourse().getCourseId());
                        reservation.setReservationDate(getCourseViewTeeTime().getDate());
                        reservation.setCourseId(getCourse().getCourseId());
                        reservation.setCourse(getCourse());
                        reservation.setStatusText("Reserved");

                        reservation.setTeeOff(teeSlot.getTeeOff());
                        reservation.setTeeOffLabel(teeSlot.getTeeOffLabel());
                        reservation.setTimeIntervalOrder(teeSlot.getTimeIntervalOrder());
                        reservation.setNoOfFreePlayerSlots(teeSlot.getNoOfFreePlayerSlots());
                        reservation.setMemberId(getMemberId());
                        // Each slot with a known available hole count is counted; a missing value
                        // is stored as 0.
                        if (teeSlot.getAvailableHole() != null) {
                            availableHoles++;
                            reservation.setAvailableHole(teeSlot.getAvailableHole());
                        } else {
                            reservation.setAvailableHole(0);
                        }
                        reservationTeeTimes.add(reservation);
                    }

                }
                // When every reservation carries its own available hole count, the shared golfer
                // picker is hidden.
                if (availableHoles == reservationTeeTimes.size())
                    vOps.hideGlobalGolfers();
            } else {
                if (teeSlot != null) {
                    if (teeSlot.getCrossOverTimeSlot() == null) {
                        vOps.hideCrossOver();
                    } else {
                        if (teeSlot.getAvailableHole() != null && teeSlot.getAvailableHole() == 18) {
                            if (teeSlot.getCrossOverTimeSlot() != null) {
                                vOps.showCrossOver(getCourse().getCourseName(), teeSlot.getCrossOverTimeSlot().getCrossOverCourseName());
                            } else {
                                vOps.hideCrossOver();
                            }
                        } else {
                            if (teeSlot.getCrossOverTimeSlot() != null) {
                                // In the single-slot case a crossover with fewer than 18 available
                                // holes sets the course to 18 holes, and this happens before the
                                // reservation copies the hole count below.
                                getCourse().setHoles(18);
                                vOps.showCrossOver(getCourse().getCourseName(), teeSlot.getCrossOverTimeSlot().getCrossOverCourseName());
                            } else {
                                vOps.hideCrossOver();
                            }
                        }

                    }
                    if (teeSlot.getGroupBlock() != null) {
                        reservation.setGroupId(teeSlot.getGroupBlock().getGroupId());
                    }
                    reservation.setReservationStartTime(getTimeSlotTeeTime().getTime());
                    reservation.setTime(getTimeSlotTeeTime().getTime());
                    reservation.setDate(getCourseViewTeeTime().getDate());
                    reservation.setHoles(getCourse().getHoles());
                    reservation.setAreaId(getCourse().getCourseId());
                    reservation.setReservationDate(getCourseViewTeeTime().getDate());
                    reservation.setCourseId(getCourse().getCourseId());
                    reservation.setCourse(getCourse());
                    reservation.setStatusText("Reserved");

                    reservation.setTeeOff(teeSlot.getTeeOff());
                    reservation.setTeeOffLabel(teeSlot.getTeeOffLabel());
                    reservation.setTimeIntervalOrder(teeSlot.getTimeIntervalOrder());
                    reservation.setNoOfFreePlayerSlots(teeSlot.getNoOfFreePlayerSlots());
                    reservation.setMemberId(getMemberId());
                    reservation.setAvailableHole(teeSlot.getAvailableHole() != null ? teeSlot.getAvailableHole() : 0);
                    reservationTeeTimes.add(reservation);
                }

            }
            createCriteria(timeSlotTeeTime, course, reservationTeeTimes, courseViewTeeTime);
            manageNoOfHoles(getCourse(), teeSlot);
            vOps.showCommentsLabel(getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
            // The booking date line is shown only when fewer than two consecutive slots are
            // booked.
            if (getNoOfConsectiveSlots() < 2) {
                vOps.showCourseTimingInfo("Booking for " + Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));

            } else {
                vOps.hideCourseTimingsInfo();
            }
            vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    public void manageReservationData(final TeeTimeData teeTimeData) {
        try {
            setTeeTimeData(teeTimeData);
            groupIds = teeTimeData.getMemberIdsForGroups();
            vOps.loadGroupInformations(groupIds, groupBlockSlot);
            loadLastReservations();
            if(teeTimeData.getLotteryTimes()!=null)
                alternateLotteryTimes=teeTimeData.getLotteryTimes();
            if (teeTimeData.getCourseResources() != null && !teeTimeData.getCourseResources().isEmpty()) {
                setResources(teeTimeData.getCourseResources());
                if (getResources() != null) {
                    // When a resource is not mandatory, a "None" entry is put first so players can
                    // choose no resource.
                    if (!getCourse().isResourceMandatory()) {
                        ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                        resourceTeeTime.setResourceName("None");
                        resources.add(0, resourceTeeTime);
                    }
                }
                // The default resource is the first one whose name matches the course default,
                // ignoring case; it stays unset if none matches.
                if (getCourse().getDefaultResource() != null && getResources() != null) {
                    for (ResourceTeeTime resource : getResources()) {
                        if (resource.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource())) {
                            defaultResource = resource;
                            break;
                        }
                    }
                }
                if(playerTeeTimes!=null && !playerTeeTimes.isEmpty()){
                    showHidePlayerResources(playerTeeTimes);
                }
            }

            // New bookings prepare consecutive reservations; when a confirmation popup is needed,
            // this happens again in the dialog callback once the user confirms.
            if (!editReservation) {
                if (teeTimeData.isShowConsecutiveSlotsConfirmationPoup()) {
                    vOps.showInformationDialog(teeTimeData.getConsecutiveSlotsMsg(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                            reservationTeeTimes = getReservations();
                            applyTeeTimeProperties(teeTimeProperties);
                        }
                    });
                } else if(teeTimeData.isPopulatedNearestSlot()){
                    prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                    // When the nearest free slot was picked automatically, the member is told
                    // which tee and time were assigned.
                    vOps.showMessage("Requested slot is already occupied.System has assigned Tee off "+teeSlot.getTeeOff()+", "+timeSlotTeeTime.getTime()+"slot");
                }else{
                    prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                }
                vOps.enableCommentsBox();
                reservationTeeTimes = getReservations();
                applyTeeTimeProperties(teeTimeProperties);
            } else {
                // When editing, the lottery view rows are rebuilt only if there is a lottery
                // reservation.
                if (editReservation && getReservationLottery() != null) {
                    convertReservationsToViewable(reservationTeeTimes, true);
                }
            }
            // A group status of 1 for the viewer hides the guest view.
            if (teeSlot != null && teeSlot.getGroupBlock() != null && teeSlot.getGroupBlock().getViewerMemberGroupStatus() == 1) {
                 vOps.hideGuestView(true);
            }

            vOps.loadReservations(reservationTeeTimes);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }



    public void manageResourcePicker(int resourcePosition, String memberDisplayName) {
        try {
            multiReservationViewable.getPlayerTeeTime().setResource(resourceTeeTimesTemp.get(resourcePosition));
            // The row position is the parent index plus the player's position in its reservation
            // plus one, e.g. parent 4 and player index 1 gives row 6.
            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void manageTryOtherCourses(MultiReservationViewable multiReservationViewable) {
        try {
            if (multiReservationViewable != null) {
                LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
                if (lotteryReservationTeeTimeExtended != null) {
                    // Each call switches the try-other-courses flag between on and off.
                    lotteryReservationTeeTimeExtended.setTryOtherCourses(!lotteryReservationTeeTimeExtended.isTryOtherCourses());
                    vOps.refreshGolfers();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    public void onGlobalGolfer(int bookingPosition, int numberOfGolfers) {
        try {
            selectedPlayerIndex = numberOfGolfers;
            vOps.showOnGlobalGolferSelected(maxPlayers, selectedPlayerIndex);
            // The new golfer count is applied to every booking row (type 1).
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 1) {
                    onSelectGolfer(multiReservationViewable, selectedPlayerIndex);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void onLotteryTimingsReceived(Object object,boolean isGlobal) {
        try {
            // Course priorities count across all matched names in one callback, starting at 1, so
            // the first matched course gets priority 1.
            int coursePriority=1;
            if(isGlobal){
                lotteryTimings=(ArrayList<LotteryTimeModel>)object;
                // The global selection replaces any earlier one; without clearing, the previous
                // timings would be added again with new priorities.
                selectedTimings.clear();
                for (int i = 0; i < reservationTeeTimes.size(); i++) {
                    // In the global case every reservation index from 0 to size-1 gets its own
                    // copy of the received list, so a later per-reservation edit does not change
                    // the other entries.
                    lotteryTimeModelHashMap.put(i,new ArrayList<>(lotteryTimings));
                }
                for(LotteryTimeModel lotteryTimeModel:lotteryTimings){
                    if(lotteryTimeModel.getValue()!=null) {
                       selectedTimings.add(lotteryTimeModel.getValue());
                    }

                }
                if(selectedTimings!=null && !selectedTimings.isEmpty()){
                    StringBuilder allGolfers=new StringBuilder();
                    for(String selectedGoler:selectedTimings){
                        allGolfers.append(selectedGoler+", ");
                    }
                    String text=allGolfers.toString().trim();
                    if(text.length()>50){
                        // Past 50 characters the list is cut at index 50 and " ...." is appended,
                        // so a long list always shows exactly its first 50 characters plus the
                        // ellipsis.
                        text=text.substring(0,50)+" ....";
                    }
                    // The last character is dropped before display; for a short list this is the
                    // trailing comma left after trim (e.g. "8:00, 8:10," becomes "8:00, 8:10"),
                    // while a cut text loses one of the ellipsis dots instead.
                    vOps.showLotteryTimings(text.substring(0,text.length()-1));
                }

                for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                    if (multiReservationViewable.getType() == 1) {
                        // Only booking rows (type 1) that already hold a lottery request with a
                        // times list are rewritten; other rows keep their timings.
                        if(multiReservationViewable.getLotteryReservationTeeTimeExtended()!=null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes()!=null){
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().clear();
                            ArrayList<LotteryReservationTime> lotteryReservationTimes=new ArrayList<>();
                            if(selectedTimings!=null && !selectedTimings.isEmpty()){
                                // Priorities start at 1 and follow selection order, e.g. three
                                // timings get priorities 1, 2 and 3.
                                int priority=1;
                                for(String selectedGoler:selectedTimings){
                                    lotteryReservationTimes.add(new LotteryReservationTime(selectedGoler,selectedGoler,priority));
                                    priority=priority+1;
                                }
                                // If no timings were chosen the list was still cleared above, so
                                // the row ends up with an empty times list rather than its old
                                // one.
                                multiReservationViewable.getLotteryReservationTeeTimeExtended().setTimes(lotteryReservationTimes);
                            }
                            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                        }

                    }
                }

            }else {
                if (multiReservationViewableLottery != null) {
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewableLottery.getLotteryReservationTeeTimeExtended();
                    // The timings path applies only when the request is not in course-selection
                    // mode; in that mode the same callback object is read as a list of course
                    // names instead.
                    if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null && !lotteryReservationTeeTimeExtended.isCourseSelection()) {
                        ArrayList<LotteryTimeModel> lotteryTimeModels = (ArrayList<LotteryTimeModel>) object;
                        // Timings for a single reservation are stored under its reservation index,
                        // replacing any earlier global copy for that index.
                        lotteryTimeModelHashMap.put(multiReservationViewableLottery.getReservationIndex(), lotteryTimeModels);
                        multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getTimes().clear();
                        ArrayList<LotteryReservationTime> lotteryReservationTimeArrayList = new ArrayList<>();
                        ArrayList<String> lotteryTimeses = new ArrayList();
                        for (LotteryTimeModel lotteryTimeModel : lotteryTimeModels) {
                            if (lotteryTimeModel.getValue() != null)
                                lotteryTimeses.add(lotteryTimeModel.getValue());
                        }
                        if (lotteryTimeses != null && !lotteryTimeses.isEmpty()) {
                            int priority = 1;
                            for (String selectedGoler : lotteryTimeses) {
                                lotteryReservationTimeArrayList.add(new LotteryReservationTime(selectedGoler, selectedGoler, priority));
                                priority = priority + 1;
                            }
                            multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().setTimes(lotteryReservationTimeArrayList);
                        }
                        vOps.refreshGolfersAt(multiReservationViewableLottery.getParentIndex());
                    } else {
                        if (lotteryReservationTeeTimeExtended != null) {
                            ArrayList<LotteryTimeModel> courseLotteryTimeModelArrayList = (ArrayList<LotteryTimeModel>) object;
                            if (!Utilities.isObjectNullOrEmpty(courseLotteryTimeModelArrayList)) {
                               lotteryReservationTeeTimeExtended.getCoursesNames().clear();
                                lotteryReservationTeeTimeExtended.getLotteryCourses().clear();
                                for (int i = 0; i < courseLotteryTimeModelArrayList.size(); i++) {
                                    LotteryTimeModel lotteryTimeModel=courseLotteryTimeModelArrayList.get(i);
                                    if (lotteryTimeModel != null && lotteryTimeModel.getValue() != null && courses!=null) {
                                        for (Course course : courses) {
                                            // Names are matched without regard to case; a name
                                            // with no matching course is dropped and does not use
                                            // up a priority number.
                                            if (course.getCourseName().equalsIgnoreCase(lotteryTimeModel.getValue())) {
                                                lotteryReservationTeeTimeExtended.getLotteryCourses().add(new LotteryRequestCourse(course.getCourseId(), course.getCourseName(), coursePriority));
                                                lotteryReservationTeeTimeExtended.getCoursesNames().add(lotteryTimeModel.getValue());
                                                coursePriority++;
                                            }
                                        }
                                    }
                                    // The row is refreshed once per received entry, including
                                    // entries that matched no course.
                                    vOps.refreshGolfersAt(multiReservationViewableLottery.getParentIndex());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    public void onMemberReceived(MemberSearchHolder memberSearchHolder) {
        try {
            boolean memberAdded=false;
            MemberBuddy dbMember = memberSearchHolder.getSearchedMember();
            PlayerTeeTime selectedPlayerTeeTime=memberSearchHolder.getSelectedPlayerTeeTime();
            selectedPlayerTeeTime.updatePlayerFromMember(dbMember.teetimePlayer());
            // A member named "TBD" (in any case) keeps the to-be-decided flag.
            if(!dbMember.getDisplayName().equalsIgnoreCase("TBD")){
                selectedPlayerTeeTime.setToBeDecided(false);
            }
            // A positive host id marks the player as a guest of the member.
            selectedPlayerTeeTime.setMyGuest(dbMember.getHostId()>0);
            setDefaultResourceForPlayer(selectedPlayerTeeTime,dbMember);
            getPrivateResource(selectedPlayerTeeTime, dbMember, course, memberSearchHolder.getRecyclerViewindex());
            vOps.refreshGolfersAt(memberSearchHolder.getRecyclerViewindex());
            int indexCounter=0;
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 2) {
                    PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();
                    // This looks for the first visible player row after the edited row that is not
                    // the edited player and is either decided or an unassigned to-be-decided
                    // player.
                    if (playerTeeTime.isHidden()==false && !playerTeeTime.equals(selectedPlayerTeeTime) && indexCounter>memberSearchHolder.getRecyclerViewindex()) {
                        if(!playerTeeTime.isToBeDecided() || (playerTeeTime.isToBeDecided() && playerTeeTime.getReferenceId()==0)){
                            memberAdded=false;
                            if(memberSearchHolder.isAddNewMember()){
                                memberAdded=true;
                            }
                            if(memberAdded){
                                addPlayerTeeTime(multiReservationViewable);
                            }
                            // The search stops at the first qualifying row whether or not a player
                            // was added there.
                            break;
                        }
                    }
                }
                indexCounter=indexCounter+1;
            }
            // When no further player was added, all selections are cleared and member search is
            // closed.
            if (!memberAdded) {
                for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                    if (playerTeeTime.isSelected()) {
                        playerTeeTime.setSelected(false);
                    }
                }
                vOps.refreshGolfers();
                vOps.hideMemberSearch();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }



    public void onMemberRemoved(MemberSearchHolder memberSearchHolder) {
        try {
            int memberId = memberSearchHolder.getDeletingMember().getMemberId();
            PlayerTeeTime memberPlayer = null;
            for (PlayerTeeTime currentPlayer : memberSearchHolder.getPlayerTeeTimes()) {
                // A reference id of 0 is never treated as a match, so empty players are never
                // removed.
                if (currentPlayer != null && currentPlayer.getReferenceId() != 0 && currentPlayer.getReferenceId() == memberId) {
                    memberPlayer = currentPlayer;
                    break;
                }
            }

            if (memberPlayer != null) {
                // The removed member's player is reset to a blank tee time player with the default
                // resource, keeping its place in the list.
                memberPlayer.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
                memberPlayer.setResource(defaultResource);
                memberPlayer.setToBeDecided(false);
                handleIndividualHolesProperty(memberPlayer);
            }
            vOps.refreshGolfers();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

}
