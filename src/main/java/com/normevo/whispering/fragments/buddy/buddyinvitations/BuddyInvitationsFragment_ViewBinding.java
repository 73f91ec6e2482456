/*
 * Binds the invitations RecyclerView of BuddyInvitationsFragment from its layout, and clears that
 * field again on unbind, in ButterKnife's binding form.
 */
package com.normevo.whispering.fragments.buddy.buddyinvitations;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class BuddyInvitationsFragment_ViewBinding implements Unbinder {
  private BuddyInvitationsFragment target;

  public BuddyInvitationsFragment_ViewBinding(BuddyInvitationsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a RecyclerView; the quoted field name
    // goes into that error message.
    target.recyclerBuddiesInviatations = Utils.findRequiredViewAsType(source, R.id.recyclerBuddiesInviatations, "field 'recyclerBuddiesInviatations'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuddyInvitationsFragment target = this.target;
    // Because target is nulled on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBuddiesInviatations = null;
  }
}
