/*
 * Connects the eight views of the club activity detail layout to ClubActivityDetailFragment's
 * fields and clears them again. The constructor looks up each id in the source view and casts it
 * to the field's type. unbind() nulls the same fields and may run only once per binding.
 */
package com.normevo.whispering.fragments.clubactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Keeps the fragment between construction and unbind() so the same fields can be cleared later.
 */
public class ClubActivityDetailFragment_ViewBinding implements Unbinder {
  private ClubActivityDetailFragment target;

  /**
   * Every lookup is required: if an id is missing from source, or the view has the wrong type, the
   * constructor throws an exception naming the field.
   */
  public ClubActivityDetailFragment_ViewBinding(ClubActivityDetailFragment target, View source) {
    this.target = target;

    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.lblFamilyMembers = Utils.findRequiredViewAsType(source, R.id.lblFamilyMembers, "field 'lblFamilyMembers'", AnyTextView.class);
    target.listReservations = Utils.findRequiredViewAsType(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before this.target is cleared. A second unbind() therefore finds null
    // and throws IllegalStateException.
    ClubActivityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until it is bound again, so it must not use
    // them in the meantime.
    target.profilePicture = null;
    target.txtUserName = null;
    target.txtMemberType = null;
    target.txtPhone = null;
    target.txtEmail = null;
    target.linParent = null;
    target.lblFamilyMembers = null;
    target.listReservations = null;
  }
}
