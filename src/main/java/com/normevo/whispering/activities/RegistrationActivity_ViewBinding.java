/*
 * Connects the views of the registration screen's layout to RegistrationActivity's fields, and
 * later releases them. The constructor takes the activity and a root view, resolves each id under
 * that root, and stores the typed view directly into the matching activity field. Those fields
 * therefore cannot be private, and they hold views only after construction returns. unbind clears
 * the same list of fields in the same order, and it can succeed only once per instance.
 * ButterKnife.bind finds this class by the _ViewBinding suffix on the activity's class name, so
 * the class name and constructor signature must keep that shape.
 */
package com.normevo.whispering.activities;

import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;

/**
 * Implements Unbinder so that the object ButterKnife.bind hands back can later null every field
 * this constructor filled.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private RegistrationActivity target;

  /**
   * source is the view tree searched for every id. For an activity, ButterKnife passes the
   * window's decor view, but any root that contains all of the ids works.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing id,
    // or a view of another class, throws IllegalStateException whose message names the quoted
    // field, so the third argument should match the field being filled. Lookups run top to bottom.
    // The first failure stops the constructor with the earlier fields already assigned and the
    // later ones untouched.
    target.customTopBar = Utils.findRequiredViewAsType(source, R.id.customTopBar, "field 'customTopBar'", CustomTopBar.class);
    target.linActionBar = Utils.findRequiredViewAsType(source, R.id.linActionBar, "field 'linActionBar'", LinearLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
    target.drawerFrame = Utils.findRequiredViewAsType(source, R.id.drawerFrame, "field 'drawerFrame'", FrameLayout.class);
    target.drawerLeft = Utils.findRequiredViewAsType(source, R.id.drawerLeft, "field 'drawerLeft'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // Text-entry views are requested as AnyEditTextView. The class passed here must be assignable
    // to the field's declared type in RegistrationActivity, or this class will not compile.
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AnyEditTextView.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AnyEditTextView.class);
    target.linUserNames = Utils.findRequiredViewAsType(source, R.id.linUserNames, "field 'linUserNames'", LinearLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AnyEditTextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AnyEditTextView.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", AnyEditTextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", AnyEditTextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", AnyTextView.class);
    // edtDateOfBirth keeps its edt prefix but is requested as AnyTextView. Because of that, the
    // widget class in the layout, the class passed here and the field's type must change together.
    target.edtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edtDateOfBirth, "field 'edtDateOfBirth'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", AnyTextView.class);
    // Container views are requested as their plain framework classes. If the layout swaps a
    // LinearLayout for another ViewGroup, the class here and the field's type in the activity must
    // change with it, or the cast fails at run time.
    target.linContainer5 = Utils.findRequiredViewAsType(source, R.id.linContainer5, "field 'linContainer5'", LinearLayout.class);
    target.txAddressHeader = Utils.findRequiredViewAsType(source, R.id.txAddressHeader, "field 'txAddressHeader'", AnyTextView.class);
    target.linContainer6 = Utils.findRequiredViewAsType(source, R.id.linContainer6, "field 'linContainer6'", LinearLayout.class);
    target.edtAddress1 = Utils.findRequiredViewAsType(source, R.id.edtAddress1, "field 'edtAddress1'", AnyEditTextView.class);
    target.edtAddress2 = Utils.findRequiredViewAsType(source, R.id.edtAddress2, "field 'edtAddress2'", AnyEditTextView.class);
    target.linContainerAddress = Utils.findRequiredViewAsType(source, R.id.linContainerAddress, "field 'linContainerAddress'", LinearLayout.class);
    target.txtAddresType = Utils.findRequiredViewAsType(source, R.id.txtAddresType, "field 'txtAddresType'", AnyTextView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", AnyTextView.class);
    target.linContainer8 = Utils.findRequiredViewAsType(source, R.id.linContainer8, "field 'linContainer8'", LinearLayout.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", AnyEditTextView.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edtState, "field 'edtState'", AnyEditTextView.class);
    target.edtZipCode = Utils.findRequiredViewAsType(source, R.id.edtZipCode, "field 'edtZipCode'", AnyEditTextView.class);
    target.linState = Utils.findRequiredViewAsType(source, R.id.linState, "field 'linState'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    // scrollRoot is the only ScrollView bound. A view placed inside it is still found, because the
    // lookup searches the whole tree under source.
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scrollRoot, "field 'scrollRoot'", ScrollView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    // textInputState is the only view requested as TextInputLayout, from the support design
    // library named in the imports. Moving to another library's class means changing the import,
    // this call and the field together.
    target.textInputState = Utils.findRequiredViewAsType(source, R.id.textInputState, "field 'textInputState'", TextInputLayout.class);
    target.edtEmailConfirm = Utils.findRequiredViewAsType(source, R.id.edtEmailConfirm, "field 'edtEmailConfirm'", AnyEditTextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txtState, "field 'txtState'", AnyTextView.class);
    // The imgClear image views and their linContainer parents are bound in pairs, one lookup each.
    // Removing either view of a pair from the layout makes binding throw, even if the activity
    // never touches that field.
    target.imgClearMemberType = Utils.findRequiredViewAsType(source, R.id.imgClearMemberType, "field 'imgClearMemberType'", ImageView.class);
    target.linContainerMemberType = Utils.findRequiredViewAsType(source, R.id.linContainerMemberType, "field 'linContainerMemberType'", LinearLayout.class);
    target.imgClearGender = Utils.findRequiredViewAsType(source, R.id.imgClearGender, "field 'imgClearGender'", ImageView.class);
    target.linContainerGender = Utils.findRequiredViewAsType(source, R.id.linContainerGender, "field 'linContainerGender'", LinearLayout.class);
    target.imgClearAddressType = Utils.findRequiredViewAsType(source, R.id.imgClearAddressType, "field 'imgClearAddressType'", ImageView.class);
    target.linContainerAddressType = Utils.findRequiredViewAsType(source, R.id.linContainerAddressType, "field 'linContainerAddressType'", LinearLayout.class);
    target.imgClearCountry = Utils.findRequiredViewAsType(source, R.id.imgClearCountry, "field 'imgClearCountry'", ImageView.class);
    target.linContainerCountry = Utils.findRequiredViewAsType(source, R.id.linContainerCountry, "field 'linContainerCountry'", LinearLayout.class);
    target.imgClearState = Utils.findRequiredViewAsType(source, R.id.imgClearState, "field 'imgClearState'", ImageView.class);
    target.linContainerState = Utils.findRequiredViewAsType(source, R.id.linContainerState, "field 'linContainerState'", LinearLayout.class);
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, R.id.txtLblMemberType, "field 'txtLblMemberType'", AnyTextView.class);
    target.linContainerInner = Utils.findRequiredViewAsType(source, R.id.linContainerInner, "field 'linContainerInner'", LinearLayout.class);
    target.linContainerMemberType1 = Utils.findRequiredViewAsType(source, R.id.linContainerMemberType1, "field 'linContainerMemberType1'", LinearLayout.class);
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txtLblDateOfBirth, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtLblGender = Utils.findRequiredViewAsType(source, R.id.txtLblGender, "field 'txtLblGender'", AnyTextView.class);
    target.linContainerInnerLblGender = Utils.findRequiredViewAsType(source, R.id.linContainerInnerLblGender, "field 'linContainerInnerLblGender'", LinearLayout.class);
    target.txtLblCountry = Utils.findRequiredViewAsType(source, R.id.txtLblCountry, "field 'txtLblCountry'", AnyTextView.class);
    target.linContainerCountryLbl = Utils.findRequiredViewAsType(source, R.id.linContainerCountryLbl, "field 'linContainerCountryLbl'", LinearLayout.class);
    target.txtLblState = Utils.findRequiredViewAsType(source, R.id.txtLblState, "field 'txtLblState'", AnyTextView.class);
    target.linContainerStateInner = Utils.findRequiredViewAsType(source, R.id.linContainerStateInner, "field 'linContainerStateInner'", LinearLayout.class);
    // The lbl views are all requested as AnyTextView and, like every view here, are required. None
    // of them is optional, so each must exist in every layout variant that inflates for this
    // activity.
    target.lblFirstName = Utils.findRequiredViewAsType(source, R.id.lblFirstName, "field 'lblFirstName'", AnyTextView.class);
    target.lblLastName = Utils.findRequiredViewAsType(source, R.id.lblLastName, "field 'lblLastName'", AnyTextView.class);
    target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", AnyTextView.class);
    target.lblConfirmEmail = Utils.findRequiredViewAsType(source, R.id.lblConfirmEmail, "field 'lblConfirmEmail'", AnyTextView.class);
    target.lblAddress1 = Utils.findRequiredViewAsType(source, R.id.lblAddress1, "field 'lblAddress1'", AnyTextView.class);
    target.lblAddress2 = Utils.findRequiredViewAsType(source, R.id.lblAddress2, "field 'lblAddress2'", AnyTextView.class);
    target.lblCity = Utils.findRequiredViewAsType(source, R.id.lblCity, "field 'lblCity'", AnyTextView.class);
    target.lblZipCode = Utils.findRequiredViewAsType(source, R.id.lblZipCode, "field 'lblZipCode'", AnyTextView.class);
    target.lblPhone = Utils.findRequiredViewAsType(source, R.id.lblPhone, "field 'lblPhone'", AnyTextView.class);
    target.txtLblAddressType = Utils.findRequiredViewAsType(source, R.id.txtLblAddressType, "field 'txtLblAddressType'", AnyTextView.class);
    target.linContainerAddressTypeC = Utils.findRequiredViewAsType(source, R.id.linContainerAddressTypeC, "field 'linContainerAddressTypeC'", LinearLayout.class);
    target.linContainerAddressTypeB = Utils.findRequiredViewAsType(source, R.id.linContainerAddressTypeB, "field 'linContainerAddressTypeB'", LinearLayout.class);
    target.imgClearDob = Utils.findRequiredViewAsType(source, R.id.imgClearDob, "field 'imgClearDob'", ImageView.class);
    // Last lookup. A view added to the layout becomes reachable through a field only when a line
    // is added here and a matching clear is added in unbind.
    target.linAddressFields = Utils.findRequiredViewAsType(source, R.id.linAddressFields, "field 'linAddressFields'", LinearLayout.class);
  }

  /**
   * Releases the activity's references to its views, so the view tree can be garbage collected
   * even while the activity object is still referenced.
   */
  @Override
  public void unbind() {
    // The target is copied to a local, and the field is cleared before any view is nulled. A later
    // call on the same object therefore sees null and stops at the check.
    RegistrationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, so a caller should keep the
    // Unbinder and call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, in the same order. After this,
    // code in RegistrationActivity that reads these fields gets null, so such code must not run
    // after unbind.
    target.customTopBar = null;
    target.linActionBar = null;
    target.contentFrame = null;
    target.relativeMain = null;
    target.drawerFrame = null;
    target.drawerLeft = null;
    target.drawerLayout = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.linUserNames = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtConfirmPassword = null;
    target.edtPhone = null;
    target.txtMemberType = null;
    target.edtDateOfBirth = null;
    target.txtGender = null;
    target.linContainer5 = null;
    target.txAddressHeader = null;
    target.linContainer6 = null;
    target.edtAddress1 = null;
    target.edtAddress2 = null;
    target.linContainerAddress = null;
    target.txtAddresType = null;
    target.txtCountry = null;
    target.linContainer8 = null;
    target.edtCity = null;
    target.edtState = null;
    target.edtZipCode = null;
    target.linState = null;
    target.linRoot = null;
    target.scrollRoot = null;
    target.pickerGeneral = null;
    target.textInputState = null;
    target.edtEmailConfirm = null;
    target.txtState = null;
    target.imgClearMemberType = null;
    target.linContainerMemberType = null;
    target.imgClearGender = null;
    target.linContainerGender = null;
    target.imgClearAddressType = null;
    target.linContainerAddressType = null;
    target.imgClearCountry = null;
    target.linContainerCountry = null;
    target.imgClearState = null;
    target.linContainerState = null;
    target.txtLblMemberType = null;
    target.linContainerInner = null;
    target.linContainerMemberType1 = null;
    target.txtLblDateOfBirth = null;
    target.txtLblGender = null;
    target.linContainerInnerLblGender = null;
    target.txtLblCountry = null;
    target.linContainerCountryLbl = null;
    target.txtLblState = null;
    target.linContainerStateInner = null;
    target.lblFirstName = null;
    target.lblLastName = null;
    target.lblEmail = null;
    target.lblConfirmEmail = null;
    target.lblAddress1 = null;
    target.lblAddress2 = null;
    target.lblCity = null;
    target.lblZipCode = null;
    target.lblPhone = null;
    target.txtLblAddressType = null;
    target.linContainerAddressTypeC = null;
    target.linContainerAddressTypeB = null;
    target.imgClearDob = null;
    target.linAddressFields = null;
  }
}
