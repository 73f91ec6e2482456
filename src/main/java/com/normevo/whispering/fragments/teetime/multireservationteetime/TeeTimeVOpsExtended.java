/*
 * Declares the extra view operations a tee-time reservation screen offers on top of TeeTimeVOps,
 * so a caller holding this type can drive loaders, hide screen sections, manage the selected
 * player list, react to reservation changes and open alternate lottery timings. The interface only
 * declares methods; what each one does to the screen is up to the implementing class.
 */
package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.concierge.ConciergeReservation;

import java.util.ArrayList;

public interface TeeTimeVOpsExtended extends TeeTimeVOps {
    /**
     * Takes invited member ids as a list of boxed Integer values; the interface states no rule for
     * an empty or null list, so implementers must decide that themselves.
     */
    void loadinvitations(ArrayList<Integer> invtedMemberIds);

    void hideLoadersLocal();

    void showLoadersLocal();

    void hideTopView();

    void hideNoOfGolfers();

    void setMemberSearchType(int searchType);


    void addPlayer(MemberSearchHolder memberSearchHolder);

    void hideCourseTimingsInfo();


    void removePlayerFromSelection(int pos);

    void scrollToPlayerPosition(int playerPosition);

    void updateSheetRequestHeader(SheetRequestHeader sheetRequestHeader);

    void handleCancellationDialog(ConciergeReservation conciergeReservation);


    void showLoadersForLotteryReservations();

    void hideLoadersForLotteryReservations();

    void hideGuestView(boolean isMember);

    void hideLinkGroupView();

    /**
     * Carries everything the alternate-timings screen needs in one call, including whether this is
     * an edit.
     */
    void navigateToAlternateTimings(ArrayList<LotteryTimeModel> allAlternateLotteryTimesFull, LotteryTime alternatedTime, TimeSlotTeeTime teeTime, boolean isEdit, TeeTimeData teeTimeData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended presentReservation);

}
