/*
 * Decides which parts of the advance booking rule section the view shows for an area. Each check
 * first resets the section, then hides the rule when it does not apply. Otherwise it shows the
 * rule and picks one of four cases from whether a start time and a block message are present. Any
 * exception is only logged, leaving the view as far as it got.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.content.Context;

import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.model.TTime;
import com.normevo.whispering.utils.Utilities;

public class ActivitySheetPImpl {
    ActivitySheetVOperations vOperations;
    Context context;

    public ActivitySheetPImpl(Context context, ActivitySheetVOperations vOperations){
        this.context = context;
        this.vOperations = vOperations;
    }

    /**
     * For example, a start time with an empty (not null) message skips the first two cases, fails
     * the message-only test, and ends with the message section hidden.
     */
    public void checkActivityMemberRule(ActivityAreaView activityAreaView) {
        try {
            vOperations.resetMemberRule();
            if (activityAreaView.isAdvanceBookingRuleApplicable()){
                vOperations.showActivitiesMemberRule();
                if (activityAreaView.getAdvanceBookingStartTime()!=null && !activityAreaView.getAdvanceBookingStartTime().isEmpty() && activityAreaView.getAdvanceBookingBlockMessage()!=null &&!activityAreaView.getAdvanceBookingBlockMessage().isEmpty()){
                    // The countdown is shown only when one can be computed, but the message is
                    // shown either way.
                    TTime timeLeft = Utilities.getDifferenceInTime(activityAreaView.getAdvanceBookingStartTime());
                    vOperations.showMessageSection();
                    if (timeLeft!=null){
                        vOperations.showMemberRuleTime(timeLeft,false);
                    }
                    vOperations.showMemberRuleMessage(activityAreaView.getAdvanceBookingBlockMessage());
                }else if (activityAreaView.getAdvanceBookingStartTime()!=null && !activityAreaView.getAdvanceBookingStartTime().isEmpty() && activityAreaView.getAdvanceBookingBlockMessage()==null){

                    TTime timeLeft = Utilities.getDifferenceInTime(activityAreaView.getAdvanceBookingStartTime());
                    if (timeLeft!=null){
                        vOperations.showMessageSection();
                        vOperations.showMemberRuleTime(timeLeft,true);
                    }

                }else if (activityAreaView.getAdvanceBookingBlockMessage()!=null &&!activityAreaView.getAdvanceBookingBlockMessage().isEmpty()){

                    vOperations.showMessageSection();
                    vOperations.showMemberRuleMessage(activityAreaView.getAdvanceBookingBlockMessage());
                }else{
                    vOperations.hideMessageSection();
                }
            }else{
                vOperations.hideMemberRule();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
