package com.normevo.whispering.fragments.user.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

/**
 * Binds the views of a ProfileAbstractFragment layout into its fields and clears them again; each
 * instance binds one target once and can be unbound once.
 */
public class ProfileAbstractFragment_ViewBinding implements Unbinder {
  private ProfileAbstractFragment target;

  /**
   * Every lookup runs against the given source view, so that view must already hold the whole
   * inflated layout; any field is written as soon as its own lookup returns.
   */
  public ProfileAbstractFragment_ViewBinding(ProfileAbstractFragment target, View source) {
    this.target = target;

    target.txtPersonal = b_2.a(source, R.id.txtPersonal, "field 'txtPersonal'", AnyTextView.class);
    target.imgProfile = b_2.a(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    // Fields bound without a class argument are kept as plain View; the rest are bound to the
    // class named in the call.
    target.viewPerosonalTab = b_2.a(source, R.id.viewPerosonalTab, "field 'viewPerosonalTab'");
    target.relPersonalTab = b_2.a(source, R.id.relPersonalTab, "field 'relPersonalTab'", RelativeLayout.class);
    target.imgDependants = b_2.a(source, R.id.imgDependants, "field 'imgDependants'", ImageView.class);
    target.viewDependantsTab = b_2.a(source, R.id.viewDependantsTab, "field 'viewDependantsTab'");
    target.relDependantsTab = b_2.a(source, R.id.relDependantsTab, "field 'relDependantsTab'", RelativeLayout.class);
    target.viewTab = b_2.a(source, R.id.viewTab, "field 'viewTab'");
    target.txtAddress = b_2.a(source, R.id.txtAddress, "field 'txtAddress'", AnyTextView.class);
    target.imgAddress = b_2.a(source, R.id.imgAddress, "field 'imgAddress'", ImageView.class);
    target.viewAddressTab = b_2.a(source, R.id.viewAddressTab, "field 'viewAddressTab'");
    target.relAddresses = b_2.a(source, R.id.relAddresses, "field 'relAddresses'", RelativeLayout.class);
    target.viewDividerCommittees = b_2.a(source, R.id.viewDividerCommittees, "field 'viewDividerCommittees'");
    target.txtCommettees = b_2.a(source, R.id.txtCommettees, "field 'txtCommettees'", AnyTextView.class);
    target.imgCommittees = b_2.a(source, R.id.imgCommittees, "field 'imgCommittees'", ImageView.class);
    target.viewCommittees = b_2.a(source, R.id.viewCommittees, "field 'viewCommittees'");
    target.relCommittees = b_2.a(source, R.id.relCommittees, "field 'relCommittees'", RelativeLayout.class);
    target.viewDividerEducation = b_2.a(source, R.id.viewDividerEducation, "field 'viewDividerEducation'");
    target.txtEducation = b_2.a(source, R.id.txtEducation, "field 'txtEducation'", AnyTextView.class);
    target.imgEducation = b_2.a(source, R.id.imgEducation, "field 'imgEducation'", ImageView.class);
    target.viewEducations = b_2.a(source, R.id.viewEducations, "field 'viewEducations'");
    target.relEducation = b_2.a(source, R.id.relEducation, "field 'relEducation'", RelativeLayout.class);
    target.linH1Bg = b_2.a(source, R.id.linH1Bg, "field 'linH1Bg'", LinearLayout.class);
    // viewScroll is looked up as an ImageView despite its name, so the layout must declare an
    // ImageView under this id.
    target.viewScroll = b_2.a(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.txtDependants = b_2.a(source, R.id.txtDependants, "field 'txtDependants'", AnyTextView.class);
    target.viewProfile = b_2.a(source, R.id.viewProfile, "field 'viewProfile'");
    target.txtTabDescription = b_2.a(source, R.id.txtTabDescription, "field 'txtTabDescription'", AnyTextView.class);
    target.frameChildContent = b_2.a(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
    target.pickerGeneral = b_2.a(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the fragment stops holding views after its layout is gone.
   */
  @Override
  public void unbind() {
    ProfileAbstractFragment target = this.target;
    // A second unbind fails loudly instead of nulling fields a later binding may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even if a later step throws, this
    // binding counts as already cleared.
    this.target = null;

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
