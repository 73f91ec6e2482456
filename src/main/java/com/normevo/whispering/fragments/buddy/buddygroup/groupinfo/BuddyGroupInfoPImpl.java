/*
 * Turns a BuddyGroup into display text for the group info screen and pushes it to the view through
 * BuddyGroupInfoVOperations. The presenter keeps no state beyond the view and context it is built
 * with, so getGroupInfo can be called again whenever the group changes.
 */
package com.normevo.whispering.fragments.buddy.buddygroup.groupinfo;

import android.content.Context;

import com.normevo.whispering.dao.buddy.BuddyGroup;
import com.normevo.whispering.fragments.buddy.buddygroup.BuddyGroupInfoVOperations;

public class BuddyGroupInfoPImpl {
    private final BuddyGroupInfoVOperations viewOperations;
    Context context;
    public BuddyGroupInfoPImpl(Context context, BuddyGroupInfoVOperations viewOperations) {
        this.context = context;
        this.viewOperations = viewOperations;
    }

    /**
     * A null group leaves the view untouched; otherwise the participant count, the exit label and
     * the info text are pushed in that order, e.g. three participants gives "3 Participants".
     */
    public void getGroupInfo(BuddyGroup gInfo){
        if (gInfo != null) {
            if (gInfo.getParticipants() != null && !gInfo.getParticipants().isEmpty()) {
                viewOperations.showGroupCount(gInfo.getParticipants().size() + " Participants");
            } else{
                viewOperations.showGroupCount(" No Participant");
            }
            viewOperations.showExitLabel(true);
            String date = "Created on " + gInfo.getCreatedDate();
            // The creator line and the date line are joined with an HTML line break tag, so the
            // view receives one string holding both lines.
            date = "Group Created By You" + "<br/>" + date;
            viewOperations.showGroupInfo(date);
        }

    }
}
