package com.normevo.whispering.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.os.Handler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryCriteria;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeSlotProperty;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeDataCriteria;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.member.MemberCustomPreferences;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2 {
    private String PLAYER_STATUS_RESERVED = "Reserved";
    /*
     * Represents holes for nine and eighteen, respectively.
     */
    private final int HOLES_9 = 9;
    private final int HOLES_18 = 18;
    /**
     * Represents the selected number of holes for a golf course.
     */
    private int selectedHoles = HOLES_18;
    /**
     * Represents the default time.
     */
    private int DEFAULT_TIME = 15;


    private MemberManager memberManager;
    private TeeTimeManager teeTimeManager;
    /**
     * Represents the reservation details for a tee time.
     */
    private ReservationTeeTimeExtended reservation = new ReservationTeeTimeExtended();
    /**
     * List of reservation tee times.
     */
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
    private ArrayList<LotteryCriteria> lotteryCriterias = new ArrayList<>();

    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes = new ArrayList<>();
    private ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
    private final boolean editReservation;
    /**
     * HashMap to store the mapping between integer keys and ArrayList of LotteryTimeModel objects.
     */
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap = new HashMap<Integer, ArrayList<LotteryTimeModel>>();
    /**
     * Represents the selected player TeeTime.
     */
    private PlayerTeeTime selectedPlayerTeeTime;

    /**
     * Represents the maximum number of players allowed.
     */
    private int maxPlayers;


    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeSlot teeSlot;

    private CourseViewTeeTime courseViewTeeTime;
    private SheetRequestHeader sheetRequestHeader;

    private TeeTimeProperties teeTimeProperties;
    private Course course;

    private Date selectedDate;

    private String parentRowTime;
    private ArrayList<Integer> invitations;
    private final TeeTimeVOpsExtended vOps;

    private boolean timeOut;

    private boolean ignoreWarning;

    /**
     * Countdown state read with the handler below, holding one minute and 59 seconds.
     */
    int time = 1;
    int seconds = 59;
    private Handler handlerCountDown = new Handler();
    private final Context context;
    private ArrayList<Course> courses;
    /**
     * Represents the default resource tee time.
     */
    private ResourceTeeTime defaultResource;
    /**
     * Holds custom resources tee time.
     */
    private ArrayList<ResourceTeeTime> customResources = new ArrayList<ResourceTeeTime>();

    private ArrayList<ResourceTeeTime> resources;
    private ArrayList<ResourceTeeTime> resourceTeeTimesTemp;
    /**
     * Holds all the Buddies
     */
    private ArrayList<Member> buddies = new ArrayList<Member>();
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    /**
     * Represents the selected player's index.
     */
    private int selectedPlayerIndex;

    private final String STR_EARLIEST = "Earliest: ";
    private final String STR_LATEST = "Latest: ";
    /**
     * Holds all the player reservations which needs to be synced.
     */
    private ArrayList<PlayerTeeTime> playersToSend;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;

    /**
     * Represents the default label for a resource.
     */
    private String defaultResourceLabel;

    /*Holds the time and date for lottery*/
    private ArrayList<LotteryTime> alternateLotteryTimes = null;


    private ArrayList<ArrayList<Integer>> groupIds;


    private ArrayList<String> selectedTimings = new ArrayList<>();

    private boolean lotteryReservation;

    private LotteryReservationTeeTimeExtended reservationLottery;

    private boolean groupBlockSlot;

    private String earlistTiming;
    private String latestTiming;

    private boolean lottery;
    private String reservationNote;

    private ArrayList<LotteryTimeModel> lotteryTimings;

    private boolean membersloaded;
    private int minimumPlayers = 0;
    private boolean hideLastReservations;
    /**
     * Represents the tee time data.
     */
    private TeeTimeData teeTimeData;
    private PlayerTeeTime billReservee;
    private int noOfConsectiveSlots;
    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    private HashMap<String, String> playerResourcesMap = new HashMap<String, String>();
    private HashMap<Integer, ResourceTeeTime> playerCustomResources = new HashMap<>();
    private boolean editingAllowed = true;

    private int MENU_TYPE_BUDDY = 0;
    private int MENU_TYPE_MEMBER = 1;
    private int MENU_TYPE_GUEST = 2;
    private int MENU_TYPE_GUEST_MEMBER = 3;

    private final String SOME_THING_WENT_WRONG = "Something went wrong";
    private final String SLOT_NOT_AVAILABLE_MESSAGE = "Slot not available at this time";
    private boolean syncFlag = false;
    private boolean unlockRequired = true;

    private boolean buddyEnabled;

    private MultiReservationViewable multiReservationViewable;
    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private ReservationTeeTimeExtended reservationTeeTime;
    private ArrayList<MemberBuddy> buddiesSearched;
    private ArrayList<MemberCustomPreferences> customPreferences;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;
    private int defaultNoOfPlayers;
    /**
     * Holds the multiple reservation viewable model for a single lottery reservation
     */
    private MultiReservationViewable multiReservationViewableLottery;
    private ArrayList<MemberBuddy> memberGuests;

    private boolean addedInvited;

    private ArrayList<ReservationTeeTimeExtended> lastReservations;

    private final boolean fromSheet;
    private TeeTimeDataCriteria criteria;
    private Runnable runnable;
    private int memberId;
    private ArrayList<TeeSlotProperty> teeSlotProperties;

    private final Member member;

    public TeeTimePOpsImplV2(Context context, BookTeeTimeDataHolder bookTeeTimeDataHolder, int memberId, TeeTimeVOpsExtended viewOps, final Member member, boolean editReservation, boolean fromSheet) {
        this.member = member;
        this.memberManager = new MemberManager(context);
        this.teeTimeManager = new TeeTimeManager(context);
        this.vOps = viewOps;
        this.context = context;
        setTimeSlotTeeTime(bookTeeTimeDataHolder.getTimeSlotTeeTime());
        setParentRowTime(bookTeeTimeDataHolder.getParentRowTime());
        setCourseViewTeeTime(bookTeeTimeDataHolder.getCourseViewTeeTime());
        setSheetRequestHeader(bookTeeTimeDataHolder.getSheetRequestHeader());
        setReservationTeeTime(bookTeeTimeDataHolder.getReservationTeeTimeExtended());
        setNoOfConsectiveSlots(bookTeeTimeDataHolder.getNoOfConnectiveSlots());
        setCourse(getCourseViewTeeTime().getCourse());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        // Requires the time slot to carry at least one tee; only the first tee becomes the
        // presenter's teeSlot.
        setTeeSlot((TeeSlot) getTimeSlotTeeTime().getTees().get(0));
        setMemberId(memberId);
        // The label is built once here, so a later change to the properties' resource label does
        // not update it.
        setDefaultResourceLabel("Select " + getTeeTimeProperties().getResourceLabel());
        setBuddyEnabled(bookTeeTimeDataHolder.isBuddyEnabled());
        this.editReservation = editReservation;
        this.bookTeeTimeDataHolder = bookTeeTimeDataHolder;
        // The view receives the sheet header during construction, before fromSheet is assigned.
        viewOps.loadSheetRequestHeader(getSheetRequestHeader());
        this.fromSheet = fromSheet;

        // Maps each short cart code to the longer label for that resource.
        playerResourcesMap.put("Cart", "Cart Rental");
        playerResourcesMap.put("C/W", "Personal Cart");
        playerResourcesMap.put("Pull Cart", "Speed Cart");
        playerResourcesMap.put("Walk", "Walk");
        this.courses = bookTeeTimeDataHolder.getCourses();
    }

    private void addOrEditPlayers() {
        try {
            // The same reservation list is passed either way; the flag fixed at construction
            // decides whether existing players are edited or new ones added. Any exception is only
            // logged.
            if (editReservation) {
                editPlayersForEditReservation(reservationTeeTimes);
            } else {
                addNewPlayersInReservation(reservationTeeTimes);
            }
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }
    }

    private void applyViewOnlyMode() {
        try {
            // Every player loses edit, delete and TBD options, but only viewables of type 1 are
            // locked; other types keep their editable state.
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                playerTeeTime.setEditable(false);
                playerTeeTime.setDeletable(false);
                playerTeeTime.setShowTbd(false);
            }
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 1) {
                    multiReservationViewable.setEditable(false);
                }
            }
            vOps.refreshGolfers();
            vOps.showDisabledView();
            // Set after the view refresh, so a failure in refreshGolfers or showDisabledView
            // leaves editingAllowed true.
            editingAllowed = false;
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }

    }

    private boolean checkEmptyTbd() {
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (!playerTeeTime.isHidden()) {
                    // Hidden players are ignored; the first visible player shown as "TBD" in any
                    // letter case is enough to return true. An exception while scanning is logged
                    // and reported as false.
                    if (playerTeeTime.getDisplayName().equalsIgnoreCase("TBD")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return false;
    }

    private boolean checkForEmptyGuest() {
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (!playerTeeTime.isHidden()) {
                    // A blank display name counts as an empty guest only when the player is not
                    // marked to be decided, so a TBD placeholder with no name does not trip this
                    // check.
                    if (playerTeeTime.getDisplayName().equalsIgnoreCase("")) {
                        if (!playerTeeTime.isToBeDecided()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return false;
    }

    private boolean checkForMinimumPlayerForLastReservations(ArrayList<PlayerTeeTime> playerTeeTimes) {
        // An empty list passes, and any size passes while minimumPlayers is zero or negative;
        // otherwise the list may hold at most minimumPlayers entries, not at least.
        return (minimumPlayers <= 0 || playerTeeTimes.size() <= minimumPlayers);
    }

    private void checkForTheRules(ArrayList<TimeSlotTeeTime> timeSlotTeeTimes) {
        try {
            int teeSlotIndex = 0;
            for (TimeSlotTeeTime timeSlotTeeTime : timeSlotTeeTimes) {
                /*Only the first tee of each time slot is checked*/
                TeeSlot teeSlot = (TeeSlot) timeSlotTeeTime.getTees().get(0);
                if (teeSlot.getAvailableHole() == null) {
                    // A slot with a cross-over time is treated as an eighteen-hole round, and this
                    // overwrites the course's hole count before manageNoOfHoles reads it.
                    if (teeSlot.getCrossOverTimeSlot() != null) {
                        getCourse().setHoles(18);
                    }
                    manageNoOfHoles(getCourse(), teeSlot);
                    // Slots and reservations are matched by position, so reservationTeeTimes must
                    // hold at least as many entries as timeSlotTeeTimes; a shorter list throws
                    // here and the exception handler ends the loop early without refreshing the
                    // golfers.
                    handleIndividualHolesProperty(reservationTeeTimes.get(teeSlotIndex).getPlayers(), teeSlot);
                } else if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && teeSlot.getAvailableHole() != null) {
                    ReservationTeeTimeExtended teeTimeExtended = reservationTeeTimes.get(teeSlotIndex);
                    if (teeTimeExtended.getPlayers() != null) {
                        for (PlayerTeeTime playerTeeTime : teeTimeExtended.getPlayers()) {
                            playerTeeTime.setHoles(teeSlot.getAvailableHole());
                            playerTeeTime.setShowIndividualHoles(false);
                            playerTeeTime.setHolesEditable(false);
                        }
                    }

                }
                teeSlotIndex++;
            }
            vOps.refreshGolfers();
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }

    }

    private PlayerTeeTime convertMemberToPlayerTeeTime(Member member) {
        PlayerTeeTime tempPlayerTeeTime = new PlayerTeeTime();
        tempPlayerTeeTime.setMemberId(member.getMemberId());
        // An isGuest of 0 maps to reference type 2 and any other value maps to 1.
        tempPlayerTeeTime.setReferenceType(member.getIsGuest() == 0 ? 2 : 1);
        tempPlayerTeeTime.setDisplayName(member.getNameOfTeeSheet(teeTimeProperties));
        // A member id of 0 falls back to this presenter's memberId, so a player built from such a
        // member is attributed to the current member.
        tempPlayerTeeTime.setReferenceId(member.getMemberId().intValue() == 0 ? getMemberId() : member.getMemberId().intValue());
        tempPlayerTeeTime.setResource(defaultResource);
        tempPlayerTeeTime.setPictureImage(member.getPictureImage());
        // The member's email wins over the primary email; with neither set, the player's email is
        // left as created.
        if (member.getEmail() != null) {
            tempPlayerTeeTime.setEmail(member.getEmail());
        } else if (member.getPrimaryEmail() != null) {
            tempPlayerTeeTime.setEmail(member.getPrimaryEmail());
        }
        return tempPlayerTeeTime;
    }


}
