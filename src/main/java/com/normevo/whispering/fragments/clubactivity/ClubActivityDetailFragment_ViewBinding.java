package com.normevo.whispering.fragments.clubactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Binds the views of a ClubActivityDetailFragment layout into its fields and clears them on
 * unbind; it must be built after the layout is inflated.
 */
public class ClubActivityDetailFragment_ViewBinding implements Unbinder {
  private ClubActivityDetailFragment target;

  public ClubActivityDetailFragment_ViewBinding(ClubActivityDetailFragment target, View source) {
    this.target = target;

    target.profilePicture = b_2.a(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.txtUserName = b_2.a(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtMemberType = b_2.a(source, R.id.txtMemberType, "field 'txtMemberType'", TextView.class);
    target.txtPhone = b_2.a(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtEmail = b_2.a(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.linParent = b_2.a(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.lblFamilyMembers = b_2.a(source, R.id.lblFamilyMembers, "field 'lblFamilyMembers'", AnyTextView.class);
    target.listReservations = b_2.a(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
  }

  @Override
  public void unbind() {
    ClubActivityDetailFragment target = this.target;
    // A second unbind throws instead of clearing fields that may already belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor must be nulled here too, or the fragment holds on to a
    // destroyed view.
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
