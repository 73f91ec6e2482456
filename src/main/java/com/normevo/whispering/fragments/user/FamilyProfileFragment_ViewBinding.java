/*
 * Connects a FamilyProfileFragment to the views inside its inflated layout and later disconnects
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id under source and stores it straight into the matching field of the fragment, so those fields
 * must be reachable from this package. unbind reverses this by nulling the same fields, and it can
 * run only once per binding object; after that the fragment's fields hold null and must not be
 * used.
 */
package com.normevo.whispering.fragments.user;

import android.view.View;
import android.widget.Button;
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
import com.normevo.whispering.customviews.CustomNumberPicker;

/**
 * Keeps only a reference to the fragment; the views themselves live in the fragment's own fields,
 * not here.
 */
public class FamilyProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private FamilyProfileFragment target;

    /**
     * Every lookup is required: if an id is missing from source's hierarchy, or the view found is
     * not of the requested class, ButterKnife throws an IllegalStateException, which aborts the
     * constructor part way, leaving earlier fields set and later ones untouched. Quoted text such
     * as "field 'profilePicture'" only names the failing field in that error message.
     */
    public FamilyProfileFragment_ViewBinding(FamilyProfileFragment target, View source) {
        // Stored before any lookup so unbind can reach the fragment later; the lookups themselves
        // write through the target parameter.
        this.target = target;

        // RoundedImageView comes from the shape image view library; the typed lookup checks that
        // the view at this id really is one, so changing the layout element to a plain ImageView
        // would throw here.
        target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", RoundedImageView.class);
        // Despite its name, viewScroll is bound as an ImageView, so the view at R.id.view_scroll
        // must be an ImageView or a subclass of it.
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", AnyTextView.class);
        // btnEditProfile is typed as AnyTextView rather than Button, so the layout element at this
        // id has to be that custom text view; swapping it for a Button would fail the cast.
        target.btnEditProfile = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'btnEditProfile'", AnyTextView.class);
        target.txtLblEmailAddress = Utils.findRequiredViewAsType(source, R.id.txt_lbl_email_address, "field 'txtLblEmailAddress'", AnyTextView.class);
        target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txt_email_address, "field 'txtEmailAddress'", AnyTextView.class);
        // Several entries come in groups of label, text view and AnyEditTextView (email, business,
        // cell, home phone, date of birth, description, fax); each id in a group is required, so
        // hiding one at runtime is fine but removing it from the layout makes binding throw.
        target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edt_email_address, "field 'edtEmailAddress'", AnyEditTextView.class);
        target.txtLblBusiness = Utils.findRequiredViewAsType(source, R.id.txt_lbl_business, "field 'txtLblBusiness'", AnyTextView.class);
        target.txtBusinessNo = Utils.findRequiredViewAsType(source, R.id.txt_business_no, "field 'txtBusinessNo'", AnyTextView.class);
        target.edtBusinessNo = Utils.findRequiredViewAsType(source, R.id.edt_business_no, "field 'edtBusinessNo'", AnyEditTextView.class);
        target.txtLblCellPhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cell_phone, "field 'txtLblCellPhone'", AnyTextView.class);
        target.txtCellPhone = Utils.findRequiredViewAsType(source, R.id.txt_cell_phone, "field 'txtCellPhone'", AnyTextView.class);
        target.edtCellPhone = Utils.findRequiredViewAsType(source, R.id.edt_cell_phone, "field 'edtCellPhone'", AnyEditTextView.class);
        target.txtLblHomePhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_home_phone, "field 'txtLblHomePhone'", AnyTextView.class);
        target.txtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_home_phone_no, "field 'txtHomePhoneNo'", AnyTextView.class);
        target.edtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_home_phone_no, "field 'edtHomePhoneNo'", AnyEditTextView.class);
        target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_lbl_date_of_birth, "field 'txtLblDateOfBirth'", AnyTextView.class);
        target.txtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_date_of_birth, "field 'txtDateOfBirth'", AnyTextView.class);
        target.edtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edt_date_of_birth, "field 'edtDateOfBirth'", AnyEditTextView.class);
        target.txtLblOccupation = Utils.findRequiredViewAsType(source, R.id.txt_lbl_occupation, "field 'txtLblOccupation'", AnyTextView.class);
        target.txtOccupation = Utils.findRequiredViewAsType(source, R.id.txt_occupation, "field 'txtOccupation'", AnyTextView.class);
        target.txtLblGender = Utils.findRequiredViewAsType(source, R.id.txt_lbl_gender, "field 'txtLblGender'", AnyTextView.class);
        target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", AnyTextView.class);
        target.txtLblMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txt_lbl_merital_status, "field 'txtLblMeritalStatus'", AnyTextView.class);
        target.txtMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txt_merital_status, "field 'txtMeritalStatus'", AnyTextView.class);
        // The update and cancel buttons are the only fields bound as android.widget.Button, so
        // their layout elements must be Buttons.
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.linMenuBottom = Utils.findRequiredViewAsType(source, R.id.lin_menu_bottom, "field 'linMenuBottom'", LinearLayout.class);
        target.linTextFields = Utils.findRequiredViewAsType(source, R.id.lin_text_fields, "field 'linTextFields'", LinearLayout.class);
        target.scrollPersonal = Utils.findRequiredViewAsType(source, R.id.scroll_personal, "field 'scrollPersonal'", ScrollView.class);
        // picker is bound on its own here, and the month, day and year pickers further down; all
        // four are checked against the project's CustomNumberPicker type.
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", CustomNumberPicker.class);
        target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.generic_single_picker, "field 'genericSinglePicker'", LinearLayout.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
        target.prgImage = Utils.findRequiredViewAsType(source, R.id.prg_image, "field 'prgImage'", ProgressBar.class);
        target.linEmail = Utils.findRequiredViewAsType(source, R.id.lin_email, "field 'linEmail'", LinearLayout.class);
        // Views bound with findRequiredView are kept as plain View with no cast, so any widget
        // type may sit at these view_ ids; only the presence of the id is checked.
        target.viewBusineesNo = Utils.findRequiredView(source, R.id.view_busineesNo, "field 'viewBusineesNo'");
        target.linBusinessNo = Utils.findRequiredViewAsType(source, R.id.lin_business_no, "field 'linBusinessNo'", LinearLayout.class);
        target.viewCellPhoneNo = Utils.findRequiredView(source, R.id.view_cellPhoneNo, "field 'viewCellPhoneNo'");
        target.linCellPhone = Utils.findRequiredViewAsType(source, R.id.lin_cell_phone, "field 'linCellPhone'", LinearLayout.class);
        target.viewCellHomePhoneNo = Utils.findRequiredView(source, R.id.view_cellHomePhoneNo, "field 'viewCellHomePhoneNo'");
        target.linHomePhone = Utils.findRequiredViewAsType(source, R.id.lin_home_phone, "field 'linHomePhone'", LinearLayout.class);
        target.viewDateOfBirth = Utils.findRequiredView(source, R.id.view_dateOfBirth, "field 'viewDateOfBirth'");
        target.linDateOfBirth = Utils.findRequiredViewAsType(source, R.id.lin_date_of_birth, "field 'linDateOfBirth'", LinearLayout.class);
        target.viewOccupation = Utils.findRequiredView(source, R.id.view_occupation, "field 'viewOccupation'");
        target.linOccupation = Utils.findRequiredViewAsType(source, R.id.lin_occupation, "field 'linOccupation'", LinearLayout.class);
        target.viewGender = Utils.findRequiredView(source, R.id.view_gender, "field 'viewGender'");
        target.linGender = Utils.findRequiredViewAsType(source, R.id.lin_gender, "field 'linGender'", LinearLayout.class);
        target.viewMaritalStatus = Utils.findRequiredView(source, R.id.view_maritalStatus, "field 'viewMaritalStatus'");
        target.viewLast = Utils.findRequiredView(source, R.id.view_last, "field 'viewLast'");
        target.txtLblEmployerName = Utils.findRequiredViewAsType(source, R.id.txt_lbl_employer_name, "field 'txtLblEmployerName'", AnyTextView.class);
        target.txtEmployerName = Utils.findRequiredViewAsType(source, R.id.txt_employer_name, "field 'txtEmployerName'", AnyTextView.class);
        target.linEmployerName = Utils.findRequiredViewAsType(source, R.id.lin_employer_name, "field 'linEmployerName'", LinearLayout.class);
        target.viewEmployerName = Utils.findRequiredView(source, R.id.view_employerName, "field 'viewEmployerName'");
        target.imgAddNewOccupation = Utils.findRequiredViewAsType(source, R.id.img_add_new_occupation, "field 'imgAddNewOccupation'", ImageView.class);
        target.imgAddNewEmployer = Utils.findRequiredViewAsType(source, R.id.img_add_new_employer, "field 'imgAddNewEmployer'", ImageView.class);
        target.txtLblSinceDate = Utils.findRequiredViewAsType(source, R.id.txt_lbl_since_date, "field 'txtLblSinceDate'", AnyTextView.class);
        target.txtSinceDate = Utils.findRequiredViewAsType(source, R.id.txt_since_date, "field 'txtSinceDate'", AnyTextView.class);
        target.linDateSince = Utils.findRequiredViewAsType(source, R.id.lin_date_since, "field 'linDateSince'", LinearLayout.class);
        target.viewMemberSince = Utils.findRequiredView(source, R.id.view_member_since, "field 'viewMemberSince'");
        // The order of these lookups has no effect because each one reads only source;
        // linMaritalStatus is bound well after viewMaritalStatus with no dependency between them.
        target.linMaritalStatus = Utils.findRequiredViewAsType(source, R.id.lin_marital_status, "field 'linMaritalStatus'", LinearLayout.class);
        target.relBgColor = Utils.findRequiredViewAsType(source, R.id.rel_bg_color, "field 'relBgColor'", RelativeLayout.class);
        target.relRoot = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'relRoot'", RelativeLayout.class);
        target.linScrollParent = Utils.findRequiredViewAsType(source, R.id.lin_scroll_parent, "field 'linScrollParent'", LinearLayout.class);
        // Month, day and year pickers are looked up separately from picker above, each by its own
        // id, and all must be CustomNumberPicker.
        target.pickerMonths = Utils.findRequiredViewAsType(source, R.id.picker_months, "field 'pickerMonths'", CustomNumberPicker.class);
        target.pickerDays = Utils.findRequiredViewAsType(source, R.id.picker_days, "field 'pickerDays'", CustomNumberPicker.class);
        target.pickerYears = Utils.findRequiredViewAsType(source, R.id.picker_years, "field 'pickerYears'", CustomNumberPicker.class);
        target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.lin_date_picker, "field 'linDatePicker'", LinearLayout.class);
        target.txtLblDescription = Utils.findRequiredViewAsType(source, R.id.txt_lbl_description, "field 'txtLblDescription'", AnyTextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", AnyTextView.class);
        target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", AnyEditTextView.class);
        target.linDescription = Utils.findRequiredViewAsType(source, R.id.lin_description, "field 'linDescription'", LinearLayout.class);
        target.viewDescription = Utils.findRequiredView(source, R.id.view_description, "field 'viewDescription'");
        target.viewHomePhoneNo = Utils.findRequiredView(source, R.id.view_homePhoneNo, "field 'viewHomePhoneNo'");
        target.txtLblFaxPhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_fax_phone, "field 'txtLblFaxPhone'", AnyTextView.class);
        target.txtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_fax_phone_no, "field 'txtFaxPhoneNo'", AnyTextView.class);
        target.edtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_fax_phone_no, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
        target.linFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_fax_phone_no, "field 'linFaxPhoneNo'", LinearLayout.class);
        target.viewFaxPhone = Utils.findRequiredView(source, R.id.view_fax_phone, "field 'viewFaxPhone'");
        target.viewPrefix = Utils.findRequiredView(source, R.id.view_prefix, "field 'viewPrefix'");
        target.txtLblSuffix = Utils.findRequiredViewAsType(source, R.id.txt_lbl_suffix, "field 'txtLblSuffix'", AnyTextView.class);
        target.txtSuffix = Utils.findRequiredViewAsType(source, R.id.txt_suffix, "field 'txtSuffix'", AnyTextView.class);
        target.linSuffix = Utils.findRequiredViewAsType(source, R.id.lin_suffix, "field 'linSuffix'", LinearLayout.class);
        target.viewSuffix = Utils.findRequiredView(source, R.id.view_suffix, "field 'viewSuffix'");
        target.txtLblPrefix = Utils.findRequiredViewAsType(source, R.id.txt_lbl_prefix, "field 'txtLblPrefix'", AnyTextView.class);
        target.txtPrefix = Utils.findRequiredViewAsType(source, R.id.txt_prefix, "field 'txtPrefix'", AnyTextView.class);
        // Last lookup; reaching the end of the constructor means every field listed above was
        // found with the right type.
        target.linPrefix = Utils.findRequiredViewAsType(source, R.id.lin_prefix, "field 'linPrefix'", LinearLayout.class);
    }

    /**
     * Implements Unbinder.unbind: drops the fragment's references to every view found in the
     * constructor, so they can be released together with the layout.
     */
    @Override
    public void unbind() {
        // Copied into a local so the check and the clearing below work on one value even after
        // this.target is nulled.
        FamilyProfileFragment target = this.target;
        // A second call finds null and throws, so callers must unbind at most once per binding
        // object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so this object stops pointing at the fragment as soon as
        // unbind gets past the check.
        this.target = null;

        // Each field set in the constructor is set back to null here; fragment code that touches
        // one of them after unbind would get a NullPointerException.
        target.profilePicture = null;
        target.viewScroll = null;
        target.txtUserName = null;
        target.btnEditProfile = null;
        target.txtLblEmailAddress = null;
        target.txtEmailAddress = null;
        target.edtEmailAddress = null;
        target.txtLblBusiness = null;
        target.txtBusinessNo = null;
        target.edtBusinessNo = null;
        target.txtLblCellPhone = null;
        target.txtCellPhone = null;
        target.edtCellPhone = null;
        target.txtLblHomePhone = null;
        target.txtHomePhoneNo = null;
        target.edtHomePhoneNo = null;
        target.txtLblDateOfBirth = null;
        target.txtDateOfBirth = null;
        target.edtDateOfBirth = null;
        target.txtLblOccupation = null;
        target.txtOccupation = null;
        target.txtLblGender = null;
        target.txtGender = null;
        target.txtLblMeritalStatus = null;
        target.txtMeritalStatus = null;
        target.btnUpdate = null;
        target.btnCancel = null;
        target.linMenuBottom = null;
        target.linTextFields = null;
        target.scrollPersonal = null;
        target.picker = null;
        target.genericSinglePicker = null;
        target.linBottom = null;
        target.imgEdit = null;
        target.prgImage = null;
        target.linEmail = null;
        target.viewBusineesNo = null;
        target.linBusinessNo = null;
        target.viewCellPhoneNo = null;
        target.linCellPhone = null;
        target.viewCellHomePhoneNo = null;
        target.linHomePhone = null;
        target.viewDateOfBirth = null;
        target.linDateOfBirth = null;
        target.viewOccupation = null;
        target.linOccupation = null;
        target.viewGender = null;
        target.linGender = null;
        target.viewMaritalStatus = null;
        target.viewLast = null;
        target.txtLblEmployerName = null;
        target.txtEmployerName = null;
        target.linEmployerName = null;
        target.viewEmployerName = null;
        target.imgAddNewOccupation = null;
        target.imgAddNewEmployer = null;
        target.txtLblSinceDate = null;
        target.txtSinceDate = null;
        target.linDateSince = null;
        target.viewMemberSince = null;
        target.linMaritalStatus = null;
        target.relBgColor = null;
        target.relRoot = null;
        target.linScrollParent = null;
        target.pickerMonths = null;
        target.pickerDays = null;
        target.pickerYears = null;
        target.linDatePicker = null;
        target.txtLblDescription = null;
        target.txtDescription = null;
        target.edtDescription = null;
        target.linDescription = null;
        target.viewDescription = null;
        target.viewHomePhoneNo = null;
        target.txtLblFaxPhone = null;
        target.txtFaxPhoneNo = null;
        target.edtFaxPhoneNo = null;
        target.linFaxPhoneNo = null;
        target.viewFaxPhone = null;
        target.viewPrefix = null;
        target.txtLblSuffix = null;
        target.txtSuffix = null;
        target.linSuffix = null;
        target.viewSuffix = null;
        target.txtLblPrefix = null;
        target.txtPrefix = null;
        // This list must stay in step with the constructor: a field bound there but not cleared
        // here would keep its view referenced after unbind.
        target.linPrefix = null;
    }
}
