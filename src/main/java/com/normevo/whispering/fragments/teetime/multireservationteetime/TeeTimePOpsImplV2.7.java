package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeSlotProperty;
import com.normevo.whispering.dao.teetime.TeeSlotPropertyCriteria;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeDataCriteria;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.chat.BuddiesRequestForReservation;
import com.normevo.whispering.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public class TeeTimePOpsImplV2 {

    private boolean addedInvited;
    private ArrayList<MemberBuddy> buddiesSearched;
    private Course course;
    private CourseViewTeeTime courseViewTeeTime;
    private TeeTimeDataCriteria criteria;
    private int defaultNoOfPlayers;
    private ResourceTeeTime defaultResource;
    private String earlistTiming;
    private ArrayList<Integer> invitations;
    private String latestTiming;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private int maxPlayers;
    private int memberId;
    private MultiReservationViewable multiReservationViewableLottery;
    private int noOfConsectiveSlots;
    private LotteryReservationTeeTimeExtended reservationLottery;
    private ReservationTeeTimeExtended reservationTeeTime;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<ResourceTeeTime> resources;
    private SheetRequestHeader sheetRequestHeader;
    private TeeSlot teeSlot;
    private ArrayList<TeeSlotProperty> teeSlotProperties;
    private TeeTimeData teeTimeData;
    private TeeTimeProperties teeTimeProperties;
    private TimeSlotTeeTime timeSlotTeeTime;
    private MemberManager memberManager;
    private TeeTimeManager teeTimeManager;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    private int selectedHoles;
    int time;
    private ArrayList<String> selectedTimings;
    private boolean editingAllowed;
    private final Member member;
    private final TeeTimeVOpsExtended vOps;
    private final boolean editReservation;
    private ArrayList<Course> courses;


    public void handleHoles(final int holes) {
        try {
            switch (holes){
                case 9:
                    vOps.mark9Holes(9);
                    // When hole selection is allowed for individual players, a 9-hole choice is
                    // also applied to each viewable. An 18-hole choice does not do this.
                    if(teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()){
                        if(reservationViewables!=null) {
                            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                                manageIndividualHoles(multiReservationViewable, true);
                            }
                        }
                    }
                    break;
                case 18:
                    vOps.mark18Holes(18);
                    break;
                default:break;
            }
            // This is stored even for values other than 9 or 18. Those values mark no holes button
            // but are still written to the reservations below.
            this.selectedHoles=holes;
            if(reservationTeeTimes !=null){
                for(int xx = 0; xx< reservationTeeTimes.size(); xx++){
                    ReservationTeeTimeExtended reservationTeeTimeTee= reservationTeeTimes.get(xx);
                    // This follows the same rule as the individual handler: only reservations
                    // whose available hole is 0 take the new count, and of their players only the
                    // editable ones.
                    if(reservationTeeTimeTee.getAvailableHole()==0){
                        reservationTeeTimeTee.setHoles(selectedHoles);
                        if(reservationTeeTimeTee.getPlayers()!=null) {
                            for (PlayerTeeTime playerTeeTime : reservationTeeTimeTee.getPlayers()) {
                                if (playerTeeTime.isHolesEditable()) {
                                    playerTeeTime.setHoles(selectedHoles);
                                }
                            }
                        }
                    }
                }
            }
            vOps.refreshGolfers();
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    public void handleHolesIndividual(final int holes, MultiReservationViewable viewable) {
        try {
            ReservationTeeTimeExtended reservationTeeTimeTee= viewable.getReservationTeeTime();
            int holesT=holes;
            // Passing the hole count the reservation already has toggles it, so 9 becomes 18 and
            // 18 becomes 9. Any other value is applied as given.
            if(reservationTeeTimeTee.getHoles()==holesT&& holesT ==9){
                holesT=18;
            }else if(reservationTeeTimeTee.getHoles()==holesT&& holesT ==18){
                holesT=9;
            }

            // The holes are changed only when getAvailableHole() is 0. Players are updated only
            // where isHolesEditable() is true, so locked players keep their own hole count.
            if(reservationTeeTimeTee.getAvailableHole()==0){
                reservationTeeTimeTee.setHoles(holesT);
                if(reservationTeeTimeTee.getPlayers()!=null) {
                    for (PlayerTeeTime playerTeeTime : reservationTeeTimeTee.getPlayers()) {
                        if (playerTeeTime.isHolesEditable()) {
                            playerTeeTime.setHoles(holesT);
                        }
                    }
                }
            }
            vOps.refreshGolfers();
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * The result arrives asynchronously in the callback. An invalid response or an empty search
     * leaves the invitations unchanged and does not notify the view.
     */
    public void getBuddies(final int memberToIgnore, final int num_of_players,int status_type) {
        try {
            BuddiesRequestForReservation request = new BuddiesRequestForReservation(num_of_players, memberToIgnore,status_type);
            memberManager.getBuddiesForReservationTeeTime(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        ModuleBuddiesSearchTeeTime search = (ModuleBuddiesSearchTeeTime)response.getResponse();
                        if(search!=null) {
                            buddiesSearched = getBuddiesFromSearch(search);
                            // New member ids are appended to the existing invitations list; it is
                            // never cleared here, so repeated searches can add the same id more
                            // than once. Buddies with a null member id are skipped.
                            if(buddiesSearched!=null&&!buddiesSearched.isEmpty()){
                                if(invitations==null){
                                    invitations=new ArrayList<>();
                                }
                                for(MemberBuddy memberBuddy:buddiesSearched){
                                    if(memberBuddy.getMemberId()!=null) {
                                        invitations.add(memberBuddy.getMemberId());
                                    }
                                }
                                if(invitations !=null){
                                    vOps.loadinvitations(invitations);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void handleAlternateTimings(LotteryTime lotteryTime, int viewableIndex, boolean edit) {
        try {
            //Alternate timings based on user selection
            if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {
                // The list is cleared so that timings from an earlier selection do not stay in the
                // display.
                selectedTimings.clear();
                // A mandatory count of zero is raised to one, so the selected slot itself counts
                // as the one required timing.
                if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                    lotteryTime.setMandatoryNumberOfAlternateTimes(1);
                }
                // Add the selected slot timing
                selectedTimings.add(lotteryTime.getTimings().get(lotteryTime.getSelectedIndex()));

                StringBuilder builder = new StringBuilder();
                if (selectedTimings != null && !selectedTimings.isEmpty()) {
                    for (String s : selectedTimings) {
                        builder.append(s + ", ");
                    }
                    //Build string to display on screen
                    String string = builder.toString().trim();
                    // Each timing was appended with ", ", so after trim() the string ends in ",";
                    // dropping the last character removes it. For "07:00" and "07:10" the builder
                    // holds "07:00, 07:10, ", trim gives "07:00, 07:10," and the shown text is
                    // "07:00, 07:10".
                    String substring = string.substring(0, string.length() - 1);
                    vOps.showLotteryTimings(substring);
                }
            } else {
                vOps.showMessage("Lottery alternate timings not found");
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void handleAlternateTimingsEdit(LotteryTime lotteryTime, LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended, boolean edit) {
        try {
            //Alternate timings based on user selection
            if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {

                selectedTimings.clear();

                // A mandatory count of zero is raised to one, so at least the first timing is
                // always treated as mandatory.
                if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                    lotteryTime.setMandatoryNumberOfAlternateTimes(1);
                }
                lotteryTimings = new ArrayList<>();
                int count = 0;

                int mandatoryAlternateTiming = lotteryTime.getMandatoryNumberOfAlternateTimes();

                for (LotteryReservationTime time : lotteryReservationTeeTimeExtended.getTimes()) {
                    selectedTimings.add(time.getRequestStartTime());
                    // Only the first mandatoryAlternateTiming entries are created with the flag
                    // set to true. With a mandatory count of 2 and three saved times, the flags
                    // are true, true, false.
                    lotteryTimings.add(new LotteryTimeModel(count, time.getRequestStartTime(), count < mandatoryAlternateTiming));
                    count++;
                }
                // Key 0 is overwritten with the times read from the saved lottery reservation.
                lotteryTimeModelHashMap.put(0, lotteryTimings);

                StringBuilder builder = new StringBuilder();
                if (selectedTimings != null && !selectedTimings.isEmpty()) {
                    for (String s : selectedTimings) {
                        builder.append(s + ", ");
                    }
                    //Build string to display on screen
                    String string = builder.toString().trim();
                    // The trailing ", " is trimmed to "," and then cut off, so the shown list is
                    // "a, b" rather than "a, b, ". The string is never empty here, because the
                    // list was checked to be non-empty first.
                    String substring = string.substring(0, string.length() - 1);
                    vOps.showLotteryTimings(substring);
                }

                for (LotteryRequestCourse course : lotteryReservationTeeTimeExtended.getLotteryCourses()) {
                    for (Course c : courses) {
                        // Course ids are compared with ==. Only names that are still null are
                        // filled, and a name that is already set is kept.
                        if (course.getCourseId() == c.getCourseId() && course.getCourseName() == null) {
                            course.setCourseName(c.getCourseName());
                            break;
                        }
                    }
                }

            } else {
                vOps.showMessage("Lottery alternate timings not found");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void handleEarliestAndLatestTimings(String startTime, String endTime, boolean rangeSelected) {
        try {
            // If either bound is null, nothing is changed and nothing is shown.
            if (startTime != null && endTime != null) {
                if (rangeSelected) {
                    earlistTiming = startTime;
                    latestTiming = endTime;
                    vOps.showLotteryTimings("Earliest: " + earlistTiming + " and Latest: " + latestTiming);
                    for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                        // Viewables of type 1 with lottery times have their times replaced by one
                        // entry covering the chosen earliest-to-latest range.
                        if (1 == multiReservationViewable.getType() && multiReservationViewable.getLotteryReservationTeeTimeExtended() != null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().clear();
                            ArrayList<LotteryReservationTime> times = new ArrayList<>();
                            times.add(new LotteryReservationTime(startTime, endTime, 2));
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setTimes(times);
                            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                        }
                        // This loop runs for every viewable, not only those of type 1, and it
                        // dereferences the lottery reservation without a null check. The catch
                        // below would log any exception thrown here.
                        for (LotteryRequestCourse course : multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryCourses()) {
                            for (Course c : courses) {
                                if (course.getCourseId() == c.getCourseId() && course.getCourseName() == null) {
                                    course.setCourseName(c.getCourseName());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // When no range is selected, only the single lottery viewable field is
                    // updated, and the list of viewables is not touched.
                    if (multiReservationViewableLottery != null && multiReservationViewableLottery.getLotteryReservationTeeTimeExtended() != null && multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                        multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getTimes().clear();
                        ArrayList<LotteryReservationTime> times = new ArrayList<>();
                        times.add(new LotteryReservationTime(startTime, endTime, 2));
                        multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().setTimes(times);
                        for (LotteryRequestCourse course : multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getLotteryCourses()) {
                            for (Course c : courses) {
                                if (course.getCourseId() == c.getCourseId() && course.getCourseName() == null) {
                                    course.setCourseName(c.getCourseName());
                                    break;
                                }
                            }
                        }
                        vOps.refreshGolfersAt(multiReservationViewableLottery.getParentIndex());
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void handleBreakLink(boolean breakLink) {
        if (reservationViewables != null) {
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                // The break-link flag is set only on viewables of type 1 that have a lottery
                // reservation.
                if (1 == multiReservationViewable.getType()) {
                    if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                        multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(breakLink);
                    }
                }
            }
        }
    }

    /**
     * Each reservation's player list is rebuilt to exactly maxPlayers entries. Existing players
     * are replaced by editable copies, and positions past the current players are filled with
     * placeholder players.
     */
    public void editPlayersForEditReservation(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            if (reservations != null && !reservations.isEmpty()) {
                for (int i = 0; i < reservations.size(); i++) {
                    ArrayList<PlayerTeeTime> playerTeeTimePart = new ArrayList<>();
                    // sl is the slot position inside one reservation. Position 0 is treated as the
                    // first player slot by several rules below.
                    for (int sl = 0; sl < maxPlayers; sl++) {
                        // A null player in an existing slot is neither copied nor added, so that
                        // reservation ends up with fewer than maxPlayers entries.
                        PlayerTeeTime playerTeeTime = null;
                        if (sl < reservations.get(i).getPlayers().size()) {
                            playerTeeTime = reservations.get(i).getPlayers().get(sl);
                            if (playerTeeTime != null) {
                                try {
                                    PlayerTeeTime playerTeeTimeEdit = TeeTimeUtils.getTeeTimePlayerEditable(playerTeeTime);
                                    playerTeeTime = playerTeeTimeEdit;
                                    playerTeeTimePart.add(playerTeeTimeEdit);
                                    // The branches are checked in order and the first match wins.
                                    // Putting a broader ownership condition earlier would hide the
                                    // more specific locking rules that follow it.
                                    if (playerTeeTime.getDisplayName().equalsIgnoreCase(member.getDisplayName())
                                            && reservations.get(i).getMemberId() == memberId
                                            && teeTimeProperties.isAllowReservationWithoutOwner()
                                            && reservations.get(i).isReservationOwner()
                                            && reservations.get(i).getPlayers().size() > 1) {
                                        playerTeeTimeEdit.setDeletable(true);

                                    } else if (reservations.get(i).isReservationOwner()
                                            && reservations.get(i).getPlayers().size() > 1
                                            && !playerTeeTimeEdit.isToBeDecided()
                                            && teeSlot.getTeeSlotType() == 7
                                            && sl == 0) {
                                        //first slot player of this slot type is locked unless reservations without owner are allowed
                                        if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                            playerTeeTimeEdit.setDeletable(true);
                                        } else {
                                            playerTeeTimeEdit.setEnablePlayerClick(false);
                                            playerTeeTimeEdit.setDeletable(false);
                                        }

                                    } else if (reservations.get(i).isReservationOwner()
                                            && reservations.get(i).getPlayers().size() > 1
                                            && playerTeeTimeEdit.getReferenceId() == reservations.get(i).getMemberId()
                                            && !playerTeeTimeEdit.isToBeDecided()
                                            && playerTeeTimeEdit.getReferenceType() != 3) {

                                        //making own name item to disabled
                                        if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                            playerTeeTimeEdit.setDeletable(true);
                                        } else {
                                            playerTeeTimeEdit.setEnablePlayerClick(false);
                                            playerTeeTimeEdit.setDeletable(false);
                                        }

                                    } else if (reservations.get(i).isReservationOwner()
                                            && reservations.get(i).getPlayers().size() > 1
                                            && !playerTeeTimeEdit.isToBeDecided()) {
                                        // making all player items to deletable except owner one other guests and members

                                        if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                            playerTeeTimeEdit.setDeletable(true);
                                        } else {
                                            playerTeeTimeEdit.setEnablePlayerClick(true);
                                            playerTeeTimeEdit.setDeletable(true);
                                        }

                                    } else if (reservations.get(i).isReservationOwner()
                                            && reservations.get(i).getPlayers().size() > 1
                                            && playerTeeTimeEdit.getReferenceId() != reservations.get(i).getMemberId()) {
                                        //players other than the reservation member are deletable
                                        playerTeeTimeEdit.setDeletable(true);

                                    } else if (reservations.get(i).isReservationOwner()
                                            && sl > 0
                                            && playerTeeTimeEdit.isToBeDecided()) {
                                        // making to be decided a part of deletable
                                        playerTeeTimeEdit.setDeletable(true);

                                    } else if (reservations.get(i).isReservationOwner()
                                            && maxPlayers > 1
                                            && teeTimeProperties.getShowNumberOfGolfers()==0) {
                                        // making all player items to deletable except owner one
                                        playerTeeTimeEdit.setDeletable(true);

                                    } else if (sl > 0
                                            && playerTeeTimeEdit.isToBeDecided()
                                            && reservations.get(i).isViewerIsInvitedBuddy()
                                            && !addedInvited
                                    ) {
                                        addedInvited = true;
                                        playerTeeTimeEdit.setDisplayName(member.getDisplayName());
                                        playerTeeTimeEdit.setReferenceId(member.getMemberId());
                                        playerTeeTimeEdit.setToBeDecided(false);
                                        playerTeeTimeEdit.setDeletable(false);

                                    } else if (sl > 0
                                            && playerTeeTimeEdit.getReferenceId() > 0
                                            && reservations.get(i).isViewerIsInvitedBuddy()
                                    ) {
                                        //Do not allow making the buddy name item deletable
                                        makePlayerDisableWithoutBlock(playerTeeTimeEdit);

                                    } else if ((reservations.get(i).isReservationOwner()
                                            || playerTeeTimeEdit.getReferenceId() == reservations.get(i).getMemberId())
                                            && !playerTeeTimeEdit.isToBeDecided()
                                    ) {
                                        if (reservations.get(i).getMemberId() != null
                                                && reservations.get(i).getMemberId() == playerTeeTimeEdit.getReferenceId()) {
                                            makePlayerDisableWithoutResourceBlocking(playerTeeTimeEdit);
                                        }
                                        else {
                                            playerTeeTimeEdit.setDeletable(false);
                                        }
                                    }
                                    else {
                                        playerTeeTimeEdit.setDeletable(true);
                                    }

                                    // This runs after the branch chain, so for non-reservation
                                    // players it overrides any deletable state set above.
                                    if (!playerTeeTimeEdit.isReservationPart()
                                            && editingAllowed
                                            && !playerTeeTimeEdit.isToBeDecided()
                                    ) {
                                        // players outside the reservation are blocked while editing
                                        makePlayerDisableWithBlock(playerTeeTimeEdit);
                                    }
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        } else {
                            //fill slots
                            playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                            playerTeeTime.setResource(defaultResource);
                            if(teeTimeProperties.getShowNumberOfGolfers()==0) {
                                playerTeeTime.setHidden(false);
                            }
                            else {
                                playerTeeTime.setHidden(true);
                            }
                            if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                playerTeeTime.setDeletable(true);
                            } else {
                                playerTeeTime.setDeletable(false);
                            }
                            playerTeeTimePart.add(playerTeeTime);
                        }
                        // playerTeeTime is null for a null existing slot, so this call would
                        // throw. The outer catch would then log it and stop processing the
                        // remaining reservations.
                        if(teeTimeProperties.getShowNumberOfGolfers()==0) {
                            playerTeeTime.setAllowWholeDeletePlayer(false);
                        }
                        else {
                            playerTeeTime.setAllowWholeDeletePlayer(true);
                        }
                    }
                    handleIndividualHolesProperty(playerTeeTimePart);
                    // playerTeeTimes accumulates across calls and is not cleared here.
                    playerTeeTimes.addAll(playerTeeTimePart);
                    reservations.get(i).setPlayers(playerTeeTimePart);
                }
                // The viewables are built only after every reservation's player list has been
                // replaced.
                convertReservationsToViewable(reservations, true);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    public Course getCourse() {
        return course;
    }


    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public Member getMember() {
        return member;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getNoOfConsectiveSlots() {
        return noOfConsectiveSlots;
    }

    public ReservationTeeTimeExtended getReservation() {
        return reservation;
    }

    public LotteryReservationTeeTimeExtended getReservationLottery() {
        return reservationLottery;
    }

    public ArrayList<ResourceTeeTime> getResources() {
        return resources;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public TeeSlot getTeeSlot() {
        return teeSlot;
    }

    public TeeTimeData getTeeTimeData() {
        return teeTimeData;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void getTeeSlotCriteria(final ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            if (reservations != null && !reservations.isEmpty()) {
                ArrayList<String> times = new ArrayList<>();
                for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservations) {
                    times.add(reservationTeeTimeExtended.getTime());
                }
                TeeSlotPropertyCriteria criteria = new TeeSlotPropertyCriteria(getMemberId(), getCourse().getCourseId(), getCourseViewTeeTime().getDate(), times);
                // When editing, the reservation id is sent along with the slot times so the server
                // can take that reservation into account.
                if(editReservation && getReservation()!=null){
                    criteria.setReservationId(getReservation().getReservationId());
                }
                vOps.showLoaders();
                teeTimeManager.getTeeSlotCriteria(criteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The loaders are hidden before the validity check, so they are dismissed
                        // on both success and failure.
                        vOps.hideLoaders();
                        if (response.isValid()) {
                            // Member rules are applied only when the response is valid and not
                            // null. Otherwise the previous properties field stays unchanged.
                            teeSlotProperties = (ArrayList<TeeSlotProperty>) response.getResponse();
                            if (teeSlotProperties != null) {
                                manageMemberRules(teeSlotProperties);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
