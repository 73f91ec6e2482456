/*
 * Looks up each view that MemberProfileFragment uses by its resource id in an inflated view
 * hierarchy and stores it in the matching field of that fragment. Later it clears those fields
 * again. The constructor does all lookups in one pass with ButterKnife's Utils helpers, which
 * throw IllegalStateException naming the field when an id is absent or the view has the wrong
 * class. unbind can follow a finished constructor only once: it drops the fragment reference and
 * sets every bound field back to null. The only state shared by the two methods is that fragment
 * reference.
 */
package com.normevo.whispering.fragments.user.profile.memberprofile;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can undo all bindings with one
 * unbind call. The fields it writes are assigned directly on the target, so they must be visible
 * from this package and cannot be private.
 */
public class MemberProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is non-null from a finished constructor until unbind
   * runs and null afterwards, which is how unbind detects a repeat call.
   */
  private MemberProfileFragment target;

  /**
   * Binds every field before returning, so source must be the root of a hierarchy that contains
   * every id listed below. If any lookup throws, the constructor stops there: fields assigned
   * before it stay set on target, and no Unbinder is returned to clear them. Each lookup is
   * independent of the others, so their order does not change the result.
   */
  public MemberProfileFragment_ViewBinding(MemberProfileFragment target, View source) {
    // Stored first so unbind can later reach the same fragment; nothing reads it during binding.
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the found view to the given
    // class. The quoted text, such as field 'linRoot', only feeds the error message, so keep it in
    // step with the field name when renaming.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    // Most profile rows below follow one pattern: a label text view, a value text view, often an
    // edit text view, the row's LinearLayout container and a plain divider view.
    target.txtLblDescription = Utils.findRequiredViewAsType(source, R.id.txt_lbl_description, "field 'txtLblDescription'", AnyTextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", AnyTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", AnyEditTextView.class);
    target.linDescription = Utils.findRequiredViewAsType(source, R.id.lin_description, "field 'linDescription'", LinearLayout.class);
    // findRequiredView returns a plain View with no cast, so any view class in the layout
    // satisfies this lookup. It still throws if the id is missing.
    target.viewDescription = Utils.findRequiredView(source, R.id.view_description, "field 'viewDescription'");
    // Same five-view pattern as the description row, for the fields named for the email address.
    target.txtLblEmailAddress = Utils.findRequiredViewAsType(source, R.id.txt_lbl_email_address, "field 'txtLblEmailAddress'", AnyTextView.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txt_email_address, "field 'txtEmailAddress'", AnyTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edt_email_address, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.linEmailAddress = Utils.findRequiredViewAsType(source, R.id.lin_email_address, "field 'linEmailAddress'", LinearLayout.class);
    target.viewEmailAddress = Utils.findRequiredView(source, R.id.view_email_address, "field 'viewEmailAddress'");
    target.txtLblBusiness = Utils.findRequiredViewAsType(source, R.id.txt_lbl_business, "field 'txtLblBusiness'", AnyTextView.class);
    target.txtBusinessNo = Utils.findRequiredViewAsType(source, R.id.txt_business_no, "field 'txtBusinessNo'", AnyTextView.class);
    target.edtBusinessNo = Utils.findRequiredViewAsType(source, R.id.edt_business_no, "field 'edtBusinessNo'", AnyEditTextView.class);
    // The container and divider ids are spelled lin_bussiness_phone_no and view_busineesNo.
    // Lookups go by the R.id constant, not the field name, so the layout id must keep that exact
    // spelling.
    target.linBussinessPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_bussiness_phone_no, "field 'linBussinessPhoneNo'", LinearLayout.class);
    target.viewBusineesNo = Utils.findRequiredView(source, R.id.view_busineesNo, "field 'viewBusineesNo'");
    // Cell, home and fax rows repeat the five-view pattern. The fax divider binds to
    // view_fax_phone while its other value ids end in phone_no, so each id must be matched as
    // written.
    target.txtLblCellPhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cell_phone, "field 'txtLblCellPhone'", AnyTextView.class);
    target.txtCellPhone = Utils.findRequiredViewAsType(source, R.id.txt_cell_phone, "field 'txtCellPhone'", AnyTextView.class);
    target.edtCellPhone = Utils.findRequiredViewAsType(source, R.id.edt_cell_phone, "field 'edtCellPhone'", AnyEditTextView.class);
    target.linCellPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_cell_phone_no, "field 'linCellPhoneNo'", LinearLayout.class);
    target.viewCellPhoneNo = Utils.findRequiredView(source, R.id.view_cell_phone_no, "field 'viewCellPhoneNo'");
    target.txtLblHomePhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_home_phone, "field 'txtLblHomePhone'", AnyTextView.class);
    target.txtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_home_phone_no, "field 'txtHomePhoneNo'", AnyTextView.class);
    target.edtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_home_phone_no, "field 'edtHomePhoneNo'", AnyEditTextView.class);
    target.linHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_home_phone_no, "field 'linHomePhoneNo'", LinearLayout.class);
    target.viewHomePhoneNo = Utils.findRequiredView(source, R.id.view_home_phone_no, "field 'viewHomePhoneNo'");
    target.txtLblFaxPhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_fax_phone, "field 'txtLblFaxPhone'", AnyTextView.class);
    target.txtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_fax_phone_no, "field 'txtFaxPhoneNo'", AnyTextView.class);
    target.edtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_fax_phone_no, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
    target.linFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_fax_phone_no, "field 'linFaxPhoneNo'", LinearLayout.class);
    target.viewFaxPhone = Utils.findRequiredView(source, R.id.view_fax_phone, "field 'viewFaxPhone'");
    // The employer row swaps the edit text view for an auto-complete view and adds an ImageView
    // beside it.
    target.txtLblEmployerName = Utils.findRequiredViewAsType(source, R.id.txt_lbl_employer_name, "field 'txtLblEmployerName'", AnyTextView.class);
    // Bound as AutoCompleteTextView rather than AnyTextView. The layout must declare this id with
    // that class or a subclass, or the cast inside the lookup fails with IllegalStateException.
    target.txtEmployerName = Utils.findRequiredViewAsType(source, R.id.txt_employer_name, "field 'txtEmployerName'", AutoCompleteTextView.class);
    target.imgAddNewEmployer = Utils.findRequiredViewAsType(source, R.id.img_add_new_employer, "field 'imgAddNewEmployer'", ImageView.class);
    target.linEmployerName = Utils.findRequiredViewAsType(source, R.id.lin_employer_name, "field 'linEmployerName'", LinearLayout.class);
    target.viewEmployerName = Utils.findRequiredView(source, R.id.view_employer_name, "field 'viewEmployerName'");
    // Prefix, suffix, occupation, gender and marital-status value views are also
    // AutoCompleteTextView, so the same cast rule applies to each. These rows have no edit text
    // view.
    target.txtLblPrefix = Utils.findRequiredViewAsType(source, R.id.txt_lbl_prefix, "field 'txtLblPrefix'", AnyTextView.class);
    target.txtPrefix = Utils.findRequiredViewAsType(source, R.id.txt_prefix, "field 'txtPrefix'", AutoCompleteTextView.class);
    target.linPrefix = Utils.findRequiredViewAsType(source, R.id.lin_prefix, "field 'linPrefix'", LinearLayout.class);
    target.viewPrefix = Utils.findRequiredView(source, R.id.view_prefix, "field 'viewPrefix'");
    target.txtLblSuffix = Utils.findRequiredViewAsType(source, R.id.txt_lbl_suffix, "field 'txtLblSuffix'", AnyTextView.class);
    target.txtSuffix = Utils.findRequiredViewAsType(source, R.id.txt_suffix, "field 'txtSuffix'", AutoCompleteTextView.class);
    // The container id starts with an upper-case L, R.id.Lin_suffix, unlike every other lin_ id
    // here. Resource names are case-sensitive, so changing it to lower case in the layout alone
    // leaves this constant undefined and the build fails.
    target.linSuffix = Utils.findRequiredViewAsType(source, R.id.Lin_suffix, "field 'linSuffix'", LinearLayout.class);
    target.viewSuffix = Utils.findRequiredView(source, R.id.view_suffix, "field 'viewSuffix'");
    // Member type, member status, date of birth and member-since rows bind only label, value,
    // container and divider. Their value views are AnyTextView, not auto-complete.
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, R.id.txt_lbl_member_type, "field 'txtLblMemberType'", AnyTextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txt_member_type, "field 'txtMemberType'", AnyTextView.class);
    target.linMemberType = Utils.findRequiredViewAsType(source, R.id.lin_member_type, "field 'linMemberType'", LinearLayout.class);
    target.viewMemberType = Utils.findRequiredView(source, R.id.view_member_type, "field 'viewMemberType'");
    target.txtLblMemberStatus = Utils.findRequiredViewAsType(source, R.id.txt_lbl_member_status, "field 'txtLblMemberStatus'", AnyTextView.class);
    target.txtMemberStatus = Utils.findRequiredViewAsType(source, R.id.txt_member_status, "field 'txtMemberStatus'", AnyTextView.class);
    target.linMemberStatus = Utils.findRequiredViewAsType(source, R.id.lin_member_status, "field 'linMemberStatus'", LinearLayout.class);
    target.viewMemberStatus = Utils.findRequiredView(source, R.id.view_member_status, "field 'viewMemberStatus'");
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_lbl_date_of_birth, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_date_of_birth, "field 'txtDateOfBirth'", AnyTextView.class);
    target.linDateOfBirth = Utils.findRequiredViewAsType(source, R.id.lin_date_of_birth, "field 'linDateOfBirth'", LinearLayout.class);
    target.viewDateOfBirth = Utils.findRequiredView(source, R.id.view_date_of_birth, "field 'viewDateOfBirth'");
    // Like the employer row, occupation pairs its auto-complete view with an add ImageView. The
    // matching remove ImageView is bound further down, next to the employer's.
    target.txtLblOccupation = Utils.findRequiredViewAsType(source, R.id.txt_lbl_occupation, "field 'txtLblOccupation'", AnyTextView.class);
    target.txtOccupation = Utils.findRequiredViewAsType(source, R.id.txt_occupation, "field 'txtOccupation'", AutoCompleteTextView.class);
    target.imgAddNewOccupation = Utils.findRequiredViewAsType(source, R.id.img_add_new_occupation, "field 'imgAddNewOccupation'", ImageView.class);
    target.linOccupation = Utils.findRequiredViewAsType(source, R.id.lin_occupation, "field 'linOccupation'", LinearLayout.class);
    target.viewOccupation = Utils.findRequiredView(source, R.id.view_occupation, "field 'viewOccupation'");
    target.txtLblGender = Utils.findRequiredViewAsType(source, R.id.txt_lbl_gender, "field 'txtLblGender'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", AutoCompleteTextView.class);
    target.linGender = Utils.findRequiredViewAsType(source, R.id.lin_gender, "field 'linGender'", LinearLayout.class);
    target.viewGender = Utils.findRequiredView(source, R.id.view_gender, "field 'viewGender'");
    // The fields here use Merital and Martital while the container field and id use Marital. Each
    // field binds to the id spelled in its own line, so rename fields and ids together.
    target.txtLblMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txt_lbl_merital_status, "field 'txtLblMeritalStatus'", AnyTextView.class);
    target.txtMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txt_merital_status, "field 'txtMeritalStatus'", AutoCompleteTextView.class);
    target.linMaritalStatus = Utils.findRequiredViewAsType(source, R.id.lin_marital_status, "field 'linMaritalStatus'", LinearLayout.class);
    target.viewMartitalStatus = Utils.findRequiredView(source, R.id.view_martital_status, "field 'viewMartitalStatus'");
    target.txtLblSinceDate = Utils.findRequiredViewAsType(source, R.id.txt_lbl_since_date, "field 'txtLblSinceDate'", AnyTextView.class);
    target.txtSinceDate = Utils.findRequiredViewAsType(source, R.id.txt_since_date, "field 'txtSinceDate'", AnyTextView.class);
    target.linDateSince = Utils.findRequiredViewAsType(source, R.id.lin_date_since, "field 'linDateSince'", LinearLayout.class);
    target.viewMemberSince = Utils.findRequiredView(source, R.id.view_member_since, "field 'viewMemberSince'");
    // Outer containers follow the rows: the LinearLayout holding the text fields, the ScrollView
    // and its parent.
    target.linTextFields = Utils.findRequiredViewAsType(source, R.id.lin_text_fields, "field 'linTextFields'", LinearLayout.class);
    target.scrollPersonal = Utils.findRequiredViewAsType(source, R.id.scroll_personal, "field 'scrollPersonal'", ScrollView.class);
    // linScrollParent is cast to RelativeLayout, so the layout must use that class for
    // lin_scroll_parent regardless of the lin prefix.
    target.linScrollParent = Utils.findRequiredViewAsType(source, R.id.lin_scroll_parent, "field 'linScrollParent'", RelativeLayout.class);
    // RoundedImageView comes from the shapeimageview library. The cast requires the layout to
    // declare profile_picture with that class.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", RoundedImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    // The id has a capital I, prg_Image, so the layout id must keep that case.
    target.prgImage = Utils.findRequiredViewAsType(source, R.id.prg_Image, "field 'prgImage'", ProgressBar.class);
    // Header text views and their containers, bound as AnyTextView, LinearLayout and
    // RelativeLayout as listed.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", AnyTextView.class);
    target.txtMemberInfo = Utils.findRequiredViewAsType(source, R.id.txt_member_info, "field 'txtMemberInfo'", AnyTextView.class);
    target.txtMemberId = Utils.findRequiredViewAsType(source, R.id.txt_member_id, "field 'txtMemberId'", AnyTextView.class);
    target.txtTypeName = Utils.findRequiredViewAsType(source, R.id.txt_type_name, "field 'txtTypeName'", AnyTextView.class);
    target.linTopH1 = Utils.findRequiredViewAsType(source, R.id.lin_top_h1, "field 'linTopH1'", LinearLayout.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.linProfile = Utils.findRequiredViewAsType(source, R.id.lin_profile, "field 'linProfile'", LinearLayout.class);
    target.viewParentDivider = Utils.findRequiredView(source, R.id.view_parent_divider, "field 'viewParentDivider'");
    // From here each row also has a Detail LinearLayout, and most have an ImageView beside it.
    // These ids differ from the row containers bound above, so both must exist in the layout.
    target.linDescriptionDetail = Utils.findRequiredViewAsType(source, R.id.lin_description_detail, "field 'linDescriptionDetail'", LinearLayout.class);
    target.linEmailAddressDetail = Utils.findRequiredViewAsType(source, R.id.lin_email_address_detail, "field 'linEmailAddressDetail'", LinearLayout.class);
    target.imgBusinessNo = Utils.findRequiredViewAsType(source, R.id.img_business_no, "field 'imgBusinessNo'", ImageView.class);
    target.linBussinessPhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_bussiness_phone_no_detail, "field 'linBussinessPhoneNoDetail'", LinearLayout.class);
    target.imgCellNo = Utils.findRequiredViewAsType(source, R.id.img_cell_no, "field 'imgCellNo'", ImageView.class);
    target.linCellPhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_cell_phone_no_detail, "field 'linCellPhoneNoDetail'", LinearLayout.class);
    target.imgHomePhone = Utils.findRequiredViewAsType(source, R.id.img_home_phone, "field 'imgHomePhone'", ImageView.class);
    target.linHomePhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_home_phone_no_detail, "field 'linHomePhoneNoDetail'", LinearLayout.class);
    target.imgFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.img_fax_phone_no, "field 'imgFaxPhoneNo'", ImageView.class);
    target.linFaxPhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_fax_phone_no_detail, "field 'linFaxPhoneNoDetail'", LinearLayout.class);
    target.imgEmployerName = Utils.findRequiredViewAsType(source, R.id.img_employer_name, "field 'imgEmployerName'", ImageView.class);
    target.linEmployerNameDetail = Utils.findRequiredViewAsType(source, R.id.lin_employer_name_detail, "field 'linEmployerNameDetail'", LinearLayout.class);
    target.imglinPrefix = Utils.findRequiredViewAsType(source, R.id.imglin_prefix, "field 'imglinPrefix'", ImageView.class);
    target.linPrefixDetail = Utils.findRequiredViewAsType(source, R.id.lin_prefix_detail, "field 'linPrefixDetail'", LinearLayout.class);
    target.imglinSuffix = Utils.findRequiredViewAsType(source, R.id.imglin_suffix, "field 'imglinSuffix'", ImageView.class);
    target.linSuffixDetail = Utils.findRequiredViewAsType(source, R.id.lin_suffix_detail, "field 'linSuffixDetail'", LinearLayout.class);
    target.imglinMemberType = Utils.findRequiredViewAsType(source, R.id.imglin_member_type, "field 'imglinMemberType'", ImageView.class);
    target.linMemberTypeDetail = Utils.findRequiredViewAsType(source, R.id.lin_member_type_detail, "field 'linMemberTypeDetail'", LinearLayout.class);
    target.imglinMemberStatus = Utils.findRequiredViewAsType(source, R.id.imglin_member_status, "field 'imglinMemberStatus'", ImageView.class);
    target.linMemberStatusDetail = Utils.findRequiredViewAsType(source, R.id.lin_member_status_detail, "field 'linMemberStatusDetail'", LinearLayout.class);
    target.imglinDateOfBirth = Utils.findRequiredViewAsType(source, R.id.imglin_date_of_birth, "field 'imglinDateOfBirth'", ImageView.class);
    target.linDateOfBirthDetail = Utils.findRequiredViewAsType(source, R.id.lin_date_of_birth_detail, "field 'linDateOfBirthDetail'", LinearLayout.class);
    target.imglinOccupation = Utils.findRequiredViewAsType(source, R.id.imglin_occupation, "field 'imglinOccupation'", ImageView.class);
    target.linOccupationDetail = Utils.findRequiredViewAsType(source, R.id.lin_occupation_detail, "field 'linOccupationDetail'", LinearLayout.class);
    target.imglinGender = Utils.findRequiredViewAsType(source, R.id.imglin_gender, "field 'imglinGender'", ImageView.class);
    target.linGenderDetail = Utils.findRequiredViewAsType(source, R.id.lin_gender_detail, "field 'linGenderDetail'", LinearLayout.class);
    target.imglinMaritalStatus = Utils.findRequiredViewAsType(source, R.id.imglin_marital_status, "field 'imglinMaritalStatus'", ImageView.class);
    target.linMaritalStatusDetail = Utils.findRequiredViewAsType(source, R.id.lin_marital_status_detail, "field 'linMaritalStatusDetail'", LinearLayout.class);
    target.imglinDateSince = Utils.findRequiredViewAsType(source, R.id.imglin_date_since, "field 'imglinDateSince'", ImageView.class);
    target.linDateSinceDetail = Utils.findRequiredViewAsType(source, R.id.lin_date_since_detail, "field 'linDateSinceDetail'", LinearLayout.class);
    // The employer and occupation remove buttons are bound here, apart from their add buttons
    // bound earlier.
    target.imgRemoveEmployer = Utils.findRequiredViewAsType(source, R.id.img_remove_employer, "field 'imgRemoveEmployer'", ImageView.class);
    target.imgRemoveOccupation = Utils.findRequiredViewAsType(source, R.id.img_remove_occupation, "field 'imgRemoveOccupation'", ImageView.class);
    // Bound as LinearLayout under id picker_general. Only the class of this view is checked, not
    // the children it holds.
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.picker_general, "field 'pickerGeneral'", LinearLayout.class);
    // The Ghn row binds seven views: icon, label, value, edit text, detail container, row
    // container and divider.
    target.imgGhnNo = Utils.findRequiredViewAsType(source, R.id.img_ghn_no, "field 'imgGhnNo'", ImageView.class);
    target.txtLblGhn = Utils.findRequiredViewAsType(source, R.id.txt_lbl_ghn, "field 'txtLblGhn'", AnyTextView.class);
    target.txtGhnNo = Utils.findRequiredViewAsType(source, R.id.txt_ghn_no, "field 'txtGhnNo'", AnyTextView.class);
    target.edtGhnNo = Utils.findRequiredViewAsType(source, R.id.edt_ghn_no, "field 'edtGhnNo'", AnyEditTextView.class);
    target.linGhnNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_ghn_no_detail, "field 'linGhnNoDetail'", LinearLayout.class);
    target.linGhnNo = Utils.findRequiredViewAsType(source, R.id.lin_ghn_no, "field 'linGhnNo'", LinearLayout.class);
    target.viewGhnNo = Utils.findRequiredView(source, R.id.view_ghn_no, "field 'viewGhnNo'");
    // Container around the profile picture, cast to RelativeLayout.
    target.relPicture = Utils.findRequiredViewAsType(source, R.id.rel_picture, "field 'relPicture'", RelativeLayout.class);
    // The resource row binds icon, label, value and two containers, but no edit text view and no
    // divider.
    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource, "field 'imgResource'", ImageView.class);
    target.txtLblResource = Utils.findRequiredViewAsType(source, R.id.txt_lbl_resource, "field 'txtLblResource'", AnyTextView.class);
    target.txtResource = Utils.findRequiredViewAsType(source, R.id.txt_resource, "field 'txtResource'", AnyTextView.class);
    target.linResourceDetails = Utils.findRequiredViewAsType(source, R.id.lin_resource_details, "field 'linResourceDetails'", LinearLayout.class);
    target.linCustomResource = Utils.findRequiredViewAsType(source, R.id.lin_custom_resource, "field 'linCustomResource'", LinearLayout.class);
    // The business-number extension row repeats the business row with _extension ids and keeps the
    // same bussiness and businees spellings in its container and divider ids.
    target.imgBusinessNoExtension = Utils.findRequiredViewAsType(source, R.id.img_business_no_extension, "field 'imgBusinessNoExtension'", ImageView.class);
    target.txtLblBusinessExtension = Utils.findRequiredViewAsType(source, R.id.txt_lbl_business_extension, "field 'txtLblBusinessExtension'", AnyTextView.class);
    target.txtBusinessNoExtension = Utils.findRequiredViewAsType(source, R.id.txt_business_no_extension, "field 'txtBusinessNoExtension'", AnyTextView.class);
    target.edtBusinessNoExtension = Utils.findRequiredViewAsType(source, R.id.edt_business_no_extension, "field 'edtBusinessNoExtension'", AnyEditTextView.class);
    target.linBussinessPhoneNoDetailExtension = Utils.findRequiredViewAsType(source, R.id.lin_bussiness_phone_no_detail_extension, "field 'linBussinessPhoneNoDetailExtension'", LinearLayout.class);
    target.linBussinessPhoneNoExtension = Utils.findRequiredViewAsType(source, R.id.lin_bussiness_phone_no_extension, "field 'linBussinessPhoneNoExtension'", LinearLayout.class);
    target.viewBusineesNoExtension = Utils.findRequiredView(source, R.id.view_busineesNo_extension, "field 'viewBusineesNoExtension'");
    // The secondary email row mirrors the first email row, with _secondary added to each id.
    target.txtLblEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.txt_lbl_email_address_secondary, "field 'txtLblEmailAddressSecondary'", AnyTextView.class);
    target.txtEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.txt_email_address_secondary, "field 'txtEmailAddressSecondary'", AnyTextView.class);
    target.edtEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.edt_email_address_secondary, "field 'edtEmailAddressSecondary'", AnyEditTextView.class);
    target.linEmailAddressDetailSecondary = Utils.findRequiredViewAsType(source, R.id.lin_email_address_detail_secondary, "field 'linEmailAddressDetailSecondary'", LinearLayout.class);
    target.linEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.lin_email_address_secondary, "field 'linEmailAddressSecondary'", LinearLayout.class);
    // Last lookup. When it succeeds, the constructor returns and the binding is ready for a single
    // unbind.
    target.viewEmailAddressSecondary = Utils.findRequiredView(source, R.id.view_email_address_secondary, "field 'viewEmailAddressSecondary'");
  }

  /**
   * Clears the bindings exactly once. A second call throws IllegalStateException instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    // Read into a local so the fields can still be cleared through it after the stored reference
    // is dropped.
    MemberProfileFragment target = this.target;
    // A finished constructor always leaves a non-null target, because its first lookup already
    // dereferences target. Null here therefore means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what makes the check above fail on any later call.
    this.target = null;

    // Resets the same fields the constructor assigned, in the same order. A field added to the
    // constructor needs a matching line here, or the fragment keeps referencing that view after
    // unbind.
    target.linRoot = null;
    target.txtLblDescription = null;
    target.txtDescription = null;
    target.edtDescription = null;
    target.linDescription = null;
    target.viewDescription = null;
    target.txtLblEmailAddress = null;
    target.txtEmailAddress = null;
    target.edtEmailAddress = null;
    target.linEmailAddress = null;
    target.viewEmailAddress = null;
    target.txtLblBusiness = null;
    target.txtBusinessNo = null;
    target.edtBusinessNo = null;
    target.linBussinessPhoneNo = null;
    target.viewBusineesNo = null;
    target.txtLblCellPhone = null;
    target.txtCellPhone = null;
    target.edtCellPhone = null;
    target.linCellPhoneNo = null;
    target.viewCellPhoneNo = null;
    target.txtLblHomePhone = null;
    target.txtHomePhoneNo = null;
    target.edtHomePhoneNo = null;
    target.linHomePhoneNo = null;
    target.viewHomePhoneNo = null;
    target.txtLblFaxPhone = null;
    target.txtFaxPhoneNo = null;
    target.edtFaxPhoneNo = null;
    target.linFaxPhoneNo = null;
    target.viewFaxPhone = null;
    // Auto-complete and image fields are cleared like the rest. Assigning null only drops the
    // fragment's references and does not change the views themselves.
    target.txtLblEmployerName = null;
    target.txtEmployerName = null;
    target.imgAddNewEmployer = null;
    target.linEmployerName = null;
    target.viewEmployerName = null;
    target.txtLblPrefix = null;
    target.txtPrefix = null;
    target.linPrefix = null;
    target.viewPrefix = null;
    target.txtLblSuffix = null;
    target.txtSuffix = null;
    target.linSuffix = null;
    target.viewSuffix = null;
    target.txtLblMemberType = null;
    target.txtMemberType = null;
    target.linMemberType = null;
    target.viewMemberType = null;
    target.txtLblMemberStatus = null;
    target.txtMemberStatus = null;
    target.linMemberStatus = null;
    target.viewMemberStatus = null;
    target.txtLblDateOfBirth = null;
    target.txtDateOfBirth = null;
    target.linDateOfBirth = null;
    target.viewDateOfBirth = null;
    target.txtLblOccupation = null;
    target.txtOccupation = null;
    target.imgAddNewOccupation = null;
    target.linOccupation = null;
    target.viewOccupation = null;
    target.txtLblGender = null;
    target.txtGender = null;
    target.linGender = null;
    target.viewGender = null;
    target.txtLblMeritalStatus = null;
    target.txtMeritalStatus = null;
    target.linMaritalStatus = null;
    target.viewMartitalStatus = null;
    target.txtLblSinceDate = null;
    target.txtSinceDate = null;
    target.linDateSince = null;
    target.viewMemberSince = null;
    // Outer containers and header views are cleared in the order they were bound.
    target.linTextFields = null;
    target.scrollPersonal = null;
    target.linScrollParent = null;
    target.profilePicture = null;
    target.imgEdit = null;
    target.prgImage = null;
    target.txtUserName = null;
    target.txtMemberInfo = null;
    target.txtMemberId = null;
    target.txtTypeName = null;
    target.linTopH1 = null;
    target.relRight = null;
    target.linProfile = null;
    target.viewParentDivider = null;
    target.linDescriptionDetail = null;
    target.linEmailAddressDetail = null;
    target.imgBusinessNo = null;
    target.linBussinessPhoneNoDetail = null;
    target.imgCellNo = null;
    target.linCellPhoneNoDetail = null;
    target.imgHomePhone = null;
    target.linHomePhoneNoDetail = null;
    target.imgFaxPhoneNo = null;
    target.linFaxPhoneNoDetail = null;
    target.imgEmployerName = null;
    target.linEmployerNameDetail = null;
    target.imglinPrefix = null;
    target.linPrefixDetail = null;
    target.imglinSuffix = null;
    target.linSuffixDetail = null;
    target.imglinMemberType = null;
    target.linMemberTypeDetail = null;
    target.imglinMemberStatus = null;
    target.linMemberStatusDetail = null;
    target.imglinDateOfBirth = null;
    target.linDateOfBirthDetail = null;
    target.imglinOccupation = null;
    target.linOccupationDetail = null;
    target.imglinGender = null;
    target.linGenderDetail = null;
    target.imglinMaritalStatus = null;
    target.linMaritalStatusDetail = null;
    target.imglinDateSince = null;
    target.linDateSinceDetail = null;
    // Remove buttons, the picker and the Ghn row follow, still in constructor order.
    target.imgRemoveEmployer = null;
    target.imgRemoveOccupation = null;
    target.pickerGeneral = null;
    target.imgGhnNo = null;
    target.txtLblGhn = null;
    target.txtGhnNo = null;
    target.edtGhnNo = null;
    target.linGhnNoDetail = null;
    target.linGhnNo = null;
    target.viewGhnNo = null;
    target.relPicture = null;
    target.imgResource = null;
    target.txtLblResource = null;
    target.txtResource = null;
    target.linResourceDetails = null;
    target.linCustomResource = null;
    // The extension row and secondary email row close the list, matching the end of the
    // constructor.
    target.imgBusinessNoExtension = null;
    target.txtLblBusinessExtension = null;
    target.txtBusinessNoExtension = null;
    target.edtBusinessNoExtension = null;
    target.linBussinessPhoneNoDetailExtension = null;
    target.linBussinessPhoneNoExtension = null;
    target.viewBusineesNoExtension = null;
    target.txtLblEmailAddressSecondary = null;
    target.txtEmailAddressSecondary = null;
    target.edtEmailAddressSecondary = null;
    target.linEmailAddressDetailSecondary = null;
    target.linEmailAddressSecondary = null;
    // After this line target holds no bound views. Any code in the fragment that reads these
    // fields later gets null.
    target.viewEmailAddressSecondary = null;
  }
}
