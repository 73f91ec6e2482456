/*
 * Binds a MyProfileFragment's view fields to views found under an inflated view tree, and clears
 * them again through butterknife's Unbinder contract. The constructor stores the fragment, then
 * looks up each view by id beneath source and assigns it to the matching field on the fragment. It
 * fails fast with an exception if a required view is absent or, for typed lookups, of the wrong
 * class. unbind resets those same fields to null and drops its own fragment reference. Each
 * instance is single use: construct it once per view tree, and call unbind at most once, because a
 * second call throws.
 */
package com.normevo.whispering.fragments.user;

import com.normevo.whispering.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.SlowRecyclerView;

/**
 * Implementing Unbinder exposes only unbind, so a caller that keeps this object as an Unbinder can
 * release all 130 bindings with one call and needs no list of the fields.
 */
public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads null here as the marker that the
   * bindings were already cleared, so nothing else should reset it.
   */
  private MyProfileFragment target;

  /**
   * source must be the view that contains the ids to bind, since each id is searched for in it and
   * its descendants, and views outside that subtree count as missing. If any lookup throws
   * partway, the exception leaves the constructor and no Unbinder is returned, but the fields
   * already assigned on target stay assigned.
   */
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    // Stored before any lookup so that unbind later clears exactly this fragment. The assignments
    // below go through the parameter, not through this field.
    this.target = target;

    // Each call finds the view with the given id under source and throws IllegalStateException if
    // it is absent. It then casts the view to the given class and throws if the view is of another
    // type. The quoted field name only feeds those error messages. Assignments run top to bottom,
    // so a failure at one id leaves every field after it unset.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    // Most ids here are integer literals rather than R.id constants. A literal is matched exactly
    // as written, so it must equal the id that the inflated layout gives the intended view, or the
    // lookup reports it missing.
    target.txtMemberInfo = Utils.findRequiredViewAsType(source, 2131363325, "field 'txtMemberInfo'", AnyTextView.class);
    target.txtMemberId = Utils.findRequiredViewAsType(source, 2131363324, "field 'txtMemberId'", AnyTextView.class);
    target.txtPersonalTab = Utils.findRequiredViewAsType(source, 2131363365, "field 'txtPersonalTab'", AnyTextView.class);
    target.txtFamilyTab = Utils.findRequiredViewAsType(source, 2131363168, "field 'txtFamilyTab'", AnyTextView.class);
    // The id name and the field name need not match, and only the id decides which view is found:
    // the view with id viewScrollStatement lands in viewScroll.
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScrollStatement, "field 'viewScroll'", ImageView.class);
    // The class argument, not the field's name, sets the type check. The list fields here are
    // checked against ScrollListenerListView, while listViewAddress further down is checked
    // against SlowRecyclerView.
    target.listUserInfo = Utils.findRequiredViewAsType(source, 2131362746, "field 'listUserInfo'", ScrollListenerListView.class);
    // btnEditProfile is checked against AnyTextView, so the view at that id must be an AnyTextView
    // or a subclass of it, whatever the field's name suggests.
    target.btnEditProfile = Utils.findRequiredViewAsType(source, 2131361864, "field 'btnEditProfile'", AnyTextView.class);
    target.listUserFamilyMember = Utils.findRequiredViewAsType(source, 2131362745, "field 'listUserFamilyMember'", ScrollListenerListView.class);
    target.linTop = Utils.findRequiredViewAsType(source, 2131362682, "field 'linTop'", LinearLayout.class);
    target.txtLblDescription = Utils.findRequiredViewAsType(source, 2131363256, "field 'txtLblDescription'", AnyTextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, 2131363135, "field 'txtDescription'", AnyTextView.class);
    // Several fields come in groups that share a suffix, such as txtLblDescription, txtDescription
    // and edtDescription. Each member is its own required lookup, so the layout must hold a view
    // for every id in the group.
    target.edtDescription = Utils.findRequiredViewAsType(source, 2131362002, "field 'edtDescription'", AnyEditTextView.class);
    target.txtBusinessNo = Utils.findRequiredViewAsType(source, 2131363085, "field 'txtBusinessNo'", AnyTextView.class);
    target.edtBusinessNo = Utils.findRequiredViewAsType(source, 2131361989, "field 'edtBusinessNo'", AnyEditTextView.class);
    target.txtCellPhone = Utils.findRequiredViewAsType(source, 2131363096, "field 'txtCellPhone'", AnyTextView.class);
    target.edtCellPhone = Utils.findRequiredViewAsType(source, 2131361992, "field 'edtCellPhone'", AnyEditTextView.class);
    target.txtHomePhoneNo = Utils.findRequiredViewAsType(source, 2131363196, "field 'txtHomePhoneNo'", AnyTextView.class);
    target.edtHomePhoneNo = Utils.findRequiredViewAsType(source, 2131362015, "field 'edtHomePhoneNo'", AnyEditTextView.class);
    target.txtLblFaxPhone = Utils.findRequiredViewAsType(source, 2131363263, "field 'txtLblFaxPhone'", AnyTextView.class);
    target.txtFaxPhoneNo = Utils.findRequiredViewAsType(source, 2131363169, "field 'txtFaxPhoneNo'", AnyTextView.class);
    target.edtFaxPhoneNo = Utils.findRequiredViewAsType(source, 2131362009, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
    target.txtLblEmployerName = Utils.findRequiredViewAsType(source, 2131363261, "field 'txtLblEmployerName'", AnyTextView.class);
    target.txtEmployerName = Utils.findRequiredViewAsType(source, 2131363155, "field 'txtEmployerName'", AnyTextView.class);
    target.txtLblPrefix = Utils.findRequiredViewAsType(source, 2131363286, "field 'txtLblPrefix'", AnyTextView.class);
    target.txtPrefix = Utils.findRequiredViewAsType(source, 2131363379, "field 'txtPrefix'", AnyTextView.class);
    target.txtLblSuffix = Utils.findRequiredViewAsType(source, 2131363300, "field 'txtLblSuffix'", AnyTextView.class);
    target.txtSuffix = Utils.findRequiredViewAsType(source, 2131363449, "field 'txtSuffix'", AnyTextView.class);
    target.txtLblMemberStatus = Utils.findRequiredViewAsType(source, 2131363275, "field 'txtLblMemberStatus'", AnyTextView.class);
    target.txtMemberStatus = Utils.findRequiredViewAsType(source, 2131363328, "field 'txtMemberStatus'", AnyTextView.class);
    target.txtOccupation = Utils.findRequiredViewAsType(source, 2131363352, "field 'txtOccupation'", AnyTextView.class);
    target.txtMeritalStatus = Utils.findRequiredViewAsType(source, 2131363335, "field 'txtMeritalStatus'", AnyTextView.class);
    // Framework classes such as ScrollView are matched with a cast. A subclass at that id passes
    // the check, and a different container class fails it.
    target.scrollPersonal = Utils.findRequiredViewAsType(source, 2131362934, "field 'scrollPersonal'", ScrollView.class);
    target.txtLblBusiness = Utils.findRequiredViewAsType(source, 2131363239, "field 'txtLblBusiness'", AnyTextView.class);
    target.txtLblCellPhone = Utils.findRequiredViewAsType(source, 2131363246, "field 'txtLblCellPhone'", AnyTextView.class);
    target.txtLblHomePhone = Utils.findRequiredViewAsType(source, 2131363272, "field 'txtLblHomePhone'", AnyTextView.class);
    target.txtLblOccupation = Utils.findRequiredViewAsType(source, 2131363281, "field 'txtLblOccupation'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, 2131363176, "field 'txtGender'", AnyTextView.class);
    target.linTextFields = Utils.findRequiredViewAsType(source, 2131362667, "field 'linTextFields'", LinearLayout.class);
    target.txtAddressTab = Utils.findRequiredViewAsType(source, 2131363055, "field 'txtAddressTab'", AnyTextView.class);
    target.txtLblGender = Utils.findRequiredViewAsType(source, 2131363265, "field 'txtLblGender'", AnyTextView.class);
    target.txtLblMeritalStatus = Utils.findRequiredViewAsType(source, 2131363278, "field 'txtLblMeritalStatus'", AnyTextView.class);
    target.linAddress = Utils.findRequiredViewAsType(source, 2131362349, "field 'linAddress'", LinearLayout.class);
    // picker is checked against CustomNumberPicker, while the three date pickers below use the
    // framework NumberPicker. A plain NumberPicker at the pickerGeneric id fails this cast, but a
    // CustomNumberPicker would pass the NumberPicker checks below if it extends that class.
    target.picker = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'picker'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    // The month, day and year pickers are bound separately. This class only finds them and sets no
    // ranges or values on them, so that setup has to happen after construction.
    target.pickerMonths = Utils.findRequiredViewAsType(source, 2131362823, "field 'pickerMonths'", NumberPicker.class);
    target.pickerDays = Utils.findRequiredViewAsType(source, 2131362818, "field 'pickerDays'", NumberPicker.class);
    target.pickerYears = Utils.findRequiredViewAsType(source, 2131362833, "field 'pickerYears'", NumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, 2131362444, "field 'linDatePicker'", LinearLayout.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, 2131362908, "field 'relativeMain'", RelativeLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.linMain = Utils.findRequiredViewAsType(source, 2131362541, "field 'linMain'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.prgImage = Utils.findRequiredViewAsType(source, R.id.prgImage, "field 'prgImage'", ProgressBar.class);
    // centerIndicator is checked against the framework TextView, so any TextView subclass at that
    // id also passes.
    target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
    target.listViewAddress = Utils.findRequiredViewAsType(source, 2131362749, "field 'listViewAddress'", SlowRecyclerView.class);
    target.linAddressViewGroup = Utils.findRequiredViewAsType(source, 2131362354, "field 'linAddressViewGroup'", LinearLayout.class);
    target.txtTypeName = Utils.findRequiredViewAsType(source, 2131363478, "field 'txtTypeName'", AnyTextView.class);
    target.txtLblEmailAddress = Utils.findRequiredViewAsType(source, 2131363259, "field 'txtLblEmailAddress'", AnyTextView.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, 2131363153, "field 'txtEmailAddress'", AnyTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, 2131362004, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, 2131363255, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtDateOfBirth = Utils.findRequiredViewAsType(source, 2131363126, "field 'txtDateOfBirth'", AnyTextView.class);
    target.linEditAddressViewGroup = Utils.findRequiredViewAsType(source, 2131362462, "field 'linEditAddressViewGroup'", LinearLayout.class);
    target.linEditAddress = Utils.findRequiredViewAsType(source, 2131362461, "field 'linEditAddress'", LinearLayout.class);
    target.linHeaderH1 = Utils.findRequiredViewAsType(source, 2131362517, "field 'linHeaderH1'", LinearLayout.class);
    target.linScrollParent = Utils.findRequiredViewAsType(source, 2131362628, "field 'linScrollParent'", LinearLayout.class);
    target.linDescription = Utils.findRequiredViewAsType(source, 2131362452, "field 'linDescription'", LinearLayout.class);
    // findRequiredView checks presence only and returns a plain View with no class check, so any
    // kind of view at that id is accepted. The fields filled this way must be typed to accept a
    // View.
    target.viewDescription = Utils.findRequiredView(source, 2131363548, "field 'viewDescription'");
    target.linEmailAddress = Utils.findRequiredViewAsType(source, 2131362464, "field 'linEmailAddress'", LinearLayout.class);
    target.viewEmailAddress = Utils.findRequiredView(source, 2131363565, "field 'viewEmailAddress'");
    target.linBussinessPhoneNo = Utils.findRequiredViewAsType(source, 2131362375, "field 'linBussinessPhoneNo'", LinearLayout.class);
    target.viewBusineesNo = Utils.findRequiredView(source, 2131363538, "field 'viewBusineesNo'");
    target.linCellPhoneNo = Utils.findRequiredViewAsType(source, 2131362383, "field 'linCellPhoneNo'", LinearLayout.class);
    target.viewCellPhoneNo = Utils.findRequiredView(source, 2131363542, "field 'viewCellPhoneNo'");
    target.linHomePhoneNo = Utils.findRequiredViewAsType(source, 2131362520, "field 'linHomePhoneNo'", LinearLayout.class);
    target.linFaxPhoneNo = Utils.findRequiredViewAsType(source, 2131362478, "field 'linFaxPhoneNo'", LinearLayout.class);
    target.viewFaxPhone = Utils.findRequiredView(source, 2131363568, "field 'viewFaxPhone'");
    target.linEmployerName = Utils.findRequiredViewAsType(source, 2131362468, "field 'linEmployerName'", LinearLayout.class);
    target.viewEmployerName = Utils.findRequiredView(source, 2131363567, "field 'viewEmployerName'");
    target.linPrefix = Utils.findRequiredViewAsType(source, 2131362595, "field 'linPrefix'", LinearLayout.class);
    target.viewPrefix = Utils.findRequiredView(source, 2131363588, "field 'viewPrefix'");
    target.linSuffix = Utils.findRequiredViewAsType(source, 2131362662, "field 'linSuffix'", LinearLayout.class);
    target.viewSuffix = Utils.findRequiredView(source, 2131363599, "field 'viewSuffix'");
    target.linMemberStatus = Utils.findRequiredViewAsType(source, 2131362545, "field 'linMemberStatus'", LinearLayout.class);
    target.viewMemberStatus = Utils.findRequiredView(source, 2131363579, "field 'viewMemberStatus'");
    target.linDateOfBirth = Utils.findRequiredViewAsType(source, 2131362442, "field 'linDateOfBirth'", LinearLayout.class);
    target.viewDateOfBirth = Utils.findRequiredView(source, 2131363545, "field 'viewDateOfBirth'");
    target.linOccupation = Utils.findRequiredViewAsType(source, 2131362557, "field 'linOccupation'", LinearLayout.class);
    target.viewOccupation = Utils.findRequiredView(source, 2131363582, "field 'viewOccupation'");
    target.linGender = Utils.findRequiredViewAsType(source, 2131362488, "field 'linGender'", LinearLayout.class);
    target.viewGender = Utils.findRequiredView(source, 2131363569, "field 'viewGender'");
    target.linMaritalStatus = Utils.findRequiredViewAsType(source, 2131362542, "field 'linMaritalStatus'", LinearLayout.class);
    target.viewMaritalStatus = Utils.findRequiredView(source, 2131363577, "field 'viewMaritalStatus'");
    // Binding order has no effect on the result when every lookup succeeds. It only decides which
    // fields are left unset if one lookup throws, so a view bound late, like this one, is the most
    // likely to stay unset on failure.
    target.viewHomePhoneNo = Utils.findRequiredView(source, 2131363573, "field 'viewHomePhoneNo'");
    target.viewPersonal = Utils.findRequiredView(source, 2131363586, "field 'viewPersonal'");
    target.viewDependants = Utils.findRequiredView(source, 2131363546, "field 'viewDependants'");
    target.viewAddress = Utils.findRequiredView(source, 2131363528, "field 'viewAddress'");
    target.relDependants = Utils.findRequiredViewAsType(source, 2131362881, "field 'relDependants'", RelativeLayout.class);
    target.relAddress = Utils.findRequiredViewAsType(source, 2131362871, "field 'relAddress'", RelativeLayout.class);
    target.relRight = Utils.findRequiredViewAsType(source, 2131362895, "field 'relRight'", RelativeLayout.class);
    target.linProfile = Utils.findRequiredViewAsType(source, 2131362597, "field 'linProfile'", LinearLayout.class);
    target.profilePictureRoaster = Utils.findRequiredViewAsType(source, 2131362840, "field 'profilePictureRoaster'", RoundedImageView.class);
    target.txtUserNameRoaser = Utils.findRequiredViewAsType(source, 2131363486, "field 'txtUserNameRoaser'", AnyTextView.class);
    target.linRoasterProfile = Utils.findRequiredViewAsType(source, 2131362617, "field 'linRoasterProfile'", LinearLayout.class);
    target.imgAddNewEmployer = Utils.findRequiredViewAsType(source, 2131362131, "field 'imgAddNewEmployer'", ImageView.class);
    target.imgAddNewOccupation = Utils.findRequiredViewAsType(source, 2131362132, "field 'imgAddNewOccupation'", ImageView.class);
    target.txtLblSinceDate = Utils.findRequiredViewAsType(source, 2131363295, "field 'txtLblSinceDate'", AnyTextView.class);
    target.txtSinceDate = Utils.findRequiredViewAsType(source, 2131363431, "field 'txtSinceDate'", AnyTextView.class);
    target.linDateSince = Utils.findRequiredViewAsType(source, 2131362446, "field 'linDateSince'", LinearLayout.class);
    target.viewMemberSince = Utils.findRequiredView(source, 2131363578, "field 'viewMemberSince'");
    target.imgProfile = Utils.findRequiredViewAsType(source, 2131362221, "field 'imgProfile'", ImageView.class);
    target.imgFamily = Utils.findRequiredViewAsType(source, 2131362193, "field 'imgFamily'", ImageView.class);
    target.viewDivider1 = Utils.findRequiredView(source, 2131363551, "field 'viewDivider1'");
    target.imgAddresses = Utils.findRequiredViewAsType(source, 2131362134, "field 'imgAddresses'", ImageView.class);
    target.viewDivider2 = Utils.findRequiredView(source, 2131363552, "field 'viewDivider2'");
    target.imgCommittees = Utils.findRequiredViewAsType(source, 2131362165, "field 'imgCommittees'", ImageView.class);
    target.viewCommittees = Utils.findRequiredView(source, 2131363543, "field 'viewCommittees'");
    target.relCommittees = Utils.findRequiredViewAsType(source, 2131362879, "field 'relCommittees'", RelativeLayout.class);
    target.viewDivider3 = Utils.findRequiredView(source, 2131363553, "field 'viewDivider3'");
    target.imgEducation = Utils.findRequiredViewAsType(source, 2131362187, "field 'imgEducation'", ImageView.class);
    target.viewEducations = Utils.findRequiredView(source, 2131363564, "field 'viewEducations'");
    target.relEducation = Utils.findRequiredViewAsType(source, 2131362883, "field 'relEducation'", RelativeLayout.class);
    target.linNewViews = Utils.findRequiredViewAsType(source, 2131362555, "field 'linNewViews'", LinearLayout.class);
    target.txtTabDescription = Utils.findRequiredViewAsType(source, 2131363450, "field 'txtTabDescription'", AnyTextView.class);
    // txtUserName uses an R.id constant while txtUserNameRoaser above uses a literal. To the
    // lookup both are plain int ids, found the same way.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, 2131363276, "field 'txtLblMemberType'", AnyTextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, 2131363329, "field 'txtMemberType'", AnyTextView.class);
    target.linMemberType = Utils.findRequiredViewAsType(source, 2131362547, "field 'linMemberType'", LinearLayout.class);
    // This is the last binding. Once it returns, every field assigned here holds a non-null view,
    // because each lookup throws instead of returning null, and the fragment may use them until
    // unbind runs.
    target.viewMemberType = Utils.findRequiredView(source, 2131363580, "field 'viewMemberType'");
  }

  /**
   * Releases the fragment's view references, so a fragment that outlives its view does not keep
   * the old view tree reachable through these fields.
   */
  @Override
  public void unbind() {
    // The field is copied to a local so that the field can be nulled first while the copy is still
    // used for the clearing below.
    MyProfileFragment target = this.target;
    // A null target means unbind already ran. A second call throws rather than silently doing
    // nothing, which surfaces double release at its caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so this binding drops its fragment reference at once,
    // and any later unbind hits the guard above.
    this.target = null;

    // Each field the constructor assigned is reset here, in the same order, so fragment code that
    // touches these views after unbind meets null. A field added to the constructor needs a
    // matching line here, or it keeps its view reachable.
    target.profilePicture = null;
    target.txtMemberInfo = null;
    target.txtMemberId = null;
    target.txtPersonalTab = null;
    target.txtFamilyTab = null;
    target.viewScroll = null;
    target.listUserInfo = null;
    target.btnEditProfile = null;
    target.listUserFamilyMember = null;
    target.linTop = null;
    target.txtLblDescription = null;
    target.txtDescription = null;
    target.edtDescription = null;
    target.txtBusinessNo = null;
    target.edtBusinessNo = null;
    target.txtCellPhone = null;
    target.edtCellPhone = null;
    target.txtHomePhoneNo = null;
    target.edtHomePhoneNo = null;
    target.txtLblFaxPhone = null;
    target.txtFaxPhoneNo = null;
    target.edtFaxPhoneNo = null;
    target.txtLblEmployerName = null;
    target.txtEmployerName = null;
    target.txtLblPrefix = null;
    target.txtPrefix = null;
    target.txtLblSuffix = null;
    target.txtSuffix = null;
    target.txtLblMemberStatus = null;
    target.txtMemberStatus = null;
    target.txtOccupation = null;
    target.txtMeritalStatus = null;
    target.scrollPersonal = null;
    target.txtLblBusiness = null;
    target.txtLblCellPhone = null;
    target.txtLblHomePhone = null;
    target.txtLblOccupation = null;
    target.txtGender = null;
    target.linTextFields = null;
    target.txtAddressTab = null;
    target.txtLblGender = null;
    target.txtLblMeritalStatus = null;
    target.linAddress = null;
    target.picker = null;
    target.genericSinglePicker = null;
    target.pickerMonths = null;
    target.pickerDays = null;
    target.pickerYears = null;
    target.linDatePicker = null;
    target.relativeMain = null;
    target.imgEdit = null;
    target.linMain = null;
    target.linBottom = null;
    target.prgImage = null;
    target.centerIndicator = null;
    target.listViewAddress = null;
    target.linAddressViewGroup = null;
    target.txtTypeName = null;
    target.txtLblEmailAddress = null;
    target.txtEmailAddress = null;
    target.edtEmailAddress = null;
    target.txtLblDateOfBirth = null;
    target.txtDateOfBirth = null;
    target.linEditAddressViewGroup = null;
    target.linEditAddress = null;
    target.linHeaderH1 = null;
    target.linScrollParent = null;
    target.linDescription = null;
    target.viewDescription = null;
    target.linEmailAddress = null;
    target.viewEmailAddress = null;
    target.linBussinessPhoneNo = null;
    target.viewBusineesNo = null;
    target.linCellPhoneNo = null;
    target.viewCellPhoneNo = null;
    target.linHomePhoneNo = null;
    target.linFaxPhoneNo = null;
    target.viewFaxPhone = null;
    target.linEmployerName = null;
    target.viewEmployerName = null;
    target.linPrefix = null;
    target.viewPrefix = null;
    target.linSuffix = null;
    target.viewSuffix = null;
    target.linMemberStatus = null;
    target.viewMemberStatus = null;
    target.linDateOfBirth = null;
    target.viewDateOfBirth = null;
    target.linOccupation = null;
    target.viewOccupation = null;
    target.linGender = null;
    target.viewGender = null;
    target.linMaritalStatus = null;
    target.viewMaritalStatus = null;
    target.viewHomePhoneNo = null;
    target.viewPersonal = null;
    target.viewDependants = null;
    target.viewAddress = null;
    target.relDependants = null;
    target.relAddress = null;
    target.relRight = null;
    target.linProfile = null;
    target.profilePictureRoaster = null;
    target.txtUserNameRoaser = null;
    target.linRoasterProfile = null;
    target.imgAddNewEmployer = null;
    target.imgAddNewOccupation = null;
    target.txtLblSinceDate = null;
    target.txtSinceDate = null;
    target.linDateSince = null;
    target.viewMemberSince = null;
    target.imgProfile = null;
    target.imgFamily = null;
    target.viewDivider1 = null;
    target.imgAddresses = null;
    target.viewDivider2 = null;
    target.imgCommittees = null;
    target.viewCommittees = null;
    target.relCommittees = null;
    target.viewDivider3 = null;
    target.imgEducation = null;
    target.viewEducations = null;
    target.relEducation = null;
    target.linNewViews = null;
    target.txtTabDescription = null;
    target.txtUserName = null;
    target.txtLblMemberType = null;
    target.txtMemberType = null;
    target.linMemberType = null;
    // After this the fragment holds no views from this binding. Binding a new view tree needs a
    // new instance, because this one has no target left and would throw on a further unbind.
    target.viewMemberType = null;
  }
}
