/*
 * Presenter for the invitations screen. It builds a list of sample invitations and hands it to the
 * view, showing the loader before the work and hiding it after.
 */
package com.normevo.whispering.fragments.buddy.buddyinvitations;

import android.content.Context;

import com.normevo.whispering.dao.buddy.Buddy;
import com.normevo.whispering.dao.buddy.Invitation;
import com.normevo.whispering.utils.Utilities;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BuddyInvitationsPImpl {
    public BuddyInvitationsPImpl(Context context, BuddyInvitationsVOperations viewOperations) {
        // These Kotlin runtime checks throw at once on a null argument, so both fields below are
        // never null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(viewOperations, "viewOperations");
        this.viewOperations = viewOperations;
        this.context = context;
    }

    private final BuddyInvitationsVOperations viewOperations;

    private final Context context;

    public void getAllInvitations(int memberId) {
        viewOperations.showLoaders();
        List<Invitation> aLlInvitations=new ArrayList<Invitation>();
        // Runs for i = 1 through 10 and makes ten invitations, e.g. buddy id 3 named "name 3".
        // Each one is stamped with the current time in MM/dd/yyyy hh:mm a form.
        for(int i=1;i<11;i++){
            Invitation invitation1=new Invitation(new Buddy(i,"name "+i, null,false),
                    Utilities.getFormattedDate(new Date(),"MM/dd/yyyy hh:mm a"),"Add me in your friends",1);
            aLlInvitations.add(invitation1);
        }
        viewOperations.showAllInvitations(aLlInvitations);
        // Everything runs on the caller's thread, so the loader is hidden right after the list is
        // delivered.
        viewOperations.hideLoaders();
    }
}
