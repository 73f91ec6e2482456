/*
 * Adds the invitation-list callback to the shared BaseViewOperations contract that the invitations
 * view implements.
 */
package com.normevo.whispering.fragments.buddy.buddyinvitations;

import com.normevo.whispering.dao.buddy.Invitation;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.List;

public interface BuddyInvitationsVOperations extends BaseViewOperations {
    void showAllInvitations(List<Invitation> invitationList);
}
