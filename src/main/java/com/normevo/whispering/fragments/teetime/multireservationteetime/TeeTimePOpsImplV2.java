/*
 * Drives a tee-time booking screen that holds one or several reservations. It keeps their players,
 * lottery requests and view rows in shared fields and sends every visual change through vOps.
 * manageNewReservation, manageEditReservation or manageEditLotteryReservations build the
 * reservations and call createCriteria. The loaded data reaches manageReservationData, which
 * prepares slots and calls applyTeeTimeProperties to build the player rows and the flat list of
 * header and player viewables. View callbacks change PlayerTeeTime objects that sit both in
 * playerTeeTimes and inside each reservation, so an edit made through one list shows in the other.
 * reserve and validateLotteryReservation check and send a Gson-made copy, and cleanDetails or the
 * hold countdown releases the slot lock.
 */
package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.normevo.whispering.R;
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
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import java.lang.reflect.Type;
import java.util.Map;
import com.normevo.whispering.model.event.Message;
import java.util.Collections;
import java.util.Set;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.dao.teetime.GroupMemberCriteria;
import com.normevo.whispering.dao.teetime.PlayerSlot;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.BaseActivitiesDetailsFragment;
import com.normevo.whispering.dao.teetime.TeeSlotPropertyCriteria;
import com.normevo.whispering.model.chat.BuddiesRequestForReservation;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import java.util.Calendar;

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


    /**
     * Built in the constructor from the screen's context. Used here for the member's custom
     * settings and for the buddy lookup that fills invitations.
     */
    private MemberManager memberManager;
    /**
     * Carries every server call made here: loading tee-time data and slot rules, last
     * reservations, private carts, booking, lottery requests and unlocking held slots.
     */
    private TeeTimeManager teeTimeManager;
    /**
     * Represents the reservation details for a tee time.
     */
    private ReservationTeeTimeExtended reservation = new ReservationTeeTimeExtended();
    /**
     * List of reservation tee times.
     */
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
    /**
     * Handed to the TeeTimeDataCriteria constructor in createCriteria. The lottery paths there
     * attach a separate one-element list through setLotteryCriterias rather than adding to this
     * one.
     */
    private ArrayList<LotteryCriteria> lotteryCriterias = new ArrayList<>();

    /**
     * Slots behind the reservations, filled by prepareConsectiveReservation. Positions must line
     * up with reservationTeeTimes. checkForTheRules walks both lists with one counter, and
     * onRequestLottery reads this list by a header's reservation index to find the lottery id.
     */
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes = new ArrayList<>();
    /**
     * Flat list of every player row across all reservations. Its objects are the same ones stored
     * in each reservation's player list, so hiding or renaming a row here also changes what is
     * validated and sent. validateReservation backs it up into playersToSend before pruning.
     */
    private ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
    /**
     * Fixed for the life of the object. It decides whether addOrEditPlayers rebuilds saved players
     * or creates blank rows. It also switches several rules, such as TBD display, default
     * resources and the whole-reservation cancel check.
     */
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


    /**
     * The slot the user opened, taken from the data holder. prepareConsectiveReservation replaces
     * it with the server's selected slot when a nearest slot was assigned. The TBD hours rule
     * reads its time.
     */
    private TimeSlotTeeTime timeSlotTeeTime;
    /**
     * Starts as the first tee of timeSlotTeeTime and may be swapped for the server's selected tee.
     * Its slot type, lottery, group block, crossover slot, fixed hole count and player slots steer
     * most booking and lottery decisions below.
     */
    private TeeSlot teeSlot;

    /**
     * Supplies the course and the booking date string. That string is parsed and reformatted
     * everywhere with the pattern MM/dd/yyyy, so it must keep that shape.
     */
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * Sent with every booking and unlock request, and handed to the view at construction.
     */
    private SheetRequestHeader sheetRequestHeader;

    /**
     * Club rules for the screen. For slot type 7, convertReservationsToViewable overwrites two of
     * its values with their lottery counterparts, so every later check on the same object sees the
     * lottery settings.
     */
    private TeeTimeProperties teeTimeProperties;
    /**
     * Can be changed in place: a crossover slot without a fixed hole count sets its holes to 18 in
     * checkForTheRules and in manageNewReservation.
     */
    private Course course;

    /**
     * Date of the tee time. checkForTdbPlayers and checkForTdbPlayersForEdit store it before
     * calling tbdRestricted, whose day rule reads this field rather than its own date argument.
     */
    private Date selectedDate;

    private String parentRowTime;
    /**
     * Member ids of invited buddies. They come from an edited reservation's buddy ids, from
     * setInvitationIds or from a buddy search, and the list is cleared whenever onPlayersReceived
     * runs.
     */
    private ArrayList<Integer> invitations;
    /**
     * View side of the screen; every dialog, refresh and navigation goes through it.
     */
    private final TeeTimeVOpsExtended vOps;

    /**
     * Set when the hold countdown runs out. Once it is true, the countdown runnable stops posting
     * itself again.
     */
    private boolean timeOut;

    /**
     * Becomes true after the user answers Yes to a server warning, and stays true. Every later
     * booking or lottery send then carries the ignore-warning flag.
     */
    private boolean ignoreWarning;

    /**
     * Countdown state shared with the runnable built in startTimer: time holds the whole minutes
     * left and seconds the seconds shown beside them. startTimer does not reset seconds, so a
     * restarted countdown keeps the previous second count.
     */
    int time = 1;
    int seconds = 59;
    /**
     * Created without a looper argument, so it posts to the thread that built this object. The
     * countdown runs through it, and both startTimer and cleanDetails remove all of its pending
     * callbacks.
     */
    private Handler handlerCountDown = new Handler();
    private final Context context;
    /**
     * Courses from the data holder. They fill missing lottery course names by id and map course
     * names chosen in the picker back to ids.
     */
    private ArrayList<Course> courses;
    /**
     * Represents the default resource tee time.
     */
    private ResourceTeeTime defaultResource;
    /**
     * Holds custom resources tee time.
     */
    private ArrayList<ResourceTeeTime> customResources = new ArrayList<ResourceTeeTime>();

    /**
     * Course resources from the loaded tee-time data. When the course does not make a resource
     * mandatory, a resource named None is inserted at position 0, which shifts every picker
     * position by one.
     */
    private ArrayList<ResourceTeeTime> resources;
    /**
     * The exact list behind the last resource picker shown. manageResourcePicker reads the chosen
     * position from it, so the two methods work as a pair.
     */
    private ArrayList<ResourceTeeTime> resourceTeeTimesTemp;
    /**
     * Holds all the Buddies
     */
    private ArrayList<Member> buddies = new ArrayList<Member>();
    /**
     * Source of the first slot, course, properties and search criteria. createCriteria reads it
     * again, and so does the single-slot branch of convertReservationsToViewable.
     */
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
    /**
     * Copy of reservationTeeTimes made by makeBackup inside validateReservation. Hidden rows are
     * removed and guest billing is set on this copy only, so the screen rows stay intact if the
     * send fails or is retried.
     */
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;

    /**
     * Represents the default label for a resource.
     */
    private String defaultResourceLabel;

    /*Holds the time and date for lottery*/
    private ArrayList<LotteryTime> alternateLotteryTimes = null;


    /**
     * Member id lists per group block from the loaded data. handleLastReservations checks players
     * against the first list only.
     */
    private ArrayList<ArrayList<Integer>> groupIds;


    /**
     * Lottery times chosen for the whole screen, in priority order: when request times are built,
     * the first string becomes priority 1, the next priority 2, and so on.
     */
    private ArrayList<String> selectedTimings = new ArrayList<>();

    /**
     * Set in createCriteria when the slot or the edited reservation is a lottery. It lets the
     * screen continue without a slot lock, switches tbdRestricted to the request day threshold and
     * stops handleIndividualHolesProperty from turning per-player holes on.
     */
    private boolean lotteryReservation;

    /**
     * The saved lottery request being edited. It stays null for a new booking, and that null is
     * what lets a type 7 slot enter new-request mode.
     */
    private LotteryReservationTeeTimeExtended reservationLottery;

    /**
     * True once createCriteria has seen a group block with an id above zero. It turns on the group
     * membership check in handleLastReservations.
     */
    private boolean groupBlockSlot;

    /**
     * Range picked through handleEarliestAndLatestTimings. The earliest/latest dialogs open only
     * when both ends are set.
     */
    private String earlistTiming;
    private String latestTiming;

    /**
     * Set when the screen switches to lottery request mode. It hides caddy options, changes which
     * TBD rule applies and is sent with the unlock request.
     */
    private boolean lottery;
    private String reservationNote;

    /**
     * Time models last chosen in the alternate timings picker, passed back to that picker when it
     * opens again.
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;

    /**
     * Must be set through setMembersLoaded before addPlayerTeeTime reacts to taps.
     */
    private boolean membersloaded;
    /**
     * Smallest group size from the slot properties; zero means no rule. handleLastReservations
     * refuses past reservations with fewer players.
     */
    private int minimumPlayers = 0;
    private boolean hideLastReservations;
    /**
     * Represents the tee time data.
     */
    private TeeTimeData teeTimeData;
    /**
     * Working value in validateReservation: the player a guest row is billed to.
     */
    private PlayerTeeTime billReservee;
    /**
     * A value above 1 asks the server for that many consecutive slots; a value below 2 shows the
     * single booking date line.
     */
    private int noOfConsectiveSlots;
    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    /**
     * Keys are the values a member's default resource may hold. setDefaultResourceForPlayer
     * compares only these keys with course resource names.
     */
    private HashMap<String, String> playerResourcesMap = new HashMap<String, String>();
    /**
     * Private resource found per reference id, kept from the first answer so that the resource
     * picker can offer it at the top.
     */
    private HashMap<Integer, ResourceTeeTime> playerCustomResources = new HashMap<>();
    /**
     * Turned off by applyViewOnlyMode. While it is on, an edited reservation left with no players
     * is offered for full cancellation, and rows outside the reservation are blocked while
     * editing.
     */
    private boolean editingAllowed = true;

    /**
     * Tab codes passed to setMemberSearchType when a player row is opened.
     */
    private int MENU_TYPE_BUDDY = 0;
    private int MENU_TYPE_MEMBER = 1;
    private int MENU_TYPE_GUEST = 2;
    private int MENU_TYPE_GUEST_MEMBER = 3;

    private final String SOME_THING_WENT_WRONG = "Something went wrong";
    private final String SLOT_NOT_AVAILABLE_MESSAGE = "Slot not available at this time";
    private boolean syncFlag = false;
    /**
     * Cleared once a booking response has been shown, so that cleanDetails does not unlock a slot
     * that was just booked. cleanDetails sets it back to true each time it runs.
     */
    private boolean unlockRequired = true;

    /**
     * Taken from the holder. When on, a successful booking offers a Share dialog instead of the
     * plain message.
     */
    private boolean buddyEnabled;

    /**
     * The row whose resource picker is open. It is set in handleResourcesPicker and written by
     * manageResourcePicker.
     */
    private MultiReservationViewable multiReservationViewable;
    /**
     * Wraps the live reservationTeeTimes list for the data load in createCriteria.
     */
    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private ReservationTeeTimeExtended reservationTeeTime;
    private ArrayList<MemberBuddy> buddiesSearched;
    private ArrayList<MemberCustomPreferences> customPreferences;
    /**
     * Flat adapter list: for each reservation, a type 1 header followed by its type 2 player rows.
     * Each row's parent index is its header's position. A player's adapter position is that index
     * plus its place in the reservation's players plus one. With four players each, the second
     * header sits at 5 and its third player at 5 + 2 + 1 = 8.
     */
    private ArrayList<MultiReservationViewable> reservationViewables;
    /**
     * Players already holding places in the slot, gathered when the golfer count is not shown.
     * They are marked as not part of the reservation and placed in front of each reservation's
     * rows as blocked entries.
     */
    private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;
    /**
     * Starts as the course's default group size. manageMemberRules lowers it when a slot property
     * sets a maximum.
     */
    private int defaultNoOfPlayers;
    /**
     * Holds the multiple reservation viewable model for a single lottery reservation
     */
    private MultiReservationViewable multiReservationViewableLottery;
    /**
     * The member's guests, set by the view. verifyGuest checks a row's reference id against them.
     */
    private ArrayList<MemberBuddy> memberGuests;

    /**
     * Makes sure only the first TBD row of an invited buddy's reservation is replaced with the
     * viewer's own name.
     */
    private boolean addedInvited;

    /**
     * Past reservations loaded for quick rebooking; handleLastReservations offers them in a
     * dialog.
     */
    private ArrayList<ReservationTeeTimeExtended> lastReservations;

    /**
     * When the screen was opened from the sheet, a single-reservation header shows a back button.
     */
    private final boolean fromSheet;
    private TeeTimeDataCriteria criteria;
    private Runnable runnable;
    /**
     * The viewer's member id. Matching it against a player's reference id identifies the viewer's
     * own row.
     */
    private int memberId;
    /**
     * One entry per reservation, in the same order, holding minimum and maximum players, free
     * places and caddie permission. validateReservation and manageMemberRules read it by position.
     */
    private ArrayList<TeeSlotProperty> teeSlotProperties;

    private final Member member;

    /**
     * Copies the screen's starting state out of the data holder. Nothing is caught here, so a
     * holder without a course view, or with an empty tee list, throws out of the constructor.
     */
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
        // Reads courseViewTeeTime, so the course view must already be set.
        setCourse(getCourseViewTeeTime().getCourse());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        // The first tee becomes the working tee. For consecutive bookings the other tees are
        // reached through timeSlotTeeTimes.
        setTeeSlot(getTimeSlotTeeTime().getTees().get(0));
        setMemberId(memberId);
        // Placeholder text built from the club's resource label; a label of Cart gives Select
        // Cart.
        setDefaultResourceLabel("Select " + getTeeTimeProperties().getResourceLabel());
        setBuddyEnabled(bookTeeTimeDataHolder.isBuddyEnabled());
        this.editReservation = editReservation;
        this.bookTeeTimeDataHolder = bookTeeTimeDataHolder;
        // The header goes to the view right away, before any data is loaded.
        viewOps.loadSheetRequestHeader(getSheetRequestHeader());
        this.fromSheet = fromSheet;

        // Known default resource values. Only the keys take part in matching against course
        // resource names.
        playerResourcesMap.put("Cart", "Cart Rental");
        playerResourcesMap.put("C/W", "Personal Cart");
        playerResourcesMap.put("Pull Cart", "Speed Cart");
        playerResourcesMap.put("Walk", "Walk");
        this.courses = bookTeeTimeDataHolder.getCourses();
    }

    /**
     * Called from applyTeeTimeProperties once the reservations are known. Both branches end by
     * building the viewables; a failure is only logged.
     */
    private void addOrEditPlayers() {
        try {
            if (editReservation) {
                editPlayersForEditReservation(reservationTeeTimes);
            } else {
                addNewPlayersInReservation(reservationTeeTimes);
            }
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }
    }

    /**
     * Makes the screen read-only. Every player row loses its edit, delete and TBD controls, each
     * reservation header loses editing, and editingAllowed goes false. That also stops
     * validateReservation from offering a full cancellation.
     */
    private void applyViewOnlyMode() {
        try {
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
            editingAllowed = false;
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }

    }

    /**
     * Answers whether any visible row is named TBD, ignoring case. A row with no name raises an
     * exception that is caught, and the answer is then false.
     */
    private boolean checkEmptyTbd() {
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (!playerTeeTime.isHidden()) {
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

    /**
     * Answers whether any visible row has an empty name and is not marked TBD, meaning a place was
     * left blank. As in checkEmptyTbd, a row with no name ends the scan with false.
     */
    private boolean checkForEmptyGuest() {
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (!playerTeeTime.isHidden()) {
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

    /**
     * Used by handleLastReservations to refuse a past reservation whose player list is shorter
     * than the current minimum. With minimumPlayers at 2, a list of one fails and a list of two
     * passes.
     */
    private boolean checkForMinimumPlayerForLastReservations(ArrayList<PlayerTeeTime> playerTeeTimes) {
        // Any size passes while minimumPlayers is zero or negative; otherwise the list must hold
        // at least minimumPlayers entries.
        return (minimumPlayers <= 0 || playerTeeTimes.size() >= minimumPlayers);
    }

    /**
     * Applies hole rules to several consecutive slots. The counter indexes reservationTeeTimes, so
     * both lists must have the same length and order. A slot with no fixed hole count lets the
     * course value decide (a crossover slot forces 18) and may enable per-player choice. A slot
     * with a fixed count pins every player of its reservation to that count when per-player choice
     * is allowed.
     */
    private void checkForTheRules(ArrayList<TimeSlotTeeTime> timeSlotTeeTimes) {
        try {
            int teeSlotIndex = 0;
            for (TimeSlotTeeTime timeSlotTeeTime : timeSlotTeeTimes) {
                /*Only the first tee of each time slot is checked*/
                TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                if (teeSlot.getAvailableHole() == null) {
                    if (teeSlot.getCrossOverTimeSlot() != null) {
                        // A crossover slot plays both nines, so the shared course object is set to
                        // 18 holes before the hole buttons are chosen.
                        getCourse().setHoles(18);
                    }
                    manageNoOfHoles(getCourse(), teeSlot);
                    // The counter picks the reservation built for this same slot.
                    handleIndividualHolesProperty(reservationTeeTimes.get(teeSlotIndex).getPlayers(), teeSlot);
                } else if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && teeSlot.getAvailableHole() != null) {
                    ReservationTeeTimeExtended teeTimeExtended = reservationTeeTimes.get(teeSlotIndex);
                    if (teeTimeExtended.getPlayers() != null) {
                        for (PlayerTeeTime playerTeeTime : teeTimeExtended.getPlayers()) {
                            // A fixed count from the slot overrides any per-player choice, so the
                            // selector is hidden and locked.
                            playerTeeTime.setHoles(teeSlot.getAvailableHole());
                            playerTeeTime.setShowIndividualHoles(false);
                            playerTeeTime.setHolesEditable(false);
                        }
                    }

                }
                teeSlotIndex++;
            }
            // Refreshed once after all slots, because rows were changed in place.
            vOps.refreshGolfers();
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }

    }

    /**
     * Turns a member into a player row, used for billing. The reference type is 2 when isGuest is
     * 0 and 1 otherwise. A member id of 0 falls back to the viewer's id for the reference id, and
     * the email prefers the plain address over the primary one.
     */
    private PlayerTeeTime convertMemberToPlayerTeeTime(Member member) {
        PlayerTeeTime tempPlayerTeeTime = new PlayerTeeTime();
        tempPlayerTeeTime.setMemberId(member.getMemberId());
        tempPlayerTeeTime.setReferenceType(member.getIsGuest() == 0 ? 2 : 1);
        tempPlayerTeeTime.setDisplayName(member.getNameOfTeeSheet(teeTimeProperties));
        tempPlayerTeeTime.setReferenceId(member.getMemberId().intValue() == 0 ? getMemberId() : member.getMemberId().intValue());
        tempPlayerTeeTime.setResource(defaultResource);
        tempPlayerTeeTime.setPictureImage(member.getPictureImage());
        if (member.getEmail() != null) {
            tempPlayerTeeTime.setEmail(member.getEmail());
        } else if (member.getPrimaryEmail() != null) {
            tempPlayerTeeTime.setEmail(member.getPrimaryEmail());
        }
        return tempPlayerTeeTime;
    }


    /**
     * Rebuilds reservationViewables from scratch, then sets up the screen around it:
     * single-reservation header options, TBD rules, lottery request mode with its times and
     * linking, slot property loading, hole buttons, resource columns and the hold timer.
     * checkTeeSlots decides whether slot properties are requested again; handleLastReservations
     * passes false because the rules are already loaded.
     */
    private void convertReservationsToViewable(ArrayList<ReservationTeeTimeExtended> reservations, boolean checkTeeSlots) {

        try {
            // Replaces the old list, so any row state not kept on the reservation and player
            // objects is lost on each rebuild.
            reservationViewables=new ArrayList<MultiReservationViewable>();
            for(int i=0;i<reservations.size();i++){

                // selectedPlayerIndex counts golfers, so subtracting one turns it into the
                // zero-based index of the last visible row.
                MultiReservationViewable reservationViewable = new MultiReservationViewable(reservations.get(i),maxPlayers,selectedPlayerIndex - 1,i);


                // The list size before adding is this header's own position. With two reservations
                // of four players each, the headers land at 0 and 5 and their players take 1 to 4
                // and 6 to 9.
                reservationViewable.setParentIndex(reservationViewables.size());
                reservationViewables.add(reservationViewable);

                // With one reservation the top view is hidden and the header shows directly. An
                // edited booking cannot be removed through the cross, and the back button appears
                // only when the screen was opened from the sheet.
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

                // A zero setting hides the per-reservation golfer count header.
                if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                    reservationViewable.setShowIndividualHeader(false);
                }

                if (teeTimeProperties.isHidePreferredTimesForLotteryRequest()) {
                    reservationViewable.setShowLotteryPanel(false);
                }

                // For slot type 7, the crossover option shows only when the loaded data lists
                // linked lottery courses.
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
                    playerViewable.setParentIndex(reservationViewable.getParentIndex());
                    reservationViewables.add(playerViewable);
                }

            }
            // The rows go to the view only when there is at least one.
            if(reservationViewables!=null && !reservationViewables.isEmpty()){
                vOps.showMultiReservations(reservationViewables);
            }

            // TBD rules use the edited reservation's own date when editing, and the screen's date
            // for a new booking.
            if (editReservation) {
                if (getReservation().getReservationDate() != null) {
                    checkForTdbPlayersForEdit(teeTimeProperties, Utilities.getDateFromCustomFormat(getReservation().getReservationDate(), "MM/dd/yyyy"));
                }
            } else {
                if (getCourseViewTeeTime().getDate() != null) {
                    // For type 7, the two lottery settings are copied over the general ones before
                    // checking. Because the properties object is shared, every later check sees
                    // them too.
                    if (teeSlot.getTeeSlotType() == 7) {
                        teeTimeProperties.setMakeEmptyRowsTBDorAdditionalGuestOnline(teeTimeProperties.getMakeEmptyRowsAdditionalGuestOrRemoveRows());
                        teeTimeProperties.setMemberOrGuestMandatoryForReservation(teeTimeProperties.isMemberOrGuestMandatoryForLotteryRequest());

                    }
                    checkForTdbPlayers(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
                }
            }


            vOps.showTitleText("Book TeeTime");


            // A type 7 slot with no saved lottery request switches to new-request mode: the button
            // and title change, and each reservation and player is labelled as pending or
            // requested.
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
                // With a single earliest/latest range instead of several times, each header gets
                // its own lottery copy holding one priority 2 time, taken from the alternate time
                // entry at its reservation index.
                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    //Convert all Reservation's to lottery.
                    for(MultiReservationViewable reservationViewable:reservationViewables){
                        if(reservationViewable.getType()==1 && alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()){
                            // Viewable and reservation are paired through the reservation index,
                            // so this relies on reservations keeping the order they had when the
                            // viewables were built.
                            ReservationTeeTimeExtended reservationTeeTimeExtended = reservations.get(reservationViewable.getReservationIndex());
                            LotteryReservationTeeTimeExtended lotteryExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);
                            reservationViewable.setLotteryReservationTeeTimeExtended(lotteryExtended);

                            ArrayList<LotteryReservationTime> list = new ArrayList<>();
                            String earliesttime = alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getEarliestRequestedTime();
                            String latesttime = alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getLatestRequestedTime();
                            LotteryReservationTime time = new LotteryReservationTime(earliesttime, latesttime, 2);
                            list.add(time);

                            if(lotteryExtended.getLotteryCourses()!=null){
                                for (LotteryRequestCourse lc : lotteryExtended.getLotteryCourses()) {
                                    for (Course course1 : courses) {
                                        // Course ids are compared with ==, and only courses still
                                        // lacking a name are filled, stopping at the first match.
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
                        // Every row, headers and players alike, is flagged as part of a lottery
                        // request.
                        reservationViewable.setLotteryReservation(true);
                    }
                    // The on-screen range text comes from the first alternate time entry only.
                    if((alternateLotteryTimes.get(0).getEarliestRequestedTime()!=null && alternateLotteryTimes.get(0).getLatestRequestedTime()!=null)) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }

                } else {

                    // In multiple-times mode, the first entry's selected slot time becomes the
                    // starting choice. Each header's lottery copy then gets those times with
                    // priorities 1, 2, 3 in the order selected.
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
                                        final LotteryReservationTime timing = new LotteryReservationTime(time, time, priority);
                                        list.add(timing);
                                        priority++;
                                        // The list is set inside the loop, so when no timing was
                                        // selected setTimes is never called for that copy.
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

                // Linking is offered only when the club setting is Yes, ignoring case, and at
                // least two reservations were converted.
                if (teeTimeProperties.getLinkLotteryRequestGroups() != null) {
                    if (teeTimeProperties.getLinkLotteryRequestGroups().equalsIgnoreCase("Yes")) {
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

                    // Finds the stored range, which is kept at priority 2; if several exist, the
                    // last one wins.
                    LotteryReservationTime timeObj = null;
                    for (LotteryReservationTime time : getReservationLottery().getTimes()) {
                        if (time.getPriority() == 2){
                            timeObj = time;
                        }
                    }

                    if (timeObj != null && alternateLotteryTimes != null) {
                        String startTime = null;
                        String endTime = null;

                        // The stored start and end are matched, ignoring case, against the strings
                        // offered as earliest and latest choices. The range is shown only when
                        // both are still among them.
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
                        // In multiple-times mode, the stored request's times rebuild
                        // selectedTimings and the picker models before the headers are linked to
                        // it.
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
                        if (linkedReservationCount >= 2) {
                            vOps.showLinkGroupView();
                            vOps.showLinkGroup();
                            handleLinkGroup(true);
                        }
                    }
                }

            }

            // Loads per-slot member rules, which arrive asynchronously and are applied by
            // manageMemberRules.
            if (checkTeeSlots) {
                getTeeSlotCriteria(reservations);
            }

            // Set up the number of holes for tee slots that have none yet.
            if(timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()){
                for(TimeSlotTeeTime timeSlotTeeTime:timeSlotTeeTimes){
                    if (timeSlotTeeTime.getTees() != null && timeSlotTeeTime.getTees().get(0) != null) {
                        if (timeSlotTeeTime.getTees().get(0).getAvailableHole() == null) {
                            manageNoOfHoles(course, timeSlotTeeTime.getTees().get(0));
                        }
                    }
                }
            }

            // Several slots go through checkForTheRules. A single slot instead shows its time, tee
            // label and date, reformatting MM/dd/yyyy into a short weekday form and a
            // month-day-year form.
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

                // The holder's slot list is checked again, so its slots without a fixed count also
                // get hole buttons.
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

            // showHidePlayerResources also shows the view and starts the timer, so both happen
            // twice here. The second startTimer call removes the first one's pending tick.
            showHidePlayerResources(playerTeeTimes);

            vOps.showWholeView();
            startTimer(getTeeTimeProperties().getHoldTime());

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }


    }


    /**
     * Asks the view to show a cancellation dialog for the whole reservation, with partial cancel
     * and delete-for-everyone turned off. validateReservation calls it when editing leaves no
     * players.
     */
    private void createCancelWholeReservation(ReservationTeeTimeExtended reservation) {
        try {
            if (reservation != null) {
                ConciergeReservation cReservation = new ConciergeReservation(reservation.getReservationId());
                cReservation.setShowCancelReasonPopup(reservation.isShowCancelReasonPopup());
                cReservation.setCancelReasonMandatory(reservation.isCancelReasonMandatory());
                cReservation.setAllowPartialCancelReservation(false);
                cReservation.setDisplayMessage(reservation.getDisplayMessage()!=null?getReservation().getDisplayMessage():"");
                cReservation.setActivityType(21);

                cReservation.setDeleteForEveryOneEnabled(false);
                vOps.handleCancellationDialog(cReservation);

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    /**
     * Hides the last-play button and the last-reservation link on every header. Rows refresh only
     * when at least one header was found.
     */
    private void doNotShowLastReservations() {
        try {

            vOps.hideLastPlayButton();
            hideLastReservations = true;
            boolean hideLastReservation = false;
            if(reservationViewables!=null && !reservationViewables.isEmpty()){
                for(MultiReservationViewable viewable:reservationViewables){
                    if(viewable.getType()==1){
                        hideLastReservation = true;
                        viewable.setShowLastReservations(false);
                    }
                }
                if (hideLastReservation) {
                    vOps.refreshGolfers();
                }

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    /**
     * Merges the three buddy groups of a search in a fixed order: those matching module and type,
     * then those matching module only, then the rest. A failure returns null, which getBuddies
     * treats as no result.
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


    /**
     * Bills guest rows to the viewer when no member in the reservation can carry the bill.
     */
    private PlayerTeeTime getDefaultBillReservee() {
        PlayerTeeTime defaultBillTo = convertMemberToPlayerTeeTime(getMember());
        return defaultBillTo;
    }


    /**
     * Answers whether more than one row is visible: 2 visible rows give true and 1 gives false.
     * onSelectGolfer uses it to allow deleting only while someone else would remain.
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


    /**
     * Loads the member's custom settings. Entries with module 21 become player-owned resources
     * added to customResources. For a new booking the first one becomes the viewer's resource, but
     * only if the rows already exist when the answer arrives.
     */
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
                                    if (selectedPreferences.getPreferenceModule() == 21) {
                                        ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                                        resourceTeeTime.setResourceName(selectedPreferences.getPreferenceValue());
                                        resourceTeeTime.setResourceId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                                        resourceTeeTime.setOwnerId(selectedPreferences.getMemberId());
                                        // Entries build up across calls, so the first element
                                        // stays the one from the earliest answer.
                                        customResources.add(resourceTeeTime);
                                    }
                                }

                                if (customResources != null && !customResources.isEmpty()) {
                                    // Set Custom Resource as default if Preference exists
                                    if (!editReservation) {
                                        if (reservationViewables != null && !reservationViewables.isEmpty()) {
                                            for(MultiReservationViewable viewable:reservationViewables){
                                                // The viewer's own row is recognised by its
                                                // reference id.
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


    /**
     * Asks the server for the player's private cart on the reservation date, sent as yyyy-MM-dd. A
     * non-null answer becomes a resource with id 5 on that row and is cached per reference id the
     * first time. An index of -1 refreshes the whole list; any other index refreshes only that
     * adapter position.
     */
    private void getPrivateResource(final PlayerTeeTime playerTeeTime, Member currentMember, Course course, final int playerIndex) {
        try {
            if (playerTeeTime != null && playerTeeTime.getReferenceId() > 0 && getReservation() != null) {
                String date = Utilities.getFormattedDate(getReservation().getReservationDate(), "MM/dd/yyyy", "yyyy-MM-dd");
                teeTimeManager.getMemberInterestCart(playerTeeTime.getReferenceId(),course.getCourseId(),date, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        try {
                            if (response.getResponse() != null) {
                                ResourceTeeTime resource = new ResourceTeeTime(5, (String) response.getResponse());
                                playerTeeTime.setResource(resource);
                                if (playerIndex == -1) {
                                    vOps.refreshGolfers();
                                }else{
                                    vOps.refreshGolfersAt(playerIndex);
                                }

                                // Only the first answer per player is cached, so
                                // handleResourcesPicker keeps offering that one.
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


    /**
     * Builds one reservation for a tee from the screen's course and date plus the tee's own
     * values. A fixed hole count on the tee overrides the course value: available hole 9 gives
     * holes 9, while a missing count is stored as 0 and the course holes stay. Returns null when
     * the tee is null or building fails.
     */
    private ReservationTeeTimeExtended getReservationFromData(TeeSlot teeSlot, TimeSlotTeeTime timeSlotTeeTime, Course course, CourseViewTeeTime courseViewTeeTime) {
        try {
            ReservationTeeTimeExtended reservationFromData = new ReservationTeeTimeExtended();
            if (teeSlot != null) {
                if (teeSlot.getGroupBlock() != null)
                    reservationFromData.setGroupId(teeSlot.getGroupBlock().getGroupId());
                reservationFromData.setHoles(getCourse().getHoles());
                reservationFromData.setTime(timeSlotTeeTime.getTime());
                reservationFromData.setReservationStartTime(timeSlotTeeTime.getTime());
                reservationFromData.setDate(getCourseViewTeeTime().getDate());
                reservationFromData.setReservationDate(getCourseViewTeeTime().getDate());
                reservationFromData.setAreaId(getCourse().getCourseId());
                reservationFromData.setCourseId(getCourse().getCourseId());
                reservationFromData.setCourse(getCourse());
                reservationFromData.setStatusText("Reserved");
                reservationFromData.setTeeOff(teeSlot.getTeeOff());
                reservationFromData.setTeeOffLabel(teeSlot.getTeeOffLabel());
                reservationFromData.setTimeIntervalOrder(teeSlot.getTimeIntervalOrder());
                reservationFromData.setNoOfFreePlayerSlots(teeSlot.getNoOfFreePlayerSlots());
                reservationFromData.setMemberId(getMemberId());
                reservationFromData.setAvailableHole(teeSlot.getAvailableHole() != null ? teeSlot.getAvailableHole() : 0);
                // Zero means no fixed count, so the holes stay as copied from the course.
                if (reservationFromData.getAvailableHole() > 0)
                    reservationFromData.setHoles(reservationFromData.getAvailableHole());
                return reservationFromData;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return null;
    }


    /**
     * Produces the reservation list after the server has answered. With consecutive slot indexes,
     * it builds a new list holding one reservation per tee of every prepared slot. With a
     * nearest-slot assignment, it empties the existing list and puts one reservation for the new
     * tee in it. Otherwise the existing list comes back unchanged.
     */
    private ArrayList<ReservationTeeTimeExtended> getReservations() {
        try {
            if (getTeeTimeData() != null && getTeeTimeData().getConsecutiveSlotsIndex() != null && getTeeTimeData().getConsecutiveSlotsIndex().size() > 0 && timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()) {
                ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
                ReservationTeeTimeExtended reservation;
                for (TimeSlotTeeTime timeSlot : timeSlotTeeTimes) {
                    if (timeSlot.getTees() != null && !timeSlot.getTees().isEmpty()) {
                        for (TeeSlot teeSlot : timeSlot.getTees()) {
                            if (teeSlot != null) {
                                try {
                                    reservation = getReservationFromData(teeSlot, timeSlot, course, courseViewTeeTime);
                                    if (reservation != null)
                                        reservationTeeTimes.add(reservation);
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        }
                    }
                }
                return reservationTeeTimes;
            } else if (getTeeTimeData() != null && getTeeTimeData().getSelectedSlot() != null && getTeeTimeData().getSelectedTee() != null && getTeeTimeData().isPopulatedNearestSlot()) {
                // teeSlot and timeSlotTeeTime were already replaced by
                // prepareConsectiveReservation, so this reservation describes the assigned slot.
                ReservationTeeTimeExtended reservation = getReservationFromData(teeSlot, timeSlotTeeTime, course, courseViewTeeTime);
                if (reservation != null && reservationTeeTimes != null) {
                    // Cleared in place, so every holder of this list sees the single new
                    // reservation.
                    reservationTeeTimes.clear();
                    reservationTeeTimes.add(reservation);
                    return reservationTeeTimes;
                }
            }
            return reservationTeeTimes;

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            return reservationTeeTimes;
        }
    }


    /**
     * Only ever turns the per-player hole selector on. It needs the setting, an 18-hole course, no
     * fixed count on the working tee and no lottery. It never turns the selector off, so callers
     * that need it off must clear it themselves.
     */
    private void handleIndividualHolesProperty(PlayerTeeTime playerTeeTime) {
        try {
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && getCourse().getHoles() == 18 && teeSlot.getAvailableHole() == null && !lotteryReservation)
                playerTeeTime.setShowIndividualHoles(true);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * List form of the same rule, applied to every row of one reservation.
     */
    private void handleIndividualHolesProperty(final ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && getCourse().getHoles() == 18 && teeSlot.getAvailableHole() == null && !lotteryReservation) {
                for (PlayerTeeTime currentPlayer : playerTeeTimes) {
                    currentPlayer.setShowIndividualHoles(true);
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Same rule, but the fixed count is read from the given tee instead of the working one, so
     * each consecutive slot is judged on its own.
     */
    private void handleIndividualHolesProperty(final ArrayList<PlayerTeeTime> playerTeeTimes, TeeSlot teeSlot) {
        try {
            if (teeTimeProperties != null && playerTeeTimes != null && teeSlot != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && getCourse().getHoles() == 18 && teeSlot.getAvailableHole() == null && !lotteryReservation) {
                for (PlayerTeeTime currentPlayer : playerTeeTimes) {
                    currentPlayer.setShowIndividualHoles(true);
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Loads the viewer's recent reservations. A non-empty answer shows the last-play link on each
     * header and an empty one hides it; an invalid answer changes nothing.
     */
    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                try {
                    if (response.isValid()) {
                        lastReservations = (ArrayList<ReservationTeeTimeExtended>) response.getResponse();
                        if (lastReservations != null && !lastReservations.isEmpty()) {
                            setLastReservations(lastReservations);
                            showLastReservations();
                        } else {
                            doNotShowLastReservations();
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }
        });
    }


    /**
     * Deep copy through a Gson round trip, so later pruning and billing edits leave the screen
     * objects untouched. Objects shared between lists become separate copies, which is why
     * validateReservation prunes this copy and playersToSend one after the other.
     */
    private void makeBackup(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            Type type = new TypeToken<ArrayList<ReservationTeeTimeExtended>>() {
            }.getType();
            String json = GsonInstrumentation.toJson(new Gson(), reservations);
            // The TypeToken keeps the element type, so the copy holds reservation objects rather
            // than generic maps.
            reservationsToSend = GsonInstrumentation.fromJson(new Gson(), json, type);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Same copy for the flat player list. It is unrelated to reservationsToSend afterwards, even
     * though the source objects were shared.
     */
    private void makePlayerBackUp(ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            Type type = new TypeToken<ArrayList<PlayerTeeTime>>() {
            }.getType();
            String json = GsonInstrumentation.toJson(new Gson(), playerTeeTimes);
            playersToSend = GsonInstrumentation.fromJson(new Gson(), json, type);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Locks a row completely, including its editable flag.
     */
    private void makePlayerDisableWithBlock(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setEditable(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setResourceEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Locks everything except the editable flag: clicks, comments, resource, caddy, delete and
     * holes are off while the row still counts as editable.
     */
    private void makePlayerDisableWithoutBlock(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setResourceEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Like makePlayerDisableWithoutBlock, but also leaves the resource editable; used for the
     * booker's own row in an edit.
     */
    private void makePlayerDisableWithoutResourceBlocking(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Turns invitation ids into member shells that hold only an id, and replaces the buddy list
     * with them. validateReservation later sends those ids with each reservation.
     */
    private void manageInvitationsIdsForBuddies(final Object data) {
        try {
            invitations = (ArrayList<Integer>) data;
            if (invitations != null) {
                ArrayList<Member> members = new ArrayList<>();
                for (int currentInvitation : invitations) {
                    Member member = new Member();
                    member.setMemberId(currentInvitation);
                    members.add(member);
                }
                saveBuddies(members);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Chooses the hole buttons. A tee with a fixed count shows only that option and also writes it
     * to the working reservation. Otherwise a 9-hole course shows only 9 and any other course
     * shows both. The chosen value then goes through handleHoles.
     */
    private void manageNoOfHoles(Course course, TeeSlot teeSlot) {
        try {
            if (teeSlot.getAvailableHole() != null) {

                getReservation().setHoles(teeSlot.getAvailableHole());
                if (teeSlot.getAvailableHole() == 9) {
                    vOps.show9Holes();
                    vOps.hide18Holes();
                } else {
                    vOps.hide9Holes();
                    vOps.show18Holes();
                }
                selectedHoles = teeSlot.getAvailableHole();
            } else {
                if (course.getHoles() == 9) {
                    vOps.show9Holes();
                    vOps.hide18Holes();
                } else {
                    vOps.show9Holes();
                    vOps.show18Holes();
                }
                selectedHoles = course.getHoles();
            }
            handleHoles(selectedHoles);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Validates, then sends reservationsToSend, which validateReservation has just rebuilt. A
     * response code of 20 leads to share, warning or result dialogs. Any other valid code shows
     * the first message and leaves the screen, and an invalid answer shows its message.
     */
    private void onBookTeeTime() {
        try {
            if (validateReservation()) {
                vOps.showLoadersLocal();
                // After the user has accepted a warning, the flag goes on the working reservation
                // and on every copy being sent.
                if (ignoreWarning) {
                    reservation.setIgnoreWarning(ignoreWarning);
                    for (ReservationTeeTimeExtended currentReservation : reservationsToSend) {
                        currentReservation.setIgnoreWarning(ignoreWarning);
                    }
                }
                TeeTimeMultiReservationRequest reservationRequest = new TeeTimeMultiReservationRequest();
                reservationRequest.setTeeTimeReservations(reservationsToSend);
                reservationRequest.setSheetRequestHeader(getSheetRequestHeader());
                teeTimeManager.reserveNewTime(reservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOps.enableReserveButton();
                        vOps.hideLoadersLocal();
                        if (response.isValid()) {
                            // Code 20 is the only code treated as success here; the calendar sync
                            // is requested before any dialog.
                            if (response.getResponseCode().equalsIgnoreCase("20")) {
                                vOps.syncToCalendar();
                                ArrayList<TeeSheetReservationResponse> teeSheetReservationResponses = (ArrayList<TeeSheetReservationResponse>) response.getResponse();
                                if (response.getResponseMessage() != null) {
                                    // With buddies enabled, the response message is read as the
                                    // new reservation id for sharing.
                                    if (isBuddyEnabled()) {
                                        ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                        vOps.showDialogWithSingleCallBack(teeSheetReservationResponses.get(0).getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                boolean shareNow = (Boolean) object;
                                                // The booking exists now, so leaving the screen must
                                                // not unlock it.
                                                unlockRequired = false;
                                                if (shareNow) {
                                                    try {
                                                        vOps.share(conciergeReservation);
                                                        setSyncFlag(true);
                                                    } catch (Exception ex) {
                                                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                                    }
                                                } else {
                                                    setSyncFlag(true);
                                                    vOps.navigateBack();
                                                }
                                            }
                                        });
                                    } else {
                                        // Message type 1 on the first response is a warning. The
                                        // user may confirm, which sets ignoreWarning and sends
                                        // again through the whole validation.
                                        if (teeSheetReservationResponses.get(0) != null && teeSheetReservationResponses.get(0).getMessageType() == 1) {
                                            String message = response.getResponseMessage();
                                            // Separate warning lines, one per line, replace the
                                            // response message.
                                            if (teeSheetReservationResponses.get(0).getMessages() != null && !teeSheetReservationResponses.get(0).getMessages().isEmpty()) {
                                                StringBuilder warningMessage = new StringBuilder();
                                                for (String mWarning : teeSheetReservationResponses.get(0).getMessages()) {
                                                    warningMessage.append(mWarning).append("\n");
                                                }
                                                message = warningMessage.toString();
                                            }
                                            vOps.showInfoDialogWithCallBack("", message, "Yes", "No", new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {
                                                            ignoreWarning = true;
                                                            setSyncFlag(true);
                                                            onBookTeeTime();
                                                        }
                                                    }

                                                    , new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {

                                                        }
                                                    }, null);
                                        } else {
                                            boolean separateMessage = false;
                                            int dataIndex = 0;
                                            int indexForBookedDialog = 0;
                                            ArrayList<Integer> indexesToDelete = new ArrayList<>();
                                            // With several responses, those of message type 2 are
                                            // kept and the rest are removed from the screen, and
                                            // the message of the last type 2 response is shown.
                                            // For three responses where only the second has type
                                            // 2, the first and third reservations are deleted and
                                            // the second's message is shown.
                                            if (teeSheetReservationResponses.size() > 1) {
                                                for (TeeSheetReservationResponse currentTeeSheetResponse : teeSheetReservationResponses) {
                                                    if (currentTeeSheetResponse.getMessageType() == 2) {
                                                        separateMessage = true;
                                                        indexForBookedDialog = dataIndex;
                                                    } else {
                                                        indexesToDelete.add(dataIndex);
                                                    }
                                                    dataIndex++;
                                                }
                                                // Without any type 2 response, the first message is
                                                // shown and the screen closes on tap.
                                                if (!separateMessage) {
                                                    vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(0).getMessage(), new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {
                                                            setSyncFlag(true);
                                                            vOps.navigateBack();
                                                        }
                                                    });
                                                } else {
                                                    Iterator<MultiReservationViewable> iterator = reservationViewables.iterator();
                                                    // Keyed by reservation index, so each index is
                                                    // deleted once even if several rows match it.
                                                    HashMap<Integer, MultiReservationViewable> hashMap = new HashMap<>();
                                                    while (iterator.hasNext()) {
                                                        MultiReservationViewable viewable = iterator.next();
                                                        for (int index : indexesToDelete)
                                                            if (viewable.getReservationIndex() == index)
                                                                hashMap.put(viewable.getReservationIndex(), viewable);
                                                    }
                                                    for (Map.Entry<Integer, MultiReservationViewable> entry : hashMap.entrySet()) {
                                                        deleteReservation(entry.getValue());
                                                    }
                                                    vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(indexForBookedDialog).getMessage(), new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {
                                                        }
                                                    });
                                                }
                                            } else if (teeSheetReservationResponses.get(0) != null && teeSheetReservationResponses.get(0).getMessageType() == 2) {
                                                vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(0).getMessage(), new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                    }
                                                });
                                            } else {
                                                // Anything else counts as a plain success: on tap
                                                // the screen closes without unlocking.
                                                vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(0).getMessage(), new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        unlockRequired = false;
                                                        vOps.navigateBack();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Valid answers with another code show the first message and close
                                // the screen on tap.
                                vOps.showInformationDialogWithSingleButton(((ArrayList<TeeSheetReservationResponse>) response.getResponse()).get(0).getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        vOps.navigateBack();
                                    }
                                });
                            }
                        } else if (response != null && response.getResponseMessage() != null) {
                            vOps.showMessage(response.getResponseMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Replaces the buddy list's contents with the given members; an empty list just clears it.
     */
    private void saveBuddies(ArrayList<Member> list) {
        if (!list.isEmpty()) {
            buddies.clear();
            buddies.addAll(list);
        } else {
            buddies.clear();
        }
    }


    /**
     * Builds and sends lottery requests. A new request pairs each header's lottery copy, by
     * position, with the validated reservation at the same position, so both lists must hold one
     * entry per reservation in the same order. An edit sends every reservation with the first
     * header's times and the stored request's lottery id. When earliest/latest is allowed, each
     * times list is reversed before sending.
     */
    private void onRequestLottery() {

        try {
            if (validateReservation()) {
                ArrayList<LotteryReservationTeeTimeExtended> lotteriesToSend = new ArrayList<>();
                int resIndex = 0;
                if (!editReservation) {
                    ArrayList<LotteryReservationTeeTimeExtended> lotteriesExtended = new ArrayList<>();
                    ArrayList<ArrayList<LotteryReservationTime>> timesToSend = new ArrayList<>();
                    for (MultiReservationViewable viewable : reservationViewables) {
                        // Only rows flagged as lottery and carrying a request are collected, in
                        // list order, which is header order.
                        if (viewable.isLotteryReservation() && viewable.getLotteryReservationTeeTimeExtended() != null) {
                            lotteriesExtended.add(viewable.getLotteryReservationTeeTimeExtended());
                            // The times list is copied, so adding the slot time below leaves the
                            // header's own list alone.
                            ArrayList<LotteryReservationTime> viewableTimes = viewable.getLotteryReservationTeeTimeExtended().getTimes() != null ? new ArrayList<LotteryReservationTime>(viewable.getLotteryReservationTeeTimeExtended().getTimes()) : null;
                            timesToSend.add(viewableTimes);
                            TimeSlotTeeTime timeSlotCurrent = timeSlotTeeTimes.get(viewable.getReservationIndex());
                            TeeSlot tempTeeSlot = timeSlotCurrent.getTees().get(0);
                            // The lottery id comes from the first tee of the slot at this header's
                            // reservation index.
                            viewable.getLotteryReservationTeeTimeExtended().setLotteryId(tempTeeSlot.getLottery().getLotteryId());
                            if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && timeSlotTeeTimes.get(viewable.getReservationIndex()) != null) {
                                // With earliest/latest times allowed, the slot time is added once
                                // to the copy that is sent, as both ends, with priority 1.
                                LotteryReservationTime lotteryTimeModel = new LotteryReservationTime(timeSlotCurrent.getTime(), timeSlotCurrent.getTime(), 1);
                                viewableTimes.add(lotteryTimeModel);
                            }
                        }
                    }

                    // When only discrete times are used, each request needs at least the mandatory
                    // number of alternate times from its alternate time entry. With a mandatory
                    // count of 2 and one time chosen, nothing is sent.
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        resIndex = 0;
                        for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesExtended) {
                            if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null &&
                                    lotteryReservationTeeTimeExtended.getTimes().size() < alternateLotteryTimes.get(resIndex).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(R.string.error_alternate_timings));
                                return;
                            }
                            resIndex++;
                        }
                    }
                    resIndex = 0;
                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        // Each validated reservation is wrapped in a lottery request and takes
                        // over the paired header's choices.
                        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);

                        // Pairing is by position: the n-th validated reservation takes the n-th
                        // header's request.
                        LotteryReservationTeeTimeExtended lotteryReservation = lotteriesExtended.get(resIndex);
                        lotteryReservationTeeTimeExtended.setLotteryId(lotteryReservation.getLotteryId());
                        lotteryReservationTeeTimeExtended.setBreakLinkAllow(lotteryReservation.isBreakLinkAllow());
                        // timesToSend holds the copied lists, so the slot time added above goes
                        // out without changing the screen.
                        lotteryReservationTeeTimeExtended.setTimes(timesToSend.get(resIndex));
                        lotteryReservationTeeTimeExtended.setLinkGroups(lotteryReservation.isLinkGroups());
                        lotteryReservationTeeTimeExtended.setTryOtherCourses(lotteryReservation.isTryOtherCourses());
                        lotteryReservationTeeTimeExtended.setLotteryCourses(lotteryReservation.getLotteryCourses());
                        lotteryReservationTeeTimeExtended.setExecutionPreference(lotteryReservation.getExecutionPreference());
                        lotteriesToSend.add(lotteryReservationTeeTimeExtended);
                        // A reservation with id 0 is new and is marked as the viewer's own.
                        if (lotteryReservationTeeTimeExtended.getReservationId() == 0) {
                            lotteryReservationTeeTimeExtended.setViewerReservation(true);
                        }
                        resIndex++;
                    }
                } else {
                    resIndex = 0;
                    LotteryReservationTeeTimeExtended lotteryReservationModelMain = null;
                    if (reservationViewables != null && !reservationViewables.isEmpty() &&
                            reservationViewables.get(0).getLotteryReservationTeeTimeExtended() != null && reservationViewables.get(0).getType() == 1) {
                        lotteryReservationModelMain = reservationViewables.get(0).getLotteryReservationTeeTimeExtended();
                    }
                    if (lotteryReservationModelMain != null) {
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                            // A fresh wrapper for each validated reservation; only the lottery id,
                            // link flags and times come from the stored request.
                            LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);
                            lotteryReservationTeeTimeExtended.setLotteryId(getReservationLottery().getLotteryId());
                            lotteryReservationTeeTimeExtended.setBreakLinkAllow(getReservationLottery().isBreakLinkAllow());
                            // Every request in an edit gets the same times list object, so an
                            // addition to one shows in all of them.
                            lotteryReservationTeeTimeExtended.setTimes(lotteryReservationModelMain.getTimes());
                            lotteryReservationTeeTimeExtended.setLinkGroups(getReservationLottery().isLinkGroups());
                            lotteriesToSend.add(lotteryReservationTeeTimeExtended);
                            resIndex++;
                        }
                    }
                    // The stored priority 1 time is added back to the shared list, once.
                    if (getReservationLottery() != null && getReservationLottery().getTimes() != null && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        for (LotteryReservationTime lotteryTime : getReservationLottery().getTimes()) {
                            if (lotteryTime.getPriority() == 1) {
                                lotteriesToSend.get(0).getTimes().add(lotteryTime);
                                break;
                            }
                        }
                    }
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        resIndex = 0;
                        for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesToSend) {
                            if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null &&
                                    lotteryReservationTeeTimeExtended.getTimes().size() < alternateLotteryTimes.get(resIndex).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(R.string.error_alternate_timings));
                                return;
                            }
                            resIndex++;
                        }
                    }
                }
                vOps.showLoadersForLotteryReservations();
                // After a confirmed warning, every request is flagged to ignore it.
                if (ignoreWarning) {
                    for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesToSend) {
                        lotteryReservationTeeTimeExtended.setIgnoreWarning(true);
                    }
                }

                if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesToSend) {
                        if (lotteryReservationTeeTimeExtended.getTimes() != null && !lotteryReservationTeeTimeExtended.getTimes().isEmpty()) {
                            // Reversal moves the priority 1 slot time, which was appended last, to
                            // the front: a list of range priority 2 then slot priority 1 goes out
                            // as slot priority 1 then range priority 2.
                            Collections.reverse(lotteryReservationTeeTimeExtended.getTimes());
                        }
                    }
                }
                if (lotteriesToSend != null) {
                    teeTimeManager.requestLotteries(lotteriesToSend, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            vOps.hideLoadersForLotteryReservations();
                            if (response.isValid()) {
                                // Code 20 shows the first message, or the response message when
                                // none came, and closes the screen on tap.
                                if (response.getResponseCode().equalsIgnoreCase("20")) {
                                    ArrayList<Message> messages = (ArrayList<Message>) response.getResponse();
                                    if (messages != null && !messages.isEmpty()) {
                                        vOps.showInformationDialogWithSingleButton(messages.get(0).getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                vOps.navigateBack();
                                            }
                                        });
                                    } else {
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                vOps.navigateBack();
                                            }
                                        });
                                    }
                                } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                                    // Code 10 carries warnings. Type 2 is shown and closes the
                                    // screen; anything else asks Yes or No with the warning lines,
                                    // and Yes sends again.
                                    ArrayList<Message> messages = (ArrayList<Message>) response.getResponse();
                                    if (messages != null) {
                                        if (messages.get(0).getMessageType() == 2) {
                                            vOps.showInformationDialogWithSingleButton(messages.get(0).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    vOps.navigateBack();
                                                }
                                            });
                                        } else {
                                            String message = response.getResponseMessage();
                                            if (messages.get(0).getMessages() != null && !messages.get(0).getMessages().isEmpty()) {
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (String mess : messages.get(0).getMessages())
                                                    stringBuilder.append(mess).append("\n");
                                                message = stringBuilder.toString();
                                            }
                                            // On "Yes" the request is sent again with warnings ignored
                                            vOps.showInfoDialogWithCallBack("", message, "Yes", "No", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    ignoreWarning = true;
                                                    onRequestLottery();
                                                }
                                            }, new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {

                                                }
                                            }, null);
                                        }
                                    }
                                } else {
                                    vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object data) {
                                            vOps.navigateBack();
                                        }
                                    });
                                }
                            } else {
                                vOps.showMessage(response.getResponseMessage());
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Hides, in playersToSend only, the visible rows whose name matches ignoring case and which
     * are not TBD. validateReservation calls it with an empty name to drop blank places.
     */
    private void removeUnSelectedPlayers(String changedGolfer) {
        try {
            for (PlayerTeeTime playerTeeTime : playersToSend) {
                if (!playerTeeTime.isHidden() && playerTeeTime.getDisplayName().equalsIgnoreCase(changedGolfer)) {
                    if (!playerTeeTime.isToBeDecided()) {
                        playerTeeTime.setHidden(true);
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Gives a player the course resource named by a known default value. The gate reads the
     * viewer's own default, while the match uses the given member's default; a member default of
     * Cart matches a course resource named cart. Without a match, without resources or without a
     * viewer default, the screen's default resource is used.
     */
    private void setDefaultResourceForPlayer(PlayerTeeTime playersToSend, Member teeTimePlayerModel) {
        try {
            if (getMember().getDefaultTeeTimeResource() != null && !getMember().getDefaultTeeTimeResource().isEmpty()) {
                if (getResources() != null) {
                    boolean isDefault = false;
                    Set<Map.Entry<String, String>> hashMap = playerResourcesMap.entrySet();
                    for (Map.Entry<String, String> keyValue : hashMap) {
                        if (keyValue.getKey().equals(teeTimePlayerModel.getDefaultTeeTimeResource())) {
                            for (ResourceTeeTime resourceTeeTimeTemp : getResources()) {
                                if (resourceTeeTimeTemp.getResourceName() != null && resourceTeeTimeTemp.getResourceName().equalsIgnoreCase(keyValue.getKey())) {
                                    isDefault = true;
                                    playersToSend.setResource(resourceTeeTimeTemp);
                                    break;
                                }
                            }
                        }
                    }
                    if (!isDefault) {
                        playersToSend.setResource(defaultResource);
                    }
                } else {
                    playersToSend.setResource(defaultResource);
                }
            } else {
                playersToSend.setResource(defaultResource);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Shows the resource column on each row only when the club shows player resources and the
     * course has any. When that setting is off, the flags are left as they are. The view is then
     * shown and the hold timer restarted.
     */
    private void showHidePlayerResources(ArrayList<PlayerTeeTime> playerModels) {
        try {
            for (PlayerTeeTime playerTeeTime : playerModels) {
                if (teeTimeProperties.isShowPlayersResource()) {
                    if (getResources() != null && !getResources().isEmpty()) {
                        playerTeeTime.setShowResource(true);
                    } else {
                        playerTeeTime.setShowResource(false);
                    }
                }
            }
            vOps.showWholeView();
            startTimer(getTeeTimeProperties().getHoldTime());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Shows the last-play link on every header; rows refresh only when the list has rows.
     */
    private void showLastReservations() {
        try {
            if (reservationViewables != null && !reservationViewables.isEmpty()) {
                for (MultiReservationViewable reservationViewable : reservationViewables) {
                    if (reservationViewable.getType() == 1) {
                        reservationViewable.setShowLastReservations(true);
                    }
                }
                vOps.refreshGolfers();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }



	/**
	 * Checks the screen and, when it passes, leaves a cleaned copy in reservationsToSend and
	 * playersToSend for sending. The steps run in order: minimum players per reservation, backup
	 * copies, at least one named player per reservation, hiding blank rows, pruning hidden or
	 * outside rows, whole-cancel or empty checks, guest billing, duplicate players, mandatory
	 * resources and buddy ids. Any exception caught in the second part makes the result false.
	 */
	private boolean validateReservation() {
		boolean filledOk = true;
		try {

			if (teeSlotProperties != null) {
				// The rule is read by position from teeSlotProperties; reservations beyond its
				// size are not checked.
				for (int i = 0; i < reservationTeeTimes.size(); i++) {
					if (i < teeSlotProperties.size() && teeSlotProperties.get(i).getMinPlayers() > 0) {
						ReservationTeeTimeExtended tempTeeTime = reservationTeeTimes.get(i);
						if (tempTeeTime.getPlayers() != null  && !tempTeeTime.getPlayers().isEmpty() ) {
							int playerCount = 0;
							for( PlayerTeeTime tmpPlayerTeeTime  : tempTeeTime.getPlayers()) {
								// Counted players are visible, part of the reservation and, under
								// option 3, not left blank. With a minimum of 3, two named rows
								// and one blank row under option 3 count as 2 and fail.
								if( tmpPlayerTeeTime.isHidden())
									continue;
								if ( !tmpPlayerTeeTime.isReservationPart() )
									continue;
								if ( getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 &&
										tmpPlayerTeeTime.getDisplayName().equalsIgnoreCase(""))
									continue;
								playerCount++;
							}
							if (playerCount < teeSlotProperties.get(i).getMinPlayers()) {
								filledOk = false;
								// Each failing reservation shows its own message; the check
								// continues, and the result is false.
								vOps.showMessage("Minimum " + teeSlotProperties.get(i).getMinPlayers() + " players are necessary to create the reservation");
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
		try {

			if (filledOk) {
				// The copies are made only after the minimum check has passed, so every later step
				// edits the copies.
				makeBackup(reservationTeeTimes);
				makePlayerBackUp(playerTeeTimes);
				// Under option 3 with a blank place, each reservation that has players must keep
				// one visible, named, non-TBD player.
				if(getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && checkForEmptyGuest() ) {// Tdb Show Hide Guests
					for (ReservationTeeTimeExtended tempTee : reservationsToSend) {
						boolean isAdded = false;
						if (tempTee.getPlayers() != null && !tempTee.getPlayers().isEmpty()) {
							for (PlayerTeeTime tempPlayers : tempTee.getPlayers()) {
								if (tempPlayers != null && !tempPlayers.isHidden() && tempPlayers.getDisplayName() != null && !tempPlayers.getDisplayName().equalsIgnoreCase("") && !tempPlayers.isToBeDecided()) {
									isAdded = true;
								}
							}
							if (!isAdded) {
								vOps.showMessage("Please add at least one player for each reservation");
								return false;
							}
						}
					}
				}
				Date date = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");
				// Blank places are dropped from the copies under option 3, or under option 2 when
				// TBD is not allowed for this date and a blank place exists.
				if ( (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 || (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && tbdRestricted(teeTimeProperties, date) && checkForEmptyGuest() )) ){ //Tbd Remove Unselected players
					removeUnSelectedPlayers("");
					for (ReservationTeeTimeExtended tempTee : reservationsToSend) {
						if (tempTee.getPlayers() != null && !tempTee.getPlayers().isEmpty()) {
							for (PlayerTeeTime tempPlayers : tempTee.getPlayers()) {
								if (tempPlayers != null && !tempPlayers.isHidden() && tempPlayers.getDisplayName().equalsIgnoreCase("") && !tempPlayers.isToBeDecided()) {
									tempPlayers.setHidden(true);
								}
							}
						}
					}
				}
				// Hidden rows and rows marked as outside the reservation are removed from both
				// copies, so only players actually booked are sent.
				if ( ( reservationsToSend != null && !reservationsToSend.isEmpty()) ) {
					for(ReservationTeeTimeExtended tempReservationTeeTime :  reservationsToSend){
						if(tempReservationTeeTime.getPlayers() != null && !tempReservationTeeTime.getPlayers().isEmpty() ){
							Iterator<PlayerTeeTime> iterator = tempReservationTeeTime.getPlayers().iterator();
							while(iterator.hasNext()){
								PlayerTeeTime tempPlayerTeeTime = iterator.next();
								if(tempPlayerTeeTime != null && (tempPlayerTeeTime.isHidden() || !tempPlayerTeeTime.isReservationPart())){
									iterator.remove();
								}
							}
						}
					}

					if(playersToSend != null && !playersToSend.isEmpty()){
						Iterator<PlayerTeeTime> allSelectedPlayers = playersToSend.iterator();
						while(allSelectedPlayers.hasNext()){
							PlayerTeeTime tempPlayerTeeTime = allSelectedPlayers.next();
							if(tempPlayerTeeTime != null && (tempPlayerTeeTime.isHidden() || !tempPlayerTeeTime.isReservationPart())){
								allSelectedPlayers.remove();
							}
						}
					}
					
					// Editing a saved reservation with every player removed becomes a full
					// cancellation dialog instead of an update.
					if ( (editReservation && editingAllowed && ( reservationsToSend != null && reservationsToSend.get(0) != null && reservationsToSend.get(0).getReservationId() > 0) && ( playersToSend != null && playersToSend.isEmpty() )  ) ){
						
						createCancelWholeReservation(reservationsToSend.get(0));
						return false;
					}else if( playersToSend != null && playersToSend.size() == 0	){
						vOps.showMessage("Please add a player");
						return false;
					}
					// Each guest row, reference type 3, gets a bill-to player and loses its name
					// fields. By default that is the first player. With last-bill-to-reservee on,
					// it is the nearest earlier non-guest row above position 0: A, B, guest bills
					// the guest to B, while A, guest, guest bills both guests to A. A bill-to with
					// reference id 0 is replaced by the viewer.
					for (ReservationTeeTimeExtended teeSlot : reservationsToSend) {
						ArrayList<PlayerTeeTime> slotPlayers = teeSlot.getPlayers();
						if (slotPlayers != null ) {
							for (int j = 0; j < slotPlayers.size(); j++) {
								PlayerTeeTime player = slotPlayers.get(j);
								if (player != null) {
									billReservee = slotPlayers.get(0);
									if (player.getReferenceType() == 3) {
										
										if (getTeeTimeProperties().isLastBillToReservee() ){
											for (int i = j - 1; i > 0; i--) {
												if (slotPlayers.get(i) != null && slotPlayers.get(i).getReferenceType() != 3) {
													billReservee = slotPlayers.get(i);
													break;
												}
											}
										}
										if(billReservee == null || (billReservee != null && billReservee.getReferenceId() == 0 )  ){
											billReservee=getDefaultBillReservee();
										}
										player.setBillReservee(billReservee);
										player.setDisplayName("");
										player.setFirstName("");
										player.setLastName("");

									}
								}
							}
						}
					}

					// Flags the same reference id appearing twice in one reservation, unless the
					// other row has id -1, is TBD or is the viewer's guest; rows with reference id
					// 0 or TBD are not checked. Two rows with reference id 42 stop the send with
					// the second row's name.
					if (reservationsToSend != null) {
						for (ReservationTeeTimeExtended tempTee : reservationsToSend) {
							if (tempTee.getPlayers() != null && !tempTee.getPlayers().isEmpty()) {
								ArrayList<PlayerTeeTime> tmpPlayers = new ArrayList<PlayerTeeTime>(tempTee.getPlayers());
								for (int i = 0; i < tempTee.getPlayers().size(); i++) {
									if (tempTee.getPlayers().get(i).getReferenceId() != 0 && !tempTee.getPlayers().get(i).isToBeDecided()) {
										for (int j = 0; j < tmpPlayers.size(); j++) {
											if ((i != j) && tmpPlayers.get(j).getReferenceId() == tempTee.getPlayers().get(i).getReferenceId() && tmpPlayers.get(j).getReferenceId() != -1 && !tmpPlayers.get(j).isToBeDecided() && !tmpPlayers.get(j).isMyGuest()) {
												vOps.showMessage(tmpPlayers.get(j).getDisplayName() + " is already selected in reservation");
												return false;
											}
										}
									}
								}
							}
						}
					}

					// When the course makes a resource mandatory, each player without one is
					// listed. With the label Cart and places 1, 3 and 4 missing, the message reads
					// Please select Carts for Player 1, Player 3 & Player 4. The label gains an s,
					// the next-to-last comma is dropped, the last entry gains an ampersand and the
					// trailing comma is cut off.
					if (getCourse().isResourceMandatory()) {
						StringBuilder errorMessage = new StringBuilder();
						ArrayList<String> playersToHighLight = new ArrayList<String>();
						for (int i = 0; i < playersToSend.size(); i++) {
							// Under option 3, rows with an empty name are skipped; rows with a
							// name, or with a null name, are checked.
							if ( ( playersToSend.get(i).getDisplayName() == null || !playersToSend.get(i).getDisplayName().isEmpty() ) || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() != 3 ) {
								if (playersToSend.get(i).getResource() == null) {
									playersToHighLight.add("Player " + (i + 1) + ", ");
									filledOk = false;
								}
							}
						}

						if (!filledOk) {
							String resourceLabel = getTeeTimeProperties().getResourceLabel();
							if (playersToHighLight.size() > 1) {
								resourceLabel += "s";
								playersToHighLight.set(playersToHighLight.size() - 2, playersToHighLight.get(playersToHighLight.size() - 2).replace(",", ""));
								playersToHighLight.set(playersToHighLight.size() - 1, "& " + playersToHighLight.get(playersToHighLight.size() - 1));
							}
							for (String player : playersToHighLight) {
								errorMessage.append(player);
							}
							String msg = errorMessage.toString().trim();
							msg = msg.substring(0, msg.length() - 1);

							String resourceMsg = "Please select " + resourceLabel + " for " + msg;
							vOps.showMessage(resourceMsg);
						}
					}
					// Buddy ids go out as strings on every reservation; a buddy without an id
					// leaves a null entry in its place.
					if (buddies != null && !buddies.isEmpty()) {
						String[] mbuddies = new String[buddies.size()];
						int j = 0;
						for (Member buddy : this.buddies) {
							if (buddy.getMemberId() !=null)
								mbuddies[j] = Integer.toString(buddy.getMemberId());
							j++;
						}
						for (ReservationTeeTimeExtended tempReservationTeeTime :  reservationsToSend) {
							tempReservationTeeTime.setMemberBuddyIds(mbuddies);
						}
					}
				}
				else {
					filledOk=false;
				}
			}
		} catch (Exception ex) {
			filledOk=false;
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
		return filledOk;
	}


	/**
	 * True when the row's positive reference id belongs to one of the member's guests.
	 */
	private boolean verifyGuest(PlayerTeeTime playerTeeTime,ArrayList<MemberBuddy> memberGuests)
	{
		boolean isGuest=false;
		try {
			if(playerTeeTime != null && playerTeeTime.getReferenceId() > 0 &&memberGuests!=null && !memberGuests.isEmpty() ) {
				for (MemberBuddy memberBuddy : memberGuests) {
					if ( playerTeeTime.getReferenceId() == memberBuddy.getMemberId().intValue()) {
						isGuest = true;
						break;
					}
				}
			}
		}
		catch (Exception ex)
		{

			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
		return isGuest ;
	}


	/**
	 * Creates rows for a new booking. Each reservation gets any already-seated players as blocked
	 * rows, then maxPlayers fresh rows. The very first row of the first reservation is the viewer,
	 * with a default resource and a private cart lookup. Rows from selectedPlayerIndex on are
	 * hidden: maxPlayers 4 with selectedPlayerIndex 2 shows two rows and hides two.
	 */
	public void addNewPlayersInReservation(ArrayList<ReservationTeeTimeExtended> someReservations) {
		try {
			if (someReservations != null && !someReservations.isEmpty()) {
				for (int i = 0; i < someReservations.size(); i++) {
					ArrayList<PlayerTeeTime> players = new ArrayList<PlayerTeeTime>();
					if (playerTeeTimesDisabled != null && !playerTeeTimesDisabled.isEmpty()) {
						// The same seated player objects go into every reservation's list.
						for(PlayerTeeTime player : playerTeeTimesDisabled) {
							makePlayerDisableWithBlock(player);
							players.add(player);
						}
					}
					for (int j = 0; j < maxPlayers; j++) {
						PlayerTeeTime player;
						if (  i == 0 && j == 0) {
							player = getMember().teetimePlayer();
							if (teeTimeProperties != null && teeTimeProperties.getTeetimeFormattedMemberName() != null && !teeTimeProperties.getTeetimeFormattedMemberName().isEmpty() ) {
								player.setDisplayName(getMember().getNameOfTeeSheetForPrimaryMember(teeTimeProperties));
							}
							setDefaultResourceForPlayer(player, getMember());
							getPrivateResource(player, getMember(), course, -1);

							// The viewer may remove themselves only when the club allows
							// reservations without an owner; otherwise their row cannot be opened
							// or deleted.
							if(teeTimeProperties.isAllowReservationWithoutOwner()) {
								player.setDeletable(true);
							}
							else {
								player.setEnablePlayerClick(false);
								player.setDeletable(false);
							}
							players.add(player);
						}
						else {
							player = TeeTimeUtils.getTeeTimePlayer();
							player.setResource(defaultResource);
							players.add(player);
						}
						// A zero golfer-count setting stops a row from being deleted as a whole.
						if ( teeTimeProperties.getShowNumberOfGolfers() == 0 ) {
							player.setAllowWholeDeletePlayer(false);
						}
						else {
							player.setAllowWholeDeletePlayer(true);
						}
						// j counts only the fresh rows, so seated rows in front do not shift which
						// rows are hidden.
						if (j >= selectedPlayerIndex) {
							player.setHidden(true);
						}
					}
					handleIndividualHolesProperty(players);
					playerTeeTimes.addAll(players);
					someReservations.get(i).setPlayers(players);
				}
				// From here on, the flat player list and each reservation share the same objects.
				convertReservationsToViewable(someReservations, true);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
	}


	/**
	 * Opens member search for a tapped row. It acts only after members are loaded, and only for
	 * rows found in the flat player list. An invited buddy editing someone else's reservation
	 * cannot change a filled member row. Otherwise the row is selected alone, the search tab is
	 * chosen by player type and the view scrolls to the row.
	 */
	public void addPlayerTeeTime(MultiReservationViewable newViewable) {
		try {
			if (membersloaded) {
				int previousPlayerTeeItemPosition = -1;
				previousPlayerTeeItemPosition = playerTeeTimes.indexOf(newViewable.getPlayerTeeTime());
				if (previousPlayerTeeItemPosition != -1) {
					selectedPlayerTeeTime = newViewable.getPlayerTeeTime();
					if (editReservation && editingAllowed  && newViewable.getReservationTeeTime() != null && !selectedPlayerTeeTime.isToBeDecided() && newViewable.getReservationTeeTime().isViewerIsInvitedBuddy() && selectedPlayerTeeTime.getReferenceId() > 0 ) {
						return;
					}
					if (selectedPlayerTeeTime.isEditable()) {
						selectedPlayerTeeTime.setSelected(true);
					}
					for (PlayerTeeTime p : playerTeeTimes) {
						if (!p.equals(selectedPlayerTeeTime)) {
							p.setSelected(false);
						}
					}

					/** Checking Player Type & Selecting Tab Accordingly */
					if (selectedPlayerTeeTime.getDisplayName() != null && selectedPlayerTeeTime.getReferenceId() > 0) {
						if (selectedPlayerTeeTime.isMyGuest()) {
							vOps.setMemberSearchType(MENU_TYPE_GUEST);
						} else if (selectedPlayerTeeTime.getReferenceType() == 1) {
							vOps.setMemberSearchType(MENU_TYPE_MEMBER);
						} else if (selectedPlayerTeeTime.getReferenceType() == 2 || selectedPlayerTeeTime.getReferenceType() == 3) {
							vOps.setMemberSearchType(MENU_TYPE_MEMBER);
						} else {
							vOps.setMemberSearchType(MENU_TYPE_BUDDY);
						}
					} else {
						vOps.setMemberSearchType(MENU_TYPE_MEMBER);
					}

					vOps.refreshGolfers();
					vOps.showMemberSearch();
					// Adapter position is the header's position plus the row's place in its
					// reservation plus one, so the second player under a header at 5 is at 7.
					int playerPosition = newViewable.getParentIndex()+( newViewable.getReservationTeeTime().getPlayers().indexOf(newViewable.getPlayerTeeTime()) + 1);
					newViewable.getPlayerTeeTime().setSelected(true);
					vOps.refreshGolfersAt(playerPosition);
					vOps.scrollToPlayerPosition(playerPosition);

					MemberSearchHolder data = new MemberSearchHolder(selectedPlayerTeeTime,playerTeeTimes,previousPlayerTeeItemPosition,playerPosition,null);
					/** Selecting Respective Holder in Adapter for Player */
					vOps.addPlayer(data);
					// Named guests of the viewer and rows of reference type 2 also open the
					// external member editor.
					if ( newViewable.getPlayerTeeTime() != null && (( newViewable.getPlayerTeeTime().getDisplayName() != null && !newViewable.getPlayerTeeTime().getDisplayName().isEmpty() && !newViewable.getPlayerTeeTime().isToBeDecided() && verifyGuest(newViewable.getPlayerTeeTime(),memberGuests)) || newViewable.getPlayerTeeTime().getReferenceType() == 2) ) {
						vOps.editExternalMember(newViewable.getPlayerTeeTime().getMemberBuddy());
					}


				}
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}

	}


	/**
	 * Builds the player rows, then sets the surrounding views. The global golfer count shows only
	 * when there are several reservations and the setting is above zero. Lottery is hidden when
	 * preferred times are hidden, and a buddy lookup runs under option 2 with buddy invites on.
	 */
	public void applyTeeTimeProperties(TeeTimeProperties tTimeProperties) {
		try {
			addOrEditPlayers();
			if (tTimeProperties.getShowNumberOfGolfers() > 0 && reservationTeeTimes !=null && reservationTeeTimes.size() > 1 ) {
				vOps.showNoOfGolfers();
			}
			else {
				vOps.hideNoOfGolfers();
			}
			//Hide lottery
			if (tTimeProperties.isHidePreferredTimesForLotteryRequest()) {
				vOps.hideLottery();
			}
			if (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && tTimeProperties.getAllowedInviteBuddies() == 1) {
				getBuddies(21,memberId,0);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
	}


	/**
	 * Re-applies TBD display to one row after it was cleared. Nothing changes when TBD is
	 * restricted for the date. Option 1, or mandatory member-or-guest, only shows the TBD switch.
	 * Option 2 makes the row TBD with the switch locked. Option 3 shows the switch turned off,
	 * except on the first row. The viewer's own row is left alone.
	 */
	public void checkForTdbPlayer( TeeTimeProperties tTimeProperties, Date date, PlayerTeeTime player,MultiReservationViewable mtrV) {
		if(tTimeProperties == null || tbdRestricted(tTimeProperties,date)) {
			return ;
		}
		if( tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 || tTimeProperties.isMemberOrGuestMandatoryForReservation()  ) {
			if( player.getReferenceId() != getMemberId()){
				player.setShowTbd(true);
			}
			vOps.refreshGolfers();
		}
		else if(  tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && !tTimeProperties.isMemberOrGuestMandatoryForReservation()  ){
			if( player.getReferenceId() != getMemberId()){
				player.setShowTbd(true);
				player.setToBeDecided(true);
				mtrV.setTbdClickable(false);
			}
			vOps.refreshGolfers();
		}
		else if(  tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 ){
			if(player.getReferenceId() != getMemberId()  && mtrV.getReservationTeeTime().getPlayers().indexOf(player) != 0 ){
				player.setShowTbd(true);
				player.setToBeDecided(false);
			}
			vOps.refreshGolfers();
		}
	}


	/**
	 *  This method is to check the Additional Guest properties and do modifications accordingly
	 * */
	public void checkForTdbPlayers(TeeTimeProperties tTimeProperties,Date date) {
		// Option 1 outside lottery, or mandatory member-or-guest, shows the TBD switch on every
		// other player's row. Option 2 fills every other row with TBD and keeps the viewer's row
		// TBD if it already was. Option 3 offers the switch on rows other than the first of each
		// reservation.
		if (tTimeProperties == null) {
			return;
		}
		// Stored before tbdRestricted runs, because its day rule reads this field.
		this.selectedDate =date;
		if (tbdRestricted(tTimeProperties, date)) {
			return;
		}
		if ( (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1 && !tTimeProperties.isMemberOrGuestMandatoryForReservation() && !lottery)  || tTimeProperties.isMemberOrGuestMandatoryForReservation() ) {
			if (reservationViewables != null) {
				for (MultiReservationViewable tempRes : reservationViewables) {
					if (tempRes.getType() == 2 && tempRes.getPlayerTeeTime().getReferenceId() != getMemberId()) {
						tempRes.getPlayerTeeTime().setShowTbd(true);
					}
				}
				vOps.refreshGolfers();
			}
		} else if (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && !tTimeProperties.isMemberOrGuestMandatoryForReservation()) {
			if (reservationViewables != null) {
				for (MultiReservationViewable tempRes : reservationViewables) {
					if (tempRes.getType() == 2 ) {
						if( tempRes.getPlayerTeeTime().getReferenceId() != getMemberId()){
							tempRes.getPlayerTeeTime().setDisplayName("TBD");
							tempRes.getPlayerTeeTime().setShowTbd(true);
							tempRes.getPlayerTeeTime().setToBeDecided(true);
							tempRes.setTbdClickable(false);
						}
						else if(tempRes.getPlayerTeeTime().isToBeDecided()){
							tempRes.getPlayerTeeTime().setDisplayName("TBD");
							tempRes.getPlayerTeeTime().setShowTbd(true);
							tempRes.getPlayerTeeTime().setToBeDecided(true);
							tempRes.setTbdClickable(false);
						}
					}
				}
				vOps.refreshGolfers();
			}
		} else if (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3  ) {
			if (reservationViewables != null) {
				for (MultiReservationViewable tempRes : reservationViewables) {
					if (tempRes.getType() == 2 && tempRes.getPlayerTeeTime().getReferenceId() != getMemberId()  && tempRes.getReservationTeeTime().getPlayers().indexOf(tempRes.getPlayerTeeTime()) != 0 ) {
						tempRes.getPlayerTeeTime().setShowTbd(true);
						tempRes.getPlayerTeeTime().setToBeDecided(false);
					}
				}
				vOps.refreshGolfers();
			}
		}
	}



    /**
     * Applies TBD display to an edited booking. Option 1, or mandatory member-or-guest, shows TBD
     * on every player row except a lone owner row. Option 2 locks empty and TBD rows, turning
     * empty rows with id 0 into TBD, and lets filled rows switch. Option 3 keeps the first player
     * row of the whole list off and offers TBD on later rows that are TBD or empty.
     */
    public void checkForTdbPlayersForEdit(TeeTimeProperties teeTimeProperties, Date selectedDate) {
        if (teeTimeProperties != null) {
            // Stored first, as in checkForTdbPlayers.
            this.selectedDate = selectedDate;
            if (this.tbdRestricted(teeTimeProperties, selectedDate))
                return;
            // With the mandatory flag false in this branch, the inner test reduces to the option
            // not being 2.
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() != 1 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
                if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() != 2 || teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
                    if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && reservationViewables != null) {
                        int counter = 0;
                        // The counter runs over the player rows of all reservations, so only the
                        // very first player row is exempt.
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
                                // Empty rows that are not yet TBD become locked TBD; TBD rows and
                                // rows without a positive id stay locked; filled rows can be
                                // switched.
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
                                // The owner's own row hides TBD; on someone else's reservation
                                // every other row shows it.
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
                                // Reached only for rows of the viewer's own reservation that are
                                // not the owner row; an empty one becomes locked TBD.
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
                                // The owner as the only player keeps the place and cannot delete
                                // it.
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


    /**
     * Releases a locked slot unless a booking has just succeeded, resets that flag for next time
     * and stops the countdown. The hold countdown calls it when time runs out.
     */
    public void cleanDetails() {
        try {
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




    /**
     * Builds the data request for the slot and loads it. The answer goes to manageReservationData
     * only if the slot was locked or this is a lottery; otherwise the screen closes with a
     * message. Lottery slots and edited lottery requests ask for lottery data without a lock or a
     * nearest slot. An existing reservation id asks for that reservation instead of a nearest
     * slot.
     */
    public void createCriteria(TimeSlotTeeTime timeSlotTeeTime, Course course, ArrayList<ReservationTeeTimeExtended> reservationTeeTimes, CourseViewTeeTime
            courseViewTeeTime) {
        try {
            if (getCourseViewTeeTime() != null) {
                if (getTeeSlot() != null) {
                    vOps.updateSheetRequestHeader(getSheetRequestHeader());
                    // Resources are searched by course id and the booking date string.
                    courseResourceSearchCriteria = new CourseResourceSearchCriteria(course.getCourseId(), courseViewTeeTime.getDate());
                    teeTimeReservationRequest = new TeeTimeMultiReservationRequest();
                    teeTimeReservationRequest.setSheetRequestHeader(getSheetRequestHeader());
                    // The request wraps the live field list, not the passed one, so later changes
                    // to reservationTeeTimes are seen by it.
                    teeTimeReservationRequest.setTeeTimeReservations(this.reservationTeeTimes);
                    criteria = new TeeTimeDataCriteria(getCourseViewTeeTime(), timeSlotTeeTime, teeSlot, courseResourceSearchCriteria, teeTimeReservationRequest, lotteryCriterias);
                    criteria.setMemberId(getMemberId());
                    criteria.setCourseViewSearchCriteria(bookTeeTimeDataHolder.getCourseViewSearchCriteria());

                    // Consecutive bookings ask for that many adjacent slots. A single booking sets
                    // populate-nearest-slot, which lets the answer carry a different slot when the
                    // requested one is taken, as manageReservationData reports.
                    if (getNoOfConsectiveSlots() > 1) {
                        criteria.setPopulateConsecutiveSlots(true);
                        criteria.setNumberOfConsecutiveSlots(getNoOfConsectiveSlots());
                    } else {
                        criteria.setPopulateNearestSlot(true);

                    }
                    // A lottery slot with a lottery id above 0 takes precedence over an edited
                    // lottery request.
                    if (teeSlot.getTeeSlotType() == 7 && teeSlot.getLottery() != null && teeSlot.getLottery().getLotteryId() > 0) {
                        lotteryReservation = true;
                        criteria.setLockSlot(false);
                        criteria.setPopulateLotteryData(true);
                        criteria.setPopulateNearestSlot(false);
                        LotteryCriteria lotteryCriteria = new LotteryCriteria();
                        lotteryCriteria.setMemberId(getMemberId());
                        lotteryCriteria.setLotteryId(teeSlot.getLottery().getLotteryId());
                        // The requested time comes from the working reservation.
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
                    // The passed list decides this, while the id sent is the working
                    // reservation's.
                    if (reservationTeeTimes.get(0).getReservationId().intValue() > 0) {
                        criteria.setReservationId(reservation.getReservationId());
                        criteria.setPopulateReservation(true);
                        criteria.setPopulateNearestSlot(false);
                    }
                    // Group block slots also ask for the group's member ids, keyed by group, the
                    // first reservation's date and time, and the viewer's company.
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


                        // A player slot with status 2 means the slot is not fresh; the first one
                        // found is enough.
                        for (PlayerSlot playerSlot : teeSlot.getPlayerSlots()) {
                            if (playerSlot != null && playerSlot.getStatus() == 2) {
                                criteria.setFreshSlot(false);
                                break;
                            }
                        }
                    }

                    vOps.showLoaders();
                    // Loaders are hidden before the answer is checked, so an invalid answer only
                    // removes them.
                    teeTimeManager.loadTeeTimeData(criteria, new OnFetchData() {

                        @Override
                        public void receivedData(Response response) {
                            vOps.hideLoaders();
                            if (response.isValid()) {
                                try {
                                    TeeTimeData teeTimeData = (TeeTimeData) response.getResponse();
                                    if (teeTimeData != null) {
                                        // A normal booking cannot continue without a lock; lottery
                                        // requests asked for no lock, so they continue without
                                        // one.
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


    /**
     * Removes one player from the golfer count: the row is hidden and the header's selected index
     * drops by one. If only one visible row is left, it becomes non-deletable. The row is then
     * cleared, and with a single reservation the global count is set to the header's old index
     * minus one.
     */
    public void deletePlayerTeeTime(ArrayList<MultiReservationViewable> reservationViewables, MultiReservationViewable multiReservationViewable) {

        try {
            this.reservationViewables = reservationViewables;
            int selectedPlayerIndex = 0;
            if (multiReservationViewable != null) {
                multiReservationViewable.getPlayerTeeTime().setHidden(true);
                // The header is found through the row's parent index.
                selectedPlayerIndex = this.reservationViewables.get(multiReservationViewable.getParentIndex()).getSelectedIndex();
                this.reservationViewables.get(multiReservationViewable.getParentIndex()).setSelectedIndex(selectedPlayerIndex - 1);

            }
            int listSize = multiReservationViewable.getReservationTeeTime().getPlayers().size();
            for (PlayerTeeTime player : multiReservationViewable.getReservationTeeTime().getPlayers()) {
                if (player.isHidden())
                    listSize--;
            }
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
            if (this.reservationTeeTimes != null && this.reservationTeeTimes.size() == 1) {
                // Both arguments are the header's old selected index minus one, matching the
                // decrement above.
                onGlobalGolfer(selectedPlayerIndex - 1, selectedPlayerIndex - 1);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Clears a row's content without changing the count. The object is updated in place, so every
     * list holding it sees the blank row. The old reference id is read first so the view can
     * unselect that member, and TBD display is then re-applied for the row's date.
     */
    public void deletePlayerTeeTimeWithoutDecrease(ArrayList<MultiReservationViewable> reservationViewables, MultiReservationViewable multiReservationViewable) {
        try {
            this.reservationViewables = reservationViewables;
            int refId = multiReservationViewable.getPlayerTeeTime().getReferenceId();
            PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();
            // Updated in place rather than replaced, so the header and reservation lists keep
            // pointing at the same object.
            playerTeeTime.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
            playerTeeTime.setDisplayName("");
            playerTeeTime.setTempName("");
            playerTeeTime.setHoles(selectedHoles);
            playerTeeTime.setResource(defaultResource);
            playerTeeTime.setToBeDecided(false);
            handleIndividualHolesProperty(playerTeeTime);
            vOps.removePlayerFromSelection(refId);
            // The reservation's own date decides whether TBD may be restored.
            checkForTdbPlayer(teeTimeProperties, Utilities.getDateFromCustomFormat(multiReservationViewable.getReservationTeeTime().getReservationDate(), "MM/dd/yyyy"), playerTeeTime, multiReservationViewable);
            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Removes a whole reservation from the screen. Its player rows, its players in the flat list
     * and its header are removed, the server is asked to unlock it, it leaves reservationTeeTimes
     * by identity, and parent indexes are renumbered. With one reservation left, the link and top
     * views hide and the remaining header loses its cross.
     */
    public void deleteReservation(MultiReservationViewable multiReservationViewable) {
        try {


            if (multiReservationViewable.getReservationTeeTime() != null) {

                if (multiReservationViewable.getReservationTeeTime().getPlayers() != null) {
                    for (PlayerTeeTime playerTeeTime : multiReservationViewable.getReservationTeeTime().getPlayers()) {
                        if (playerTeeTime != null) {
                            // Rows are matched with equals on the player, so each of the
                            // reservation's players removes its own row.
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

                    // The header is removed at its current position; nothing was removed before it
                    // in this loop, so the position stays valid while iterating.
                    for (Iterator iterator = reservationViewables.iterator(); iterator.hasNext(); ) {
                        MultiReservationViewable multiReservationViewableItr = (MultiReservationViewable) iterator.next();
                        if (counter == reservationViewables.indexOf(multiReservationViewable)) {
                            iterator.remove();
                            break;
                        }
                        counter++;
                    }
                    // The slot lock for this reservation is released before it leaves the list.
                    unblockSingleReservation(multiReservationViewable.getReservationTeeTime());

                    // Removal is by identity, so an equal but different reservation object stays.
                    for (Iterator iterator = reservationTeeTimes.iterator(); iterator.hasNext(); ) {
                        ReservationTeeTimeExtended itr = (ReservationTeeTimeExtended) iterator.next();
                        if (itr == multiReservationViewable.getReservationTeeTime()) {
                            iterator.remove();
                            break;
                        }
                    }
                    // Renumbering walks the list once: a header takes its own position, and
                    // players take the last header's. After deleting the first of two four-player
                    // reservations, the remaining header moves from 5 to 0 and its players point
                    // at 0.
                    int parentIndex = 0;
                    for (int i = 0; i < reservationViewables.size(); i++) {
                        if (reservationViewables.get(i).getType() == 1) {
                            reservationViewables.get(i).setParentIndex(i);
                            parentIndex = i;
                        } else {
                            reservationViewables.get(i).setParentIndex(parentIndex);
                        }
                    }
                    // With one reservation left, linking no longer applies and the
                    // single-reservation layout returns.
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



    /**
     * Applies a hole count to the screen. Choosing 9 marks 9 and, when per-player choice is
     * allowed, sets each player row to 9; choosing 18 only marks 18. Every reservation without a
     * fixed count then takes the value, and so do its players whose holes are editable.
     */
    public void handleHoles(final int holes) {
        try {
            switch (holes){
                case 9:
                    vOps.mark9Holes(9);
                    // Per-player choice sets each row to 9 right away; rows with editable holes
                    // are set again in the loop below.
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
            // Stored before the loop, so the reservations and rows below take the new value.
            this.selectedHoles=holes;
            if(reservationTeeTimes !=null){
                for(int xx = 0; xx< reservationTeeTimes.size(); xx++){
                    ReservationTeeTimeExtended reservationTeeTimeTee= reservationTeeTimes.get(xx);
                    // Zero means the slot does not fix a hole count.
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



    /**
     * Toggles one reservation: tapping the count it already has switches to the other, so a 9-hole
     * reservation tapped on 9 becomes 18. Only reservations without a fixed count change.
     */
    public void handleHolesIndividual(final int holes, MultiReservationViewable viewable) {
        try {
            ReservationTeeTimeExtended reservationTeeTimeTee= viewable.getReservationTeeTime();
            int holesT=holes;
            if(reservationTeeTimeTee.getHoles()==holesT&& holesT ==9){
                holesT=18;
            }else if(reservationTeeTimeTee.getHoles()==holesT&& holesT ==18){
                holesT=9;
            }

            // A fixed count from the slot wins, so the toggle has no effect there.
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
     * Fetches buddies and appends every returned id to invitations, which is created if needed and
     * then handed to the view. Nothing happens on an invalid or empty answer.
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
                            if(buddiesSearched!=null&&!buddiesSearched.isEmpty()){
                                // Results are appended, so ids from an earlier search or
                                // reservation stay.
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


    /**
     * Starts the lottery choice with the slot's selected time. selectedTimings is replaced by that
     * one time and shown; 7:30 AM followed by a comma and space is trimmed and loses its last
     * character, leaving 7:30 AM.
     */
    public void handleAlternateTimings(LotteryTime lotteryTime, int viewableIndex, boolean edit) {
        try {
            //Alternate timings based on user selection
            if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {
                selectedTimings.clear();
                // A mandatory count of 0 is treated as 1, so at least one time is required later
                // in onRequestLottery.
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
                    // trim removes the trailing space, and the substring then drops the last
                    // comma.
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


    /**
     * Restores the choices of a saved lottery request. Its start times refill selectedTimings and
     * the picker models, of which the first mandatory count are flagged, and the models are stored
     * under key 0. With a mandatory count of 2 and three saved times, the flags are true, true,
     * false. Missing course names are then filled.
     */
    public void handleAlternateTimingsEdit(LotteryTime lotteryTime, LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended, boolean edit) {
        try {
            //Alternate timings based on user selection
            if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {

                selectedTimings.clear();

                if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                    lotteryTime.setMandatoryNumberOfAlternateTimes(1);
                }
                lotteryTimings = new ArrayList<>();
                int count = 0;

                int mandatoryAlternateTiming = lotteryTime.getMandatoryNumberOfAlternateTimes();

                // Each saved time's start becomes one choice, in saved order.
                for (LotteryReservationTime time : lotteryReservationTeeTimeExtended.getTimes()) {
                    selectedTimings.add(time.getRequestStartTime());
                    lotteryTimings.add(new LotteryTimeModel(count, time.getRequestStartTime(), count < mandatoryAlternateTiming));
                    count++;
                }
                // Stored under key 0, the index of the only reservation in an edit.
                lotteryTimeModelHashMap.put(0, lotteryTimings);

                StringBuilder builder = new StringBuilder();
                if (selectedTimings != null && !selectedTimings.isEmpty()) {
                    for (String s : selectedTimings) {
                        builder.append(s + ", ");
                    }
                    //Build string to display on screen
                    String string = builder.toString().trim();
                    String substring = string.substring(0, string.length() - 1);
                    vOps.showLotteryTimings(substring);
                }

                // Course names are filled by id for courses that came back without one.
                for (LotteryRequestCourse course : lotteryReservationTeeTimeExtended.getLotteryCourses()) {
                    for (Course c : courses) {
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


    /**
     * Sets one earliest/latest range. With rangeSelected, every header's lottery times become that
     * range at priority 2; otherwise only the row opened by manageLotteryIndividual changes.
     * Missing course names are filled along the way.
     */
    public void handleEarliestAndLatestTimings(String startTime, String endTime, boolean rangeSelected) {
        try {
            if (startTime != null && endTime != null) {
                if (rangeSelected) {
                    earlistTiming = startTime;
                    latestTiming = endTime;
                    vOps.showLotteryTimings("Earliest: " + earlistTiming + " and Latest: " + latestTiming);
                    for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                        if (1 == multiReservationViewable.getType() && multiReservationViewable.getLotteryReservationTeeTimeExtended() != null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                            // The old list is emptied before the new one is set.
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().clear();
                            ArrayList<LotteryReservationTime> times = new ArrayList<>();
                            times.add(new LotteryReservationTime(startTime, endTime, 2));
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setTimes(times);
                            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                        }
                        // This loop runs for every viewable that carries a lottery reservation,
                        // not only those of type 1. The catch below would log any exception
                        // thrown here.
                        if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null)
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
                    // Only a row that already has a times list is changed.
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


    /**
     * Sets the break-link flag on every header's lottery request.
     */
    public void handleBreakLink(boolean breakLink) {
        if (reservationViewables != null) {
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (1 == multiReservationViewable.getType()) {
                    if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                        multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(breakLink);
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the rows of an edited booking up to maxPlayers. Saved players are replaced by
     * editable copies and get delete and lock rules from the first matching case: owner rows, a
     * first row of slot type 7, the booker's own row, other filled rows, TBD rows, then
     * invited-buddy rows. Places past the saved players become blank rows, hidden unless the
     * golfer count setting is 0. maxPlayers 4 with two saved players gives two blank rows.
     */
    public void editPlayersForEditReservation(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            if (reservations != null && !reservations.isEmpty()) {
                for (int i = 0; i < reservations.size(); i++) {
                    ArrayList<PlayerTeeTime> playerTeeTimePart = new ArrayList<>();
                    for (int sl = 0; sl < maxPlayers; sl++) {
                        PlayerTeeTime playerTeeTime = null;
                        // Saved players fill the first places; the rest become blank.
                        if (sl < reservations.get(i).getPlayers().size()) {
                            playerTeeTime = reservations.get(i).getPlayers().get(sl);
                            if (playerTeeTime != null) {
                                try {
                                    // Rows become new editable copies, so later edits do not touch
                                    // the saved players.
                                    PlayerTeeTime playerTeeTimeEdit = TeeTimeUtils.getTeeTimePlayerEditable(playerTeeTime);
                                    playerTeeTime = playerTeeTimeEdit;
                                    playerTeeTimePart.add(playerTeeTimeEdit);
                                    // The viewer as owner may remove themselves when reservations
                                    // without an owner are allowed and others remain.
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
                                            // Otherwise any filled row of an owned reservation may
                                            // be deleted and opened.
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
                                        // An invited buddy takes the first TBD place after the
                                        // first row, once.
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
                                        // The booker's own row keeps its resource editable but
                                        // nothing else.
                                        if (reservations.get(i).getMemberId() != null
                                                && reservations.get(i).getMemberId() == playerTeeTimeEdit.getReferenceId()) {
                                            makePlayerDisableWithoutResourceBlocking(playerTeeTimeEdit);
                                        }
                                        else {
                                            playerTeeTimeEdit.setDeletable(false);
                                        }
                                    }
                                    else {
                                        // Rows that match none of the cases above may be deleted.
                                        playerTeeTimeEdit.setDeletable(true);
                                    }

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
                            // Blank places show only when the golfer count is not shown; otherwise
                            // they wait hidden until the count grows.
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
                        if(teeTimeProperties.getShowNumberOfGolfers()==0) {
                            playerTeeTime.setAllowWholeDeletePlayer(false);
                        }
                        else {
                            playerTeeTime.setAllowWholeDeletePlayer(true);
                        }
                    }
                    handleIndividualHolesProperty(playerTeeTimePart);
                    playerTeeTimes.addAll(playerTeeTimePart);
                    reservations.get(i).setPlayers(playerTeeTimePart);
                }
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


    /**
     * Asks for the per-slot rules of the given reservations, sending their times and, when
     * editing, the reservation id. The answer replaces teeSlotProperties and is applied by
     * manageMemberRules.
     */
    public void getTeeSlotCriteria(final ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            if (reservations != null && !reservations.isEmpty()) {
                ArrayList<String> times = new ArrayList<>();
                for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservations) {
                    times.add(reservationTeeTimeExtended.getTime());
                }
                TeeSlotPropertyCriteria criteria = new TeeSlotPropertyCriteria(getMemberId(), getCourse().getCourseId(), getCourseViewTeeTime().getDate(), times);
                if(editReservation && getReservation()!=null){
                    criteria.setReservationId(getReservation().getReservationId());
                }
                // Loaders stay until the rules answer arrives.
                vOps.showLoaders();
                teeTimeManager.getTeeSlotCriteria(criteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOps.hideLoaders();
                        if (response.isValid()) {
                            // A valid answer replaces the stored rules even when it holds null;
                            // only a non-null list is applied.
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



    /**
     * Offers past reservations and copies the chosen one's players into the current rows: into
     * every reservation for index -1, otherwise into that one. Past players fill the existing
     * places in order, extras are dropped and missing places become blank rows; four places and a
     * past group of two give the two players plus two blank rows. The golfer count is then set to
     * the past group's size, capped at maxPlayers.
     */
    public void handleLastReservations(final int index) {
        try {
            vOps.showTeeTimeLastReservationsDialog(lastReservations, new OnReceivedCallBack() {
                @Override
                public void onReceived(Object obj, int arg) {
                    try {
                        if (reservationTeeTimes != null) {
                            ReservationTeeTimeExtended extendedReservationTeeTime = (ReservationTeeTimeExtended) obj;
                            // A group below the minimum is refused, with the minimum in the
                            // message.
                            if (extendedReservationTeeTime == null || extendedReservationTeeTime.getPlayers() == null || !checkForMinimumPlayerForLastReservations(extendedReservationTeeTime.getPlayers())) {
                                vOps.showMessage("Member can't be less then " + minimumPlayers);
                                return;
                            }
                            // In a group block, every past player's reference id must be in the
                            // first group's list.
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
                            if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                                Date slotDate = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");
                                boolean tbdRestricted = tbdRestricted(teeTimeProperties, slotDate);
                                // When TBD is not allowed for this date, a past group containing a
                                // TBD player is refused.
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
                                if (index == -1) {
                                    // For all reservations the flat list is rebuilt from scratch.
                                    playerTeeTimes.clear();
                                    for (int i = 0; i < reservationTeeTimes.size(); i++) {
                                        // A new list is made for each group, so every reservation
                                        // keeps its own players and playerTeeTimes collects them
                                        // all.
                                        arrayList = new ArrayList<>();
                                        ArrayList<PlayerTeeTime> existingPlayers = reservationTeeTimes.get(i).getPlayers();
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
                                    // With one reservation, the flat list is rebuilt and seated
                                    // players are put back in front.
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

                                        ArrayList<PlayerTeeTime> currentPlayers = reservationTeeTimes.get(index).getPlayers();

                                        // With several reservations, only this reservation's
                                        // players leave the flat list, and only when all of them
                                        // are in it.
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
                                vOps.clearPlayers();
                                // Rows are rebuilt without reloading the slot rules.
                                convertReservationsToViewable(reservationTeeTimes, false);
                                if (index != -1) {
                                    // The golfer count is the past group's size capped at
                                    // maxPlayers, or the number of player slots when the golfer
                                    // count is not shown; onSelectGolfer takes it zero-based. A
                                    // past group of three with maxPlayers 4 selects index 2.
                                    int maxPlayers = extendedReservationTeeTime.getPlayers().size();
                                    if (extendedReservationTeeTime.getPlayers().size() > TeeTimePOpsImplV2.this.maxPlayers) {
                                        maxPlayers = TeeTimePOpsImplV2.this.maxPlayers;
                                    }
                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                        if (teeSlot.getPlayerSlots() != null) {
                                            maxPlayers = teeSlot.getPlayerSlots().size();
                                        }
                                    }
                                    for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                                        if (multiReservationViewable.getType() == 1) {
                                            if (multiReservationViewable.getReservationIndex() == index) {
                                                // The header of the chosen reservation takes the
                                                // zero-based count.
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
                                    // Every reservation takes the same count.
                                    onGlobalGolfer(maxPlayers - 1, maxPlayers - 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Links or unlinks all lottery requests. Linking hides each header's lottery panel and resets
     * break-link to false; unlinking shows the panel again unless preferred times are hidden. The
     * break-link control follows the choice.
     */
    public void handleLinkGroup(boolean linkGroup) {
        try {
            if (reservationViewables != null) {
                for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                    if (multiReservationViewable.getType() == 1) {
                        if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setLinkGroups(linkGroup);
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(false);
                            if (linkGroup) {
                                multiReservationViewable.setShowLotteryPanel(false);
                            } else {
                                if (!teeTimeProperties.isHidePreferredTimesForLotteryRequest()) {
                                    multiReservationViewable.setShowLotteryPanel(true);
                                }
                            }
                        }
                    }
                    // Each row, header or player, is refreshed at its parent index.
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
     * Opens the resource picker for a row. The choices are the player's cached private resource,
     * if any, followed by the course resources; in an edit, a row already holding a resource with
     * id 5 puts that first and caches it. When the row has a resource, the picker opens only if
     * that resource's id is found, with it preselected.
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
                        if(playerTeeTime!=null && playerTeeTime.getReferenceId()!=0) {
                            if(playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                                resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                            }
                        }
                    }else{
                        // Resource id 5 is the kind that getPrivateResource creates.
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

                    // Names are listed in the same order as resourceTeeTimesTemp, so a picked
                    // position maps straight back.
                    String[] resourcesArray = new String[resourceTeeTimesTemp.size()];
                    int count = 0;
                    for (ResourceTeeTime resourceTeeTime : resourceTeeTimesTemp) {
                        resourcesArray[count] = resourceTeeTime.getResourceName();
                        count++;
                    }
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
     * Toggles TBD on a row. Turning it on saves the current name in tempName and shows TBD;
     * turning it off restores tempName, or an empty name when none was saved. Only that row is
     * refreshed.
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
                // The flag flips after the name is set, so the branch above reads the old state.
                multiReservationViewable.getPlayerTeeTime().setToBeDecided(!multiReservationViewable.getPlayerTeeTime().isToBeDecided());
                int index = multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
                vOps.refreshGolfersAt(index);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Clears the open-picker arrow on all player rows; rows refresh only when one was open.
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
     * Collects the current players for the add-players screen, together with the number of visible
     * places. With selectAllPlayers it gathers the named or TBD visible rows of all reservations
     * and passes the first reservation; otherwise it uses only the reservation at groupIndex.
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
                                // A visible TBD row counts as a member even without a name.
                                if ((viewable.getPlayerTeeTime() != null && viewable.getPlayerTeeTime().getDisplayName() != null && !viewable.getPlayerTeeTime().getDisplayName().isEmpty() && !viewable.getPlayerTeeTime().isHidden()) || (viewable.getPlayerTeeTime().isToBeDecided() && !viewable.getPlayerTeeTime().isHidden())) {
                                    members.add(viewable.getPlayerTeeTime().getMember());
                                }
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
     * Turns caddie on or off for a row; turning it off also clears the comment and locks it.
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
                int index = multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
                vOps.refreshGolfersAt(index);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }



    /**
     * Sets up editing of a saved lottery request. The group size comes from free places, or from
     * all player slots when none are free. The hole buttons and rows are set up, the data load
     * starts, invitations are restored from stored buddy ids, and cancel and view-only options
     * follow the request's flags.
     */
    public void manageEditLotteryReservations(BookTeeTimeDataHolder bookTeeTimeDataHolder) {
        try {

            if(teeSlot.getCrossOverTimeSlot()==null) {
                vOps.hideCrossOver();
            }

            this.setReservationLottery(bookTeeTimeDataHolder.getLotteryReservationTeeTimeExtended());
            this.setReservation(bookTeeTimeDataHolder.getLotteryReservationTeeTimeExtended());
            // The default count is recorded before the zero fallback below, so it can stay 0.
            this.maxPlayers = teeSlot.getNoOfFreePlayerSlots();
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

            // A zero golfer-count setting shows all places; otherwise the saved player count is
            // used.
            if(this.teeTimeProperties.getShowNumberOfGolfers()==0) {
                this.selectedPlayerIndex = this.maxPlayers;
            }else{
                this.selectedPlayerIndex = this.getReservation().getPlayers().size();
            }


            // The edited request is the only reservation.
            this.reservationTeeTimes.add(this.reservation);
            this.createCriteria(this.timeSlotTeeTime,this.course,this.reservationTeeTimes, this.courseViewTeeTime);
            this.vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);

            // Stored buddy ids restore the invitation list before the properties are applied.
            if (this.getReservation().getMemberBuddyIds() != null && this.getReservation().getMemberBuddyIds().length > 0) {
                try {

                    for (int i = 0; i < this.getReservation().getMemberBuddyIds().length; i++) {

                        if (this.invitations == null) {
                            this.invitations = new ArrayList<>();
                        }

                        // Ids are stored as strings; a non-numeric id stops the loop and leaves
                        // the earlier ids in place.
                        String buddyId = this.getReservation().getMemberBuddyIds()[i];
                        this.invitations.add(Integer.parseInt(buddyId));
                    }
                    // Rebuilds the buddy list sent with the next update.
                    manageInvitationsIdsForBuddies(this.invitations);


                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }

            vOps.enableCommentsBox();
            // The rows are built here, before the data request started above has answered.
            this.applyTeeTimeProperties(this.teeTimeProperties);


            // Full cancel takes precedence over partial cancel; either way, the lottery id is
            // attached when the reservation is a lottery request.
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

            // A reservation the viewer may not edit, and was not invited to, opens read-only. With
            // partial cancel allowed, the reserve button gives way to the cancel button.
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
     * Sets up editing of a saved booking with the same flow as the lottery edit, except that the
     * group size is the saved players plus free places and no lottery id is attached. Two players
     * and two free places give maxPlayers 4.
     */
    public void manageEditReservation(BookTeeTimeDataHolder bookTeeTimeDataHolder) {
        try {

            if(teeSlot.getCrossOverTimeSlot()==null) {
                vOps.hideCrossOver();
            }


            this.setReservation(bookTeeTimeDataHolder.getReservationTeeTimeExtended());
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
            // The saved reservation's hole count overrides the one chosen from the slot.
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


    /**
     * Switches the lottery execution preference between 1 and 2; any other value stays. Moving to
     * 2 with an empty course list adds the current course at priority 1.
     */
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

                        if (reservationTeeTimeExtended.getLotteryCourses() != null && reservationTeeTimeExtended.getLotteryCourses().isEmpty()) {
                            // Preference 2 works from a course list, so an empty list gets the
                            // current course.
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

    /**
     * Toggles a player's holes: tapping the value it already has switches to the other, so 18
     * tapped again becomes 9. Any other value is set as given.
     */
    public void manageIndividualHoles(MultiReservationViewable multiReservationViewable,int option) {

        try {
            if(multiReservationViewable.getPlayerTeeTime()!=null) {
                int newOption = option;
                if(multiReservationViewable.getPlayerTeeTime().getHoles()==option && option==9){
                    newOption = 18;
                }else if(multiReservationViewable.getPlayerTeeTime().getHoles()==option && option==18){
                    newOption = 9;
                }

                multiReservationViewable.getPlayerTeeTime().setHoles(newOption);
                this.vOps.refreshGolfersAt(multiReservationViewable.getParentIndex()+(multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime())+1));
            }

        } catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }

    }


    /**
     * Sets a player's holes to 9 or 18 directly; header rows carry no player and are skipped.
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

        // In single-range mode, the earliest/latest dialog opens for all reservations with the
        // current range. Otherwise the alternate timings picker opens with the first entry and the
        // last chosen models.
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


    /**
     * Opens the time choice for one reservation. In single-range mode without course selection, it
     * shows the range dialog prefilled from the row's first time. Otherwise the picker opens with
     * that reservation's stored models, and with course selection and preference 2 it also gets
     * the courses and loaded data.
     */
    public void manageLotteryIndividual(MultiReservationViewable multiReservationViewable) {
        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
        if (!this.teeTimeProperties.isAllowMultipleTimesInALotteryRequest() &&
                this.alternateLotteryTimes != null && this.teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && !lotteryReservationTeeTimeExtended.isCourseSelection()) {
            this.multiReservationViewableLottery = multiReservationViewable;
            if (earlistTiming != null && latestTiming != null && multiReservationViewable.getLotteryReservationTeeTimeExtended() != null
                    && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {

                String selectedTimeFrom = multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestStartTime();
                String selectedTimeTo = multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestEndTime();
                vOps.showEarliestAndLatestDialog(this.alternateLotteryTimes.get(multiReservationViewable.getReservationIndex()), multiReservationViewable.getReservationIndex(), false, selectedTimeFrom, selectedTimeTo);
            } else {
                vOps.showMessage("Lottery timings not found");
            }
        } else {
            if(multiReservationViewable.getLotteryReservationTeeTimeExtended()!=null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes()!=null) {
                ArrayList<LotteryTimeModel> selectedLotteryTimeModels = null;


                this.multiReservationViewableLottery = multiReservationViewable;

                // Keys run from 0 upward, so a map larger than the index is taken to hold that
                // key.
                if(this.lotteryTimeModelHashMap!=null && this.lotteryTimeModelHashMap.size()>multiReservationViewable.getReservationIndex()) {
                    selectedLotteryTimeModels = this.lotteryTimeModelHashMap.get(multiReservationViewable.getReservationIndex());
                }

                LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtendedLocal = multiReservationViewable.getLotteryReservationTeeTimeExtended();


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

    /**
     * Applies slot rules in three steps. First, a maximum above 0 and not above the current one
     * lowers maxPlayers and may shrink the visible count, while a maximum of 0 takes the
     * reservation's row count. Second, caddie options follow each slot's permission outside
     * lottery mode. Third, a minimum within maxPlayers raises the visible count for new bookings.
     * Steps one and three need one property per reservation, and an error in step two skips step
     * three.
     */
    public void manageMemberRules(ArrayList<TeeSlotProperty> teeSlotProperties) {

        try {

            if(this.reservationViewables != null) {
                if (teeSlotProperties != null && teeSlotProperties.size() == this.reservationTeeTimes.size()) {
                    for (MultiReservationViewable multiReservationViewable : this.reservationViewables) {
                        if (multiReservationViewable.getType() == 1 && teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMaxPlayers() > 0) {

                            // maxPlayers 4 with a slot maximum of 3 lowers it to 3, and a visible
                            // count of 4 becomes 3 with index 2 selected.
                            int maxPlayers = teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMaxPlayers();
                            if (maxPlayers > 0 && maxPlayers <= this.maxPlayers) {
                                defaultNoOfPlayers = maxPlayers;
                                // maxPlayers is shared, so with several reservations the last one
                                // processed sets it.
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


                            // With no maximum set, the reservation's current rows become the limit
                            // and the slot's free places are recorded.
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
                                // Properties are read by reservation position.
                                playerTeeTime.setShowCaddy(teeSlotProperties.get(i).isCaddieAllow() && !this.lottery);
                            }
                        }
                    }

                    this.vOps.refreshGolfers();
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            return;
        }


        try {
            if(this.reservationViewables!=null){
                if (teeSlotProperties != null && teeSlotProperties.size() == this.reservationTeeTimes.size()) {
                    for (MultiReservationViewable multiReservationViewable : this.reservationViewables) {
                        if (multiReservationViewable.getType() == 1 && teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMinPlayers() > 0) {
                            int minimumNoOfPlayers = teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getMinPlayers();

                            if (minimumNoOfPlayers > 0 && minimumNoOfPlayers <= maxPlayers) {
                                // A minimum of 2 with one visible player on a new booking raises
                                // the count to 2; an edit only shows the rule.
                                this.minimumPlayers = minimumNoOfPlayers;
                                if (this.selectedPlayerIndex <= minimumNoOfPlayers) {

                                    if(!editReservation) {

                                        multiReservationViewable.setMinPlayer(minimumNoOfPlayers);
                                        this.selectedPlayerIndex = minimumNoOfPlayers;
                                        vOps.showMemberMinimumRule(this.selectedPlayerIndex);
                                        multiReservationViewable.setFreeSlots(teeSlotProperties.get(multiReservationViewable.getReservationIndex()).getFreePlayers());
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


    /**
     * Sets up a new booking: the group size from free places, the starting count, one reservation
     * per slot (or the working one for a single slot), the crossover option and hole buttons, then
     * the data load. The rows themselves come later, from manageReservationData.
     */
    public void manageNewReservation(BookTeeTimeDataHolder dataHolder) {
        try {
            vOps.hideHoleView();
            getMemberCustomPreferences(getMemberId());
            setDefaultNoOfPlayers(getCourse().getDefaultNoOfPlayers());
            maxPlayers = teeSlot.getNoOfFreePlayerSlots();
            //Disable all players from slot when Show Number of Golfers is set to no
            if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                for (PlayerSlot slot : teeSlot.getPlayerSlots()) {
                    if (slot != null && slot.getPlayer() != null && slot.getPlayer().getReferenceId()>0) {
                       if(playerTeeTimesDisabled==null){
                           playerTeeTimesDisabled=new ArrayList<>();
                       }
                       // Seated players are flagged as outside the reservation, so
                       // validateReservation does not send them.
                       slot.getPlayer().setReservationPart(false);
                        playerTeeTimesDisabled.add(slot.getPlayer());
                    }
                }
            }
            // The starting count is the free places, limited to the course default when the count
            // is shown, and never above maxPlayers. Four free places and a default of 2 start at
            // 2; with the count hidden, at 4.
            selectedPlayerIndex = teeSlot.getNoOfFreePlayerSlots();
            if (teeTimeProperties.getShowNumberOfGolfers() > 0) {
                selectedPlayerIndex = Math.min(selectedPlayerIndex, getDefaultNoOfPlayers());
            }
            if (maxPlayers < selectedPlayerIndex) {
                selectedPlayerIndex = maxPlayers;
            }
            vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);
            int availableHoles = 0;
            // Several slots each get their own reservation, built from their first tee.
            if (dataHolder.getTimeSlotTeeTimes() != null && dataHolder.getTimeSlotTeeTimes().size() > 1) {
                for (TimeSlotTeeTime timeSlotTeeTime : dataHolder.getTimeSlotTeeTimes()) {
                    TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                    if (teeSlot != null) {
                        final ReservationTeeTimeExtended reservation = new ReservationTeeTimeExtended();
                        if (teeSlot.getCrossOverTimeSlot() == null) {
                            vOps.hideCrossOver();
                        } else {
                            // The crossover option shows for a slot fixed at 18 holes, or for one
                            // without a fixed count on an 18-hole course.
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
                        if (teeSlot.getAvailableHole() != null) {
                            // Counts slots with a fixed hole count.
                            availableHoles++;
                            reservation.setAvailableHole(teeSlot.getAvailableHole());
                        } else {
                            reservation.setAvailableHole(0);
                        }
                        reservationTeeTimes.add(reservation);
                    }

                }
                // When every slot fixes its hole count, the global hole choice is hidden.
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
                                // On the single-slot path, a crossover forces the course to 18
                                // holes.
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
            // The load is asynchronous, so the labels below are set before the data arrives.
            createCriteria(timeSlotTeeTime, course, reservationTeeTimes, courseViewTeeTime);
            manageNoOfHoles(getCourse(), teeSlot);
            vOps.showCommentsLabel(getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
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



    /**
     * Handles the loaded data. It stores it, shows groups, loads last reservations, and takes
     * lottery times and course resources along with the default resource. It then prepares slots
     * and reservations and builds rows for a new booking, while an edited lottery request only
     * rebuilds its rows. Finally the reservations go to the view.
     */
    public void manageReservationData(final TeeTimeData teeTimeData) {
        try {
            setTeeTimeData(teeTimeData);
            groupIds = teeTimeData.getMemberIdsForGroups();
            vOps.loadGroupInformations(groupIds, groupBlockSlot);
            loadLastReservations();
            // Earlier lottery times are kept when the answer has none.
            if(teeTimeData.getLotteryTimes()!=null)
                alternateLotteryTimes=teeTimeData.getLotteryTimes();
            if (teeTimeData.getCourseResources() != null && !teeTimeData.getCourseResources().isEmpty()) {
                setResources(teeTimeData.getCourseResources());
                if (getResources() != null) {
                    // A None choice at the top lets players skip a resource when the course allows
                    // it.
                    if (!getCourse().isResourceMandatory()) {
                        ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                        resourceTeeTime.setResourceName("None");
                        resources.add(0, resourceTeeTime);
                    }
                }
                if (getCourse().getDefaultResource() != null && getResources() != null) {
                    for (ResourceTeeTime resource : getResources()) {
                        // The default resource is matched by name, ignoring case.
                        if (resource.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource())) {
                            defaultResource = resource;
                            break;
                        }
                    }
                }
                // Rows that already exist get their resource column set now.
                if(playerTeeTimes!=null && !playerTeeTimes.isEmpty()){
                    showHidePlayerResources(playerTeeTimes);
                }
            }

            // New bookings prepare consecutive reservations; when a confirmation popup is needed,
            // this happens only in the dialog callback once the user confirms.
            if (!editReservation) {
                if (teeTimeData.isShowConsecutiveSlotsConfirmationPoup()) {
                    vOps.showInformationDialog(teeTimeData.getConsecutiveSlotsMsg(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // Runs only after the user confirms the consecutive slots.
                            prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                            reservationTeeTimes = getReservations();
                            applyTeeTimeProperties(teeTimeProperties);
                        }
                    });
                } else if(teeTimeData.isPopulatedNearestSlot()){
                    prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                    // The message names the tee and time of the slot the server assigned.
                    vOps.showMessage("Requested slot is already occupied.System has assigned Tee off "+teeSlot.getTeeOff()+", "+timeSlotTeeTime.getTime()+"slot");
                }else{
                    prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                }
                vOps.enableCommentsBox();
                // Without the popup the rows are built now; with it they wait for the dialog
                // callback above.
                if (!teeTimeData.isShowConsecutiveSlotsConfirmationPoup()) {
                    reservationTeeTimes = getReservations();
                    applyTeeTimeProperties(teeTimeProperties);
                }
            } else {
                if (editReservation && getReservationLottery() != null) {
                    convertReservationsToViewable(reservationTeeTimes, true);
                }
            }
            // A viewer with group status 1 in a group block does not see the guest view.
            if (teeSlot != null && teeSlot.getGroupBlock() != null && teeSlot.getGroupBlock().getViewerMemberGroupStatus() == 1) {
                 vOps.hideGuestView(true);
            }

            // Sent even while the rows are still waiting for the consecutive-slot dialog.
            vOps.loadReservations(reservationTeeTimes);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }




    /**
     * Applies the picked position from the last picker list to the open row; it must follow
     * handleResourcesPicker, which builds that list.
     */
    public void manageResourcePicker(int resourcePosition, String memberDisplayName) {
        try {
            multiReservationViewable.getPlayerTeeTime().setResource(resourceTeeTimesTemp.get(resourcePosition));
            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Toggles whether the lottery request may try other courses.
     */
    public void manageTryOtherCourses(MultiReservationViewable multiReservationViewable) {
        try {
            if (multiReservationViewable != null) {
                LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
                if (lotteryReservationTeeTimeExtended != null) {
                    lotteryReservationTeeTimeExtended.setTryOtherCourses(!lotteryReservationTeeTimeExtended.isTryOtherCourses());
                    vOps.refreshGolfers();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }



    /**
     * Applies one golfer count to every reservation header through onSelectGolfer.
     */
    public void onGlobalGolfer(int bookingPosition, int numberOfGolfers) {
        try {
            selectedPlayerIndex = numberOfGolfers;
            vOps.showOnGlobalGolferSelected(maxPlayers, selectedPlayerIndex);
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 1) {
                    onSelectGolfer(multiReservationViewable, selectedPlayerIndex);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Takes picker results. Global results replace selectedTimings and every header's times,
     * storing a copy of the models for each reservation. Per-row results either replace that row's
     * times or, in course-selection mode, rebuild its course list by name with rising priorities.
     */
    public void onLotteryTimingsReceived(Object object,boolean isGlobal) {
        try {
            int coursePriority=1;
            if(isGlobal){
                lotteryTimings=(ArrayList<LotteryTimeModel>)object;
                selectedTimings.clear();
                for (int i = 0; i < reservationTeeTimes.size(); i++) {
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
                    // Long text is cut at 50 characters: the first 50 plus a space and four dots,
                    // then the last character is dropped, leaving three dots. Shorter text only
                    // loses its trailing comma.
                    if(text.length()>50){
                        text=text.substring(0,50)+" ....";
                    }
                    vOps.showLotteryTimings(text.substring(0,text.length()-1));
                }

                for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                    if (multiReservationViewable.getType() == 1) {
                        if(multiReservationViewable.getLotteryReservationTeeTimeExtended()!=null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes()!=null){
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().clear();
                            ArrayList<LotteryReservationTime> lotteryReservationTimes=new ArrayList<>();
                            if(selectedTimings!=null && !selectedTimings.isEmpty()){
                                int priority=1;
                                for(String selectedGoler:selectedTimings){
                                    // Each chosen time becomes a request entry with the same start
                                    // and end, at priority 1 upward.
                                    lotteryReservationTimes.add(new LotteryReservationTime(selectedGoler,selectedGoler,priority));
                                    priority=priority+1;
                                }
                                multiReservationViewable.getLotteryReservationTeeTimeExtended().setTimes(lotteryReservationTimes);
                            }
                            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                        }

                    }
                }

            }else {
                if (multiReservationViewableLottery != null) {
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewableLottery.getLotteryReservationTeeTimeExtended();
                    if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null && !lotteryReservationTeeTimeExtended.isCourseSelection()) {
                        ArrayList<LotteryTimeModel> lotteryTimeModels = (ArrayList<LotteryTimeModel>) object;
                        // The models are stored under the row's reservation index for the next
                        // time the picker opens.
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
                               // Course names are matched ignoring case; two courses chosen in
                               // order get priorities 1 and 2, and the row is refreshed after each
                               // choice.
                               lotteryReservationTeeTimeExtended.getCoursesNames().clear();
                                lotteryReservationTeeTimeExtended.getLotteryCourses().clear();
                                for (int i = 0; i < courseLotteryTimeModelArrayList.size(); i++) {
                                    LotteryTimeModel lotteryTimeModel=courseLotteryTimeModelArrayList.get(i);
                                    if (lotteryTimeModel != null && lotteryTimeModel.getValue() != null && courses!=null) {
                                        for (Course course : courses) {
                                            if (course.getCourseName().equalsIgnoreCase(lotteryTimeModel.getValue())) {
                                                lotteryReservationTeeTimeExtended.getLotteryCourses().add(new LotteryRequestCourse(course.getCourseId(), course.getCourseName(), coursePriority));
                                                lotteryReservationTeeTimeExtended.getCoursesNames().add(lotteryTimeModel.getValue());
                                                coursePriority++;
                                            }
                                        }
                                    }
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



    /**
     * Fills the selected row with the chosen member. TBD is cleared unless the member's name is
     * TBD, the viewer's guests are marked, and default and private resources are set. It then
     * looks for the next visible empty or blank TBD row after the current position: when the
     * holder asks to add another member, that row is opened; otherwise the selection is cleared
     * and search closes.
     */
    public void onMemberReceived(MemberSearchHolder memberSearchHolder) {
        try {
            boolean memberAdded=false;
            MemberBuddy dbMember = memberSearchHolder.getSearchedMember();
            PlayerTeeTime selectedPlayerTeeTime=memberSearchHolder.getSelectedPlayerTeeTime();
            selectedPlayerTeeTime.updatePlayerFromMember(dbMember.teetimePlayer());
            if(!dbMember.getDisplayName().equalsIgnoreCase("TBD")){
                selectedPlayerTeeTime.setToBeDecided(false);
            }
            selectedPlayerTeeTime.setMyGuest(dbMember.getHostId()>0);
            setDefaultResourceForPlayer(selectedPlayerTeeTime,dbMember);
            getPrivateResource(selectedPlayerTeeTime, dbMember, course, memberSearchHolder.getRecyclerViewindex());
            vOps.refreshGolfersAt(memberSearchHolder.getRecyclerViewindex());
            // The counter counts every viewable, headers included, so it equals the adapter
            // position it is compared with.
            int indexCounter=0;
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 2) {
                    PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();
                    if (playerTeeTime.isHidden()==false && !playerTeeTime.equals(selectedPlayerTeeTime) && indexCounter>memberSearchHolder.getRecyclerViewindex()) {
                        if(!playerTeeTime.isToBeDecided() || (playerTeeTime.isToBeDecided() && playerTeeTime.getReferenceId()==0)){
                            memberAdded=false;
                            // Another row is opened only when the holder asks to add another
                            // member; either way, the scan stops at the first such row.
                            if(memberSearchHolder.isAddNewMember()){
                                memberAdded=true;
                            }
                            if(memberAdded){
                                addPlayerTeeTime(multiReservationViewable);
                            }
                            break;
                        }
                    }
                }
                indexCounter=indexCounter+1;
            }
            // When no further row is opened, the selection is cleared and search closes.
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




    /**
     * Clears the row of a member removed in search. The row is found by reference id among the
     * holder's players and reset in place with the default resource.
     */
    public void onMemberRemoved(MemberSearchHolder memberSearchHolder) {
        try {
            int memberId = memberSearchHolder.getDeletingMember().getMemberId();
            PlayerTeeTime memberPlayer = null;
            for (PlayerTeeTime currentPlayer : memberSearchHolder.getPlayerTeeTimes()) {
                // A reference id of 0 is skipped, so blank rows are never matched.
                if (currentPlayer != null && currentPlayer.getReferenceId() != 0 && currentPlayer.getReferenceId() == memberId) {
                    memberPlayer = currentPlayer;
                    break;
                }
            }

            if (memberPlayer != null) {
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


    /**
     * Fills rows from a returned player list in order. Index 0 with appendToFront fills the
     * visible rows of all reservations and marks TBD rows; otherwise only the reservation at the
     * index is filled. Visible rows beyond the list are cleared, so three visible rows and two
     * players fill two and clear the third.
     */
    public void onPlayersReceived(final ArrayList<Member> reservationPlayers, final int indexToRecpopulate, boolean appendToFront) {
        try {
            int counter = 0;
            if (invitations != null) {
                // Invitations are cleared because the player list now replaces them.
                invitations.clear();
            }
            if (reservationPlayers != null && !reservationPlayers.isEmpty() && indexToRecpopulate == 0 && appendToFront) {
                for (PlayerTeeTime p : playerTeeTimes) {
                    if (!p.isHidden()) {
                        if (reservationPlayers.size() > counter) {
                            p.updatePlayer(reservationPlayers.get(counter).teetimePlayer());
                            if (reservationPlayers.get(counter).getDisplayName().equalsIgnoreCase("TBD")) {
                                if (p.getDisplayName() != null && p.getDisplayName().contains("TBD")) {
                                    p.setToBeDecided(true);
                                    p.setDisplayName("TBD");
                                    //show tbd clickable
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
                // This path touches only the reservation at the index and leaves TBD display as it
                // is.
                for (PlayerTeeTime p : reservationTeeTimes.get(indexToRecpopulate).getPlayers()) {
                    if (!p.isHidden()) {
                        if (reservationPlayers.size() > counter) {
                            p.updatePlayer(reservationPlayers.get(counter).teetimePlayer());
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
     * Shows index + 1 rows: rows 0 to index are unhidden and later rows up to the header's maximum
     * are hidden. Then each row's delete rule is set by the first matching case. With a maximum of
     * 4 and index 1, two rows show and two hide. An index at or above the maximum changes nothing.
     */
    public void onSelectGolfer(MultiReservationViewable model, int index) {
        int counter = 0;
        if (model != null) {
            try {
                if (index < model.getMaxPlayer()) {
                    model.setSelectedIndex(index);
                    ReservationTeeTimeExtended teeTime = reservationViewables.get(model.getParentIndex()).getReservationTeeTime();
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
                    // The first match decides. With owner-less reservations allowed, more than one
                    // visible row and isReservationOwner set, every row may go. The booker's own
                    // row may go only when owner-less reservations are allowed and more than one
                    // row shows; otherwise it stays. TBD rows after the first may go. With more
                    // than one visible row, rows of another member's edited booking or of a new
                    // booking may go.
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
     * Turns the server's consecutive slot map into one slot copy per tee: each key is a slot
     * position and its value lists the tee positions to book. Key 0 with tees 0 and 1 adds two
     * copies of slot 0, each holding one tee. Without the map, a nearest-slot answer replaces the
     * working slot and tee; otherwise the working slot is added.
     */
    public void prepareConsectiveReservation(TeeTimeData teeTimeData, CourseViewTeeTime timeSlots) {
        try {
            if (teeTimeData.getConsecutiveSlotsIndex() != null) {
                try {
                    ArrayList<TimeSlotTeeTime> timeSlotsTeeTime = new ArrayList<>();
                    for (int i = 0; i < timeSlots.getTimeSlotsTeeTime().size(); i++) {
                        timeSlotsTeeTime.add(timeSlots.getTimeSlotsTeeTime().get(i));
                    }
                    // The slot list is replaced by a copy of itself before the indexes are read.
                    timeSlots.setTimeSlotsTeeTime(timeSlotsTeeTime);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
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
                                    tees.clear();
                                    TimeSlotTeeTime teTime = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTimes.add(teTime);
                                    int teesIndex = teesIterator.next();
                                    // An out-of-range tee index still adds the copy, with its tees
                                    // as the copy constructor left them.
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
                if (timeSlotTeeTime != null) {
                    timeSlotTeeTimes.clear();
                    // The server's assigned slot and tee replace the working ones, and the timing
                    // line is updated.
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


    /**
     * Stops on blank places only when member-or-guest is mandatory; every other path books.
     */
    @SuppressWarnings("all")
    public void reserve() {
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


    /**
     * Stored for verifyGuest; with no list, no row counts as the viewer's guest.
     */
    public void setGuests(ArrayList<MemberBuddy> guests) {
        try {
            this.memberGuests = guests;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Replaces invitations and rebuilds the buddy list from them, which validateReservation then
     * sends.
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


    /**
     * Enables addPlayerTeeTime; until this is called, taps on rows are ignored.
     */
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


    /**
     * The working reservation; the edit setups replace the one created at construction.
     */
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
     * Puts the note on every reservation, so all of them send the same note.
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


    /**
     * Lets the view hand back its own list; later lookups by parent index then use that list.
     */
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


    /**
     * Stored before any other step in manageReservationData, since getReservations and
     * cleanDetails read it.
     */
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
     * Starts the hold countdown on the handler, ticking once a second; with holding off it runs
     * about 15 minutes without any display. A 10-minute hold shows 09:59, 09:58 and so on. At
     * 09:00 the seconds roll to 60 and then 59 under minute 8, and after 00:00 the screen closes
     * and the slot is released.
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
            // One minute is taken up front because the seconds field starts at 59 for it.
            time--;
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
                        vOps.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                    }
                    if (seconds == 0) {
                        time = time - 1;
                        // Below zero means the last minute has ended: the screen goes back and
                        // cleanDetails stops the handler.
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

                    // The runnable reposts itself until time runs out.
                    if (!timeOut) {
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                }
            };
            handlerCountDown.postDelayed(runnable, 1000);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Answers whether TBD is blocked. A positive day threshold blocks it when the day count
     * computed between today and selectedDate is below that threshold, using the request threshold
     * in lottery mode. A positive hour threshold blocks it when the tee time is at or before now
     * plus that many hours; with 24 hours, a tee in 20 hours is blocked. Errors answer false.
     */
    public boolean tbdRestricted(TeeTimeProperties data, Date todayDate) {
        try {
            boolean dayRestricted;
            if (lotteryReservation) {
                // Lottery requests use their own day threshold.
                dayRestricted = (data.getAllowToMakeTBDOnRequestAfterDay() > 0) && (Utilities.computeDaysBetweenDates(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy"), selectedDate) < data.getAllowToMakeTBDOnRequestAfterDay());
            } else {
                dayRestricted = (data.getAllowToMakeTBDAfterDay() > 0) && (Utilities.computeDaysBetweenDates(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy"), selectedDate) < data.getAllowToMakeTBDAfterDay());
            }
            if (dayRestricted) {
                return true;
            }
            // The hour rule needs a positive threshold and a slot time.
            if (data.getAllowToMakeTBDAfterHours() > 0 && timeSlotTeeTime != null && timeSlotTeeTime.getTime() != null) {
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.add(Calendar.HOUR_OF_DAY, data.getAllowToMakeTBDAfterHours());
                // The tee moment is parsed from the given date in MM/dd/yyyy plus the slot time in
                // hh:mm a.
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
     * Asks the server to release every held reservation, sending the lottery flag with it; the
     * answer is ignored.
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
     * Releases one reservation when it is removed from the screen; the answer is ignored.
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


    /**
     * Same choice as reserve, for lottery requests: blank places stop the request only when
     * member-or-guest is mandatory for lotteries.
     */
    @SuppressWarnings("all")
    public void validateLotteryReservation() {
        try {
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
