/*
 * Declares the operations a tee-time reservation screen must offer, on top of those inherited from
 * BaseViewOperations. It carries no state or logic itself: each method hands the implementer text
 * to show, flags, counts, positions or model objects to render. Some methods take
 * OnItemClickCallback or OnReceivedCallBack arguments, so the user's choice in a dialog is
 * reported back to whoever passed the callback. Any order in which these calls must happen is left
 * to the implementing class and its caller.
 */
package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.concierge.ConciergeReservation;

import java.util.ArrayList;

/**
 * An implementing class must provide every method declared here as well as those of
 * BaseViewOperations.
 */
public interface TeeTimeVOps extends BaseViewOperations {
    /**
     * The callback is how the dialog's result leaves the view; the caller receives nothing through
     * a return value, since every method here is void.
     */
    void showInformationDialog(String alertMsg, OnItemClickCallback oncallback);
    void showInformationDialogWithSingleButton(String message,OnItemClickCallback onItemClickCallback);
    void showCountDownTimer(String title);
    void showTitleText(String title);
    void showReservationNote(String message);
    void showCommentsLabel(String message);
    void showNoOfGolfers();
    void hideReserveButton();
    void navigateBack();
    void refreshGolfers();
    void refreshGolfersAt(int position);
    void showLinkGroup();
    void showLinkGroupView();
    void enableCommentsBox();
    void showBreakLink();
    void hideBreakLink();
    void show9Holes();
    void hide9Holes();
    void show18Holes();
    void hide18Holes();
    void showLotteryView();
    void showLotteryTimings(String message);
    void hideLottery();
    /**
     * Takes a message plus two more strings and a single callback; unlike
     * showInfoDialogWithCallBack, only one click handler is passed in.
     */
    void showDialogWithSingleCallBack(String message,String message1,String message2,OnItemClickCallback onItemClickCallback);
    void showCrossOver(String details,String note);
    void hideCrossOver();
    void showMemberSearch();
    void editExternalMember(MemberBuddy externalMember);
    void hideMemberSearch();
    void hideKeyBoard();
    /**
     * Gets the lottery choices, the lottery and the slot, plus a flag telling the next screen
     * whether to disable the original tee time.
     */
    void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeArrayList,LotteryTime lotteryTime, TimeSlotTeeTime timeslot, boolean needToDisableOriginalTeetime);
    void showOnGlobalGolferSelected(int selectedGolferCount, int open);
    void showDefaultNoOfGolfer(int defaultGolfer, int maxGolfers);
    void hideGlobalGolfers();
    void showWholeView();
    void hideHoleView();
    void mark9Holes(int holeSelectedPosition);
    void mark18Holes(int holeSelectedPosition);
    /**
     * The boolean needMinimumCheck tells the implementer whether to apply a minimum-player rule
     * while adding the given members for golferCount players.
     */
    void addTeeTimePlayers(int memberlevel, ArrayList<Member> members, int golferCount, TeeTimeProperties teeTimeProperties, ReservationTeeTimeExtended reservationTeeTimeExtended, boolean needMinimumCheck);
    void showTeeTimeLastReservationsDialog(ArrayList<ReservationTeeTimeExtended> lastPlays, OnReceivedCallBack lastReservationCallBack);
    /**
     * Overloaded: this form passes only the options, while the one below also passes a preselected
     * index into the same array.
     */
    void showResourcesPicker(String[] options);
    void showResourcesPicker(String[] options, int preSelected);
    void enableReserveButton();
    void showCourseName(String golfCourseName);
    void hideLastPlayButton();
    void setMembersLoaded(boolean isMembersLoaded);
    void clearPlayers();
    void loadGuestSearched(ArrayList<MemberBuddy> members);
    void loadSheetRequestHeader(SheetRequestHeader sheetRequestHeaderStatic);
    /**
     * Each inner list is one group of integers, and isGroupLinked states whether those groups are
     * currently linked.
     */
    void loadGroupInformations( ArrayList<ArrayList<Integer>> groupedTeeTimes,boolean isGroupLinked);
    void showMultiReservations(ArrayList<MultiReservationViewable> reservations);
    void showCancelReservationButton(ConciergeReservation reservationViewable);
    void showCancellationButton();
    void syncToCalendar();
    void showMemberMinimumRule(int minimumGolfer);
    void showCourseTimingInfo(String message);
    void showDisabledView();
    void setReserveNowText(String message);
    void loadReservations(ArrayList<ReservationTeeTimeExtended> reservations);
    void share(ConciergeReservation reservationViewable);
    /**
     * Takes three button labels and three callbacks, matched in the same order: positive,
     * negative, neutral.
     */
    void showInfoDialogWithCallBack(String alertMsg, String postiveButton,String negativeButton,String neutralButton,OnItemClickCallback onPostiveClick,OnItemClickCallback onNegativeClick,OnItemClickCallback onNeutralClick);
    void showDate(String prettyDate);
    /**
     * isReadOnly lets the caller show the earliest and latest values for a draw without allowing
     * them to be changed.
     */
    void showEarliestAndLatestDialog(LotteryTime lotteryTime, int drawId, boolean isReadOnly, String earliest, String latest);
}
