package com.normevo.whispering.fragments.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;

/**
 * Binds the views of FamilyProfileFragment from the inflated layout and, as a Butter Knife
 * Unbinder, releases them again in unbind. Every field set in the constructor must also be cleared
 * in unbind, or the fragment keeps a reference to a destroyed view tree.
 */
public class FamilyProfileFragment_ViewBinding implements Unbinder {
    private FamilyProfileFragment target;

    /**
     * Source must be the root view that holds every id used below. The field name in each quoted
     * string appears in lookup errors, so it should match the target field when either one is
     * renamed.
     */
    public FamilyProfileFragment_ViewBinding(FamilyProfileFragment target, View source) {
        this.target = target;

        // Each lookup names the view class the target field expects. Changing a field's type needs
        // the matching class here, and the layout element must be of that type.
        target.profilePicture = b_2.a(source, R.id.profile_picture, "field 'profilePicture'", RoundedImageView.class);
        target.viewScroll = b_2.a(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
        target.txtUserName = b_2.a(source, R.id.txt_user_name, "field 'txtUserName'", AnyTextView.class);
        target.btnEditProfile = b_2.a(source, R.id.btn_edit_profile, "field 'btnEditProfile'", AnyTextView.class);
        target.txtLblEmailAddress = b_2.a(source, R.id.txt_lbl_email_address, "field 'txtLblEmailAddress'", AnyTextView.class);
        target.txtEmailAddress = b_2.a(source, R.id.txt_email_address, "field 'txtEmailAddress'", AnyTextView.class);
        target.edtEmailAddress = b_2.a(source, R.id.edt_email_address, "field 'edtEmailAddress'", AnyEditTextView.class);
        target.txtLblBusiness = b_2.a(source, R.id.txt_lbl_business, "field 'txtLblBusiness'", AnyTextView.class);
        target.txtBusinessNo = b_2.a(source, R.id.txt_business_no, "field 'txtBusinessNo'", AnyTextView.class);
        target.edtBusinessNo = b_2.a(source, R.id.edt_business_no, "field 'edtBusinessNo'", AnyEditTextView.class);
        target.txtLblCellPhone = b_2.a(source, R.id.txt_lbl_cell_phone, "field 'txtLblCellPhone'", AnyTextView.class);
        target.txtCellPhone = b_2.a(source, R.id.txt_cell_phone, "field 'txtCellPhone'", AnyTextView.class);
        target.edtCellPhone = b_2.a(source, R.id.edt_cell_phone, "field 'edtCellPhone'", AnyEditTextView.class);
        target.txtLblHomePhone = b_2.a(source, R.id.txt_lbl_home_phone, "field 'txtLblHomePhone'", AnyTextView.class);
        target.txtHomePhoneNo = b_2.a(source, R.id.txt_home_phone_no, "field 'txtHomePhoneNo'", AnyTextView.class);
        target.edtHomePhoneNo = b_2.a(source, R.id.edt_home_phone_no, "field 'edtHomePhoneNo'", AnyEditTextView.class);
        target.txtLblDateOfBirth = b_2.a(source, R.id.txt_lbl_date_of_birth, "field 'txtLblDateOfBirth'", AnyTextView.class);
        target.txtDateOfBirth = b_2.a(source, R.id.txt_date_of_birth, "field 'txtDateOfBirth'", AnyTextView.class);
        target.edtDateOfBirth = b_2.a(source, R.id.edt_date_of_birth, "field 'edtDateOfBirth'", AnyEditTextView.class);
        target.txtLblOccupation = b_2.a(source, R.id.txt_lbl_occupation, "field 'txtLblOccupation'", AnyTextView.class);
        target.txtOccupation = b_2.a(source, R.id.txt_occupation, "field 'txtOccupation'", AnyTextView.class);
        target.txtLblGender = b_2.a(source, R.id.txt_lbl_gender, "field 'txtLblGender'", AnyTextView.class);
        target.txtGender = b_2.a(source, R.id.txt_gender, "field 'txtGender'", AnyTextView.class);
        target.txtLblMeritalStatus = b_2.a(source, R.id.txt_lbl_merital_status, "field 'txtLblMeritalStatus'", AnyTextView.class);
        target.txtMeritalStatus = b_2.a(source, R.id.txt_merital_status, "field 'txtMeritalStatus'", AnyTextView.class);
        target.btnUpdate = b_2.a(source, R.id.btn_update, "field 'btnUpdate'", Button.class);
        target.btnCancel = b_2.a(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.linMenuBottom = b_2.a(source, R.id.lin_menu_bottom, "field 'linMenuBottom'", LinearLayout.class);
        target.linTextFields = b_2.a(source, R.id.lin_text_fields, "field 'linTextFields'", LinearLayout.class);
        target.scrollPersonal = b_2.a(source, R.id.scroll_personal, "field 'scrollPersonal'", ScrollView.class);
        target.picker = b_2.a(source, R.id.picker, "field 'picker'", CustomNumberPicker.class);
        target.genericSinglePicker = b_2.a(source, R.id.generic_single_picker, "field 'genericSinglePicker'", LinearLayout.class);
        target.linBottom = b_2.a(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.imgEdit = b_2.a(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
        target.prgImage = b_2.a(source, R.id.prg_image, "field 'prgImage'", ProgressBar.class);
        target.linEmail = b_2.a(source, R.id.lin_email, "field 'linEmail'", LinearLayout.class);
        // Divider-style views are bound without a class argument, so these target fields are plain
        // View references and need no particular widget type in the layout.
        target.viewBusineesNo = b_2.a(source, R.id.view_busineesNo, "field 'viewBusineesNo'");
        target.linBusinessNo = b_2.a(source, R.id.lin_business_no, "field 'linBusinessNo'", LinearLayout.class);
        target.viewCellPhoneNo = b_2.a(source, R.id.view_cellPhoneNo, "field 'viewCellPhoneNo'");
        target.linCellPhone = b_2.a(source, R.id.lin_cell_phone, "field 'linCellPhone'", LinearLayout.class);
        target.viewCellHomePhoneNo = b_2.a(source, R.id.view_cellHomePhoneNo, "field 'viewCellHomePhoneNo'");
        target.linHomePhone = b_2.a(source, R.id.lin_home_phone, "field 'linHomePhone'", LinearLayout.class);
        target.viewDateOfBirth = b_2.a(source, R.id.view_dateOfBirth, "field 'viewDateOfBirth'");
        target.linDateOfBirth = b_2.a(source, R.id.lin_date_of_birth, "field 'linDateOfBirth'", LinearLayout.class);
        target.viewOccupation = b_2.a(source, R.id.view_occupation, "field 'viewOccupation'");
        target.linOccupation = b_2.a(source, R.id.lin_occupation, "field 'linOccupation'", LinearLayout.class);
        target.viewGender = b_2.a(source, R.id.view_gender, "field 'viewGender'");
        target.linGender = b_2.a(source, R.id.lin_gender, "field 'linGender'", LinearLayout.class);
        // viewMaritalStatus is bound here while linMaritalStatus comes further down; order does
        // not matter because each binding is independent.
        target.viewMaritalStatus = b_2.a(source, R.id.view_maritalStatus, "field 'viewMaritalStatus'");
        target.viewLast = b_2.a(source, R.id.view_last, "field 'viewLast'");
        target.txtLblEmployerName = b_2.a(source, R.id.txt_lbl_employer_name, "field 'txtLblEmployerName'", AnyTextView.class);
        target.txtEmployerName = b_2.a(source, R.id.txt_employer_name, "field 'txtEmployerName'", AnyTextView.class);
        target.linEmployerName = b_2.a(source, R.id.lin_employer_name, "field 'linEmployerName'", LinearLayout.class);
        target.viewEmployerName = b_2.a(source, R.id.view_employerName, "field 'viewEmployerName'");
        target.imgAddNewOccupation = b_2.a(source, R.id.img_add_new_occupation, "field 'imgAddNewOccupation'", ImageView.class);
        target.imgAddNewEmployer = b_2.a(source, R.id.img_add_new_employer, "field 'imgAddNewEmployer'", ImageView.class);
        target.txtLblSinceDate = b_2.a(source, R.id.txt_lbl_since_date, "field 'txtLblSinceDate'", AnyTextView.class);
        target.txtSinceDate = b_2.a(source, R.id.txt_since_date, "field 'txtSinceDate'", AnyTextView.class);
        target.linDateSince = b_2.a(source, R.id.lin_date_since, "field 'linDateSince'", LinearLayout.class);
        target.viewMemberSince = b_2.a(source, R.id.view_member_since, "field 'viewMemberSince'");
        target.linMaritalStatus = b_2.a(source, R.id.lin_marital_status, "field 'linMaritalStatus'", LinearLayout.class);
        target.relBgColor = b_2.a(source, R.id.rel_bg_color, "field 'relBgColor'", RelativeLayout.class);
        target.relRoot = b_2.a(source, R.id.rel_root, "field 'relRoot'", RelativeLayout.class);
        target.linScrollParent = b_2.a(source, R.id.lin_scroll_parent, "field 'linScrollParent'", LinearLayout.class);
        // Three pickers for month, day and year make up the date picker inside linDatePicker; the
        // single picker above is used on its own.
        target.pickerMonths = b_2.a(source, R.id.picker_months, "field 'pickerMonths'", CustomNumberPicker.class);
        target.pickerDays = b_2.a(source, R.id.picker_days, "field 'pickerDays'", CustomNumberPicker.class);
        target.pickerYears = b_2.a(source, R.id.picker_years, "field 'pickerYears'", CustomNumberPicker.class);
        target.linDatePicker = b_2.a(source, R.id.lin_date_picker, "field 'linDatePicker'", LinearLayout.class);
        target.txtLblDescription = b_2.a(source, R.id.txt_lbl_description, "field 'txtLblDescription'", AnyTextView.class);
        target.txtDescription = b_2.a(source, R.id.txt_description, "field 'txtDescription'", AnyTextView.class);
        target.edtDescription = b_2.a(source, R.id.edt_description, "field 'edtDescription'", AnyEditTextView.class);
        target.linDescription = b_2.a(source, R.id.lin_description, "field 'linDescription'", LinearLayout.class);
        target.viewDescription = b_2.a(source, R.id.view_description, "field 'viewDescription'");
        // viewHomePhoneNo and viewCellHomePhoneNo are separate ids; both must exist in the layout.
        target.viewHomePhoneNo = b_2.a(source, R.id.view_homePhoneNo, "field 'viewHomePhoneNo'");
        target.txtLblFaxPhone = b_2.a(source, R.id.txt_lbl_fax_phone, "field 'txtLblFaxPhone'", AnyTextView.class);
        target.txtFaxPhoneNo = b_2.a(source, R.id.txt_fax_phone_no, "field 'txtFaxPhoneNo'", AnyTextView.class);
        target.edtFaxPhoneNo = b_2.a(source, R.id.edt_fax_phone_no, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
        target.linFaxPhoneNo = b_2.a(source, R.id.lin_fax_phone_no, "field 'linFaxPhoneNo'", LinearLayout.class);
        target.viewFaxPhone = b_2.a(source, R.id.view_fax_phone, "field 'viewFaxPhone'");
        target.viewPrefix = b_2.a(source, R.id.view_prefix, "field 'viewPrefix'");
        target.txtLblSuffix = b_2.a(source, R.id.txt_lbl_suffix, "field 'txtLblSuffix'", AnyTextView.class);
        target.txtSuffix = b_2.a(source, R.id.txt_suffix, "field 'txtSuffix'", AnyTextView.class);
        target.linSuffix = b_2.a(source, R.id.lin_suffix, "field 'linSuffix'", LinearLayout.class);
        target.viewSuffix = b_2.a(source, R.id.view_suffix, "field 'viewSuffix'");
        target.txtLblPrefix = b_2.a(source, R.id.txt_lbl_prefix, "field 'txtLblPrefix'", AnyTextView.class);
        target.txtPrefix = b_2.a(source, R.id.txt_prefix, "field 'txtPrefix'", AnyTextView.class);
        target.linPrefix = b_2.a(source, R.id.lin_prefix, "field 'linPrefix'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copy the target into a local before clearing the field, so the nulling below still has
        // the fragment to work on.
        FamilyProfileFragment target = this.target;
        // A second call to unbind fails at once instead of quietly doing nothing, which exposes a
        // double unbind in the lifecycle.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means any later unbind call hits the check above.
        this.target = null;

        // Clear every bound view so the fragment does not hold the old view hierarchy after its
        // view is destroyed; this list must stay in step with the constructor.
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
        target.linPrefix = null;
    }
}
