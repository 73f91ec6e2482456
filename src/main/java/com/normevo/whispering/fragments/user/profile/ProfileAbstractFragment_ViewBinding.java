/*
 * Binds the views of an inflated profile layout into fields of ProfileAbstractFragment, and later
 * clears them. The constructor looks up each view id in the source view and assigns the result to
 * the matching fragment field. unbind drops the fragment reference and sets every bound field back
 * to null. The two calls must happen in that order, and only once each: a second unbind throws
 * IllegalStateException because the stored target is already null.
 */
package com.normevo.whispering.fragments.user.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

/**
 * Holds the view references for one fragment, from the constructor until unbind.
 */
public class ProfileAbstractFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ProfileAbstractFragment target;

  /**
   * Runs every lookup at once, so the layout behind source must contain each id listed here or
   * binding fails before the fragment can use any field.
   */
  public ProfileAbstractFragment_ViewBinding(ProfileAbstractFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not the
    // requested type; the quoted field description goes into that error message.
    target.txtPersonal = Utils.findRequiredViewAsType(source, R.id.txtPersonal, "field 'txtPersonal'", AnyTextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    // findRequiredView returns a plain View with no cast, so these tab indicator fields accept any
    // view type in the layout.
    target.viewPerosonalTab = Utils.findRequiredView(source, R.id.viewPerosonalTab, "field 'viewPerosonalTab'");
    target.relPersonalTab = Utils.findRequiredViewAsType(source, R.id.relPersonalTab, "field 'relPersonalTab'", RelativeLayout.class);
    target.imgDependants = Utils.findRequiredViewAsType(source, R.id.imgDependants, "field 'imgDependants'", ImageView.class);
    target.viewDependantsTab = Utils.findRequiredView(source, R.id.viewDependantsTab, "field 'viewDependantsTab'");
    target.relDependantsTab = Utils.findRequiredViewAsType(source, R.id.relDependantsTab, "field 'relDependantsTab'", RelativeLayout.class);
    target.viewTab = Utils.findRequiredView(source, R.id.viewTab, "field 'viewTab'");
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", AnyTextView.class);
    target.imgAddress = Utils.findRequiredViewAsType(source, R.id.imgAddress, "field 'imgAddress'", ImageView.class);
    target.viewAddressTab = Utils.findRequiredView(source, R.id.viewAddressTab, "field 'viewAddressTab'");
    target.relAddresses = Utils.findRequiredViewAsType(source, R.id.relAddresses, "field 'relAddresses'", RelativeLayout.class);
    target.viewDividerCommittees = Utils.findRequiredView(source, R.id.viewDividerCommittees, "field 'viewDividerCommittees'");
    target.txtCommettees = Utils.findRequiredViewAsType(source, R.id.txtCommettees, "field 'txtCommettees'", AnyTextView.class);
    target.imgCommittees = Utils.findRequiredViewAsType(source, R.id.imgCommittees, "field 'imgCommittees'", ImageView.class);
    target.viewCommittees = Utils.findRequiredView(source, R.id.viewCommittees, "field 'viewCommittees'");
    target.relCommittees = Utils.findRequiredViewAsType(source, R.id.relCommittees, "field 'relCommittees'", RelativeLayout.class);
    target.viewDividerEducation = Utils.findRequiredView(source, R.id.viewDividerEducation, "field 'viewDividerEducation'");
    target.txtEducation = Utils.findRequiredViewAsType(source, R.id.txtEducation, "field 'txtEducation'", AnyTextView.class);
    target.imgEducation = Utils.findRequiredViewAsType(source, R.id.imgEducation, "field 'imgEducation'", ImageView.class);
    target.viewEducations = Utils.findRequiredView(source, R.id.viewEducations, "field 'viewEducations'");
    target.relEducation = Utils.findRequiredViewAsType(source, R.id.relEducation, "field 'relEducation'", RelativeLayout.class);
    target.linH1Bg = Utils.findRequiredViewAsType(source, R.id.linH1Bg, "field 'linH1Bg'", LinearLayout.class);
    // viewScroll is bound as an ImageView, so the layout element with this id must be an ImageView
    // or a subclass.
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.txtDependants = Utils.findRequiredViewAsType(source, R.id.txtDependants, "field 'txtDependants'", AnyTextView.class);
    target.viewProfile = Utils.findRequiredView(source, R.id.viewProfile, "field 'viewProfile'");
    target.txtTabDescription = Utils.findRequiredViewAsType(source, R.id.txtTabDescription, "field 'txtTabDescription'", AnyTextView.class);
    // frameChildContent must be a FrameLayout, the container bound for child content.
    target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method can
    // still reach the fragment.
    ProfileAbstractFragment target = this.target;
    // A null target means unbind already ran; calling it twice is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the view hierarchy, so the views can be
    // collected while the fragment instance lives on.
    target.txtPersonal = null;
    target.imgProfile = null;
    target.viewPerosonalTab = null;
    target.relPersonalTab = null;
    target.imgDependants = null;
    target.viewDependantsTab = null;
    target.relDependantsTab = null;
    target.viewTab = null;
    target.txtAddress = null;
    target.imgAddress = null;
    target.viewAddressTab = null;
    target.relAddresses = null;
    target.viewDividerCommittees = null;
    target.txtCommettees = null;
    target.imgCommittees = null;
    target.viewCommittees = null;
    target.relCommittees = null;
    target.viewDividerEducation = null;
    target.txtEducation = null;
    target.imgEducation = null;
    target.viewEducations = null;
    target.relEducation = null;
    target.linH1Bg = null;
    target.viewScroll = null;
    target.txtDependants = null;
    target.viewProfile = null;
    target.txtTabDescription = null;
    target.frameChildContent = null;
    target.pickerGeneral = null;
  }
}
