/*
 * Looks up fifteen views in an inflated layout by id and stores each, cast to its expected type,
 * in the matching field of a MemberCheckInFragment, and unbind later sets those same fields back
 * to null. The constructor has to run on a view tree that contains every listed id, and unbind can
 * succeed only once per binding.
 */
package com.normevo.whispering.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class MemberCheckInFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared.
   */
  private MemberCheckInFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has another type, so one
   * absent view fails the whole binding; the quoted field name goes into that error message.
   */
  public MemberCheckInFragment_ViewBinding(MemberCheckInFragment target, View source) {
    this.target = target;

    target.txtCheckInInfo = Utils.findRequiredViewAsType(source, R.id.txtCheckInInfo, "field 'txtCheckInInfo'", AnyTextView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.prgImage = Utils.findRequiredViewAsType(source, R.id.prgImage, "field 'prgImage'", ProgressBar.class);
    target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txtLine1, "field 'txtLine1'", AnyTextView.class);
    target.txtLine2 = Utils.findRequiredViewAsType(source, R.id.txtLine2, "field 'txtLine2'", AnyTextView.class);
    target.txtLine3 = Utils.findRequiredViewAsType(source, R.id.txtLine3, "field 'txtLine3'", AnyTextView.class);
    target.txtLine4 = Utils.findRequiredViewAsType(source, R.id.txtLine4, "field 'txtLine4'", AnyTextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.txtCheckIn = Utils.findRequiredViewAsType(source, R.id.txtCheckIn, "field 'txtCheckIn'", AnyTextView.class);
    target.txtCLubInfo = Utils.findRequiredViewAsType(source, R.id.txtCLubInfo, "field 'txtCLubInfo'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind call
    // finds null and throws instead of running again.
    MemberCheckInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree, so the views can be
    // collected once the layout is torn down.
    target.txtCheckInInfo = null;
    target.imgCross = null;
    target.profilePicture = null;
    target.imgEdit = null;
    target.prgImage = null;
    target.txtLblWelcome = null;
    target.txtUserName = null;
    target.txtLine1 = null;
    target.txtLine2 = null;
    target.txtLine3 = null;
    target.txtLine4 = null;
    target.linTop = null;
    target.linContent = null;
    target.txtCheckIn = null;
    target.txtCLubInfo = null;
  }
}
