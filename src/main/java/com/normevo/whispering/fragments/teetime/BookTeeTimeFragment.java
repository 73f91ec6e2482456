/*
 * Runs the screen on which a member books a tee time, edits an existing booking or, on slots of
 * type 7, files a lottery request with preferred times. onCreate takes the slot, course, request
 * header and properties from the activity's shared data holder, and showReservationView then calls
 * loadInfo, which fills the reservation, starts the hold countdown and asks the server for
 * resources; that reply builds one row per player. The list golfPlayers is the shared model,
 * index-aligned with the rows in linAddMembersName and with the per-row view lists, while
 * selectedPlayerIndex marks how many of those rows form the party. Member search, the past-players
 * dialog, the TBD presenter and the pickers write their results back into that list by row index.
 * The book button runs loadReservation to validate and assemble the party before a booking or
 * lottery request is sent. Timers, popups and dialogs are torn down by cleanDetails, and
 * onDestroyView also asks the server to release the slot hold.
 */
package com.normevo.whispering.fragments.teetime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.BookTeePlayersDialog;
import com.normevo.whispering.dialogs.TeeTimeDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.member.MemberCustomPreferences;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import android.view.ViewGroup;
import com.normevo.whispering.model.TeeTimeResourceHolder;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.whispering.dao.teetime.LotteryCriteria;
import com.normevo.whispering.dao.teetime.TeeTimeReservationRequest;
import com.normevo.whispering.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.whispering.dao.teetime.NextAvailableSlot;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.model.event.EventChat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.NumberPicker;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.model.event.Message;
import java.util.Iterator;
import android.app.Activity;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import android.view.MotionEvent;
import butterknife.ButterKnife;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.dao.api.retrofit.CallbackAdapter;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;

/**
 * Implements the click, touch, switch, picker, result and presenter callbacks itself, so one
 * instance is the listener for most controls. onClick dispatches by view id, and the ids 1 to 4
 * that reach it are resource icons whose id addResources set to their resource id. Lifecycle
 * callbacks steer the countdown: onStop and onResume decide whether a timeout leaves the screen at
 * once or when the member comes back.
 */
@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker,TbdVOperations {
    /**
     * Touching this scroll view, wired in initViews, hides the keyboard and the time picker;
     * onTouch returns false so scrolling still works.
     */
    @BindView(R.id.bookScrollView)
    ScrollView scrollView;
    private boolean isEdit;
    /**
     * Drawn behind the selected and unselected player-count and hole selectors; both are loaded in
     * onCreate and replaced by recoloured copies in applyFragmentTheme.
     */
    Drawable shapeWhiteFilled, shapeWhiteUnFilled;
    /**
     * Single wheel reused for every row's resource choice; populateResourcePicker reloads its
     * values and listeners each time a row's resource label is tapped.
     */
    @BindView(R.id.bookPickerGeneric)
    CustomNumberPicker pickerGeneric;
    /**
     * Host layout into which onViewCreated adds the NextGenPicker used for the earliest and latest
     * lottery times.
     */
    @BindView(R.id.bookPickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.linInviteBuddies)
    LinearLayout linInviteBuddies;
    @BindView(R.id.linLottery)
    LinearLayout linLottery;
    @BindView(R.id.bookLinH2SelectHoles)
    LinearLayout linH2SelectHoles;
    @BindView(R.id.bookLinH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;
    /**
     * Panel around the resource wheel; showHideResourcePicker slides it in and out, and
     * hideAllViews and hideGeneralPicker slide it out when the member starts typing a caddie
     * comment or flips a caddie switch.
     */
    @BindView(2131362015)
    LinearLayout genericSinglePicker;
    @BindView(R.id.bookLinH2Members)
    LinearLayout linH2Members;
    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.bookLinComments)
    LinearLayout linComments;
    @BindView(R.id.bookLinCrossOver)
    LinearLayout linCrossOver;
    @BindView(R.id.bookLinBtnLastPlay)
    LinearLayout linBtnLastPlay;
    /**
     * Each new row copies this icon's enabled state onto its name field, so once applyViewOnlyMode
     * disables it, rows built afterwards are read-only as well.
     */
    @BindView(R.id.bookImgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.txtSelectPlayerPop)
    AnyButtonView txtSelectPlayerPop;
    @BindView(R.id.bookTxtBookNow)
    AnyButtonView txtBookNow;
    /**
     * Shown and wired by showTbdButton and removed by hideTbdButton, both called by the TBD
     * presenter; a tap hands the party size and players to the presenter.
     */
    @BindView(R.id.bookBtnTbd)
    AnyButtonView btnTbd;
    @BindView(R.id.txtHole1)
    AnyTextView txtHole1;
    @BindView(R.id.txtHole2)
    AnyTextView txtHole2;
    @BindView(R.id.bookTxtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.bookTxtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.bookTxtHoles1To9)
    AnyTextView txtHoles1To9;
    @BindView(R.id.bookTxtHoles1To18)
    AnyTextView txtHoles1To18;
    @BindView(R.id.bookTxtLblHoles1To9)
    AnyTextView txtLblHoles1To9;
    @BindView(R.id.bookTxtLblHoles1To18)
    AnyTextView txtLblHoles1To18;
    @BindView(R.id.bookTxtLbGolfCourse)
    AnyTextView txtLbGolfCourse;
    @BindView(R.id.bookTxtCrossOverDetails)
    AnyTextView txtCrossOverDetails;
    @BindView(R.id.bookTxtLableSelectHoles)
    AnyTextView txtLableSelectHoles;
    @BindView(R.id.bookTxtLableSelectGolfers)
    AnyTextView txtLableSelectGolfers;
    /**
     * Invite-buddies button; hideInviteBuddiesButton removes it, and removeChild and
     * removeChildInside call that when the party drops to one player.
     */
    @BindView(R.id.centerIndicator)
    AnyButtonView btnInviteBuddies;
    /**
     * Shows the chosen lottery times or the earliest and latest window; a tap opens either the
     * earliest/latest popup or the alternate-times screen.
     */
    @BindView(R.id.bookTxtLottery)
    AnyTextView txtLottery;
    @BindView(R.id.bookTxtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    @BindView(R.id.bookTxtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.bookTxtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.txtAddMembers)
    AnyTextView txtAddMembers;
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;
    /**
     * The eight txtPlayerN selectors choose the party size; addTextPlayersInList keeps them in
     * listTxtPlayers so that position i stands for a party of i + 1.
     */
    @BindView(R.id.txtPlayer1)
    AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;

    /**
     * Set from the KEY_FROM argument; 1 selects the edit path throughout (existing reservation,
     * Update Now label, server count of free places), any other value a new booking.
     */
    private int navigationFrom;

    /**
     * Row counter shared by addNewPlayerWithData and addNewPlayerWithDataEdit; each resets it to
     * 0, and it ends equal to the number of rows built.
     */
    int childIndex;
    /**
     * Player chosen by loadReservation as the one billed for guest rows; its last value also bills
     * every player kept beyond the party size.
     */
    private PlayerTeeTime billReservee;

    View view;
    int k;

    private NextGenPicker nextGenPicker;
    /**
     * Status text copied onto each player; left unset for normal bookings and set to the request
     * text when the slot is of type 7.
     */
    private String playerStatus;
    /**
     * populateResourcePicker and showHideResourcePicker do nothing while this is false;
     * applyViewOnlyMode clears it.
     */
    private boolean allowedToAddResource;
    /**
     * Number of player places on the tee, taken from the size of its slot list; manageTeeTime
     * hides selectors above it and the max-players rule may lower it.
     */
    private int defaultNoOfPlayers;

    private ArrayAdapter adapterMemberNames;

    /**
     * Minutes the countdown starts from when the reservation is not held; initializeTimerTask uses
     * it instead of the hold time.
     */
    private int DEFAULT_TIME;

    /**
     * Member preferences from the server; setCustomResources turns those of module 21 into
     * member-owned resources.
     */
    private ArrayList<MemberCustomPreferences> customPreferences;
    /**
     * Resources owned by the member, built from preferences; the member's own row takes the first
     * as its default and sees all of them in its picker after the None entry.
     */
    private ArrayList<ResourceTeeTime> customResources;
    private boolean customResource;
    /**
     * Course default resource matched by name in setDefaultResource; stays null when the course
     * names none or no name matches.
     */
    private ResourceTeeTime defaultResource;
    /**
     * Placeholder shown on a row's resource label before a resource is chosen, built in onCreate
     * as Select plus the configured resource label.
     */
    private String defaultResourceLable;
    /**
     * Inner name-and-resource layouts of the rows, appended as each row is built.
     */
    ArrayList<LinearLayout> playersViews;


    /**
     * Caddie sections of the rows; getCaddieConfiguration expands all of them when the server
     * allows caddies for the slot.
     */
    private ArrayList<LinearLayout> linCaddies;


    /**
     * Resources offered for the course and date; when resources are optional, loadResources puts a
     * None entry at index 0, which the picker treats as clearing the player's resource.
     */
    ArrayList<ResourceTeeTime> resources;
    /**
     * Resources gathered from the players just before member search opens; onReceived and
     * onItemClicked hand entry i of this list to the member placed in row i.
     */
    ArrayList<ResourceTeeTime> selectedResources;

    /**
     * Per-row controls kept so applyViewOnlyMode can strip their listeners and disable them;
     * listNoOfHoles holds the nine-hole switches that checkForIndividualHoles turns on.
     */
    ArrayList<SwitchPlus> listSwitches;
    ArrayList<SwitchPlus> listNoOfHoles;
    ArrayList<TextView> listResources;
    ArrayList<ImageView> listImageViews;
    ArrayList<AnyTextView> listTxtPlayers;

    /**
     * Caddie comment fields, one per row in build order; member selection reads them so a row
     * keeps its caddie request when a new member is put into it.
     */
    ArrayList<AnyEditTextView> lisEditComments;

    /**
     * Set once the member confirms a warning reply; every booking or lottery call after that
     * carries the ignore-warning flag.
     */
    private boolean ignoreWarning;

    /**
     * Name field of the newest row; contactPicked writes a picked contact into it and uses its id
     * as the golfPlayers index.
     */
    private AnyTextView tempField;

    /**
     * Name fields inserted at their row index; loadReservation reads the text shown in them.
     */
    ArrayList<AnyTextView> uiPlayers;
    /**
     * Name fields in row order; selection callbacks, TBD naming and row clearing write through
     * this list, and loadReservation empties the entries of collapsed rows.
     */
    ArrayList<AnyTextView> listTextViews;

    ArrayList<String> memberNames;
    private ArrayList<Member> memberItems;
    /**
     * Members already in the party; the logged-in member is added when row 0 is built.
     */
    private ArrayList<Member> membersSelected;
    /**
     * Invited buddies; loadReservation sends their member ids as the reservation's buddy ids.
     */
    private ArrayList<Member> buddies;
    /**
     * Resource id of the last tapped resource icon, compared against each icon's id in
     * handleResources.
     */
    private int selectedResource;
    /**
     * Set when the tee has a crossover slot; handleHoles then skips handleNoOfHoles.
     */
    private boolean isCrossOver;

    /**
     * Countdown state: time holds the minutes and seconds the seconds; the timer thread reads them
     * for its log line while the posted runnable changes them on the UI thread.
     */
    int seconds;
    int time;

    /**
     * Hole count last applied by handleNoOfHoles; players without a nine-hole switch, or with it
     * off, get this count.
     */
    private int selectedHoles;

    /**
     * Earliest/latest popup; non-null only while it exists, so showEarliestAndLatest never builds
     * a second one on top.
     */
    private PopupWindow popUpEarliestAndLatest;

    private TextView txtEarliestTime, txtLatestTime;
    private String selectedEarliestTime, selectedLatestTime;
    /**
     * Positions of the chosen earliest and latest times in the lottery's lists; they let the popup
     * and the picker reopen at the current choice.
     */
    private int earlistIndex;
    private int latestIndex;
    /**
     * Times picked for a lottery request, in order; loadLotteryAlternateTimesNew numbers them from
     * 1 when building the request.
     */
    private ArrayList<String> selectedTimings;

    /**
     * Set when the countdown reaches zero; onResume checks it to leave a screen that timed out
     * while it was stopped.
     */
    private boolean timeOut;
    /**
     * Extra free places on the slot of the reservation being edited, fetched in onViewCreated;
     * loadInfo adds it to the current player count to get enabledFields.
     */
    private int availableCount;
    /**
     * waitTask, countDownTimer and the two tasks are all cancelled and released by stopTimerTask.
     */
    private Timer waitTask;

    private Timer countDownTimer;
    private TimerTask timerTask, timerTaskWaitService;

    /**
     * Set after players from a past reservation are copied in; handleGolfers then fills empty
     * entries and builds missing rows instead of only showing rows that already exist.
     */
    private boolean isLastPlayers;
    /**
     * Party size chosen with the selectors; row loops, the empty-name checks and loadReservation
     * treat the first this many entries of golfPlayers as the party.
     */
    private int selectedPlayerIndex;
    /**
     * Member ids of invited buddies; manageInvitationsIdsForBuddies turns them into buddy members.
     */
    private ArrayList<Integer> invitations;

    /**
     * True while this screen is in front; the countdown label is drawn only then, and it is
     * cleared before another screen replaces this one.
     */
    private boolean showingTime;
    /**
     * Whether the resource panel is showing; showHideResourcePicker flips it after each slide.
     */
    private boolean isResourcePicker;
    /**
     * Entries behind the current resource picker, index-aligned with its displayed values, so the
     * picker's listener can map a wheel position back to a resource.
     */
    private ArrayList<ResourceTeeTime> resourceTeeTimes;


    /**
     * Set in onStop and cleared in onResume; a timeout while stopped only sets timeOut, and
     * onResume then leaves the screen.
     */
    private boolean onStop;
    /**
     * Creation time in milliseconds, used only for the waiting-time log line before the lock
     * check.
     */
    private long timeInMS;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;


    /**
     * True when the viewer is an invited buddy filling a TBD place; member search receives it as
     * KEY_FROM.
     */
    private boolean tdbReservation;
    /**
     * Cleared in onCreate; onStart uses it to tell the first start from later ones.
     */
    private boolean enableGoBack;

    private String resourceSelected;
    private int resourceSelectedIndex;
    /**
     * Number of player selectors left enabled; disablePlayers greys out those above it. New
     * bookings use the tee's free places, edits the current players plus availableCount.
     */
    private int enabledFields;

    /**
     * Shared data holder from the activity carrying the slot, course view, header, properties and,
     * when editing, the reservation.
     */
    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private LotteryTime lotteryTime;
    /**
     * Lottery settings used when submitting a request; onRequestLottery reports missing alternate
     * timings when this is null.
     */
    private LotteryTime alternateLotteryTime;
    /**
     * Times returned by the lottery timing screen; passed back to it on reopening so earlier
     * choices show again.
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;
    /**
     * Model of the party, index-aligned with the rows; entries become null for cleared or
     * collapsed rows, and when editing this is the reservation's own player list.
     */
    ArrayList<PlayerTeeTime> golfPlayers;
    MemberManager memberManager;
    TeeTimeManager teeTimeManager;
    /**
     * Recent reservations from the server, listed by the past-players dialog; null until that
     * request returns.
     */
    ArrayList<ReservationTeeTime> lastReservations;

    private ConciergeReservation conciergeReservation;
    private Course course;
    private CourseViewTeeTime courseViewTeeTime;
    private ReservationTeeTime reservation;
    private SheetRequestHeader sheetRequestHeader;
    private TeeSlot tee;
    private TeeTimeProperties teeTimeProperties;
    private TimeSlotTeeTime timeSlotTeeTime;
    /**
     * TBD presenter; created in showReservationView only for slots that are not of type 7.
     */
    private TbdPOperationsImpl presenter;
    private CustomTopBar topBarAppLevel;
    /**
     * Kept so cleanDetails can dismiss them while they are still visible.
     */
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    TeeTimeDialog teeTimePlayerDialog;


    /**
     * Forgets every row's name field and removes the rows, but leaves golfPlayers as it is;
     * handleNoOfPlayers builds fresh rows right after calling this.
     */
    private void RemoveAllPlayersFromUI() {
        uiPlayers.clear();
        listTextViews.clear();
        if (linAddMembersName != null) {
            linAddMembersName.removeAllViews();
        }
    }

    /**
     * Opens member search preloaded with the current party, placing it over this screen with the
     * countdown label paused.
     */
    private void addMembersFromMemberSearch() {
        try {
            Bundle extras = new Bundle();
            ArrayList<Member> selectedMembers = new ArrayList<>();
            int pos = 0;
            // Entries marked removed by hidePlayers are nulled only at or beyond the party size:
            // with a party of 2, a removed entry at index 3 becomes null while a removed one at
            // index 1 stays.
            for (PlayerTeeTime p : golfPlayers) {
                if (p != null && p.isRemovedLocally()) {
                    if (pos >= selectedPlayerIndex) {
                        golfPlayers.set(pos, null);
                    }
                }
                pos++;
            }
            // Members with a non-empty name go into the preselection, and each non-null entry's
            // resource is appended to selectedResources for the selection callbacks to hand back
            // by row.
            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime != null && playerTeeTime.getDisplayName() != null && !playerTeeTime.getDisplayName().isEmpty()) {
                    selectedMembers.add(playerTeeTime.getMember());
                }
                if (playerTeeTime != null) {
                    selectedResources.add(playerTeeTime.getResource());
                }
            }

            // Both search screens get the party size, the preselected members as JSON, a search
            // wrapper around this reservation and the tee-time properties as JSON.
            extras.putInt("no_of_members", selectedPlayerIndex);
            extras.putString("KEY_MEMBER", gson.toJson(selectedMembers));
            extras.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearch(reservation, "", 20));
            extras.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));
            if (tdbReservation) {
                extras.putBoolean("KEY_FROM", true);
            } else {
                extras.putBoolean("KEY_FROM", false);
            }

            // The settings flag picks the newer search screen, which also receives the invitation
            // ids; both register this fragment as target with request code 3, the code onReceived
            // handles as a member selection.
            if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().isShowNewView()) {
                GeneralBuddiesSearchFragment teeTimeMemberSearchFragment = new GeneralBuddiesSearchFragment();
                teeTimeMemberSearchFragment.setTargetFragment(this, 3);
                extras.putString("invitation_ids", gson.toJson(invitations));
                teeTimeMemberSearchFragment.setArguments(extras);

                replaceFragment(teeTimeMemberSearchFragment);
            } else {
                TeeTimeMemberSearchFragment teeTimeMemberSearchFragment = new TeeTimeMemberSearchFragment();
                teeTimeMemberSearchFragment.setTargetFragment(this, 3);
                teeTimeMemberSearchFragment.setArguments(extras);
                replaceFragment(teeTimeMemberSearchFragment);
            }
            // Before leaving: hide the top-bar icon, stop drawing the countdown, lock the comments
            // field and close the earliest/latest popup and its picker.
            topBarAppLevel.hideRightIcon();
            setShowingTime(false);
            txtComments.setEnabled(false);
            dismissPopUpEarliestAndLatest();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Appends a blank player of reference type 3, the type loadReservation bills to a reservee,
     * carrying the current status text; callers rely on golfPlayers growing by exactly one.
     */
    private PlayerTeeTime addNewGolfPlayer() {
        PlayerTeeTime golfPlayer = new PlayerTeeTime();
        golfPlayer.setStatusText(playerStatus);
        golfPlayer.setReferenceType(3);
        golfPlayers.add(golfPlayer);
        return golfPlayer;
    }

    /**
     * Same blank player as addNewGolfPlayer, but not added to the list, so callers can put it in
     * place of a null entry.
     */
    private PlayerTeeTime addNewGolfPlayerOnly() {
        PlayerTeeTime golfPlayer = new PlayerTeeTime();
        golfPlayer.setStatusText(playerStatus);
        golfPlayer.setReferenceType(3);
        return golfPlayer;
    }



    /**
     * Builds the row for playerCount and wires its name field, remove icon, resource label and
     * icons, caddie switch and comment, and the optional nine-hole switch. Rows must be added in
     * index order: the row is fetched back with getChildAt(playerCount), uiPlayers inserts at that
     * index, and golfPlayers must already hold an entry there, or the catch logs and leaves the
     * row partly wired.
     */
    private void addNewPlayer(final int playerCount, ArrayList<ResourceTeeTime> resourceList) {

        try {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewResource = vi.inflate(R.layout.library_row_tce_member, null);

            linAddMembersName.addView(viewResource);
            // Assumes exactly playerCount rows existed before this one, so the new row's index
            // equals playerCount.
            final LinearLayout linMain = (LinearLayout) linAddMembersName.getChildAt(playerCount);

            final TextView txtAddResources = (TextView) viewResource.findViewById(R.id.txtAddResources);

            View dividerHoles = linMain.findViewById(R.id.divider_holes);
            themeManager.applyDividerColor(dividerHoles);


            final LinearLayout linCaddy = (LinearLayout) linMain.findViewById(R.id.linCaddy);
            final RelativeLayout r1removal = (RelativeLayout) linMain.findViewById(R.id.rel_1_removal);
            final LinearLayout linMainAddedResources = (LinearLayout) linMain.getChildAt(0);

            final AnyTextView txtMemberName = (AnyTextView) linMainAddedResources.findViewById(R.id.txtMemberName);
            final ImageView imgAddContact = (ImageView) linMainAddedResources.findViewById(R.id.imgAddContact);

            txtMemberName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });
            // Appended rather than inserted, so listTextViews stays aligned with the rows only
            // while rows are built in order.
            listTextViews.add(txtMemberName);

            txtAddResources.setText(defaultResourceLable);
            listResources.add(txtAddResources);

            tempField = txtMemberName;

            listImageViews.add(imgAddContact);

            // The remove icon keeps its row index as tag; removeChildInside clears that row.
            imgAddContact.setTag(playerCount);
            imgAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) imgAddContact.getTag();
                    removeChildInside(index);
                }
            });


            adapterMemberNames = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, memberNames);


            // The field's id is its row index; contactPicked uses it to find the player to update.
            txtMemberName.setId(playerCount);
            txtMemberName.setTag(adapterMemberNames);
            themeManager.applyB1TextStyle(txtMemberName);
            themeManager.applyHintColor(txtMemberName);
            Drawable d = getDrawable(R.drawable.shape_line_ver);
            r1removal.setBackground(
                    themeManager.getColoredDrawable(d,
                            theme.getPalette().getDividerColor().getColorCode()));
            themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // Throws when uiPlayers holds fewer than playerCount fields, which is another reason
            // rows are built from 0 upwards.
            uiPlayers.add(playerCount, txtMemberName);
            // Child 1 of the row's inner layout is the icon container that addResources fills.
            addResources(playerCount, (LinearLayout) linMainAddedResources.getChildAt(1), resources);
            playersViews.add(linMainAddedResources);
            // Hidden first so expand can animate the row in.
            linMainAddedResources.setVisibility(View.GONE);
            if (golfPlayers.get(playerCount) != null && golfPlayers.get(playerCount).getResource() != null) {
                txtAddResources.setText(golfPlayers.get(playerCount).getResource().getResourceName());
            }

            expand(linMainAddedResources);
            // the first row holds the logged-in member by default

            if (playerCount == 0) {
                // The member is converted to a player carrying the course default resource and
                // replaces the blank entry at index 0.
                PlayerTeeTime golfPlayer = convertMemberToPlayerTeeTime(Configuration.getInstance().getMember());
                txtMemberName.setText(golfPlayer.getDisplayName());
                // Without owner-less reservations the remove icon is hidden, so the reservee
                // cannot take themself out.
                if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                    imgAddContact.setVisibility(View.INVISIBLE);
                }
                membersSelected.add(Configuration.getInstance().getMember());
                golfPlayers.set(0, golfPlayer);

                // A member-owned resource, when there is one, overrides the default for the
                // member's own row.
                if (customResources.size() > 0) {

                    txtAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(playerCount).setResource(customResources.get(0));
                }
            }
            // Tagged with the row index, which getResourcesArray and the picker listener use to
            // reach the player.
            txtAddResources.setTag(playerCount);
            txtAddResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    populateResourcePicker(txtAddResources);
                    showHideResourcePicker();
                }
            });


            // Rows added after view-only mode was applied stay read-only.
            txtMemberName.setEnabled(imgAddGuests.isEnabled());
            linCaddies.add(linCaddy);

            final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddy.findViewById(R.id.txtCaddyComments);
            themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            // Tagged with the player object itself, so the watcher updates whichever player sat at
            // this index when the row was built.
            txtCaddyComments.setTag(golfPlayers.get(playerCount));


            lisEditComments.add(txtCaddyComments);
            txtCaddyComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Starting to type closes the resource panel.
                    hideGeneralPicker();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PlayerTeeTime p = (PlayerTeeTime) txtCaddyComments.getTag();
                    if (p != null) {
                        if (s.length() > 0) {
                            // Cleared text is stored as an empty string; turning the switch off
                            // stores null instead.
                            p.setCaddieComment(s.toString());
                        } else {
                            p.setCaddieComment("");
                        }
                    }

                }
            });

            SwitchPlus teeTimeSwitch = (SwitchPlus) linCaddy.findViewById(R.id.caddySwitch);

            listSwitches.add(teeTimeSwitch);

            // Unchecked before the listener is attached, so this does not fire it.
            teeTimeSwitch.setChecked(false);
            teeTimeSwitch.setTag(golfPlayers.get(playerCount));
            teeTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PlayerTeeTime p = (PlayerTeeTime) buttonView.getTag();
                    // Every flip first closes the resource panel and the keyboard.
                    hideAllViews();
                    if (p != null) {
                        if (isChecked) {
                            p.setCaddieRequired(true);
                            expand(txtCaddyComments);
                        } else {
                            txtCaddyComments.setText("");
                            // Turning caddie off clears the text, which the watcher records as
                            // empty, and then nulls the comment and the required flag.
                            p.setCaddieComment(null);
                            p.setCaddieRequired(false);
                            collapse(txtCaddyComments);
                        }
                    }
                }
            });


            txtMemberName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });

            // When each player may pick holes, a nine-hole switch is shown without presetting it,
            // since a new player has no stored holes.
            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                showIndividualHoles(viewResource, playerCount, false);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Adds one icon per resource to linContainer and preselects the icon whose name matches the
     * player's resource. The container is assumed to hold one child already, so the icon for the
     * n-th resource, counting from 1, is child n, the layout handleResources reads. When resources
     * are given, the player entry at TagIndex must be non-null.
     */
    private void addResources(int TagIndex, ViewGroup linContainer, ArrayList<ResourceTeeTime> newResources) {
                if (newResources != null && newResources.size() > 0) {
                    Utilities.log("BookTeeTimeTime", "Adding Resources");
                    int i = 1;
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    for (final ResourceTeeTime resourceTeeTime : newResources) {
                        linContainer.addView(layoutInflater.inflate(R.layout.item_column_resources_single, null));
                        LinearLayout childLayoutImageView = (LinearLayout) linContainer.getChildAt(i);
                        ImageView img = (ImageView) childLayoutImageView.getChildAt(0);
                        // The icon id is the resource id, which loadImage maps to a drawable and
                        // onClick routes to handleResources for ids 1 to 4.
                        img.setId(resourceTeeTime.getResourceId());
                        img.setOnClickListener(this);
                        // The holder ties the icon to its row index and resource and starts
                        // unselected.
                        TeeTimeResourceHolder holder = new TeeTimeResourceHolder(TagIndex, resourceTeeTime, img, false);
                        img.setTag(holder);
                        loadImage(img, false);
                        if (golfPlayers.get(TagIndex).getResource() != null) {
                            // Names are compared ignoring case; on a match the icon is drawn
                            // selected and the player keeps that resource.
                            if (resourceTeeTime.getResourceName().equalsIgnoreCase(golfPlayers.get(TagIndex).getResource().getResourceName())) {
                                holder.setResourceTeeTime(resourceTeeTime);
                                holder.setSelected(true);
                                loadImage(img, true);
                                golfPlayers.get(holder.getIndex()).setResource(holder.getResourceTeeTime());
                            }
                        }
                        i++;
                    }
                    Utilities.log("Childrens: ", linContainer.getChildCount() + "");
                }
            // Runs even when no resources arrived, hiding the icon container whenever the
            // properties turn off per-player resources.
            if(teeTimeProperties!=null){
                if(!teeTimeProperties.isShowPlayersResource()){
                    linContainer.setVisibility(View.GONE);
                }
            }
        }


    /**
     * Rebuilds the rows from a past reservation picked in the players dialog, up to maxPlayers
     * rows. The method returns as soon as the reservation has more players than maxPlayers, and
     * that return also skips handleGolfers and handleViewOnlyMode at the end. Each player is
     * written into golfPlayers at its row index, so the list must already be at least as long as
     * the rows built.
     */
    private void addNewPlayerWithData(int maxPlayers, final ReservationTeeTime reservationTeeTime) {
        try{
            listTextViews.clear();

                childIndex = 0;
                // All old rows go, and listTextViews is emptied so the rebuilt name fields line up
                // from index 0.
                linAddMembersName.removeAllViews();

                for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {

                    if (childIndex >= maxPlayers) {
                        return;
                    }

                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View viewToAdd = layoutInflater.inflate(R.layout.item_inner_add_members, null);

                    linAddMembersName.addView(viewToAdd);

                    LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);

                    View viewDiv = linearLayout.findViewById(R.id.viewDivAddMembers);
                    final TextView txtResource = (TextView) viewToAdd.findViewById(R.id.txtResources);
                    themeManager.applyDividerColor(viewDiv);

                    final LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddy);
                    RelativeLayout relImgAdd = (RelativeLayout) linearLayout.findViewById(R.id.relImgAdd);

                    LinearLayout linName = (LinearLayout) linearLayout.getChildAt(0);
                    AnyTextView txtName = (AnyTextView) linName.findViewById(R.id.txtMemberName);
                    ImageView imgAdd = (ImageView) linName.findViewById(R.id.imgAddMember);

                        // The label starts as the placeholder; the past player's resource replaces
                        // it, and only row 0 falls back to the member's own resource.
                        txtResource.setText(defaultResourceLable);

                        if (playerTeeTime.getResource() != null) {
                            txtResource.setText(playerTeeTime.getResource().getResourceName());
                        } else {
                            if (childIndex == 0) {
                                if (customResources.size()>0) {
                                    txtResource.setText(customResources.get(0).getResourceName());
                                    golfPlayers.get(childIndex).setResource(customResources.get(0));
                                }
                            }
                        }



                    imgAdd.setTag(childIndex);
                    listImageViews.add(imgAdd);
                    imgAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeChildInside((int) v.getTag());
                        }
                    });

                    adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                    txtName.setId(childIndex);
                    txtName.setTag(adapterMemberNames);

                    themeManager.applyB1TextStyle(txtName);
                    themeManager.applyHintColor(txtName);
                    txtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addMembersFromMemberSearch();
                        }
                    });

                    listTextViews.add(txtName);

                    Drawable drawable = getDrawable(R.drawable.rel_dashed_border_round_corner);
                    relImgAdd.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                    themeManager.applyIconsColorFilter(imgAdd, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    LinearLayout linResource = (LinearLayout) linName.getChildAt(1);
                    // Row 0 keeps the past reservation's first player and, as for new rows, cannot
                    // be removed when an owner is required.
                    if (childIndex == 0) {
                        PlayerTeeTime playerTeeTime1 = reservationTeeTime.getPlayers().get(0);
                        txtName.setText(playerTeeTime1.getDisplayName());
                        if (!teeTimeProperties.isAllowReservationWithoutOwner()) {

                            imgAdd.setVisibility(View.INVISIBLE);
                        }
                        golfPlayers.set(0, playerTeeTime1);
                    } else {
                        // Other rows take the past player at the same position, replacing whatever
                        // the party held there.
                        golfPlayers.set(childIndex, playerTeeTime);
                        txtName.setText(golfPlayers.get(childIndex).getDisplayName());
                        Utilities.log("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());

                    }

                    // Icons are built after the player is in place so its stored resource shows
                    // preselected.
                    addResources(childIndex, linResource, resources);
                    playersViews.add(linName);
                    linName.setVisibility(View.GONE);
                    BaseFragment.expand(linName);

                    txtName.setEnabled(imgAddGuests.isEnabled());

                    linCaddies.add(linCaddie);
                    final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                    txtCaddyComments.setTag(golfPlayers.get(childIndex));
                    themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    lisEditComments.add(txtCaddyComments);
                    txtCaddyComments.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Starting to type closes the resource panel and the keyboard.
                            hideAllViews();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                            if (playerTeeTime != null) {
                                if (s.length() > 0) {
                                    playerTeeTime.setCaddieComment(s.toString());
                                } else {
                                    playerTeeTime.setCaddieComment("");
                                }
                            }
                        }
                    });
                    // The stored comment is restored after the watcher is attached, so the watcher
                    // writes the same text back onto the player.
                    txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());

                    final SwitchPlus chkCaddy = (SwitchPlus) linCaddie.findViewById(R.id.chkCaddy);
                    listSwitches.add(chkCaddy);
                    chkCaddy.setTag(golfPlayers.get(childIndex));
                    chkCaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            hideAllViews();
                            PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                            if (playerTeeTime != null) {

                                if (isChecked) {
                                    playerTeeTime.setCaddieRequired(true);
                                    BaseFragment.expand(txtCaddyComments);

                                } else {
                                    txtCaddyComments.setText("");
                                    playerTeeTime.setCaddieComment(null);
                                    playerTeeTime.setCaddieRequired(false);
                                    BaseFragment.collapse(txtCaddyComments);
                                }
                            }
                        }

                    });
                    // Restored after the listener is set, so a player who had a caddie also gets
                    // the comment field expanded.
                    chkCaddy.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                    // Here the switch is preset from the player's stored holes.
                    if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                        showIndividualHoles(viewToAdd, childIndex, true);
                    }
                    childIndex++;
                }
                // The party size becomes the number of rows built.
                handleGolfers(maxPlayers);
                handleViewOnlyMode();

        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Builds one row per player of the reservation being edited, up to maxPlayers. Unlike
     * addNewPlayerWithData it also registers each name field in uiPlayers and each resource label
     * in listResources with its picker. An early return when there are more players than
     * maxPlayers skips handleViewOnlyMode.
     */
    private void addNewPlayerWithDataEdit(int maxPlayers, final ReservationTeeTime reservationTeeTime) {

        try{
            childIndex = 0;
            linAddMembersName.removeAllViews();
            for (PlayerTeeTime teeTime : reservationTeeTime.getPlayers()) {

                if (childIndex >= maxPlayers) {
                    return;
                }

                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View viewToAdd = layoutInflater.inflate(R.layout.item_inner_add_members, null);
                linAddMembersName.addView(viewToAdd);

                final LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);
                final TextView txtAddResources = (TextView) viewToAdd.findViewById(R.id.txtResources);

                View viewDiv = linearLayout.findViewById(R.id.viewDivAddMembers);
                themeManager.applyDividerColor(viewDiv);

                final LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddy);
                RelativeLayout relImgAdd = (RelativeLayout) linearLayout.findViewById(R.id.relImgAdd);
                LinearLayout linName = (LinearLayout) linearLayout.getChildAt(0);
                final AnyTextView txtName = (AnyTextView) linName.findViewById(R.id.txtMemberName);
                final ImageView imgAdd = (ImageView) linName.findViewById(R.id.imgAddMember);

                    txtAddResources.setText(defaultResourceLable);
                    if (teeTime.getResource() != null) {
                        txtAddResources.setText(teeTime.getResource().getResourceName());

                    } else {
                        if (childIndex == 0) {
                            if(customResources.size()>0){
                                txtAddResources.setText(customResources.get(0).getResourceName());
                                golfPlayers.get(childIndex).setResource(customResources.get(0));
                            }

                        }
                    }


                listImageViews.add(imgAdd);
                imgAdd.setTag(childIndex);
                imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildInside((int) imgAdd.getTag());
                    }
                });


                adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                txtName.setId(childIndex);
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMembersFromMemberSearch();
                    }
                });
                txtName.setTag(adapterMemberNames);

                themeManager.applyB1TextStyle(txtName);
                themeManager.applyHintColor(txtName);

                listTextViews.add(txtName);

                Drawable drawable = getDrawable(R.drawable.rel_dashed_border_round_corner);

                relImgAdd.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyIconsColorFilter(imgAdd, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

                LinearLayout linResource = (LinearLayout) linName.getChildAt(1);

                    if (childIndex == 0) {
                        txtName.setEnabled(false);
                        PlayerTeeTime playerTeeTime = reservationTeeTime.getPlayers().get(0);
                        txtName.setText(playerTeeTime.getDisplayName());

                        if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                            imgAdd.setVisibility(View.INVISIBLE);
                        }

                        golfPlayers.set(0, playerTeeTime);
                    } else {
                        golfPlayers.set(childIndex, teeTime);
                        txtName.setText(golfPlayers.get(childIndex).getDisplayName());
                        Utilities.log("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());

                    }
                     // Inserted at the row index, so rows must be built in order from 0.
                     uiPlayers.add(childIndex, txtName);



                    addResources(childIndex, linResource, resources);
                    playersViews.add(linName);
                    linName.setVisibility(View.GONE);
                    BaseFragment.expand(linName);

                listResources.add(txtAddResources);
                // Tagged with the row index so the picker writes the chosen resource to this row's
                // player.
                txtAddResources.setTag(childIndex);
                txtAddResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        populateResourcePicker(txtAddResources);
                        showHideResourcePicker();
                    }
                });


                txtName.setEnabled(imgAddGuests.isEnabled());

                linCaddies.add(linCaddie);
                final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                txtCaddyComments.setTag(golfPlayers.get(childIndex));
                lisEditComments.add(txtCaddyComments);
                txtCaddyComments.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        hideGeneralPicker();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                        if (playerTeeTime != null) {
                            if (s.length() > 0) {
                                playerTeeTime.setCaddieComment(s.toString());
                            } else {

                                playerTeeTime.setCaddieComment("");
                            }
                        }
                    }
                });
                txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());

                final SwitchPlus chkCaddy = (SwitchPlus) linCaddie.findViewById(R.id.chkCaddy);
                listSwitches.add(chkCaddy);
                chkCaddy.setTag(golfPlayers.get(childIndex));
                chkCaddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hideAllViews();
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                        if (playerTeeTime != null) {

                            if (isChecked) {

                                playerTeeTime.setCaddieRequired(true);
                                BaseFragment.expand(txtCaddyComments);


                            } else {
                                txtCaddyComments.setText("");
                                playerTeeTime.setCaddieComment(null);
                                playerTeeTime.setCaddieRequired(false);
                                BaseFragment.collapse(txtCaddyComments);

                            }


                        }
                    }

                });

                chkCaddy.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    showIndividualHoles(viewToAdd, childIndex, true);
                }
                childIndex++;
            }
            handleViewOnlyMode();

        }catch (Exception e) {
            // Unlike the other row builders, a failure here is reported to the member as well as
            // logged.
            showInfoDialog("Something went wrong");
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * True when an entry among the first selectedPlayerIndex has an empty display name, that is, a
     * row nobody filled. Example: party size 3 with names A, empty and a null entry gives true at
     * index 1. A null display name throws, and the catch then returns false.
     */
    private boolean checkForEmptyGuest() {
        try{
            if (golfPlayers != null) {
                for (int i = 0; i < this.selectedPlayerIndex; i++) {
                    if (golfPlayers.get(i) != null) {
                        if (golfPlayers.get(i).getDisplayName().equalsIgnoreCase("")) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return false;
    }


    /**
     * Same scan as checkForEmptyGuest, but looks for the name TBD in any letter case.
     */
    private boolean checkEmptyTbd() {
        try{
            if (golfPlayers != null) {
                for (int i = 0; i < this.selectedPlayerIndex; i++) {
                    if (golfPlayers.get(i) != null) {
                        if (golfPlayers.get(i).getDisplayName().equalsIgnoreCase("TBD")) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return false;
    }


    /**
     * Makes the screen read-only: drops listeners and disables every control registered by the row
     * builders plus the selectors, holes and comment box. The booking button becomes INVISIBLE
     * rather than GONE, so the layout does not shift, and the resource picker is blocked through
     * allowedToAddResource.
     */
    private void applyViewOnlyMode() {
        for (AnyTextView textView : listTxtPlayers) {
            textView.setOnClickListener(null);
        }

        for (AnyTextView textView : listTextViews) {
            textView.setEnabled(false);
        }
        for (TextView textView : listResources) {
            textView.setOnClickListener(null);
            textView.setEnabled(false);
        }
        for (ImageView imageView : listImageViews) {
            imageView.setOnClickListener(null);
            imageView.setEnabled(false);
        }
        for (AnyEditTextView anyEditTextView : this.lisEditComments) {
            anyEditTextView.setOnClickListener(null);
            anyEditTextView.setEnabled(false);
        }
        for (SwitchPlus plus : this.listSwitches) {
            plus.setOnClickListener(null);
            plus.setEnabled(false);
        }
        btnTbd.setEnabled(false);
        txtHole9.setOnClickListener(null);
        txtHole18.setOnClickListener(null);
        imgAddGuests.setEnabled(false);
        txtComments.setEnabled(false);
        txtLottery.setEnabled(false);
        txtSelectPlayerPop.setEnabled(false);
        txtBookNow.setVisibility(View.INVISIBLE);
        this.allowedToAddResource = false;

    }


    /**
     * Paints a control's background shape, fill and small stroke, in the theme's disabled font
     * colour; a background that is not such a shape only gets logged.
     */
    private void applyDisabledPlayersTheme(TextView textView) {
        try{
            themeManager.setShapeBackgroundColor(textView.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(textView.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }


    /**
     * Sets the remove icon of the first visible row only, since both branches break: with a party
     * of one it is hidden, otherwise it shows only when reservations without an owner are allowed.
     * Called after a row finishes expanding and when the party drops to one.
     */
    private void checkForMinimumPlayer(int selectedMaxPlayer) {
        try{
            if (linAddMembersName != null) {

                for (int i = 0; i < linAddMembersName.getChildCount(); i++) {
                    LinearLayout linAddMember = (LinearLayout) linAddMembersName.getChildAt(i);
                    if (linAddMember != null) {
                        if (linAddMember.getVisibility() == View.VISIBLE) {
                            ImageView imgAdd = (ImageView) linAddMember.findViewById(R.id.imgAddMember);

                            if (selectedMaxPlayer == 1 && imgAdd != null) {
                                imgAdd.setVisibility(View.GONE);
                                break;
                            } else {
                                if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                    imgAdd.setVisibility(View.VISIBLE);
                                } else {
                                    imgAdd.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    }

                }

            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }


    /**
     * When the properties allow per-player holes, turns on every nine-hole switch; each flip
     * reaches onCheckedChanged, which sets that player to 9 holes.
     */
    private void checkForIndividualHoles(){
        try{
            if(teeTimeProperties!=null){
                if(teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()){
                    if(listNoOfHoles!=null&&!listNoOfHoles.isEmpty()){
                        for (SwitchPlus switchPlus:listNoOfHoles) {
                            if(switchPlus!=null){
                                switchPlus.setChecked(true);
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }


    /**
     * Order matters: position i in listTxtPlayers stands for a party of i + 1, which
     * setCustomBackground, removeChild and showAvailableNoOfSlots rely on.
     */
    private void addTextPlayersInList() {
        listTxtPlayers.add(txtPlayer1);
        listTxtPlayers.add(txtPlayer2);
        listTxtPlayers.add(txtPlayer3);
        listTxtPlayers.add(txtPlayer4);
        listTxtPlayers.add(txtPlayer5);
        listTxtPlayers.add(txtPlayer6);
        listTxtPlayers.add(txtPlayer7);
        listTxtPlayers.add(txtPlayer8);

    }



    /**
     * For normal slots where neither member nor guest is required and empty rows are set to become
     * TBD (mode 2), asks the presenter to mark the party's places as TBD. Nothing happens while
     * tee is unset.
     */
    private void checkForTbd() {
        if (tee != null && tee.getTeeSlotType() != 7 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) {
                presenter.markAllAsTbd(selectedPlayerIndex, golfPlayers);
            }
        }
    }


    /**
     * Stops all timers and dismisses the lottery and past-players dialogs when they are showing;
     * used on timeout, slot change and view teardown.
     */
    private void cleanDetails() {
        try {
            stopTimerTask();
            if (teeTimeLotteryTimingsDialog != null && teeTimeLotteryTimingsDialog.isVisible()) {
                teeTimeLotteryTimingsDialog.dismiss();
                teeTimeLotteryTimingsDialog = null;
            }
            if (teeTimePlayerDialog != null && teeTimePlayerDialog.isVisible()) {
                teeTimePlayerDialog.dismiss();
                teeTimePlayerDialog = null;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Asks the main activity to drop the client id of this screen's request header under code 21:
     * the sheet header when editing, otherwise the course view header when its id is positive.
     */
    private void clearClientId() {
        try {
            if (getNavigationFrom() == 1) {
                getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 21);
            } else {
                if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader() != null && getCourseViewTeeTime().getRequestHeader().getClientId() > 0) {
                    getMainActivity().removeClient(getCourseViewTeeTime().getRequestHeader().getClientId(), 21);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Takes the first row of the picked contact, writes its name into tempField and turns the
     * matching player into a name-only player with reference id 0 and type 3. Phone and email are
     * read but not kept. A missing column or an empty result throws and is only logged, leaving
     * the row unchanged.
     */
    private void contactPicked(Intent data) {
        try {
            Cursor cursor;
            String name;
            Uri uri = data.getData();
            cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
            cursor.getString(phoneIndex);
            name = cursor.getString(nameIndex);
            cursor.getString(emailIndex);
            tempField.setText(name);
            PlayerTeeTime playerTeeTime = golfPlayers.get(tempField.getId());
            playerTeeTime.setReferenceId(0);
            playerTeeTime.setReferenceType(3);
            playerTeeTime.setDisplayName(name);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Maps a member onto a player: reference type 2 for a member whose guest flag is 0, else 1;
     * the reference id is the member id, or the logged-in member's id when that is 0. The course
     * default resource is attached, and the email falls back from email to primary email. A null
     * member id throws.
     */
    private PlayerTeeTime convertMemberToPlayerTeeTime(Member member) {
        PlayerTeeTime playerTeeTime = new PlayerTeeTime();
        playerTeeTime.setMemberId(member.getMemberId());
        playerTeeTime.setReferenceType(member.getIsGuest() == 0 ? 2 : 1);
        playerTeeTime.setDisplayName(member.getNameOfTeeSheet(teeTimeProperties));
        playerTeeTime.setReferenceId(member.getMemberId().intValue() == 0 ? getMemberId() : member.getMemberId().intValue());
        playerTeeTime.setResource(defaultResource);
        playerTeeTime.setPictureImage(member.getPictureImage());
        if (member.getEmail() != null) {
            playerTeeTime.setEmail(member.getEmail());
        } else if (member.getPrimaryEmail() != null) {
            playerTeeTime.setEmail(member.getPrimaryEmail());
        }
        return playerTeeTime;
    }


    /**
     * Greys out and disables the selectors above i: for i = 3, players 4 to 8 are disabled. Values
     * outside 1 to 7 change nothing, and nothing here enables a selector again.
     */
    private void disablePlayers(int i) {
        try {
            switch (i) {
                case 1:
                    setBackgroundDrawable(txtPlayer2, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer2);
                    txtPlayer2.setEnabled(false);
                    setBackgroundDrawable(txtPlayer3, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);
                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);
                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    themeManager.setShapeBackgroundColor(txtPlayer5.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    themeManager.setShapeBackgroundColorEditTextSmallStroke(txtPlayer5.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;
                case 2:
                    setBackgroundDrawable(txtPlayer3, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);
                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);
                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
                case 3:
                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);
                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;
                case 4:
                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;
                case 5:
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
                case 6:
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
                case 7:
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.shape_transparent_unfilled), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Closes the earliest/latest popup and nulls it so the next tap rebuilds it, then hides the
     * picker. The popup's dismiss listener calls back in, finds the window no longer showing and
     * only nulls it.
     */
    private void dismissPopUpEarliestAndLatest() {
        try {
            if (popUpEarliestAndLatest != null) {
                if (popUpEarliestAndLatest.isShowing()) {
                    popUpEarliestAndLatest.dismiss();
                }
                popUpEarliestAndLatest = null;
            }
            if (nextGenPicker != null) {
                nextGenPicker.hidePicker();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Insert position for member-owned resources in the picker list: 1 when optional resources put
     * None at index 0, so None stays first; otherwise, or with no course, 0.
     */
    private int getActualIndex() {
        int index = 0;
        if (getCourse() != null && !getCourse().isResourceMandatory()) {
            index = 1;
        }
        return index;
    }


    /**
     * Asks the server whether caddies may be booked for this course, date, time and slot type; a
     * valid reply goes to showHideCaddiesView, which affects only caddie sections built by the
     * time it arrives.
     */
    private void getCaddieConfiguration(TimeSlotTeeTime teeTime, Course course, CourseViewTeeTime viewTeeTime) {
        try {
            if (teeTime != null && course != null && viewTeeTime != null) {
                CourseResourceSearchCriteriaSlotTime slotTime = new CourseResourceSearchCriteriaSlotTime();
                slotTime.setCourseId(course.getCourseId());
                slotTime.setDate(getCourseViewTeeTime().getDate());
                slotTime.setSlotTime(teeTime.getTime());
                if (tee != null) {
                    slotTime.setSlotType(tee.getTeeSlotType());
                }
                showLoader();
                teeTimeManager.getCaddieAllowed(slotTime, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid() && response.getResponse() != null) {
                            showHideCaddiesView(response);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    private String getComments() {
        return txtComments.getText().toString();
    }


    /**
     * The logged-in member as a player; loadReservation bills guests to it when no other reservee
     * fits.
     */
    private PlayerTeeTime getDefaultBillReservee() {
        return convertMemberToPlayerTeeTime(getMember());
    }


    /**
     * Loads the earliest and latest request window for this lottery slot. The reply is kept both
     * as lotteryTime and as the alternate lottery time, so onRequestLottery accepts it; when both
     * bounds are present they fill the label, become the selection and have their list positions
     * looked up. The slot must carry a lottery.
     */
    private void getEarliestAndLatestTimings(TimeSlotTeeTime timeSlotTeeTime, TeeSlot slot) {
        showLoader();
        LotteryCriteria lotteryCriteria = new LotteryCriteria();
        lotteryCriteria.setMemberId(getMemberId());
        lotteryCriteria.setLotteryId(slot.getLottery().getLotteryId());
        lotteryCriteria.setRequestedTime(timeSlotTeeTime.getTime());
        teeTimeManager.getEarliestAndLatestTimings(lotteryCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    lotteryTime = (LotteryTime) response.getResponse();
                    if (lotteryTime != null) {
                        setAlternateLotteryTime(lotteryTime);
                        if (lotteryTime.getEarliestRequestedTime() != null && lotteryTime.getLatestRequestedTime() != null) {
                            txtLottery.setText("Earliest: " + lotteryTime.getEarliestRequestedTime() + " and Latest: " + lotteryTime.getLatestRequestedTime());
                            setSelectedEarliestTime(lotteryTime.getEarliestRequestedTime());
                            setSelectedLatestTime(lotteryTime.getLatestRequestedTime());
                            initEarliestandLatestIndex();
                        }
                    }
                }
            }
        });
    }


    private String getFormattedDate(String date) {
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", "MMM dd, yyyy");
    }


    /**
     * Asks the server for the most players this member may book. The limit applies only when it is
     * above 0 and below the tee's places: with 4 places and a limit of 3, selectors 4 to 8 are
     * hidden and the party is capped at 3. The golfers panel is shown in every outcome, including
     * failure.
     */
    private void getMaxPlayersMemberRule() {
        try {
            showLoader();
            TeeTimeReservationRequest reservationRequest = new TeeTimeReservationRequest(sheetRequestHeader, reservation);
            teeTimeManager.getMaxPlayersMemberRule(reservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        int maxPlayers = (int) response.getResponse();
                        if (maxPlayers > 0 && maxPlayers < defaultNoOfPlayers) {
                            showAvailableNoOfSlots(maxPlayers);
                        }
                    }
                    showGolfersPanel();
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            showGolfersPanel();
        }
    }


    /**
     * Loads the member's preferences; module 21 entries are appended to customResources. Rows
     * built before the reply arrives get no member-owned default.
     */
    private void getMemberCustomPreferences(int memberId) {
        memberManager.getCustomMemberSettings(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    customPreferences = ((ArrayList<MemberCustomPreferences>) response.getResponse());
                    setCustomResources(customPreferences);
                }
            }
        });
    }


    /**
     * Builds the picker labels for one row. For the logged-in member's row, member-owned resources
     * are inserted after None: resources None, Cart and a custom MyCart give None, MyCart, Cart.
     * resourceTeeTimes keeps that same order so a wheel position maps back to a resource. Returns
     * null when there is nothing to list; the row's tag must be its Integer index.
     */
    private String[] getResourcesArray(TextView textView) {
        String resources[] = null;
        resourceTeeTimes = new ArrayList<>(this.resources);
        PlayerTeeTime playerTeeTime = golfPlayers.get(((Integer) textView.getTag()).intValue());
        if (playerTeeTime.getMemberId() == getMemberId() && customResources.size() > 0) {
            customResource = true;
            resourceTeeTimes.addAll(getActualIndex(), customResources);
        } else {
            customResource = false;
        }
        if (resourceTeeTimes != null && resourceTeeTimes.size() > 0) {
            resources = new String[resourceTeeTimes.size()];
            for (int i = 0; i < resourceTeeTimes.size(); i++) {
                resources[i] = resourceTeeTimes.get(i).getResourceName();
            }
        }
        return resources;
    }


    /**
     * Resets and fills the screen for the current slot. Resources and past reservations are
     * requested first, asynchronously, and the resources reply builds the rows. Then the tee,
     * labels and counts are set and the path splits: editing adopts the holder's reservation, a
     * new booking fills a fresh one and adds a blank player per free place. Both end in
     * manageTeeTime, with the lock check as requested.
     */
    private void loadInfo(boolean checkTempUsers) {
        loadResources();
        loadLastReservations();
        // Cleared before the slot is read so a slot change through resetOldTimeSlot starts from an
        // empty party.
        golfPlayers.clear();
        this.tee = getTimeSlotTeeTime().getTees().get(0);
        txtComments.setEnabled(true);
        txtLblComments.setText(getTeeTimeProperties().getNotesLabel());
        txtLbGolfCourse.setText(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
        txtCourseTimingInfo.setText("Booking on Tee off " + tee.getTeeOffLabel() + " for " + getFormattedDate(getCourseViewTeeTime().getDate()) + " at " + getTimeSlotTeeTime().getTime());
        // The party size is the free places capped by the course default: 3 free places and a
        // default of 4 give 3, while defaultNoOfPlayers counts every place on the tee.
        selectedPlayerIndex = getTimeSlotTeeTime().getTees().get(0).getNoOfFreePlayerSlots();
        defaultNoOfPlayers = getTimeSlotTeeTime().getTees().get(0).getPlayerSlots().size();
        selectedPlayerIndex = Math.min(selectedPlayerIndex, getCourse().getDefaultNoOfPlayers());
        enabledFields = tee.getNoOfFreePlayerSlots();
        if (getNavigationFrom() == 1) {
            isEdit = true;
            linLottery.setVisibility(View.GONE);
            linBtnLastPlay.setVisibility(View.GONE);
            setReservation(bookTeeTimeDataHolder.getReservationTeeTime());
            // The party list becomes the reservation's own player list, so edits change the
            // reservation's players directly.
            golfPlayers = getReservation().getPlayers();
            selectedPlayerIndex = getReservation().getPlayers().size();
            txtComments.setText(getReservation().getReservationNote());
            txtBookNow.setText("Update Now");
            // Example: 2 players and 1 more free place give 3 enabled selectors.
            if (availableCount > 0) {
                enabledFields = selectedPlayerIndex + availableCount;
            } else {
                enabledFields = selectedPlayerIndex;
            }
            manageTeeTime(checkTempUsers);
            // Buddy ids arrive as strings; a non-numeric one stops the parsing, and the ids read
            // so far are then not turned into buddies.
            if (getReservation().getMemberBuddyIds() != null && getReservation().getMemberBuddyIds().length > 0) {
                try {
                    for (int i = 0; i < getReservation().getMemberBuddyIds().length; i++) {
                        if (invitations == null) {
                            invitations = new ArrayList<>();
                        }
                        String tempItem = getReservation().getMemberBuddyIds()[i];
                        int final_val = Integer.parseInt(tempItem);
                        invitations.add(final_val);
                    }
                    manageInvitationsIdsForBuddies(invitations);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }

            }
        } else {
            // A new booking copies group, holes, time, date, course, tee and member onto the
            // reservation and starts it as Reserved.
            if (reservation == null) {
                reservation = new ReservationTeeTime();
            }
            if (tee.getGroupBlock() != null) {
                reservation.setGroupId(tee.getGroupBlock().getGroupId());
            }
            reservation.setHoles(getCourse().getHoles());
            reservation.setTime(getTimeSlotTeeTime().getTime());
            reservation.setReservationDate(getCourseViewTeeTime().getDate());
            reservation.setCourseId(getCourse().getCourseId());
            reservation.setStatusText("Reserved");
            reservation.setTeeOff(tee.getTeeOff());
            reservation.setTeeOffLabel(tee.getTeeOffLabel());
            reservation.setTimeIntervalOrder(tee.getTimeIntervalOrder());
            reservation.setNoOfFreePlayerSlots(tee.getNoOfFreePlayerSlots());
            reservation.setMemberId(getMemberId());
            // One blank player per free place, so golfPlayers.size() is the free count when the
            // resources reply builds the rows.
            for (int i = 0; i < tee.getNoOfFreePlayerSlots(); i++) {
                addNewGolfPlayer();
            }
            handleGolfers(selectedPlayerIndex);
            manageTeeTime(checkTempUsers);
        }
    }


    /**
     * Closes the resource panel when it is showing and hides the keyboard; the isResourcePicker
     * flag is left as it was.
     */
    private void hideAllViews() {
        try {
            if (genericSinglePicker != null && genericSinglePicker.getVisibility() == View.VISIBLE) {
                hidePicker(genericSinglePicker, animSlideOutBottom);
            }
            hideKeyboard();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Loads the member's last three reservations for the past-players dialog.
     */
    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    lastReservations = (ArrayList) response.getResponse();
                }
            }
        });
    }


    /**
     * A reservation that is not editable is shown read-only unless the viewer was invited to fill
     * a place in it.
     */
    private void handleViewOnlyMode() {
        if (getReservation() != null) {
            if (!getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy()) {
                applyViewOnlyMode();
            }
        }
    }


    /**
     * Applies a party size of index. After copying a past party, null entries are replaced with
     * blank players and rows are added up to index. Each case then highlights its selector, shows
     * rows 0 to index - 1 and greys out selectors above enabledFields; any other index only stores
     * the size.
     */
    private void handleGolfers(int index) {
        Utilities.log("Selected Index: ", index + "");
        if (isLastPlayers()) {
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i) == null) {
                    golfPlayers.set(i, addNewGolfPlayerOnly());
                }
            }
            if (linAddMembersName != null) {
                if (linAddMembersName.getChildCount() < index) {
                    for (int i = linAddMembersName.getChildCount(); i < index; i++) {
                        addNewPlayer(i, resources);
                    }
                }
            }
        }
        selectedPlayerIndex = index;
        switch (index) {
            case 1:
                setCustomBackground(txtPlayer1);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 2:
                setCustomBackground(txtPlayer2);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 3:
                setCustomBackground(txtPlayer3);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 4:
                setCustomBackground(txtPlayer4);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 5:
                setCustomBackground(txtPlayer5);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 6:
                setCustomBackground(txtPlayer6);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 7:
                setCustomBackground(txtPlayer7);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 8:
                setCustomBackground(txtPlayer8);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            default:
                break;
        }
    }


    /**
     * Highlights the 9 or 18 selector and stores the holes on the reservation; choosing 9 also
     * turns on every nine-hole switch. Outside crossover, handleNoOfHoles gets the chosen count
     * when the tee fixes its holes, else the course count: on an 18-hole course without a fixed
     * value, choosing 9 still leaves selectedHoles at 18.
     */
    private void handleHoles(int index) {
        switch (index) {
            case 9:
                setBackgroundDrawable(txtHole9, shapeWhiteFilled, true);
                setBackgroundDrawable(txtHole18, shapeWhiteUnFilled, false);
                checkForIndividualHoles();
                break;
            case 18:
                setBackgroundDrawable(txtHole9, shapeWhiteUnFilled, false);
                setBackgroundDrawable(txtHole18, shapeWhiteFilled, true);
                break;
            default:
                break;
        }
        reservation.setHoles(index);
        if (!isCrossOver) {
            if (tee.getAvailableHole() != null)
                handleNoOfHoles(index);
            else
                handleNoOfHoles(course.getHoles());
        }
    }


    /**
     * With another screen on top (showingTime false) and the reservation held, or properties
     * missing, back is pressed twice: once for the screen on top, once for this one. Otherwise one
     * back leaves this screen.
     */
    private void handleTimeOut() {
        if (!showingTime) {
            if (getTeeTimeProperties() == null || getTeeTimeProperties().isHoldReservation()) {
                onBackPressed();
                onBackPressed();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }


    /**
     * Loads alternate times for a lottery around the slot time and passes them to handleLottery;
     * nothing happens without a lottery id.
     */
    private void loadAlternateTimes(Integer lotteryId, final boolean goToBooking) {
        if (lotteryId != null) {
            teeTimeManager.loadLotteryAlternateTimings(Configuration.getInstance().getMember().getMemberId(), lotteryId, timeSlotTeeTime.getTime(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        handleLottery((LotteryTime) response.getResponse(), goToBooking);
                    }
                }
            });
        }
    }


    /**
     * Shows the time at the lottery's selected index as the chosen time and keeps the lottery for
     * the request. A mandatory count of 0 is raised to 1. The join leaves a trailing comma after
     * trimming, so the last character is cut: 8:00 becomes '8:00, ', then '8:00,', then 8:00.
     */
    private void handleLottery(LotteryTime lottery, boolean goToBook) {
        if (lottery != null && !lottery.getTimings().isEmpty()) {
            selectedTimings.clear();
            if (lottery.getMandatoryNumberOfAlternateTimes() == 0) {
                lottery.setMandatoryNumberOfAlternateTimes(1);
            }
            selectedTimings.add(lottery.getTimings().get(lottery.getSelectedIndex()));
            final StringBuilder time = new StringBuilder();
            if (selectedTimings != null && !selectedTimings.isEmpty()) {
                for (String e : selectedTimings) {
                    time.append(e + ", ");
                }
                String lotterTimingString = time.toString().trim();
                lotterTimingString = lotterTimingString.substring(0, lotterTimingString.length() - 1);
                setLotteryValues(lotterTimingString);
            }
            this.alternateLotteryTime = lottery;
        } else {
            Utilities.log("BookTeeTimeTime", "empty lottery");
        }
    }


    /**
     * Collapses visible rows after index and marks their players removed without dropping them;
     * addMembersFromMemberSearch nulls them later. With index 1 and four rows, rows 2 and 3
     * collapse.
     */
    private void hidePlayers(int index) {
        try {
            for (int i = index + 1; i < linAddMembersName.getChildCount(); i++) {
                if (linAddMembersName.getChildAt(i) != null) {
                    if (linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE) {
                        this.collapse(linAddMembersName.getChildAt(i));
                        try {
                            golfPlayers.get(i).setRemovedLocally(true);
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * True when a player's reference id is the logged-in member's id; used so an invited buddy is
     * not put into a TBD place twice.
     */
    private boolean ifMeAlreadyExist() {
        boolean foundMe = false;
        if (golfPlayers == null) {
            return false;
        } else {
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i).getReferenceId() == getMemberId()) {
                    return true;
                }
            }
        }
        return foundMe;
    }


    private void initViews() {
        scrollView.setOnTouchListener(this);
    }


    /**
     * Row layout assumed: row > child 0 > child 1 holds one container per resource from its child 1
     * on, as addResources adds them, with the icon as that container's first child. Tapping the
     * resource the player already has clears it; any other tap assigns it. Every other icon is
     * drawn unselected.
     */
    private void handleResources(TeeTimeResourceHolder golfResourceHolder, Boolean isChanged) {
        // Children are read at i + 1 for each of the resources.size() resources, so the row must
        // have been built from the same resources list.
        selectedResource = golfResourceHolder.getImageView().getId();
        View tempView = linAddMembersName.getChildAt(golfResourceHolder.getIndex());
        LinearLayout linLayout = (LinearLayout) tempView;
        LinearLayout whole_layout = (LinearLayout) linLayout.getChildAt(0);
        LinearLayout resource_layout = (LinearLayout) whole_layout.getChildAt(1);
        for (int i = 0; i < resources.size(); i++) {
            LinearLayout iconResources = (LinearLayout) resource_layout.getChildAt(i + 1);
            if (iconResources != null) {
                ImageView imgResource = (ImageView) iconResources.getChildAt(0);
                // Example: with Cart assigned, tapping Cart clears the player's resource, while
                // tapping Caddie assigns Caddie and the loop redraws Cart unselected.
                if (imgResource.getId() == selectedResource) {
                    if (golfPlayers.get(golfResourceHolder.getIndex()).getResource() != null) {
                        if (golfPlayers.get(golfResourceHolder.getIndex()).getResource().getResourceId() == golfResourceHolder.getResourceTeeTime().getResourceId()) {
                            loadImage(imgResource, false);
                            golfPlayers.get(golfResourceHolder.getIndex()).setResource(null);
                        } else {
                            golfPlayers.get(golfResourceHolder.getIndex()).setResource(golfResourceHolder.getResourceTeeTime());
                            loadImage(imgResource, true);
                        }
                    } else {
                        golfPlayers.get(golfResourceHolder.getIndex()).setResource(golfResourceHolder.getResourceTeeTime());
                        loadImage(imgResource, true);
                    }
                } else {
                    loadImage(imgResource, false);
                }
            }
        }
    }


    /**
     * Closes the resource panel when it is showing, leaving the keyboard and isResourcePicker as
     * they are.
     */
    private void hideGeneralPicker() {
        try {
            if (genericSinglePicker != null && genericSinglePicker.getVisibility() == View.VISIBLE) {
                hidePicker(genericSinglePicker, animSlideOutBottom);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Resource ids 1 to 4 get their own drawable; any other id keeps the current image. Selected
     * icons get the accent colour for tint and stroke, others the background font colour.
     */
    private void loadImage(ImageView imgResource, boolean applyTheme) {
        Utilities.log("BookTeeTimeTime", "Apply Images");
        switch (imgResource.getId()) {
            case 1:
                setImageResource(imgResource, R.drawable.cart);
                break;
            case 2:
                setImageResource(imgResource, R.drawable.caddie);
                break;
            case 3:
                setImageResource(imgResource, R.drawable.mp3_small);
                break;
            case 4:
                setImageResource(imgResource, R.drawable.trolly);
                break;
            default:
                break;
        }
        if (applyTheme) {
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgResource.getBackground(), this.theme.getPalette().getAccentColor().getColorCode());
            themeManager.applyIconsColorFilter(imgResource, this.theme.getPalette().getAccentColor().getColorCode());
        } else {
            themeManager.applyIconsColorFilter(imgResource, this.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgResource.getBackground(), this.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        }
    }


    /**
     * The index is stored so the popup and picker reopen at this choice; the text is only shown,
     * and takes effect when the popup is submitted.
     */
    private void handlePickerValues(int id, String value, int modelType) {
        // 2: earliest time picker, 3: latest time picker
        switch (modelType) {
            case 2:
                this.earlistIndex = id;
                txtEarliestTime.setText(value);
                break;
            case 3:
                this.latestIndex = id;
                txtLatestTime.setText(value);
                break;
            default:
                break;
        }
    }


    /**
     * Finds where the server's requested earliest and latest times sit in their lists, matching
     * ignoring case; a time that is not found leaves its index unchanged. An empty or missing
     * earliest list skips both searches.
     */
    private void initEarliestandLatestIndex() {
        if (getLotteryTime().getEarliestTimings() == null || getLotteryTime().getEarliestTimings().isEmpty()) {
            return;
        }
        int counter = 0;
        for (String timing : getLotteryTime().getEarliestTimings()) {
            if (timing.equalsIgnoreCase(lotteryTime.getEarliestRequestedTime())) {
                setEarlistIndex(counter);
                break;
            }
            counter++;
        }
        int counter2 = 0;
        for (String timing : getLotteryTime().getLatestTimings()) {
            if (timing.equalsIgnoreCase(lotteryTime.getLatestRequestedTime())) {
                setLatestIndex(counter2);
                return;
            }
            counter2++;
        }
    }


    /**
     * Builds the rows once resources are known. New booking: every existing player gets the course
     * default resource, rows are rebuilt for index players and open places may turn TBD. Editing:
     * rows are rebuilt from the reservation, the list is padded with blank players up to
     * enabledFields with rows added for them, then index becomes the party size. An invited buddy
     * instead takes the first TBD place and cannot change the party size.
     */
    private void handleNoOfPlayers(int index, ArrayList<ResourceTeeTime> defaultResources) {
        setDefaultResource(defaultResources);
        int currentNoOfPlayers = 0;
        if (getNavigationFrom() != 1) {
            RemoveAllPlayersFromUI();
            for (PlayerTeeTime p : golfPlayers) {
                if (p != null) {
                    // Runs before the rows exist, so the rows built next show this default
                    // preselected.
                    p.setResource(defaultResource);
                }
            }
            for (int i = 0; i < index; i++) {
                addNewPlayer(i, resources);
            }
            checkForTbd();
        } else {
            if (getReservation() != null && getReservation().isViewerIsInvitedBuddy()) {
                linH2SelectLastPlay.setVisibility(View.GONE);
                tdbReservation = true;
                // An invited buddy works on exactly the places already in the reservation.
                enabledFields = golfPlayers.size();
                for (int i = 0; i < enabledFields; i++) {
                    // The first TBD place gets the viewer, unless the viewer is already in the
                    // party.
                    if (golfPlayers.get(i).isToBeDecided()) {
                        if (!ifMeAlreadyExist()) {
                            golfPlayers.set(i, getMember().teetimePlayer());
                            break;
                        }
                    }
                }
                addNewPlayerWithDataEdit(enabledFields, getReservation());
                // Party-size selectors are locked for invited buddies.
                for (int generics = 0; generics < listTxtPlayers.size(); generics++) {
                    listTxtPlayers.get(generics).setEnabled(false);
                }

                int currentPlayers = golfPlayers.size();
                if (golfPlayers != null && golfPlayers.size() > 0) {
                    if (golfPlayers.size() < enabledFields) {
                        for (int i = 0; i < enabledFields - currentPlayers; i++) {
                            addNewGolfPlayer();
                        }
                    }
                }
                for (PlayerTeeTime playerTeeTime : golfPlayers) {
                    if (playerTeeTime.getResource() == null) {
                        playerTeeTime.setResource(defaultResource);
                    }
                }
                for (int i = currentPlayers; i < enabledFields; i++) {
                    addNewPlayer(i, resources);
                }
                handleGolfers(index);
                return;
            } else {
                linBtnLastPlay.setVisibility(View.VISIBLE);
            }
            addNewPlayerWithDataEdit(enabledFields, getReservation());

            // Example: 2 players and enabledFields 3 append one blank player, and row 2 is added
            // for it below.
            currentNoOfPlayers = golfPlayers.size();
            if (golfPlayers != null && golfPlayers.size() > 0) {
                if (golfPlayers.size() < enabledFields) {
                    for (int i = 0; i < enabledFields - currentNoOfPlayers; i++) {
                        addNewGolfPlayer();
                    }
                }
            }
            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime.getResource() == null) {
                    playerTeeTime.setResource(defaultResource);
                }
            }
            for (int i = currentNoOfPlayers; i < enabledFields; i++) {
                addNewPlayer(i, resources);
            }
            handleGolfers(index);
        }
    }


    /**
     * Records the hole count. For 9, the 18 selector is disabled and hidden and the label names a
     * fixed choice; otherwise the 18 selector is enabled and, for a tee with fixed holes, the 9
     * selector hidden.
     */
    private void handleNoOfHoles(int index) {
        selectedHoles = index;
        if (index == 9) {
            setBackgroundDrawable(txtHole18, this.getDrawable(R.drawable.disabled_background_solid), false);
            applyDisabledPlayersTheme(txtHole18);
            txtHole18.setEnabled(false);
            txtHole18.setVisibility(View.GONE);
            txtLableSelectHoles.setText("Selected Holes");
        } else {
            txtHole18.setEnabled(true);
            if (tee.getAvailableHole() != null) {
                txtHole9.setEnabled(false);
                txtHole9.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Validates the party and writes it into the reservation, returning true only when every check
     * passes. Steps: drop players of collapsed rows, pick who is billed for guest rows, stamp
     * statuses and the note, collect the final players, refuse duplicates, require resources when
     * the course demands them, check the lottery window and attach buddy ids. Any exception yields
     * false.
     */
    private boolean loadReservation() {
        boolean success = false;
        try {
            if (linAddMembersName != null) {
                for (int i = 0; i < linAddMembersName.getChildCount(); i++) {
                    // Collapsed rows lose their player and name, so only visible rows are booked.
                    View contentView = linAddMembersName.getChildAt(i);
                    if (contentView.getVisibility() == View.GONE) {
                        if (i < golfPlayers.size()) {
                            if (golfPlayers.get(i) != null) {
                                golfPlayers.set(i, null);
                            }
                        }
                        listTextViews.get(i).setText("");
                    }
                }
            }
            for (int i = 0; i < selectedPlayerIndex; i++) {
                PlayerTeeTime player = golfPlayers.get(i);
                if (player != null) {
                    // Billing defaults to the first player. With last-bill-to-reservee, a guest
                    // row is billed to the nearest earlier non-guest row, searching down to index
                    // 1: players Member A, Member B, guest bill the guest to B, otherwise to A. A
                    // reservee with reference id 0, or none, is replaced by the logged-in member.
                    billReservee = golfPlayers.get(0);
                    if (player.getReferenceType() == 3) {
                        if (getTeeTimeProperties().isLastBillToReservee()) {
                            for (int j = i - 1; j > 0; j--) {
                                if (golfPlayers.get(j) != null) {
                                    if (golfPlayers.get(j).getReferenceType() != 3) {
                                        billReservee = golfPlayers.get(j);
                                        break;
                                    }
                                }
                            }
                        }
                        if (billReservee != null && billReservee.getReferenceId() == 0) {
                            billReservee = getDefaultBillReservee();
                        } else if (billReservee == null) {
                            billReservee = getDefaultBillReservee();
                        }
                        player.setBillReservee(billReservee);
                    }
                }
            }

            for (PlayerTeeTime golfPlayer : golfPlayers) {
                if (golfPlayer != null) {
                    golfPlayer.setStatusText(playerStatus);
                }
            }
            reservation.setReservationNote(getComments());
            // Party entries come first; non-null entries beyond the party size are kept too and
            // billed to the last chosen reservee.
            ArrayList<PlayerTeeTime> finalPlayers = new ArrayList<>();
            for (int i = 0; i < selectedPlayerIndex; i++) {
                if (golfPlayers.get(i) != null) {
                    finalPlayers.add(golfPlayers.get(i));
                }
            }
            if (golfPlayers.size() > selectedPlayerIndex) {
                for (int i = selectedPlayerIndex; i < golfPlayers.size(); i++) {
                    if (golfPlayers.get(i) != null) {
                        golfPlayers.get(i).setBillReservee(billReservee);
                        finalPlayers.add(golfPlayers.get(i));
                    }
                }
            }
            ArrayList<PlayerTeeTime> tempAddedNames = new ArrayList<>(finalPlayers);
            // Two non-TBD players with the same non-zero reference id stop the booking with a
            // dialog naming the later one, for example the same member placed in rows 1 and 3.
            for (int j = 0; j < finalPlayers.size(); j++) {
                if (finalPlayers.get(j).getReferenceId() != 0 && !finalPlayers.get(j).isToBeDecided()) {
                    for (int k = 0; k < tempAddedNames.size(); k++) {
                        if (j != k && tempAddedNames.get(k).getReferenceId() == finalPlayers.get(j).getReferenceId() && tempAddedNames.get(k).getReferenceId() != -1 && !tempAddedNames.get(k).isToBeDecided()) {
                            showInfoDialog(tempAddedNames.get(k).getDisplayName() + " is already selected in reservation");
                            return success;
                        }
                    }
                }
            }
            if (finalPlayers != null && finalPlayers.size() > 1) {
                for (int i = 1; i < finalPlayers.size(); i++) {
                    if (finalPlayers.get(i).getDisplayName().equalsIgnoreCase("") && uiPlayers.get(i) != null && !uiPlayers.get(i).getText().toString().isEmpty()) {
                        finalPlayers.get(i).setDisplayName("");
                    }
                }
            }
            // The players are stored before the remaining checks, so a refused booking still
            // leaves them on the reservation.
            reservation.setPlayers(finalPlayers);
            boolean valid = true;
            // Lists players without a resource by position. With label Cart and players 2 and 3
            // missing, the entries become 'Player 2 ' and '& Player 3, ', and the dialog reads:
            // Please select Carts for Player 2 & Player 3.
            if (getCourse().isResourceMandatory()) {
                boolean foundResource = true;
                StringBuilder resourceInfo = new StringBuilder();
                ArrayList<String> players = new ArrayList<>();
                for (int i = 0; i < reservation.getPlayers().size(); i++) {
                    if (reservation.getPlayers().get(i).getResource() == null) {
                        players.add("Player " + (i + 1) + ", ");
                        foundResource = false;
                    }
                }
                if (!foundResource) {
                    valid = false;
                    String resourceLabel = getTeeTimeProperties().getResourceLabel();
                    if (players.size() > 1) {
                        resourceLabel = resourceLabel + "s";
                        players.set(players.size() - 2, players.get(players.size() - 2).replace(",", ""));
                        players.set(players.size() - 1, "& " + players.get(players.size() - 1));
                    }
                    for (String player : players) {
                        resourceInfo.append(player);
                    }
                    String playerLabel = resourceInfo.toString().trim();
                    playerLabel = playerLabel.substring(0, playerLabel.length() - 1);
                    showInfoDialog("Please select " + resourceLabel + " for " + playerLabel);
                }
            }

            // Slot type 7 is a lottery request that needs an earliest and a latest time
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && tee.getTeeSlotType() == 7) {
                // Each missing or empty bound shows its own dialog, so both can appear in turn.
                if (getSelectedEarliestTime() == null) {
                    showInfoDialog(getString(R.string.select_time_earliest));
                    valid = false;
                } else if (getSelectedEarliestTime().equalsIgnoreCase("")) {
                    showInfoDialog(getString(R.string.select_time_earliest));
                    valid = false;
                }
                if (getSelectedLatestTime() == null) {
                    showInfoDialog(getString(R.string.select_time_latest));
                    valid = false;
                } else if (getSelectedLatestTime().equalsIgnoreCase("")) {
                    showInfoDialog(getString(R.string.select_time_latest));
                    valid = false;
                }
            }
            // Buddy ids go out as strings in buddy order; a buddy without a member id leaves a
            // null slot in the array.
            if (buddies != null) {
                if (!buddies.isEmpty()) {
                    String[] friends = new String[buddies.size()];
                    int count = 0;
                    for (Member member : buddies) {
                        if (member.getMemberId() != null) {
                            friends[count] = Integer.toString(member.getMemberId());
                        }
                        count++;
                    }
                    reservation.setMemberBuddyIds(friends);
                }
            }
            success = valid;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return success;
    }


    /**
     * Loads the course's resources for the date. Optional resources get a None entry at index 0,
     * the position the picker reads as no resource. The reply then builds rows for all current
     * players and reapplies the party size; a failed load shows the message and leaves the screen.
     */
    private void loadResources() {
        CourseResourceSearchCriteria criteria = new CourseResourceSearchCriteria();
        criteria.setCourseId(getCourse().getCourseId());
        criteria.setDate(getCourseViewTeeTime().getDate());
        showLoader();
        teeTimeManager.loadCourseResources(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    resources = (ArrayList<ResourceTeeTime>) response.getResponse();
                    if (!getCourse().isResourceMandatory()) {
                        ResourceTeeTime noneResource = new ResourceTeeTime();
                        noneResource.setResourceName("None");
                        resources.add(0, noneResource);
                    }
                    handleNoOfPlayers(golfPlayers.size(), resources);
                    handleGolfers(selectedPlayerIndex);
                } else {
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object obj) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }


    /**
     * Asks the server whether this slot can still be held. If not and a next slot is offered, the
     * screen switches to it and shows the message; with no next slot, the message is shown and the
     * screen closes. A failed call or an available slot changes nothing.
     */
    private void lockAvailabilityCheck() {
        TeeTimeReservationRequest request = new TeeTimeReservationRequest(getSheetRequestHeader(), reservation);
        getSheetRequestHeader().setMemberId(Configuration.getInstance().getMember().getMemberId());
        request.setTimeSlotsTeeTime(getCourseViewTeeTime().getTimeSlotsTeeTime());
        Utilities.log("BookTeeTimeTime", "Waiting Time" + (System.currentTimeMillis() - timeInMS));
        teeTimeManager.checkReservationLockAvailability(request, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    try {
                        NextAvailableSlot availableSlot = (NextAvailableSlot) response.getResponse();
                        if (availableSlot != null && !availableSlot.isAvailability()) {
                            if (availableSlot.getNextAvailableSlot() != null) {
                                resetOldTimeSlot(availableSlot.getNextAvailableSlot());
                                showInfoDialog(response.getResponseMessage());
                            } else if (availableSlot.getNextAvailableSlot() == null) {
                                showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            }
        });
    }



    /**
     * Treats the payload as member ids and rebuilds buddies as id-only members; a payload that is
     * not a list of integers fails inside the loop and is only logged.
     */
    private void manageInvitationsIdsForBuddies(Object response) {
        try {
            invitations = (ArrayList<Integer>) response;
            if (invitations != null) {
                ArrayList<Member> buddies = new ArrayList<>();
                for (int i : invitations) {
                    Member m = new Member();
                    m.setMemberId(i);
                    buddies.add(m);
                }
                saveBuddies(buddies);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Finishes setup for the current tee: hides selectors above the tee's places (5 places hide 6
     * to 8), starts the hold countdown, chooses holes, switches to request mode for type 7 slots
     * or checks the lock when lockCheck is set, loads caddie rules, applies view-only mode and
     * shows the golfers panel, after the max-players rule when one exists.
     */
    private void manageTeeTime(boolean lockCheck) {
        if (defaultNoOfPlayers <= 4) {
            txtPlayer5.setVisibility(View.GONE);
            txtPlayer6.setVisibility(View.GONE);
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 5) {
            txtPlayer6.setVisibility(View.GONE);
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 6) {
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 7) {
            txtPlayer8.setVisibility(View.GONE);
        }

        startTimer(getTeeTimeProperties().getHoldTime());

        if (tee.getCrossOverTimeSlot() != null) {
            isCrossOver = true;
            linCrossOver.setVisibility(View.VISIBLE);
            txtHoles1To9.setText(getCourse().getCourseName() + " Course");
            txtHoles1To18.setText(tee.getCrossOverTimeSlot().getCrossOverCourseName() + " Course");
            // A crossover slot starts on 18 holes, and handleHoles then skips handleNoOfHoles.
            handleHoles(18);
        } else {
            linCrossOver.setVisibility(View.GONE);
            if (tee.getAvailableHole() != null) {
                handleHoles(tee.getAvailableHole());
            } else {
                // Without fixed holes, the reservation's own count is kept when the course has at
                // least that many; otherwise 9 for a 9-hole course and 18 for any other.
                if (getReservation().getHoles() <= getCourse().getHoles()) {
                    handleHoles(getReservation().getHoles());
                } else {
                    if (getCourse().getHoles() == 9) {
                        handleHoles(9);
                    } else {
                        handleHoles(18);
                    }
                }
            }
        }

        if (tee.getTeeSlotType() == 7) {
            txtBookNow.setText("Create Request");
            if (getCustomTopBar() != null) {
                getCustomTopBar().setTitle("Create Request");
            }
            expand(linLottery);
            reservation.setStatusText("Pending");
            playerStatus = "Request for tee time";
            selectedTimings.clear();
            // A single-time request that takes a window loads the window; any other request loads
            // alternate times.
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                getEarliestAndLatestTimings(getTimeSlotTeeTime(), tee);
            } else {
                loadAlternateTimes(tee.getLottery().getLotteryId(), false);
            }
        } else if (lockCheck) {
            lockAvailabilityCheck();
        }
        getCaddieConfiguration(getTimeSlotTeeTime(), getCourse(), getCourseViewTeeTime());
        handleViewOnlyMode();
        if (teeTimeProperties.isMaxPlayersMemberRuleExist()) {
            getMaxPlayersMemberRule();
        } else {
            showGolfersPanel();
        }
    }


    /**
     * On: the player plays 9 holes; off: the screen's selected hole count. The switch's tag must
     * be the player.
     */
    private void markPlayerForNineHoles(SwitchPlus btnSwitch) {
        try {
            PlayerTeeTime player = (PlayerTeeTime) btnSwitch.getTag();
            if (player != null) {
                if (btnSwitch.isChecked()) {
                    player.setHoles(9);
                } else {
                    player.setHoles(getSelectedHoles());
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Sends the booking once loadReservation succeeds, re-enabling the button on every reply and
     * on failed validation. Code 20 reports success; with buddies enabled the member may share the
     * reservation, whose id is read from the response message. Code 10 with message type 2 is
     * final and closes the screen; other code 10 replies list warnings, and Yes resends with the
     * warning ignored. Invalid replies show their message and close the screen.
     */
    private void onBookTeeTime() {
        if (loadReservation()) {
            showLoader();
            if (ignoreWarning) reservation.setIgnoreWarning(true);
            teeTimeManager.reserve(new TeeTimeReservationRequest(getSheetRequestHeader(), reservation), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (txtBookNow != null) txtBookNow.setEnabled(true);
                    hideLoader();
                    if (response.isValid()) {
                        if (response.getResponseCode().equalsIgnoreCase("20")) {
                            TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (response.getResponseMessage() != null) {
                                if (getMainActivity().isBuddyEnabled()) {
                                    final ConciergeReservation slotReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                    getMainActivity().showDialog(reservationResponse.getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            // A true result takes the sharing path: this screen is
                                            // popped first, then the chat share screen opens for
                                            // the new reservation.
                                            if ((boolean)object){
                                                try {
                                                    onBackPressed();
                                                    setShowingTime(false);
                                                    replaceFragment(ChatShareFragment.newInstance(new EventChat(0, slotReservation.getReservationId()), 21));
                                                }catch (Exception e){
                                                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                                }

                                            }
                                            else{
                                                onBackPressed();
                                            }
                                        }
                                    });
                                } else {
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object obj) {
                                            onBackPressed();
                                        }
                                    });
                                }
                            } else {
                                showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object obj) {
                                        onBackPressed();
                                    }
                                });
                            }
                        } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                            TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();

                            if (reservationResponse != null) {
                                if (reservationResponse.getMessageType() == 2) {
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object obj) {
                                            onBackPressed();
                                        }
                                    });
                                } else {
                                    // Several warnings are shown one per line in place of the
                                    // response message.
                                    String message = response.getResponseMessage();
                                    if (reservationResponse.getMessages() != null && !reservationResponse.getMessages().isEmpty()) {
                                        StringBuilder builder = new StringBuilder();
                                        for (String currentMessage : reservationResponse.getMessages()) {
                                            builder.append(currentMessage).append("\n");
                                        }
                                        message = builder.toString();
                                    }
                                    // Confirming the warning resends the booking with the warning ignored
                                    showInfoDialog("", message, "Yes", "No", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            ignoreWarning = true;
                                            onBookTeeTime();
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                        }
                                    }, null);
                                }
                            }
                        }
                    } else {
                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object obj) {
                                onBackPressed();
                            }
                        });
                    }
                }
            });
        } else {
            txtBookNow.setEnabled(true);
        }
    }


    /**
     * Sends a lottery request once loadReservation succeeds. Too few picked times are reported by
     * loadLotteryAlternateTimesNew, and the request goes out only when the list meets the
     * mandatory count or a window is used. Replies follow onBookTeeTime: 20 closes, 10 either
     * closes or offers to resend ignoring the warning, other codes close; an invalid reply only
     * shows its message.
     */
    private void onRequestLottery(final int lotteryId) {
        try {
            if (loadReservation()) {
                if (getAlternateLotteryTime() != null) {
                    loadLotteryAlternateTimesNew();
                    if (lotteryReservationTeeTime.getTimes().size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()
                            || teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        showLoader();
                        if (ignoreWarning) {
                            lotteryReservationTeeTime.setIgnoreWarning(true);
                        }
                        lotteryReservationTeeTime.setLotteryId(lotteryId);
                        teeTimeManager.requestLottery(lotteryReservationTeeTime, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (response.isValid()) {
                                    if (response.getResponseCode().equalsIgnoreCase("20")) {
                                        final Message message = (Message) response.getResponse();
                                        showInfoDialog(message.getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                onBackPressed();
                                            }
                                        });
                                    } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                                        Message message = (Message) response.getResponse();
                                        if (message != null) {
                                            if (message.getMessageType() == 2) {
                                                showInfoDialog(message.getMessage(),
                                                        new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object object) {
                                                                onBackPressed();
                                                            }
                                                        });
                                            } else {
                                                String messageShow = response.getResponseMessage();
                                                if (message.getMessages() != null && !message.getMessages().isEmpty()) {
                                                    StringBuilder messageBuffer = new StringBuilder();
                                                    for (String string : message.getMessages()) {
                                                        messageBuffer.append(string).append("\n");
                                                    }
                                                    messageShow = messageBuffer.toString();
                                                }
                                                showInfoDialog("", messageShow, "Yes", "No",
                                                        new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object item) {
                                                                ignoreWarning = true;
                                                                onRequestLottery(tee.getLottery().getLotteryId());
                                                            }
                                                        }, new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object o) {

                                                            }
                                                        }, null);
                                            }
                                        }
                                    } else {
                                        showInfoDialog(response.getResponseMessage(),
                                                new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        onBackPressed();
                                                    }
                                                });
                                    }
                                } else {
                                    showInfoDialog(response.getResponseMessage());
                                }
                            }
                        });
                    }
                }else {
                    showInfoDialog("Alternate timings not found");
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }



    /**
     * Fills the shared wheel with this row's choices and wires it to the row. Moving the wheel
     * writes the resource at once, and position 0 with optional resources clears it. A tap without
     * a move applies the entry at the stored index only when that index is 0; a tap or the end of
     * scrolling toggles the panel shut.
     */
    private void populateResourcePicker(final TextView textView) {
        if (allowedToAddResource) {
            final String[] locations = getResourcesArray(textView);
            if (locations != null && locations.length > 0) {
                setNumberPickerDividerColor(pickerGeneric, R.color.dark_gray);
                // Displayed values are cleared before the range changes so the old array never has
                // to cover a new, larger range.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                pickerGeneric.setMaxValue(locations.length - 1);
                pickerGeneric.setDisplayedValues(locations);
                pickerGeneric.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);
                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker,
                                              int oldVal, int newVal) {
                        resourceSelectedIndex = newVal;
                        resourceSelected = locations[newVal];
                        textView.setText(resourceSelected);
                        if (!getCourse().isResourceMandatory() && newVal == 0) {
                            golfPlayers.get((Integer) (textView.getTag())).setResource(null);
                        } else {
                            golfPlayers.get((Integer) (textView.getTag())).setResource(resourceTeeTimes.get(newVal));
                        }
                    }
                });

                pickerGeneric.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resourceSelectedIndex == 0) {
                            if (locations != null && locations.length > 0) {
                                resourceSelected = locations[resourceSelectedIndex];
                            }
                            if (!getCourse().isResourceMandatory() && resourceSelectedIndex == 0) {
                                golfPlayers.get((Integer) (textView.getTag())).setResource(null);
                            } else {
                                golfPlayers.get((Integer) (textView.getTag())).setResource(resourceTeeTimes.get(resourceSelectedIndex));
                            }
                        }
                        textView.setText(resourceSelected);
                        showHideResourcePicker();
                    }
                });

                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                            showHideResourcePicker();
                        }
                    }
                });
                pickerGeneric.setSelected(true);
            }
        }
    }


    /**
     * Removes every player whose name equals currentPlayerName, ignoring case, and sets the party
     * size to what remains: A, empty, B, empty with an empty name leave A and B and a party of 2.
     * The rows on screen are not touched, and an emptied list keeps the old party size.
     */
    private void removeUnSelectedPlayers(String currentPlayerName) {
        Iterator<PlayerTeeTime> iterator = this.golfPlayers.iterator();
        while (iterator.hasNext()) {
            PlayerTeeTime player = iterator.next();
            if (player != null && player.getDisplayName().equalsIgnoreCase(currentPlayerName)) {
                iterator.remove();
                if (golfPlayers != null && golfPlayers.size() > 0) {
                    selectedPlayerIndex = golfPlayers.size();
                }
            }
        }
    }


    /**
     * Moves the screen to another slot: stops timers, closes the popup and reloads without a lock
     * check, so the switch does not start another check.
     */
    private void resetOldTimeSlot(TimeSlotTeeTime timeSlot) {
        try {
            setTimeSlotTeeTime(timeSlot);
            cleanDetails();
            dismissPopUpEarliestAndLatest();
            loadInfo(false);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Replaces the buddy list's contents in place; null or empty input clears it.
     */
    private void saveBuddies(ArrayList<Member> buddies) {
        if (buddies != null && !buddies.isEmpty()) {
            this.buddies.clear();
            this.buddies.addAll(buddies);
        } else {
            this.buddies.clear();
        }
    }


    /**
     * Goes back after 200 ms on the main thread.
     */
    private void sendBackAfterHole() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 200);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Fills the given selector and outlines all the others.
     */
    private void setCustomBackground(AnyTextView textView) {
        for (AnyTextView aListPlayer : listTxtPlayers) {
            if (aListPlayer.equals(textView)) {
                setBackgroundDrawable(aListPlayer, shapeWhiteFilled, true);
            } else {
                setBackgroundDrawable(aListPlayer, shapeWhiteUnFilled, false);
            }
        }
    }


    /**
     * Each module 21 preference becomes a resource named by its value, with the player-owner id
     * and the preference's member as owner; new entries are appended to the existing list.
     */
    private void setCustomResources(ArrayList<MemberCustomPreferences> myMemberCustomPreferences) {
        if (myMemberCustomPreferences != null && !myMemberCustomPreferences.isEmpty()) {
            for (MemberCustomPreferences memberCustomPreferences : myMemberCustomPreferences) {
                if (memberCustomPreferences.getPreferenceModule() == 21) {
                    ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                    resourceTeeTime.setResourceName(memberCustomPreferences.getPreferenceValue());
                    resourceTeeTime.setResourceId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                    resourceTeeTime.setOwnerId(memberCustomPreferences.getMemberId());
                    customResources.add(resourceTeeTime);

                }
            }
        }

    }


    /**
     * Picks the first resource whose name matches the course default, ignoring case; with no match
     * the earlier default stays.
     */
    private void setDefaultResource(ArrayList<ResourceTeeTime> resourceTeeTimesList) {
        if (getCourse().getDefaultResource() != null) {
            for (ResourceTeeTime resourceTeeTime : resourceTeeTimesList) {
                if (resourceTeeTime.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource())) {
                    defaultResource = resourceTeeTime;
                    break;
                }
            }
        }
    }


    /**
     * The member's own row gets the first member-owned resource, else the course default; other
     * players get the default. With neither available, the player is unchanged.
     */
    private void setDefaultResourceForPlayer(PlayerTeeTime player) {

        if (player != null && player.getMemberId() == getMember().getMemberId()) {
            if (customResources != null && !customResources.isEmpty()) {
                player.setResource(customResources.get(0));
            } else if (defaultResource != null) {
                player.setResource(defaultResource);
            }
        } else if (player != null && defaultResource != null) {
            player.setResource(defaultResource);
        }

    }


    private void setLotteryValues(String lotteryTime) {
        if (txtLottery != null) {
            txtLottery.setText(lotteryTime);
        }
    }


    /**
     * Marks as selected the past reservation whose position equals the chosen one's selected
     * index, and unmarks the rest.
     */
    private void setSelectedLastReservations(ArrayList<ReservationTeeTime> reservations, ReservationTeeTime selectedReservation) {

        for (int i = 0; i < reservations.size(); i++) {
            if (i == selectedReservation.getSelectedIndex()) {
                reservations.get(i).setSelected(true);
            } else {
                reservations.get(i).setSelected(false);
            }
        }

    }


    /**
     * Hides selectors from position noOfSlots on (3 hides players 4 to 8), lowers the tee's place
     * count and caps the party when it is too large.
     */
    private void showAvailableNoOfSlots(int noOfSlots) {

        try {
            for (int i = noOfSlots; i < listTxtPlayers.size(); i++) {
                listTxtPlayers.get(i).setVisibility(View.GONE);
            }
            defaultNoOfPlayers = noOfSlots;
            if (selectedPlayerIndex >= noOfSlots) {
                selectedPlayerIndex = noOfSlots;
                handleGolfers(selectedPlayerIndex);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Builds and shows the earliest/latest popup once, disabling booking while it is open. Fields
     * start from the stored indexes, each opens the picker of its type or closes it when already
     * open, and Submit requires both times before writing the label and the selection. The popup
     * neither takes focus nor closes on outside touches, so only close, Submit or a dismiss call
     * ends it.
     */
    private void showEarliestAndLatest(View mView) {
        if (popUpEarliestAndLatest == null) {
            txtBookNow.setEnabled(false);
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutMain = inflater.inflate(R.layout.team_time_popup_earliest_and_latest, null);
            popUpEarliestAndLatest = new PopupWindow(layoutMain,
                    mView.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout layoutEarliestAndLatest = layoutMain.findViewById(R.id.team_time_popup_earliest_and_latest);
            TextView layoutTitle = layoutMain.findViewById(R.id.txt_title);
            TextView txtTitleEarliestTime = layoutMain.findViewById(R.id.txt_title_earliest_time);
            txtEarliestTime = layoutMain.findViewById(R.id.txt_earliest_time);
            TextView txtTitleLatestTime = layoutMain.findViewById(R.id.txt_title_latest_time);
            txtLatestTime = layoutMain.findViewById(R.id.txt_latest_time);
            Button btnSubmit = layoutMain.findViewById(R.id.btn_submit_earliest_and_latest);
            Drawable icon = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_cancel);
            themeManager.getColoredDrawable(icon, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            ImageView img_close = layoutMain.findViewById(R.id.team_time_popup_close_earliest_and_latest);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopUpEarliestAndLatest();
                }
            });
            if (getLotteryTime() != null) {
                if (getLotteryTime().getEarliestTimings() != null && getLotteryTime().getEarliestTimings().size() > getEarlistIndex()) {
                    txtEarliestTime.setText(getLotteryTime().getEarliestTimings().get(getEarlistIndex()));
                }
                if (getLotteryTime().getLatestTimings() != null && getLotteryTime().getLatestTimings().size() > getLatestIndex()) {
                    txtLatestTime.setText(getLotteryTime().getLatestTimings().get(getLatestIndex()));
                }
            }
            txtEarliestTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picker type 2 is the earliest list; tapping again while it is open closes
                    // it.
                    if (nextGenPicker.getType() == 2) {
                        nextGenPicker.hidePicker();
                    } else {
                        if (getLotteryTime() != null && getLotteryTime().getEarliestTimings() != null
                                && !getLotteryTime().getEarliestTimings().isEmpty()) {
                            nextGenPicker.setType(2);
                            String[] earliestTimings = new String[getLotteryTime().getEarliestTimings().size()];
                            for (int i = 0; i < getLotteryTime().getEarliestTimings().size(); i++) {
                                earliestTimings[i] = getLotteryTime().getEarliestTimings().get(i);
                            }

                            // At index 0 the first time is also written into the field; otherwise
                            // the picker opens at the stored index.
                            if (getEarlistIndex() == 0) {
                                txtEarliestTime.setText(earliestTimings[0]);
                                nextGenPicker.setValues(earliestTimings);
                            } else {
                                nextGenPicker.setValuesWithIndex(earliestTimings, getEarlistIndex());
                            }

                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            txtLatestTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGenPicker.getType() == 3) {
                        nextGenPicker.hidePicker();
                    } else {
                        // Like the earliest-time field, the picker opens when the latest timings
                        // list is non-empty.
                        if (getLotteryTime() != null && getLotteryTime().getLatestTimings() != null
                                && !getLotteryTime().getLatestTimings().isEmpty()) {

                            nextGenPicker.setType(3);
                            String[] latestTimings = new String[getLotteryTime().getLatestTimings().size()];
                            for (int i = 0; i < getLotteryTime().getLatestTimings().size(); i++) {
                                latestTimings[i] = getLotteryTime().getLatestTimings().get(i);
                            }
                            if (getLatestIndex() == 0) {
                                txtLatestTime.setText(latestTimings[0]);
                                nextGenPicker.setValues(latestTimings);
                            } else {
                                nextGenPicker.setValuesWithIndex(latestTimings, getLatestIndex());
                            }

                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getText(txtEarliestTime).equalsIgnoreCase("")) {
                        showInfoDialog(getString(R.string.teetime_error_earliest_time));
                    } else if (getText(txtLatestTime).equalsIgnoreCase("")) {
                        showInfoDialog(getString(R.string.teetime_error_latest_time));
                    } else {
                        // Dismissing runs the dismiss listener, which re-enables booking and
                        // clears the popup reference.
                        popUpEarliestAndLatest.dismiss();
                        txtLottery.setText("Earliest: " + getText(txtEarliestTime) + " and Latest: " + getText(txtLatestTime));
                        setSelectedEarliestTime(getText(txtEarliestTime));
                        setSelectedLatestTime(getText(txtLatestTime));
                    }
                }
            });
            themeManager.setShapeBackgroundColor(layoutEarliestAndLatest.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
            themeManager.setShapeBackgroundColorEditText(layoutEarliestAndLatest.getBackground(), theme.getPalette().getAccentColor().getColorCode());
            themeManager.applyIconsColorFilter(img_close, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyH2TextStyle(txtTitleEarliestTime);
            themeManager.applyH2TextStyle(txtTitleLatestTime);
            themeManager.applySecondaryColor(txtTitleEarliestTime);
            themeManager.applySecondaryColor(txtTitleLatestTime);
            themeManager.applyPrimaryFontColor(txtEarliestTime);
            themeManager.applyPrimaryFontColor(txtLatestTime);
            themeManager.applyPrimaryFontColor(layoutTitle);
            popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popUpEarliestAndLatest.setOutsideTouchable(false);
            popUpEarliestAndLatest.setFocusable(false);
            popUpEarliestAndLatest.update();
            popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
            popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    txtBookNow.setEnabled(true);
                    dismissPopUpEarliestAndLatest();
                }
            });
        }
    }


    /**
     * Recolours the selector shapes, labels, section backgrounds, selectors, comment box and icons
     * from the current theme.
     */
    @Override
    protected void applyFragmentTheme() {
        shapeWhiteUnFilled = themeManager.getColoredDrawable(shapeWhiteUnFilled, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrows_grey), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
//TEXT THEMES
        themeManager.createBorderShape(txtLbGolfCourse);
        themeManager.applyH2TextStyle(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtCourseTimingInfo);
        themeManager.applyBackgroundFontColor(txtLbGolfCourse);
        themeManager.applyPrimaryColor(txtCourseTimingInfo);
        themeManager.applyPrimaryFontColor(txtLableSelectGolfers);
        themeManager.applyPrimaryFontColor(txtLableSelectHoles);
        themeManager.applyPrimaryFontColor(txtSelectPlayers);
        themeManager.applyPrimaryFontColor(txtCrossOverDetails);
        themeManager.applyPrimaryFontColor(txtLblHoles1To9);
        themeManager.applyPrimaryFontColor(txtLblHoles1To18);
        themeManager.applyPrimaryFontColor(txtHoles1To9);
        themeManager.applyPrimaryFontColor(txtHoles1To18);
        themeManager.applyPrimaryFontColor(txtCourseTimingInfo);
        themeManager.applyPrimaryFontColor(txtAddMembers);
        //BACKGROUND COLOR THEMES
        themeManager.applyPrimaryColor(linH2Members);
        themeManager.applyPrimaryColor(linH2Golfers);
        themeManager.applyPrimaryColor(linH2SelectHoles);
        themeManager.applyPrimaryColor(linH2SelectLastPlay);
        themeManager.applyPrimaryColor(linCrossOver);
        themeManager.applyPrimaryFontColor(txtPlayer1);
        themeManager.applyPrimaryFontColor(txtPlayer2);
        themeManager.applyPrimaryFontColor(txtPlayer3);
        themeManager.applyPrimaryFontColor(txtPlayer4);
        themeManager.applyPrimaryFontColor(txtPlayer5);
        themeManager.applyPrimaryFontColor(txtPlayer6);
        themeManager.applyPrimaryFontColor(txtPlayer7);
        themeManager.applyPrimaryFontColor(txtPlayer8);
        themeManager.applyPrimaryFontColor(txtHole9);
        themeManager.applyPrimaryFontColor(txtHole18);

        themeManager.applyPrimaryFontColor(txtLottery);

        themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


        //ICONS COLOR THEMES
        themeManager.applyIconsColorFilter(imgAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        themeManager.getColoredDrawable(shapeWhiteFilled, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawable = getDrawable(R.drawable.ic_close_white);
        themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());


    }


    private void showGolfersPanel() {
        try {
            linGolfers.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * The reply is a boolean; true expands every caddie section built so far, false leaves them as
     * they are.
     */
    private void showHideCaddiesView(Response object) {
        try {
            boolean showing = (boolean) object.getResponse();
            if (showing) {
                if (linCaddies != null) {
                    for (LinearLayout linearLayout : linCaddies) {
                        expand(linearLayout);
                    }

                }


            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Slides the resource panel in or out, hiding the keyboard either way, then flips the flag and
     * closes the earliest/latest popup.
     */
    private void showHideResourcePicker() {
        if (allowedToAddResource) {
            if (!isResourcePicker()) {
                Utilities.hideKeyboard(getActivity());
                genericSinglePicker.setVisibility(View.VISIBLE);
                genericSinglePicker.startAnimation(animSlideInBottom);
            } else {
                Utilities.hideKeyboard(getActivity());
                genericSinglePicker.setVisibility(View.GONE);
                genericSinglePicker.startAnimation(animSlideOutBottom);
            }
            setResourcePicker(!isResourcePicker());
            dismissPopUpEarliestAndLatest();
        }
    }


    /**
     * Shows a nine-hole switch for the row when both 9 and 18 selectors are visible, that is, when
     * the slot offers a choice; otherwise the player gets selectedHoles. The switch is tagged with
     * the player and uses this fragment as listener, so presetting it with check set fires
     * markPlayerForNineHoles. A failure sets the player's holes and hides the hole section.
     */
    private void showIndividualHoles(View view, int i, boolean check) {
        try {
            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                if (txtHole9 != null && txtHole9.getVisibility() == View.VISIBLE && txtHole18 != null && txtHole18.getVisibility() == View.VISIBLE) {
                    LinearLayout view2 = (LinearLayout) view.findViewById(R.id.lin_ToggleHoles);
                    View linLabel = view.findViewById(R.id.lin_label);

                    themeManager.applyDividerColor(linLabel);
                    view2.setVisibility(View.VISIBLE);
                    SwitchPlus switchPlus = (SwitchPlus) view.findViewById(R.id.toggle_holes);
                    switchPlus.setTag(golfPlayers.get(i));
                    listNoOfHoles.add(switchPlus);
                    switchPlus.setOnCheckedChangeListener(this);
                    if (check) {
                        switchPlus.setChecked(golfPlayers.get(i).getHoles() == 9);
                    }
                } else {
                    golfPlayers.get(i).setHoles(getSelectedHoles());
                }
            } else {
                golfPlayers.get(i).setHoles(getSelectedHoles());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            try {
                if (golfPlayers.get(i) != null) {
                    golfPlayers.get(i).setHoles(getSelectedHoles());
                }
                if (linH2SelectHoles != null) linH2SelectHoles.setVisibility(View.GONE);
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }


    /**
     * Shows rows 0 to index, first giving a hidden row whose entry is null a blank player with a
     * default resource. Each expansion ends with the first-row remove icon check. Then open places
     * may turn TBD and rows after index collapse; index 1 shows rows 0 and 1.
     */
    private void showPlayer(final int index) {
        try {
            for (int i = 0; i <= index; i++) {
                if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.GONE) {
                    if (golfPlayers.get(i) == null) {
                        golfPlayers.set(i, addNewGolfPlayerOnly());
                        setDefaultResourceForPlayer(golfPlayers.get(i));
                    }
                    expand(linAddMembersName.getChildAt(i), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            checkForMinimumPlayer(selectedPlayerIndex);
                        }
                    });
                    linAddMembersName.getChildAt(i).requestFocus();
                }
            }
            checkForTbd();
            hidePlayers(index);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }



    public LotteryTime getAlternateLotteryTime() {
        return alternateLotteryTime;
    }



    public Course getCourse() {
        return course;
    }


    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }


    public int getEarlistIndex() {
        return earlistIndex;
    }


    public int getLatestIndex() {
        return latestIndex;
    }


    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }


    public int getNavigationFrom() {
        return navigationFrom;
    }


    public ReservationTeeTime getReservation() {
        return reservation;
    }


    public String getSelectedEarliestTime() {
        return selectedEarliestTime;
    }


    public int getSelectedHoles() {
        return selectedHoles;
    }


    public String getSelectedLatestTime() {
        return selectedLatestTime;
    }


    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }


    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }


    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }


    /**
     * Presenter callback: removes the invite button and its listener.
     */
    @Override
    public void hideInviteBuddiesButton() {
        try {
            btnInviteBuddies.setVisibility(View.GONE);
            btnInviteBuddies.setOnClickListener(null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Presenter callback: removes the TBD button and its listener.
     */
    @Override
    public void hideTbdButton() {
        try {
            btnTbd.setVisibility(View.GONE);
            btnTbd.setOnClickListener(null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Builds the countdown task. It starts from timePassed minutes, or DEFAULT_TIME when the
     * reservation is not held, minus one, with the 59 seconds set by startTimer. Each tick shows
     * MM:SS while in front, rolls to the next minute at 0 seconds and finishes once minutes drop
     * to -1. With 5 minutes the label runs 04:59, 04:58 down to 00:00, then time is up.
     */
    public void initializeTimerTask(int timePassed) {
        if (getTeeTimeProperties() != null && !getTeeTimeProperties().isHoldReservation()) {
            time = DEFAULT_TIME;
        } else {
            time = timePassed;
        }
        time--;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Utilities.logSystem(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                // The timer thread only logs; state changes and the label run on the UI thread
                // through the root view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showingTime) {
                            if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
                                topBarAppLevel.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                            }
                        }
                        // At 0 seconds a minute is taken; after the last minute the timers stop
                        // and the screen leaves, unless it is stopped, when onResume takes over.
                        if (seconds == 0) {
                            time = time - 1;
                            if (time == -1) {
                                //Time up.
                                Utilities.logSystem("Time up");
                                stopTimerTask();
                                seconds = 0;
                                timeOut = true;
                                if (!onStop) {
                                    handleTimeOut();
                                }
                                cleanDetails();
                            } else {
                                // 60 is lowered to 59 just below, so the next label shows :59.
                                seconds = 60;
                            }
                        }
                        if (seconds > 0) {
                            seconds = seconds - 1;
                        } else {
                            seconds = 0;
                        }
                    }
                });
            }
        };
    }


    public boolean isLastPlayers() {
        return isLastPlayers;
    }


    public boolean isResourcePicker() {
        return isResourcePicker;
    }


    public boolean isShowingTime() {
        return showingTime;
    }


    public boolean isTimeOut() {
        return timeOut;
    }


    /**
     * Builds the lottery request's time list. With a window: the slot time as choice 1 and the
     * earliest-latest window as choice 2. Otherwise each selected time in order, numbered from 1;
     * in range mode only entries like 8:00-8:30 count, split into start and end. Too few times
     * show a dialog, and the list then stays empty.
     */
    public void loadLotteryAlternateTimesNew() {
        lotteryReservationTeeTime = new LotteryReservationTeeTime(reservation);
        ArrayList<LotteryReservationTime> list = new ArrayList<LotteryReservationTime>();
        if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
            list.add(new LotteryReservationTime(timeSlotTeeTime.getTime(), timeSlotTeeTime.getTime(), 1));
            list.add(new LotteryReservationTime(getSelectedEarliestTime(), getSelectedLatestTime(), 2));

        } else {
            if (getAlternateLotteryTime() != null) {
                if (selectedTimings != null && selectedTimings.size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()) {
                    for (int i = 0; i < selectedTimings.size(); i++) {
                        if (getAlternateLotteryTime().isTimeInRange()) {
                            if (selectedTimings.get(i) != null) {
                                if (selectedTimings.get(i).contains("-")) {
                                    String[] times = selectedTimings.get(i).split("-");
                                    list.add(new LotteryReservationTime(times[0], times[1], i + 1));
                                }
                            }
                        } else {
                            list.add(new LotteryReservationTime(selectedTimings.get(i), selectedTimings.get(i), i + 1));
                        }
                    }
                } else {
                    showInfoDialog(getString(R.string.select_atleast_one_alternate_time));
                }
            }
        }
        // The list is set even when empty, and onRequestLottery then compares its size with the
        // mandatory count.
        lotteryReservationTeeTime.setTimes(list);
    }


    /**
     * Presenter callback: the invitation ids become the given members' ids, and buddies are
     * rebuilt from them.
     */
    @Override
    public void loadTbdMembersForInvitation(ArrayList<Member> list) {


        if (invitations != null) {
            invitations.clear();
        } else {
            invitations = new ArrayList<Integer>();
        }
        for (Member member : list) {
            invitations.add(member.getMemberId());
        }

        manageInvitationsIdsForBuddies(invitations);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Request code 4000 with OK is a picked contact; other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (4000):
                    contactPicked(data);
                    break;
                default:
                    break;
            }
        } else {
            Utilities.log("MainActivity", "Failed to pick contact");
        }
    }



    /**
     * Delegates to the activity's back handling; handleTimeOut and the dialog callbacks rely on it
     * to leave this screen.
     */
    @Override
    public void onBackPressed() {
        Utilities.log("BOOKTEETIMEFRAGMENT", "OnBackPressed");
        getActivity().onBackPressed();
    }


    /**
     * Only the nine-hole switches use this fragment as listener, so the cast holds.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        markPlayerForNineHoles((SwitchPlus) compoundButton);
    }



    /**
     * this method is used when we want to execute some piece of code after the view
     * has been created
     *
     * @param view               : this contains the root view of current fragment
     * @param savedInstanceState :  it contains the some previously saved data
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The picker must exist before any earliest/latest popup opens. When editing, the free
        // places on the slot are fetched first and the view is built only on a valid reply; a new
        // booking builds it at once.
        super.onViewCreated(view, savedInstanceState);
        nextGenPicker = new NextGenPicker(getActivity(), BookTeeTimeFragment.this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        addTextPlayersInList();
        if(getNavigationFrom()== 1){
            showLoader();
            try {
                teeTimeManager.getAvailablePlayersCountOnSlot(bookTeeTimeDataHolder.getReservationTeeTime().getReservationId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if(response.isValid()){
                            availableCount=(Integer)response.getResponse();
                            showReservationView();
                        }
                    }
                });
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }else{
            showReservationView();
        }
    }


    /**
     * Called when the item is clicked by user
     *
     * @param v : the view which was clicked
     */
    @Override
    public void onClick(View v) {

        // Booking needs a network. Request slots may first ask whether to keep empty guest rows:
        // Yes keeps them, No drops unnamed players, the third choice does nothing. Booking slots
        // that require members or guests refuse empty and TBD rows; otherwise every path books,
        // mode 3 first dropping unnamed players. The button stays disabled while a booking is
        // being sent.
        switch (v.getId()) {

            case R.id.txtBook:
                if(Utilities.isNetworkAvailable(getActivity())) {
                    if (tee.getTeeSlotType() == 7)//request lottery
                    {
                        if (getTeeTimeProperties().isRemoveUnselectedPlayersFromRequest()) {
                            if (checkForEmptyGuest()) {
                                showInfoDialog("", "Do you want to create reservation with additional guest?", "Yes", "No", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onRequestLottery(tee.getLottery().getLotteryId());
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        removeUnSelectedPlayers("");
                                        onRequestLottery(tee.getLottery().getLotteryId());

                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {

                                    }

                                });
                            } else {
                                onRequestLottery(tee.getLottery().getLotteryId());
                            }
                        } else {
                            onRequestLottery(tee.getLottery().getLotteryId());
                        }
                    } else {

                        if (getTeeTimeProperties().isMemberOrGuestMandatoryForReservation()) {
                            if (checkForEmptyGuest() || checkEmptyTbd()) {
                                showInfoDialog("Please add all players");
                            } else {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }
                        } else {

                            if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && checkEmptyTbd()) {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            } else if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1 && checkForEmptyGuest()) {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            } else if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && checkForEmptyGuest()) {//remove empty guest.
                                removeUnSelectedPlayers("");
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            } else {
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }
                        }
                    }
                }else{
                    showInfoDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
                }
                break;
            // The selectors set the party size.
            case R.id.linInviteMember1:
                handleGolfers(1);
                break;

            case R.id.linInviteMember2:
                handleGolfers(2);
                break;
            case R.id.linInviteMember3:
                handleGolfers(3);
                break;

            case R.id.linInviteMember4:
                handleGolfers(4);
                break;

            case R.id.linInviteMember5:
                handleGolfers(5);
                break;

            case R.id.linInviteMember6:
                handleGolfers(6);
                break;

            case R.id.linInviteMember7:
                handleGolfers(7);
                break;

            case R.id.linInviteMember8:
                handleGolfers(8);
                break;

            case R.id.txtEighteenHoles:
                handleHoles(18);
                break;

            case R.id.txtNineHoles:
                handleHoles(9);
                break;

            case R.id.txtAddPlayer:
                showTeeTimePlayerDialog();
                break;


            case R.id.txtAddMembers:
            case R.id.txtInviteBuddy:
                addMembersFromMemberSearch();
                break;

            // A single-time request with a window opens the popup; other requests open the
            // alternate-times screen.
            case R.id.txtLottery:

                if(!teeTimeProperties.isAllowMultipleTimesInALotteryRequest()&&getAlternateLotteryTime()!=null&&teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()){
                    showEarliestAndLatest(txtLottery);
                }else{
                    showLotteryTimeDialog();
                }
            break;

            // Resource icons carry their resource id, here 1 to 4, as view id.
            case 1:
            case 2:
            case 3:
            case 4:

                handleResources((TeeTimeResourceHolder) v.getTag(), false);
                break;

        }


    }


    /**
     * this method is called when fragment needs to initialize data and create variables
     * at its first level
     *
     * @param savedInstanceState : it contains the bundle of pre saved data to be used when needed
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates every list before views are bound and takes the slot data from the activity's
        // holder, whose course view and properties must be present. Arguments must exist: KEY_FROM
        // chooses the edit path, and a concierge reservation may arrive as JSON.
        super.onCreate(savedInstanceState);
        enableGoBack=false;
        timeInMS=System.currentTimeMillis();
        memberItems = new ArrayList<>();
        selectedTimings=new ArrayList<>();
        listTxtPlayers=new ArrayList<>();
        playersViews=new ArrayList<>();
        linCaddies=new ArrayList<>();
        selectedResources=new ArrayList<>();
        listSwitches=new ArrayList<>();
        listNoOfHoles=new ArrayList<>();
        listResources=new ArrayList<>();
        listImageViews=new ArrayList<>();
        lisEditComments=new ArrayList<>();
        uiPlayers=new ArrayList<>();
        listTextViews=new ArrayList<>();
        memberNames=new ArrayList<>();
        membersSelected=new ArrayList<>();
        buddies=new ArrayList<>();
        golfPlayers=new ArrayList<>();
        customResources=new ArrayList<>();
        animSlideInBottom=((DockActivity)getMainActivity()).animSlideInBottom;
        animSlideOutBottom=((DockActivity)getMainActivity()).animSlideOutBottom;
        shapeWhiteUnFilled=getDrawable(R.drawable.shape_white_hollow);
        shapeWhiteFilled=getDrawable(R.drawable.shape_white_filled);
        memberManager=new MemberManager(getActivity());
        teeTimeManager=new TeeTimeManager(getActivity());
        bookTeeTimeDataHolder=getMainActivity().bookTeeTimeDataHolder;
        setTimeSlotTeeTime(bookTeeTimeDataHolder.getTimeSlotTeeTime());
        setCourseViewTeeTime(bookTeeTimeDataHolder.getCourseViewTeeTime());
        setSheetRequestHeader(bookTeeTimeDataHolder.getSheetRequestHeader());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        setCourse(getCourseViewTeeTime().getCourse());
        defaultResourceLable="Select "+getTeeTimeProperties().getResourceLabel();

        if(getArguments().containsKey("KEY_FROM")){
            this.setNavigationFrom(getArguments().getInt("KEY_FROM"));
        }

        if(getArguments().containsKey("key_concierge_reservation")){
            String conciergeData=getArguments().getString("key_concierge_reservation");
            setConciergeReservation(gson.fromJson(conciergeData,ConciergeReservation.class));
        }
    }



    /**
     * this method is used to create a view to the current fragment before
     * setting the data
     *
     * @param inflater           : it is the layout initializer
     * @param container          : it is the root container
     * @param savedInstanceState : this contains pre stored data for this method to be recreated
     * @return : returns the built view for further operations
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds every @BindView field to the inflated layout; all view fields are null before
        // this.
        view = inflater.inflate(R.layout.fragment_book_tee_time, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroy() {
        // Closes any info dialog and the keyboard when the fragment is destroyed.
        super.onDestroy();
        Utilities.log("BOOKTEETIMEFRAGMENT","On Destroy");
        hideInfoDialog();
        Utilities.hideKeyboard(getActivity());
    }


    @Override
    public void onDestroyView() {
        // Stops timers, dismisses dialogs and asks the server to release the slot held for this
        // reservation.
        super.onDestroyView();
        try {
            cleanDetails();
            unBlockReservation(teeTimeManager, sheetRequestHeader, reservation);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Places selected members into visible rows. Each member goes to the first visible row from
     * its own position on, skipping the row recorded in k unless it is row 0, and k then takes the
     * row used; the row's resource and caddie comment carry over. With members A and B, party 3
     * and rows 0 to 2 visible, A goes to row 0, B to row 1, and row 2 becomes a blank player.
     */
    @Override
    public void onItemClicked(Object object) {
        if(object!=null){
            ArrayList<Member> values=(ArrayList<Member>)object;
            if(!values.isEmpty()) {
                int count=0;
                for (Member member : values) {
                    PlayerTeeTime player=member.teetimePlayer();
                    if(listTextViews!=null) {

                        for (int i = count; i < listTextViews.size(); i++) {
                            if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE && (i != k || i == 0)) {
                                listTextViews.get(i).setText(player.getDisplayName());
                                golfPlayers.set(i,player);
                                if(selectedResources.size()>i) {
                                    player.setResource(selectedResources.get(i));
                                }
                                if(lisEditComments.size()>i){
                                    String comment=lisEditComments.get(i).getText().toString();
                                    player.setCaddieComment(comment);

                                    if(comment!=null&&!comment.isEmpty()){
                                        player.setCaddieRequired(true);
                                    }else{
                                        if(lisEditComments.get(i).getVisibility()==View.VISIBLE){
                                            player.setCaddieRequired(true);
                                        }else{
                                            player.setCaddieRequired(false);
                                        }
                                    }

                                }

                                k=i;
                                break;
                            }
                        }
                    }
                    count++;

                }

                try{
                    // Rows past the selection are blanked from the last row down, not removed.
                    if(values.size()<selectedPlayerIndex&&linAddMembersName!=null){
                        int max=linAddMembersName.getChildCount()-1;
                        for(int i=max;i>=values.size();i--){
                            golfPlayers.set(i,addNewGolfPlayerOnly());
                            listTextViews.get(i).setText("");
                        }
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }

            }
        }

    }


    /**
     * Collects the non-null times from the timing screen, joins them and cuts the text at 50
     * characters with a ' ....' tail; the last character then goes, so '8:00, 8:10,' shows as
     * '8:00, 8:10' and a cut text ends with ' ...'.
     */
    @Override
    public void onLotteryTimingsReceived(Object data) {
        if(data!=null){
            try {
                lotteryTimings=(ArrayList<LotteryTimeModel>)data;
                selectedTimings.clear();
                for(LotteryTimeModel model:lotteryTimings){
                    if(model.getValue()!=null){
                        selectedTimings.add(model.getValue());
                    }
                }
                if(selectedTimings!=null&&!selectedTimings.isEmpty()){
                    StringBuilder builder=new StringBuilder();
                    for(String timing:selectedTimings){
                        builder.append(timing+", ");
                    }
                    String timings=builder.toString().trim();
                    if(timings.length()>50){
                        timings=timings.substring(0,50)+" ....";
                    }
                    //drop the trailing separator character
                    setLotteryValues(timings.substring(0,timings.length()-1));
                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }


    /**
     * this method is called upon receiving result from the activity to be handled
     *
     * @param data        : it contains the data to be handled
     * @param requestCode : it is the request code defined
     */
    @Override
    public void onReceived(Object data, int requestCode) {
        // Code 2 sets buddies from a member list, code 3 places members picked in member search,
        // anything else is read as invitation ids. Null data is ignored.
        if(data!=null)
        switch(requestCode){
            case 2:
                try{
                    if(data instanceof ArrayList){
                        saveBuddies((ArrayList<Member>)data);
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;

            // Same placement as onItemClicked, but rows past the selection are removed with
            // removeChild, which leaves the party size at the number of members; invitation ids
            // are cleared first.
            case 3:
                try{
                    if(invitations!=null){
                        invitations.clear();
                    }
                    ArrayList<Member> values=(ArrayList<Member>)data;
                    if(!values.isEmpty()) {
                        int count=0;
                        for (Member member : values) {
                            PlayerTeeTime player=member.teetimePlayer();

                            if(listTextViews!=null) {
                                for (int i = count; i < listTextViews.size(); i++) {
                                    if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE && (i != k || i == 0)) {
                                        listTextViews.get(i).setText(player.getDisplayName());
                                        golfPlayers.set(i,player);
                                        if(selectedResources.size()>i) {
                                            player.setResource(selectedResources.get(i));
                                        }
                                        if(lisEditComments.size()>i){
                                            String comment=lisEditComments.get(i).getText().toString();
                                            player.setCaddieComment(comment);

                                            if(comment!=null&&!comment.isEmpty()){
                                                player.setCaddieRequired(true);
                                            }else{
                                                if(lisEditComments.get(i).getVisibility()==View.VISIBLE){
                                                    player.setCaddieRequired(true);
                                                }else{
                                                    player.setCaddieRequired(false);
                                                }
                                            }
                                        }
                                        k=i;
                                        break;
                                    }
                                }
                            }
                            count++;


                        }

                        if(values.size()<selectedPlayerIndex&&linAddMembersName!=null){
                            int max=linAddMembersName.getChildCount()-1;
                            for(int i=max;i>=values.size();i--){
                                removeChild(i);
                            }
                        }



                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }

                    break;

            default:
                try{
                    if(data instanceof ArrayList){
                        manageInvitationsIdsForBuddies(data);
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;
        }
    }


    /**
     * Collapses the row, nulls its player, clears its name and sets the party size to index;
     * removing from the last row down to 2 leaves a party of 2. A party of one hides the invite
     * button.
     */
    public void removeChild(int index){

        try {
            if(linAddMembersName!=null&&index<linAddMembersName.getChildCount()){
                collapse(linAddMembersName.getChildAt(index));
                golfPlayers.set(index,null);
                listTextViews.get(index).setText("");
            }


            selectedPlayerIndex = index;
            if(selectedPlayerIndex>=1){
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex-1));
            }
            if(selectedPlayerIndex==1){
                hideInviteBuddiesButton();
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }



    /**
     * Clears the row whose remove icon was tapped and lowers the party size by one; later rows
     * keep their players, so removing row 1 of 3 leaves rows 0 and 2 filled and a party of 2.
     * After the collapse, a party of one rechecks the first row's remove icon.
     */
    public void removeChildInside(int index){

        try {
            if(linAddMembersName!=null&&index<linAddMembersName.getChildCount()){
                collapse(linAddMembersName.getChildAt(index), new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if(selectedPlayerIndex==1){
                            checkForMinimumPlayer(selectedPlayerIndex);
                        }
                    }
                });
                golfPlayers.set(index,null);
                listTextViews.get(index).setText("");
            }


            selectedPlayerIndex--;
            if(selectedPlayerIndex>=1){
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex-1));
            }
            if(selectedPlayerIndex==1){
                hideInviteBuddiesButton();
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }


    /**
     * this method contains the code that is needed to run when the fragment is paused;
     */
    @Override
    public void onPause() {
        // With another screen in front, an open buddy search screen is told to go back; the popup
        // closes and the client id is dropped on every pause.
        super.onPause();
        try {
            Utilities.logSystem("On Pause");
            if(!isShowingTime() ) {

                GeneralBuddiesSearchFragment fragment = (GeneralBuddiesSearchFragment) getMainActivity().getFragmentByTag(GeneralBuddiesSearchFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.goBack();
                }
            }
            dismissPopUpEarliestAndLatest();
            clearClientId();
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }


    }


    /**
     * this method is called when user have granted the permissions that were requested previously
     *
     * @param granted    : this represents if the permission is granted or not
     * @param permission : this represents the permission that was requested
     */
    @Override
    public void onPermissionsGranted(boolean granted, String permission) {
        // A granted permission opens the contact picker; a refusal does nothing.
        if (granted) {
            pickContact();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Comments are re-enabled after returning from member search, which disabled them.
        txtComments.setEnabled(true);

        // Not timed out: the countdown label resumes. Timed out while stopped: the deferred
        // timeout is handled now.
        if(!isTimeOut()) {
            setShowingTime(true);
            onStop=false;
        }else if(isTimeOut()&&onStop){
            cleanDetails();
            handleTimeOut();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        //the first start only arms going back, later starts send the user back
        if(!enableGoBack){
            enableGoBack=true;
        }else{
            sendBackAfterHole();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Lets the timer defer timeout handling to onResume.
        onStop=true;
    }


    /**
     * this method is called when the value of this has been changed in our custom picker
     *
     * @param index    : it is the current index of value in array
     * @param value    : it is the value itself
     * @param pickerId : it is the id of picker from which the change is called
     */
    @Override
    public void onValueChangedListener(int index, String value, int pickerId) {
        // Wheel changes and taps both store the value through handlePickerValues.
        handlePickerValues(index, value, pickerId);
    }


    @Override
    public void onClickListener(int index, String value, int pickerId) {
        handlePickerValues(index, value, pickerId);
    }



    @Override
    public void onShowPicker(int pickerId) {
        // Opening a picker hides the keyboard and flips the arrow on its field.
        Utilities.hideKeyboard(getActivity());
        switch (pickerId) {


            case 3:
                showUpArrow(txtLatestTime);
                break;

            case 2:
                showUpArrow(txtEarliestTime);
                break;

        }
    }


    @Override
    public void onHidePicker(int pickerId) {
        switch (pickerId) {


            case 3:
                showDownArrow(txtLatestTime);
                break;

            case 2:
                showDownArrow(txtEarliestTime);
                break;

        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch down on the scroll view hides keyboard and picker; returning false lets the
        // touch continue.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());

                if(nextGenPicker!=null){
                    nextGenPicker.hidePicker();
                }
                break;
        }
        return false;
    }




    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }


    public void setCourse(Course course) {
        this.course = course;
    }


    public void setAlternateLotteryTime(LotteryTime alternateLotteryTime) {
        this.alternateLotteryTime = alternateLotteryTime;
    }


    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        // Keeps the bar for the countdown; while tee is null or not of type 7 the title is Book
        // TeeTime, and a held reservation shows the countdown slot.
        super.setCustomTopBar(customTopBar);
        this.topBarAppLevel = customTopBar;
        topBarAppLevel.hideRightIcon();
        // Slot type 7 is a request slot rather than a bookable tee time
        if (tee != null && tee.getTeeSlotType() == 7) {
            topBarAppLevel.setTitle("Create Request");
        } else {
            topBarAppLevel.setTitle("Book TeeTime");
        }

        if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
            topBarAppLevel.showCountDownTimer();
        } else {
            topBarAppLevel.hideRightIcon();
        }
    }


    public void setEarlistIndex(int earlistIndex) {
        this.earlistIndex = earlistIndex;
    }


    @Override
    protected void setEventListeners() {
        // Every selector, hole choice, book, lottery, guests and invite control reports to
        // onClick.
        txtPlayer1.setOnClickListener(this);
        txtPlayer2.setOnClickListener(this);
        txtPlayer3.setOnClickListener(this);
        txtPlayer4.setOnClickListener(this);
        txtPlayer5.setOnClickListener(this);
        txtPlayer6.setOnClickListener(this);
        txtPlayer7.setOnClickListener(this);
        txtPlayer8.setOnClickListener(this);
        txtHole9.setOnClickListener(this);
        txtHole18.setOnClickListener(this);
        txtSelectPlayerPop.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);
        txtLottery.setOnClickListener(this);
        imgAddGuests.setOnClickListener(this);
        btnInviteBuddies.setOnClickListener(this);
    }


    public void setLastPlayers(boolean isLastPlayers) {
        this.isLastPlayers = isLastPlayers;
    }


    public void setLatestIndex(int latestIndex) {
        this.latestIndex = latestIndex;
    }


    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }


    public void setReservation(ReservationTeeTime reservation) {
        this.reservation = reservation;
    }


    public void setResourcePicker(boolean resourcePicker) {
        isResourcePicker = resourcePicker;
    }


    public void setSelectedEarliestTime(String selectedEarliestTime) {
        this.selectedEarliestTime = selectedEarliestTime;
    }


    public void setSelectedLatestTime(String selectedLatestTime) {
        this.selectedLatestTime = selectedLatestTime;
    }


    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }


    public void setShowingTime(boolean showingTime) {
        this.showingTime = showingTime;
    }


    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }


    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }


    @Override
    protected void showDownArrow(TextView textView) {
        super.showDownArrow(textView);
        Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_dropdown_down);
        themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, drawable, null);
    }


    @Override
    public void showInviteBuddiesButton() {
        try {
            // Buddies are fetched only when empty rows become TBD (mode 2) and invites are allowed
            // (1); the settings flag picks the newer buddy request.
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) {
                if (teeTimeProperties.getAllowedInviteBuddies() == 1) {
                    if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().isShowNewView()) {
                        presenter.getBuddies(21, getMemberId(), 0);
                    } else {
                        presenter.getBuddies(getMemberId(), new ReservationTeeTimeMemberSearch(reservation, "", 20));
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    public void showLotteryTimeDialog() {
        // The dialog gets the lottery, slot and earlier timings as JSON, but the screen shown is a
        // timing fragment with the same arguments and this fragment as target; the dialog object
        // itself is not shown here.
        teeTimeLotteryTimingsDialog = new BookTeePlayersDialog();
        Bundle args = new Bundle();
        args.putString("key_lottery_time", gson.toJson(getAlternateLotteryTime()));
        args.putString("key_time_slot_tee_time", gson.toJson(getTimeSlotTeeTime()));
        if (lotteryTimings != null)
            args.putString("key_lottery_timings", gson.toJson(lotteryTimings));
        teeTimeLotteryTimingsDialog.setArguments(args);
        // The dialog returns the times in the order the member arranged them.
        teeTimeLotteryTimingsDialog.setCallback(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                setAlternateLotteryTime((LotteryTime) object);
            }
        });
        LotteryTimeFragment baseFragment = new LotteryTimeFragment();
        baseFragment.setTargetFragment(this, 0);
        baseFragment.setArguments(args);
        replaceFragment(baseFragment);
        // Leaving this screen stops the countdown label.
        setShowingTime(false);
    }


    @Override
    public void showMessage(String message) {
        try {
            showInfoDialog(message);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    public void showReservationView() {
        // Builds the booking view, loads the member's own resources and touch handling, then, for
        // booking slots, creates the TBD presenter and loads its properties for the slot date.
        loadInfo(true);
        getMemberCustomPreferences(getMemberId());
        initViews();
        // Request slots (type 7) skip the TBD presenter
        if (tee != null && tee.getTeeSlotType() != 7) {
            presenter = new TbdPOperationsImpl(getActivity(), this, teeTimeProperties);
            if (getCourseViewTeeTime().getDate() != null)
                presenter.getTeeTimerProperties(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
        }
    }


    @Override
    public void showTbdButton() {
        try {
            // Presenter callback: shows the TBD button, whose tap hands the party size and players
            // to the presenter.
            btnTbd.setVisibility(View.VISIBLE);
            btnTbd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.manageTbd(selectedPlayerIndex, golfPlayers);
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    @Override
    public void showTbdName(int selectedPlayerIndex, String name) {
        try {
            // Writes the TBD name into the row and offers buddy invites; a bad index is only
            // logged.
            showInviteBuddiesButton();
            if (listTextViews != null && listTextViews.get(selectedPlayerIndex) != null)
                listTextViews.get(selectedPlayerIndex).setText(name);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    public void showTeeTimePlayerDialog() {

        // Past-players dialog: a picked reservation fills at most enabledFields rows, nulls every
        // entry after them, rebuilds the rows and marks the choice. Example: 4 past players with 3
        // enabled fields fill rows 0 to 2 and null index 3 onwards.
        teeTimePlayerDialog = new TeeTimeDialog();
        Bundle args = new Bundle();
        args.putString("key_players_list", gson.toJson(lastReservations));
        teeTimePlayerDialog.setArguments(args);
        teeTimePlayerDialog.setCallback(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object item) {
                ReservationTeeTime newReservation = (ReservationTeeTime) item;
                int fields = newReservation.getPlayers().size();

                // Never fill more players than there are enabled fields
                if (fields > enabledFields) {
                    fields = enabledFields;
                }

                for (int i = fields; i < golfPlayers.size(); i++) {
                    golfPlayers.set(i, null);
                }

                // Set after the rebuild, so later party-size changes fill gaps with blank players.
                addNewPlayerWithData(fields, newReservation);
                setLastPlayers(true);
                setSelectedLastReservations(lastReservations, newReservation);
            }
        });
        teeTimePlayerDialog.show(getActivity().getSupportFragmentManager(), teeTimePlayerDialog.getClass().getSimpleName());
    }


    @Override
    protected void showUpArrow(TextView textView) {
        super.showUpArrow(textView);
        Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_dropdown_up);
        themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, drawable, null);
    }


    public void startTimer(int seconds) {
        // Starts at minute 1, second 59, and initializeTimerTask then replaces the minutes; the
        // first tick comes after one second, then every second.
        time = 1;
        this.seconds = 59;
        countDownTimer = new Timer();
        initializeTimerTask(seconds);
        countDownTimer.schedule(timerTask, 1000, 1000);
    }


    public void stopTimerTask() {
        // Cancels every task and timer and nulls the timers, so startTimer can start anew.
        Utilities.logSystem("Removing count down timer");
        if (timerTask != null)
            timerTask.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
    }


    /**
     * Releases the hold on the slot of this booking, so other members can book it again.
     */
    private void unBlockReservation(TeeTimeManager teeTimeManager, SheetRequestHeader sheetRequestHeader, ReservationTeeTime reservation) {
        // The reservation is sent alone inside a multi-reservation request, and the reply is
        // ignored.
        if (reservation != null) {
            ArrayList<ReservationTeeTimeExtended> reservations = new ArrayList<>();
            reservations.add(new ReservationTeeTimeExtended(reservation));
            teeTimeManager.unlockForReservationForTeeTime(new TeeTimeMultiReservationRequest(sheetRequestHeader, reservations), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                }
            });
        }
    }
}
