/*
 * Binds views from an inflated layout onto the view fields of a MemberShipCardFragment, and later
 * releases them. The constructor finds each view by resource id inside the given source view and
 * assigns it to the matching target field. unbind clears those same fields. The constructor must
 * run first, and unbind may succeed only once per binding.
 */
package com.normevo.whispering.fragments.user;

import com.normevo.whispering.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.SlowRecyclerView;

public class MemberShipCardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is set to null by unbind, and that null is how
   * a second unbind call is detected.
   */
  private MemberShipCardFragment target;

  /**
   * Utils.findRequiredViewAsType throws when the id is absent from source or the view has a
   * different class; the quoted string names the field in that error. A failure partway leaves the
   * fields bound before it already set.
   */
  public MemberShipCardFragment_ViewBinding(MemberShipCardFragment target, View source) {
    this.target = target;

    target.txtCheckInInfo = Utils.findRequiredViewAsType(source, R.id.txtCheckInInfo, "field 'txtCheckInInfo'", AnyTextView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txtLine1, "field 'txtLine1'", AnyTextView.class);
    target.txtLine2 = Utils.findRequiredViewAsType(source, R.id.txtLine2, "field 'txtLine2'", AnyTextView.class);
    target.txtLine3 = Utils.findRequiredViewAsType(source, R.id.txtLine3, "field 'txtLine3'", AnyTextView.class);
    target.txtLine4 = Utils.findRequiredViewAsType(source, R.id.txtLine4, "field 'txtLine4'", AnyTextView.class);
    target.listMemberCards = Utils.findRequiredViewAsType(source, R.id.listMemberCards, "field 'listMemberCards'", ScrollListenerListView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.prgImage = Utils.findRequiredViewAsType(source, R.id.prgImage, "field 'prgImage'", ProgressBar.class);
    target.txtLine5 = Utils.findRequiredViewAsType(source, R.id.txtLine5, "field 'txtLine5'", AnyTextView.class);
    target.btnCheckIn = Utils.findRequiredViewAsType(source, R.id.btnCheckIn, "field 'btnCheckIn'", AnyButtonView.class);
    target.relRightSide = Utils.findRequiredViewAsType(source, R.id.relRightSide, "field 'relRightSide'", RelativeLayout.class);
    // This view is looked up without a class check, so any view type found under this id is
    // accepted.
    target.imgShadow = Utils.findRequiredView(source, R.id.imgShadow, "field 'imgShadow'");
    target.listViewMemberCards = Utils.findRequiredViewAsType(source, R.id.listViewMemberCards, "field 'listViewMemberCards'", SlowRecyclerView.class);
    target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
    target.linCards = Utils.findRequiredViewAsType(source, R.id.linCards, "field 'linCards'", LinearLayout.class);
    target.relPicture = Utils.findRequiredViewAsType(source, R.id.relPicture, "field 'relPicture'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the per-field clearing below
    // still has a reference. A second call finds null and throws IllegalStateException.
    MemberShipCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views, so it does not keep
    // a torn-down view hierarchy reachable.
    target.txtCheckInInfo = null;
    target.imgCross = null;
    target.profilePicture = null;
    target.txtLblWelcome = null;
    target.txtUserName = null;
    target.linTop = null;
    target.linContent = null;
    target.txtLine1 = null;
    target.txtLine2 = null;
    target.txtLine3 = null;
    target.txtLine4 = null;
    target.listMemberCards = null;
    target.imgEdit = null;
    target.prgImage = null;
    target.txtLine5 = null;
    target.btnCheckIn = null;
    target.relRightSide = null;
    target.imgShadow = null;
    target.listViewMemberCards = null;
    target.centerIndicator = null;
    target.linCards = null;
    target.relPicture = null;

  }
}
