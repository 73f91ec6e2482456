/*
 * View side of the advance booking rule section, driven by ActivitySheetPImpl, which calls
 * resetMemberRule before anything else on every check.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import com.normevo.whispering.model.TTime;

public interface ActivitySheetVOperations {
    void showActivitiesMemberRule();

    void hideMemberRule();

    void resetMemberRule();

    void showMemberRuleTime(TTime timeLeft, boolean advanceBookingBlockMessage);

    void showMemberRuleMessage(String advanceBookingBlockMessage);

    void showMessageSection();

    void hideMessageSection();
}
