/*
 * Shows a member's profile and lets it be edited, with MemberProfileProperties flags deciding
 * which rows appear. onViewCreated parses the properties and MemberDetails JSON from the
 * arguments, adds the picker view and builds a ProfilePImpl presenter with this fragment as its
 * view. showMember fills read-only text views; showEditProfile shows edit fields whose watchers
 * write into the member object, then snapshots it as JSON. The top-bar save action sends an update
 * only when the member's JSON differs from that snapshot. Picture changes go through the camera
 * permission, ImageChooserManager and a Base64 PNG upload.
 */
package com.normevo.whispering.fragments.user.profile.memberprofile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.R2;
import com.normevo.whispering.adapters.CustomAutoCompleteAdapter;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.MaritalStatus;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRequest;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.model.Employer;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.Occupation;
import com.normevo.whispering.utils.AddTextChangeListener;
import com.normevo.whispering.utils.PermissionUtil;
import com.normevo.whispering.utils.UIHelper;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class MemberProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, CallbackNextGenPicker, ProfileVOperations, OnPermissionsCallBack {

    View view;
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView, so they are null before
     * the view is inflated and must not be touched from onCreate. The txtLbl* views are labels
     * that the text watchers show while their field has text and hide when it is empty. The lin*
     * layouts without a detail suffix are the rows hidden when a profile flag is off. The view*
     * fields are the divider views themed by applyDividerColor.
     */
    @BindView(R2.id.txt_member_type)
    AnyTextView txtMemberType;
    @BindView(R2.id.txt_member_info)
    AnyTextView txtMemberInfo;
    @BindView(R2.id.txt_member_id)
    AnyTextView txtMemberId;
    @BindView(R2.id.txt_resource)
    AnyTextView txtResource;
    @BindView(R2.id.txt_ghn_no)
    AnyTextView txtGhnNo;
    @BindView(R2.id.txt_description)
    AnyTextView txtDescription;
    @BindView(R2.id.txt_email_address)
    AnyTextView txtEmailAddress;
    @BindView(R2.id.txt_email_address_secondary)
    AnyTextView txtEmailAddressSecondary;
    @BindView(R2.id.txt_business_no)
    AnyTextView txtBusinessNo;
    @BindView(R2.id.txt_business_no_extension)
    AnyTextView txtBusinessNoExtension;
    @BindView(R2.id.txt_cell_phone)
    AnyTextView txtCellPhone;
    @BindView(R2.id.txt_home_phone_no)
    AnyTextView txtHomePhoneNo;
    @BindView(R2.id.txt_fax_phone_no)
    AnyTextView txtFaxPhoneNo;
    @BindView(R2.id.txt_employer_name)
    AutoCompleteTextView txtEmployerName;
    @BindView(R2.id.txt_prefix)
    AutoCompleteTextView txtPrefix;
    @BindView(R2.id.txt_suffix)
    AutoCompleteTextView txtSuffix;
    @BindView(R2.id.txt_gender)
    AutoCompleteTextView txtGender;
    @BindView(R2.id.txt_merital_status)
    AutoCompleteTextView txtMeritalStatus;
    @BindView(R2.id.txt_date_of_birth)
    AnyTextView txtDateOfBirth;
    @BindView(R2.id.txt_since_date)
    AnyTextView txtSinceDate;
    @BindView(R2.id.txt_member_status)
    AnyTextView txtMemberStatus;
    @BindView(R2.id.txt_lbl_resource)
    AnyTextView txtLblResource;
    @BindView(R2.id.txt_lbl_ghn)
    AnyTextView txtLblGhn;
    @BindView(R2.id.txt_lbl_description)
    AnyTextView txtLblDescription;
    @BindView(R2.id.txt_lbl_email_address)
    AnyTextView txtLblEmailAddress;
    @BindView(R2.id.txt_lbl_email_address_secondary)
    AnyTextView txtLblEmailAddressSecondary;
    @BindView(R2.id.txt_lbl_business)
    AnyTextView txtLblBusiness;
    @BindView(R2.id.txt_lbl_business_extension)
    AnyTextView txtLblBusinessExtension;
    @BindView(R2.id.txt_lbl_cell_phone)
    AnyTextView txtLblCellPhone;
    @BindView(R2.id.txt_lbl_home_phone)
    AnyTextView txtLblHomePhone;
    @BindView(R2.id.txt_lbl_fax_phone)
    AnyTextView txtLblFaxPhone;
    @BindView(R2.id.txt_lbl_employer_name)
    AnyTextView txtLblEmployerName;
    @BindView(R2.id.txt_lbl_prefix)
    AnyTextView txtLblPrefix;
    @BindView(R2.id.txt_lbl_suffix)
    AnyTextView txtLblSuffix;
    @BindView(R2.id.txt_lbl_occupation)
    AnyTextView txtLblOccupation;
    @BindView(R2.id.txt_lbl_member_type)
    AnyTextView txtLblMemberType;
    @BindView(R2.id.txt_lbl_date_of_birth)
    AnyTextView txtLblDateOfBirth;
    @BindView(R2.id.txt_lbl_gender)
    AnyTextView txtLblGender;
    @BindView(R2.id.txt_lbl_since_date)
    AnyTextView txtLblSinceDate;
    @BindView(R2.id.txt_lbl_member_status)
    AnyTextView txtLblMemberStatus;
    @BindView(R2.id.txt_lbl_merital_status)
    AnyTextView txtLblMeritalStatus;
    @BindView(R2.id.txt_occupation)
    AutoCompleteTextView txtOccupation;
    @BindView(R2.id.img_resource)
    ImageView imgResource;
    @BindView(R2.id.img_employer_name)
    ImageView imgEmployerName;
    @BindView(R2.id.imglin_date_of_birth)
    ImageView imglinDateOfBirth;
    @BindView(R2.id.imglin_prefix)
    ImageView imglinPrefix;
    @BindView(R2.id.imglin_suffix)
    ImageView imglinSuffix;
    @BindView(R2.id.imglin_occupation)
    ImageView imglinOccupation;
    @BindView(R2.id.imglin_gender)
    ImageView imglinGender;
    @BindView(R2.id.imglin_marital_status)
    ImageView imglinMaritalStatus;
    @BindView(R2.id.imglin_date_since)
    ImageView imglinDateSince;
    @BindView(R2.id.imglin_member_status)
    ImageView imglinMemberStatus;
    @BindView(R2.id.imglin_member_type)
    ImageView imglinMemberType;
    @BindView(R2.id.img_home_phone)
    ImageView imgHomePhone;
    @BindView(R2.id.img_cell_no)
    ImageView imgCellNo;
    @BindView(R2.id.img_business_no)
    ImageView imgBusinessNo;
    @BindView(R2.id.img_business_no_extension)
    ImageView imgBusinessNoExtension;
    @BindView(R2.id.img_ghn_no)
    ImageView imgGhnNo;
    @BindView(R2.id.img_fax_phone_no)
    ImageView imgFaxPhoneNo;
    @BindView(R2.id.img_remove_occupation)
    ImageView imgRemoveOccupation;
    @BindView(R2.id.img_remove_employer)
    ImageView imgRemoveEmployer;
    @BindView(R2.id.img_edit)
    ImageView imgEdit;
    @BindView(R2.id.img_add_new_employer)
    ImageView imgAddNewEmployer;
    @BindView(R2.id.img_add_new_occupation)
    ImageView imgAddNewOccupation;
    @BindView(R2.id.lin_date_of_birth)
    LinearLayout linDateOfBirth;
    @BindView(R2.id.lin_date_of_birth_detail)
    LinearLayout linDateOfBirthDetail;
    @BindView(R2.id.lin_occupation)
    LinearLayout linOccupation;
    @BindView(R2.id.lin_occupation_detail)
    LinearLayout linOccupationDetail;
    @BindView(R2.id.lin_member_type)
    LinearLayout linMemberType;
    @BindView(R2.id.lin_member_type_detail)
    LinearLayout linMemberTypeDetail;
    @BindView(R2.id.lin_gender)
    LinearLayout linGender;
    @BindView(R2.id.lin_gender_detail)
    LinearLayout linGenderDetail;
    @BindView(R2.id.lin_date_since)
    LinearLayout linDateSince;
    @BindView(R2.id.lin_date_since_detail)
    LinearLayout linDateSinceDetail;
    @BindView(R2.id.lin_marital_status)
    LinearLayout linMaritalStatus;
    @BindView(R2.id.lin_marital_status_detail)
    LinearLayout linMaritalStatusDetail;
    @BindView(R2.id.lin_member_status)
    LinearLayout linMemberStatus;
    @BindView(R2.id.lin_member_status_detail)
    LinearLayout linMemberStatusDetail;
    @BindView(R2.id.lin_ghn_no)
    LinearLayout linGhnNo;
    @BindView(R2.id.lin_ghn_no_detail)
    LinearLayout linGhnNoDetail;
    @BindView(R2.id.lin_fax_phone_no)
    LinearLayout linFaxPhoneNo;
    @BindView(R2.id.lin_fax_phone_no_detail)
    LinearLayout linFaxPhoneNoDetail;
    @BindView(R2.id.Lin_suffix)
    LinearLayout linSuffix;
    @BindView(R2.id.lin_suffix_detail)
    LinearLayout linSuffixDetail;
    @BindView(R2.id.lin_prefix)
    LinearLayout linPrefix;
    @BindView(R2.id.lin_prefix_detail)
    LinearLayout linPrefixDetail;
    @BindView(R2.id.lin_employer_name)
    LinearLayout linEmployerName;
    @BindView(R2.id.lin_employer_name_detail)
    LinearLayout linEmployerNameDetail;
    @BindView(R2.id.lin_home_phone_no)
    LinearLayout linHomePhoneNo;
    @BindView(R2.id.lin_home_phone_no_detail)
    LinearLayout linHomePhoneNoDetail;
    @BindView(R2.id.lin_cell_phone_no)
    LinearLayout linCellPhoneNo;
    @BindView(R2.id.lin_cell_phone_no_detail)
    LinearLayout linCellPhoneNoDetail;
    @BindView(R2.id.lin_bussiness_phone_no_detail_extension)
    LinearLayout linBussinessPhoneNoDetailExtension;
    @BindView(R2.id.lin_bussiness_phone_no_detail)
    LinearLayout linBussinessPhoneNoDetail;
    @BindView(R2.id.lin_bussiness_phone_no_extension)
    LinearLayout linBussinessPhoneNoExtension;
    @BindView(R2.id.lin_bussiness_phone_no)
    LinearLayout linBussinessPhoneNo;
    @BindView(R2.id.lin_text_fields)
    LinearLayout linTextFields;
    @BindView(R2.id.lin_email_address_detail)
    LinearLayout linEmailAddressDetail;
    @BindView(R2.id.lin_email_address)
    LinearLayout linEmailAddress;
    @BindView(R2.id.lin_email_address_detail_secondary)
    LinearLayout linEmailAddressDetailSecondary;
    @BindView(R2.id.lin_email_address_secondary)
    LinearLayout linEmailAddressSecondary;
    @BindView(R2.id.lin_description_detail)
    LinearLayout linDescriptionDetail;
    @BindView(R2.id.lin_description)
    LinearLayout linDescription;
    @BindView(R2.id.lin_profile)
    LinearLayout linProfile;
    @BindView(R2.id.lin_custom_resource)
    LinearLayout linCustomResource;
    @BindView(R2.id.lin_resource_details)
    LinearLayout linResourceDetails;
    @BindView(R2.id.lin_root)
    LinearLayout linRoot;
    @BindView(R2.id.lin_top_h1)
    LinearLayout linTopH1;
    @BindView(R2.id.edt_description)
    AnyEditTextView edtDescription;
    @BindView(R2.id.edt_email_address)
    AnyEditTextView edtEmailAddress;
    @BindView(R2.id.edt_email_address_secondary)
    AnyEditTextView edtEmailAddressSecondary;
    @BindView(R2.id.edt_business_no)
    AnyEditTextView edtBusinessNo;
    @BindView(R2.id.edt_business_no_extension)
    AnyEditTextView edtBusinessNoExtension;
    @BindView(R2.id.edt_cell_phone)
    AnyEditTextView edtCellPhone;
    @BindView(R2.id.edt_home_phone_no)
    AnyEditTextView edtHomePhoneNo;
    @BindView(R2.id.edt_fax_phone_no)
    AnyEditTextView edtFaxPhoneNo;
    @BindView(R2.id.edt_ghn_no)
    AnyEditTextView edtGhnNo;
    @BindView(R2.id.scroll_personal)
    ScrollView scrollPersonal;
    @BindView(R2.id.picker_general)
    LinearLayout pickerGeneral;
    @BindView(R2.id.profile_picture)
    RoundedImageView profilePicture;
    @BindView(R2.id.rel_picture)
    RelativeLayout relPicture;
    @BindView(R2.id.prg_Image)
    ProgressBar prgImage;
    @BindView(R2.id.txt_user_name)
    AnyTextView txtUserName;
    @BindView(R2.id.txt_type_name)
    AnyTextView txtTypeName;
    @BindView(R2.id.view_prefix)
    View viewPrefix;
    @BindView(R2.id.view_suffix)
    View viewSuffix;
    @BindView(R2.id.view_occupation)
    View viewOccupation;
    @BindView(R2.id.view_description)
    View viewDescription;
    @BindView(R2.id.view_email_address)
    View viewEmailAddress;
    @BindView(R2.id.view_busineesNo)
    View viewBusineesNo;
    @BindView(R2.id.view_busineesNo_extension)
    View viewBusineesNoExtension;
    @BindView(R2.id.view_cell_phone_no)
    View viewCellPhoneNo;
    @BindView(R2.id.view_home_phone_no)
    View viewHomePhoneNo;
    @BindView(R2.id.view_fax_phone)
    View viewFaxPhone;
    @BindView(R2.id.view_employer_name)
    View viewEmployerName;
    @BindView(R2.id.view_date_of_birth)
    View viewDateOfBirth;
    @BindView(R2.id.view_gender)
    View viewGender;
    @BindView(R2.id.view_member_since)
    View viewMemberSince;
    @BindView(R2.id.view_email_address_secondary)
    View viewEmailAddressSecondary;
    @BindView(R2.id.view_member_type)
    View viewMemberType;
    @BindView(R2.id.view_member_status)
    View viewMemberStatus;
    @BindView(R2.id.rel_right)
    RelativeLayout relRight;
    @BindView(R2.id.view_parent_divider)
    View viewParentDivider;
    @BindView(R2.id.view_ghn_no)
    View viewGhnNo;
    @BindView(R2.id.view_martital_status)
    View viewMartitalStatus;
    @BindView(R2.id.lin_scroll_parent)
    RelativeLayout linScrollParent;
    /**
     * Path returned by ImageChooserManager.choose(); onActivityResult passes it to reinitialize
     * when the manager has to be rebuilt, so the capture result can still be located after the
     * fragment lost its manager.
     */
    private String mediaPath;
    /**
     * Original, thumbnail and small-thumbnail paths recorded from the last chosen image; the
     * upload itself reads the thumbnail through the ChosenImage passed to onImageChosen, not
     * through these fields.
     */
    private String finalPath;
    private String thumbPathSmall;
    private String thumbPath;
    private LookUpManager lookUpManager;
    /**
     * Created in initPresenters during onViewCreated, so it is null until the view exists;
     * onDestroy checks for that case before calling it.
     */
    private ProfilePImpl presenter;
    private int selectedPicker = 0;
    /**
     * Type codes handed to NextGenPickerDefault.setType and passed back as pickerType to
     * onShowPicker, onHidePicker, onClickListener and onValueChangedListener, where one switch per
     * callback routes them to the matching field; the dropdown listeners in showEditProfile also
     * pass them to the handlers.
     */
    private final int PICKER_EMPLOYER = 1;
    private final int PICKER_PREFIX = 2;
    private final int PICKER_SUFFIX = 3;
    private final int PICKER_DATE_OF_BIRTH = 4;
    private final int PICKER_OCCUPATION = 5;
    private final int PICKER_GENDER = 6;
    private final int PICKER_MARITAL_STATUS = 7;
    private final int PICKER_RESOURCE = 8;
    /**
     * Positions in the matching lookup lists, recomputed by a name search in the handle*Type
     * methods; a reset sets 0, and a name that matches no entry leaves the position equal to the
     * list size.
     */
    private int selectedEmployerIndex = 0;
    private int selectedPrefixIndex = 0;
    private int selectedSuffixIndex = 0;
    private int selectedOccupationIndex = 0;
    private int selectedMaritalIndex = 0;
    private int selectedGenderIndex = 0;
    /**
     * Lookup lists delivered through loadEmployers, loadPrefixes and the other load methods; they
     * stay null until then, and showEditProfile builds a dropdown only for a list that is
     * non-null. occupations starts as an empty list instead.
     */
    private ArrayList<Employer> employers;
    private ArrayList<MemberPart> prefixes;
    private ArrayList<MemberPart> suffixes;
    private ArrayList<Occupation> occupations = new ArrayList<>();
    private ArrayList<MemberPart> genders;
    private ArrayList<MaritalStatus> maritalStatuses;
    /**
     * Parsed from the fragment arguments; its show* and edit* flags pick which rows are visible in
     * both modes and whether the edit and save icons appear in the top bar.
     */
    private MemberProfileProperties profileProperties;
    /**
     * True after showEditProfile, false after showMember and after a changed profile is saved.
     * setCustomTopBar reads it to choose between the edit and save icons, and the employer,
     * occupation and resource watchers react only while it is true.
     */
    private boolean editProfileEnabled;
    private NextGenPickerDefault nextGenPicker;
    private int chooserType;
    /**
     * Recreated for each gallery or camera request; onActivityResult rebuilds it when it is null
     * so a returned result can still be submitted.
     */
    private ImageChooserManager imageChooserManager;
    private Utilities.DatePickerFragment dialog;
    /**
     * Set by disableEditProfile and cleared by enableEditProfile; while true, setCustomTopBar
     * hides the right-hand icons whatever the profile flags say.
     */
    private boolean disableEdit = false;
    private String lastEmployerValue = "";
    /**
     * Resource codes mapped to display text, filled in onCreate with four entries whose key and
     * value are equal. Member data stores the key and the field shows the value. Because it is a
     * HashMap, the positions used by the resource picker follow the map's iteration order, not the
     * order of the put calls.
     */
    private HashMap<String, String> playerResourcesMap = new HashMap<>();
    private MemberManager memberManager;
    private Drawable drawableBackground;
    private Drawable drawableSecondary;
    private Drawable drawableCalendar;
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable drawableResource;
    private Drawable drawableFaxMachine;
    /**
     * Working copy that the edit-mode watchers and handle*Type methods change in place; showMember
     * and showEditProfile replace it with the member they receive, and the save action sends it.
     */
    private MemberDetails member;
    /**
     * JSON of member taken at the end of showEditProfile; the save action compares the current
     * JSON against it to decide whether anything was changed.
     */
    private String strMemberCopy;
    /**
     * Argument flag. When true the picture loads from getImageInfo instead of
     * getMemberProfileImageInfo, the edit icon is not offered, the since-date row is hidden, the
     * plain picture viewer is used and the birth date can be shown without its year.
     */
    private boolean fromRoster;
    /**
     * Text typed into the employer field while editing, kept apart from member so the save action
     * can tell a field cleared by typing from the employer still stored on member.
     */
    private String employerName = "";
    /**
     * Turned true when an employer is selected in the dropdown; while false, the save action may
     * clear the member's employer when the typed name is empty.
     */
    private boolean itemSelectedFlag = false;
    /**
     * Whether editing is offered in this context; setCustomTopBar shows the edit or save icon only
     * when it is true, and enableEditProfile sets it from the parent fragment or from
     * isEditDependents.
     */
    private boolean tabbedProfile = false;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment; all data
     * arrives through the arguments bundle read in getArgumentsData.
     */
    public MemberProfileFragment() {
    }

    /**
     * Starts the gallery flow: a new ImageChooserManager reports back to this fragment, and after
     * onActivityResult submits the result it calls onImageChosen. Exceptions from choose() are
     * only logged, so a failed launch leaves the picture as it was and mediaPath keeps its
     * previous value.
     */
    private void chooseImage() {
        // gallery chooser type
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    /**
     * Applies an employer picked in the picker or dropdown to the field and to member. The index
     * is recomputed by a case-insensitive name search rather than taken from position, which keeps
     * it right when the dropdown's position refers to a filtered adapter. Example: employers
     * [Acme, Birch] and value "birch" give index 1, so member gets Birch's id and the text
     * "birch". A value that matches no name ends the loop at index 2, get(2) throws and the catch
     * clears id and name to null.
     */
    private void handleEmployerType(int position, String value, int pickerType) {
        try {
            // The ADD_NEW entry opens a dialog for a new name and clears the current employer
            // right away; the added employer is applied later through showNewEmployerAdded.
            if (value != null && value.equalsIgnoreCase(Constants.ADD_NEW)) {
                //Add Manually.
                showAddNewEmployerDialog("");
                setSelectedEmployerIndex(0);
                this.txtEmployerName.setText("");
                getMember().setEmployerId(0);
                getMember().setEmployerName(null);

            } else if (value != null && getEmployers() != null) {
                // Reached only for a non-null value with a loaded list; the loop stops at the
                // first case-insensitive name match, so duplicate names resolve to the earliest
                // entry.
                int index = 0;
                for (Employer employer : getEmployers()) {
                    if (employer.getName().equalsIgnoreCase(value)) {
                        break;
                    }
                    index++;
                }

                setSelectedEmployerIndex(index);
                txtEmployerName.setText(value);
                getMember().setEmployerId(getEmployers().get(index).getEmployerId());
                getMember().setEmployerName(value);
            } else {
                // Null value or no list yet: the selection is cleared, with employer id 0 rather
                // than null.
                setSelectedEmployerIndex(0);
                this.txtEmployerName.setText("");
                getMember().setEmployerId(0);
                getMember().setEmployerName(null);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            // Any exception, including a value with no matching name, stores null for both id and
            // name, unlike the branch above that stores id 0.
            getMember().setEmployerId(null);
            getMember().setEmployerName(null);
        }
    }

    /**
     * Shows the chosen gender and stores its text on member. The index search only updates
     * selectedGenderIndex and nothing is fetched at that index, so a value with no match is still
     * stored as given while the index equals the list size. A null list throws inside the loop and
     * the catch sets the member's gender to null.
     */
    private void handleGenderType(int position, String value, int pickerType) {
        try {
            int index = 0;
            for (MemberPart part : getGenders()) {
                if (part.getName().equalsIgnoreCase(value)) {
                    break;
                }
                index++;
            }

            setSelectedGenderIndex(index);
            txtGender.setText(value);
            getMember().setGender(value);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            getMember().setGender(null);
        }
    }

    /**
     * Same lookup as handleGenderType for marital status, but the catch only logs, so on a failure
     * such as a null list the member keeps its previous marital status while the field is left
     * unchanged.
     */
    private void handleMaritalStatusType(int position, String value, int pickerType) {
        try {
            int index = 0;
            for (MaritalStatus maritalStatus : getMaritalStatuses()) {
                if (maritalStatus.getName().equalsIgnoreCase(value)) {
                    break;
                }
                index++;
            }
            setSelectedMaritalIndex(index);
            txtMeritalStatus.setText(value);
            getMember().setMaritalStatus(value);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Applies an occupation from the picker or dropdown, mirroring handleEmployerType. The id is
     * stored as a decimal string, so an occupation with id 42 is saved as "42" with its name
     * alongside. A non-null value is matched only when the list is non-empty; otherwise the field
     * and both member values are cleared. A name with no match makes get run past the end and the
     * catch clears both values.
     */
    private void handleOccupationType(int position, String value, int pickerType) {
        try {
            if (value != null && value.equalsIgnoreCase(Constants.ADD_NEW)) {
                //Add Manually.
                showAddNewOccupationDialog();
                // Cleared before the dialog result arrives; showNewOccupationAdded applies the new
                // entry once the presenter returns the updated list.
                setSelectedOccupationIndex(0);
                txtOccupation.setText("");
                getMember().setOccupation(null);
                getMember().setOccupationName(null);
            } else if (value != null && (getOccupations() != null && !getOccupations().isEmpty())) {
                int index = 0;
                for (Occupation occupation : getOccupations()) {
                    if (occupation.getName().equalsIgnoreCase(value)) {
                        break;
                    }
                    index++;
                }
                setSelectedOccupationIndex(index);
                txtOccupation.setText(value);
                getMember().setOccupation(Integer.toString(getOccupations().get(index).getId()));
                getMember().setOccupationName(value);
            } else {
                setSelectedOccupationIndex(0);
                this.txtOccupation.setText(null);
                getMember().setOccupation(null);
                getMember().setOccupationName(null);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            getMember().setOccupation(null);
            getMember().setOccupationName(null);
        }

    }

    /**
     * Applies a prefix by name: a case-insensitive search finds its position, then the entry's
     * numeric id is stored as a string together with the name. For prefixes [Mr, Dr] and value
     * "dr" the index is 1 and member gets Dr's id. A name with no match makes get(2) throw and the
     * catch clears both prefix fields; a null list fails the same way.
     */
    private void handlePrefixType(int position, String value, int pickerType) {
        try {
            int index = 0;
            for (MemberPart part : getPrefixes()) {
                if (part.getName().equalsIgnoreCase(value)) {
                    break;
                }
                index++;
            }

            setSelectedPrefixIndex(index);
            txtPrefix.setText(value);
            getMember().setPrefix(Integer.toString(getPrefixes().get(index).getId()));
            getMember().setPrefixName(value);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            getMember().setPrefix(null);
            getMember().setPrefixName(null);
        }
    }

    /**
     * Maps the shown resource text back to its code: the entry whose value equals the text is
     * found, the field shows that value and member stores the key. Since onCreate puts equal keys
     * and values, choosing "Pull Cart" stores "Pull Cart". The comparison is case-sensitive, and
     * text with no match changes neither the field nor member.
     */
    private void handleResource(int position, String value, int pickerType) {
        try {
            for (Map.Entry<String, String> entry : playerResourcesMap.entrySet()) {

                if (entry.getValue().equals(value)) {
                    txtResource.setText(entry.getValue());
                    getMember().setDefaultTeeTimeResource(entry.getKey());
                    return;
                }

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same as handlePrefixType for suffixes, with the chosen value logged before the search; a
     * missing match or a null list clears both suffix fields through the catch.
     */
    private void handleSuffixType(int position, String value, int pickerType) {
        try {
            int index = 0;
            for (MemberPart part : getSuffixes()) {
                if (part.getName().equalsIgnoreCase(value)) {
                    break;
                }
                index++;
            }

            Utilities.log(MemberProfileFragment.class.getSimpleName(), value);
            setSelectedSuffixIndex(index);
            txtSuffix.setText(value);
            getMember().setSuffix(Integer.toString(getSuffixes().get(index).getId()));
            getMember().setSuffixName(value);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            getMember().setSuffix(null);
            getMember().setSuffixName(null);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space in the layout, so the field below it does
     * not jump when its text is cleared.
     */
    private void hideLabel(TextView field) {
        field.setVisibility(View.INVISIBLE);
    }

    /**
     * Only hides the soft keyboard; it runs on touches of the form through onTouch and during
     * onDestroy, and any exception is logged rather than thrown.
     */
    private void hidePickers() {
        try {
            Utilities.hideKeyboard(getActivity());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void loadProfilePicture() {
        ImageInfo imageInfo = new ImageInfo();


        if (profileProperties.isShowPicture() && member.getPictureImage() != null) {
            imageInfo.setImageUrl(member.getPictureImage().getMemberProfileImageInfo());

        } else
            imageInfo.setImageUrl("drawable://" + R.drawable.anonymous_app_icon);
        imageInfo.setTitle(getMember().getOnlineName());
        imageInfo.setImageDescription("");
        if (fromRoster || profileProperties.isEditProfileImage() == false)
            getMainActivity().showImageView(imageInfo);
        else

            getMainActivity().showImageViewEdit(imageInfo, member.getMemberId());
    }

    /**
     * Clears all four compound drawables, not only the right one, so any arrow or calendar icon
     * set earlier is dropped in read-only mode.
     */
    private void removeRightDrawableIcon(TextView textView) {
        setViewDrawablesLTRB(textView, null, null, null, null);
    }

    /**
     * Asks for a new employer name. On confirm the entered text becomes an Employer for the
     * configured client's company and goes to presenter.addNewEmployer; showNewEmployerAdded is
     * the view method that receives the updated list. Cancel and close leave the field cleared as
     * handleEmployerType left it.
     */
    private void showAddNewEmployerDialog(String value) {
        getMainActivity().showWarningWithEditText("Add Employer", "Please add your employer", "Employer Name", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {

                Employer employer = new Employer(Configuration.getInstance().getClient().getCompanyId(), (String) object);
                presenter.addNewEmployer(employer);
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
    }

    /**
     * Same flow for occupations: the new Occupation is sent with id 0, and showNewOccupationAdded
     * is the view method that receives the updated list.
     */
    private void showAddNewOccupationDialog() {
        getMainActivity().showWarningWithEditText("Add Occupation", "Please add your occupation", "Occupation", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                Occupation occupation = new Occupation(0, (String) object);
                presenter.addNewOccupation(occupation);

            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
    }

    /**
     * Result of the camera permission request made from showEditProfile; a grant opens the
     * gallery-or-camera dialog, a refusal shows an info message and the picture stays unchanged.
     */
    @Override
    public void onPermissionsGranted(boolean isGranted, String permission) {
        if (isGranted) {
            showCameraDialog();
        } else {
            showMessage("Camera permissions not available");
        }
    }

    /**
     * Offers gallery or camera. The okay callback runs the camera path through takePicture and the
     * cancel callback the gallery path through chooseImage; closing the dialog does nothing.
     */
    private void showCameraDialog() {
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {
            @Override
            public void onOkayPressed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // allow file:// URIs to be handed to the camera app
                    try {
                        Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        method.invoke(null);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
                takePicture();

            }

            @Override
            public void onCancelledPressed() {
                chooseImage();
            }

            @Override
            public void onCrossClicked() {

            }
        });
    }

    private void showLabel(TextView field) {
        field.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the camera flow the same way chooseImage starts the gallery; the path returned by
     * choose() is kept in mediaPath, which onActivityResult reuses if the manager must be rebuilt
     * before the result arrives.
     */
    private void takePicture() {
        // camera chooser type
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Uploads member's picture data. The loader stays until the response arrives. On a valid
     * response the picture view is reloaded from the member's image URL with Picasso's memory
     * cache skipped, so an older bitmap cached for the same URL is not reused, and the server's
     * message is shown. An invalid response only hides the loader; failures before the request are
     * logged.
     */
    private void updateUserImage(Member member) {
        try {
            showLoader();
            MemberRequest request = new MemberRequest(member);
            memberManager.updateMemberImage(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        if (profileProperties != null) {
                            if (profileProperties.isShowPicture()) {
                                if (profileProperties.isShowPicture() && picasso != null) {
                                    if (getMember().getPictureImage() != null)
                                        picasso.load(getMember().getPictureImage().getMemberProfileImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.anonymous_app_icon).into(profilePicture);
                                } else if (picasso != null)
                                    picasso.load(R.drawable.anonymous_app_icon).into(profilePicture);

                            }
                        }
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Colours icons and fields from the current theme: icons take the font background colour,
     * dropdown and date fields a background tinted with the divider colour, labels and hints the
     * disabled font colour. The employer field gets a transparent tint instead of the divider
     * colour. The up, down and calendar drawables built here are the ones later set as field icons
     * by the show and hide picker callbacks and showEditProfile.
     */
    @Override
    protected void applyFragmentTheme() {
        this.drawableBackground = getDrawable(R.drawable.border_normal_background_shape);
        this.drawableSecondary = getDrawable(R.drawable.border_normal_background_shape);
        setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableCalendar, null);
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_keyboard_arrow_up), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.down_arrow_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableCalendar = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_calendar), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgAddNewEmployer, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgAddNewOccupation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgRemoveEmployer, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgRemoveOccupation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableBlood = getDrawable(R.drawable.ic_remove_red_eye_black_24dp);
        themeManager.getColoredDrawable(drawableBlood, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable drawableCustomOne = getDrawable(R.drawable.ic_t_shirt);
        themeManager.getColoredDrawable(drawableCustomOne, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomTwo = getDrawable(R.drawable.ic_ruler);
        themeManager.getColoredDrawable(drawableCustomTwo, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomThree = getDrawable(R.drawable.ic_hourglass);
        themeManager.getColoredDrawable(drawableCustomThree, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomFour = getDrawable(R.drawable.ic_ecg);
        themeManager.getColoredDrawable(drawableCustomFour, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomFive = getDrawable(R.drawable.ic_smart_card);
        themeManager.getColoredDrawable(drawableCustomFive, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomSix = getDrawable(R.drawable.ic_directions_car);
        themeManager.getColoredDrawable(drawableCustomSix, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomSev = getDrawable(R.drawable.ic_table_chair);
        themeManager.getColoredDrawable(drawableCustomSev, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomEig = getDrawable(R.drawable.ic_supervisor_account);
        themeManager.getColoredDrawable(drawableCustomEig, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomNi = getDrawable(R.drawable.ic_search);
        themeManager.getColoredDrawable(drawableCustomNi, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomTes = getDrawable(R.drawable.ic_tag_faces);
        themeManager.getColoredDrawable(drawableCustomTes, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable drawableCustomBlood = getDrawable(R.drawable.ic_remove_red_eye_black_24dp);
        themeManager.getColoredDrawable(drawableCustomBlood, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomSmart = getDrawable(R.drawable.ic_tag_faces);
        themeManager.getColoredDrawable(drawableCustomSmart, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable drawableCustomHand = getDrawable(R.drawable.ic_search);
        themeManager.getColoredDrawable(drawableCustomHand, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableResource = getDrawable(R.drawable.ic_golf_small);
        themeManager.getColoredDrawable(drawableResource, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableFaxMachine = getDrawable(R.drawable.ic_fax_machine);
        themeManager.getColoredDrawable(drawableFaxMachine, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyB1TextStyle(txtOccupation);
        themeManager.applyHintColor(txtOccupation);
        themeManager.applyB1TextStyle(txtEmployerName);
        themeManager.applyHintColor(txtEmployerName);
        themeManager.applyB1TextStyle(txtSuffix);
        themeManager.applyHintColor(txtSuffix);
        themeManager.applyB1TextStyle(txtPrefix);
        themeManager.applyHintColor(txtPrefix);
        themeManager.applyB1TextStyle(txtGender);
        themeManager.applyHintColor(txtGender);
        themeManager.applyB1TextStyle(txtMeritalStatus);
        themeManager.applyHintColor(txtMeritalStatus);
        themeManager.applyB1TextStyle(txtResource);
        themeManager.applyHintColor(txtResource);
        txtEmployerName.setBackground(themeManager.getColoredDrawable(drawableSecondary, "#00000000"));
        txtPrefix.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        txtSuffix.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        txtDateOfBirth.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        txtGender.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        txtMeritalStatus.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        txtOccupation.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        txtResource.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applyDividerColor(viewDescription);
        themeManager.applyDividerColor(viewBusineesNo);
        themeManager.applyDividerColor(viewCellPhoneNo);
        themeManager.applyDividerColor(viewDateOfBirth);
        themeManager.applyDividerColor(viewEmailAddress);
        themeManager.applyDividerColor(viewEmailAddressSecondary);
        themeManager.applyDividerColor(viewGender);
        themeManager.applyDividerColor(viewHomePhoneNo);
        themeManager.applyDividerColor(viewOccupation);
        themeManager.applyDividerColor(viewFaxPhone);
        themeManager.applyDividerColor(viewEmployerName);
        themeManager.applyDividerColor(viewPrefix);
        themeManager.applyDividerColor(viewSuffix);
        themeManager.applyDividerColor(viewMemberStatus);
        themeManager.applyDividerColor(viewMemberType);
        themeManager.applyDividerColor(viewParentDivider);
        themeManager.applyDividerColor(viewMemberSince);
        themeManager.applyDividerColor(viewMartitalStatus);
        themeManager.applyDividerColor(viewGhnNo);
        themeManager.applyCustomFontColor(txtLblDescription, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtDescription, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblEmailAddress, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblEmailAddressSecondary, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtEmailAddress, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtEmailAddressSecondary, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblBusiness, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblBusinessExtension, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtBusinessNo, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtBusinessNoExtension, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblCellPhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtCellPhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblHomePhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtHomePhoneNo, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblFaxPhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtFaxPhoneNo, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblEmployerName, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtEmployerName, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblPrefix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtPrefix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblSuffix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtSuffix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblOccupation, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtOccupation, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblMemberType, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtMemberType, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblDateOfBirth, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtDateOfBirth, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblGender, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtGender, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblSinceDate, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtSinceDate, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblMemberStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtMemberStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblMeritalStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtMeritalStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtResource, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblGhn, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtGhnNo, theme.getTypography().getFontColor().getFontDisableColor());

    }

    /**
     * Stops editing from outside: the flag makes setCustomTopBar hide the right icons, and calling
     * it here refreshes the bar at once instead of waiting for the next resume.
     */
    @Override
    public void disableEditProfile() {
        try {
            disableEdit = true;
            setCustomTopBar(getCustomTopBar());

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Re-enables editing. Inside a parent, the tabbed flag is read from the parent, which must be
     * a ProfileAbstractFragment or the cast fails and is logged, and editing returns only when the
     * side menu's current top fragment is that class and the profile is tabbed. Without a parent,
     * isEditDependents decides, and it also forces tabbedProfile to true. When enabled, the top
     * bar is rebuilt to show the right icon.
     */
    @Override
    public void enableEditProfile() {
        try {
            if (getParentFragment() != null) {
                tabbedProfile = ((ProfileAbstractFragment) getParentFragment()).isTabbedProfile();
                if (SideMenuFragment.currentTopFragment != null && SideMenuFragment.currentTopFragment.equalsIgnoreCase(ProfileAbstractFragment.class.getSimpleName())) {
                    if (tabbedProfile) {
                        disableEdit = false;
                        setCustomTopBar(getCustomTopBar());
                    }
                }

            } else {
                if (profileProperties.isEditDependents()) {
                    tabbedProfile = true;
                    disableEdit = false;
                    setCustomTopBar(getCustomTopBar());
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reads the three launch arguments. Missing JSON leaves the matching field null, since Gson
     * returns null for null input, and the roster flag defaults to false when absent.
     */
    public void getArgumentsData() {
        if (getArguments() != null) {
            String strProperties = getArguments().getString("key_member_profile_propertie");
            profileProperties = gson.fromJson(strProperties, MemberProfileProperties.class);
            String memberData = getArguments().getString("KEY_MEMBER");
            this.member = gson.fromJson(memberData, MemberDetails.class);
            fromRoster = getArguments().getBoolean("KEY_FROM_ROASTER");
        }

    }

    public String getEmployerName() {
        return employerName;
    }

    public ArrayList<Employer> getEmployers() {
        return employers;
    }

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public MemberDetails getMember() {
        return member;
    }

    public ArrayList<Occupation> getOccupations() {
        return occupations;
    }

    public ArrayList<MemberPart> getPrefixes() {
        return prefixes;
    }

    public MemberProfileProperties getProfileProperties() {
        return profileProperties;
    }

    public int getSelectedEmployerIndex() {
        return selectedEmployerIndex;
    }

    public int getSelectedOccupationIndex() {
        return selectedOccupationIndex;
    }

    public ArrayList<MemberPart> getSuffixes() {
        return suffixes;
    }

    /**
     * Hides the profile content as a whole by making the scroll parent GONE.
     */
    @Override
    public void hideAllViews() {
        try {
            linScrollParent.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Builds the presenter from the managers created in onCreate and the properties read in
     * getArgumentsData, so it must run after both; it then starts the first member load straight
     * away.
     */
    public void initPresenters() {
        try {
            presenter = new ProfilePImpl(getActivity(), this, memberManager, lookUpManager, profileProperties);
            loadMemberInfo();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stores the employer list and, when the member already has a positive employer id, moves the
     * selection to that employer by comparing ids. Example: member id 7 and employers with ids [3,
     * 7] give index 1. With a null id, id 0 or no matching id, the selection index is left as it
     * was.
     */
    @Override
    public void loadEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
        if (getMember().getEmployerId() == null || getMember().getEmployerId() <= 0) {
            return;

        }
        int index = 0;
        for (Employer employer : employers) {
            // intValue() unboxes the member's Integer, so the test compares numbers rather than
            // object references.
            if (employer.getEmployerId() == getMember().getEmployerId().intValue()) {
                setSelectedEmployerIndex(index);
                break;
            }
            index++;
        }

    }

    @Override
    public void loadGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }

    @Override
    public void loadMaritalStatus(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    /**
     * Requests member details using the encrypted id when it is present and non-empty, else the
     * numeric id, then asks for the resources supported for the member. A missing member or id
     * makes the call throw and the error is only logged.
     */
    @Override
    public void loadMemberInfo() {
        try {

            if (getMember().getEncryptedMemberId() != null && !getMember().getEncryptedMemberId().isEmpty()) {
                presenter.getMemberInfo(getMember().getEncryptedMemberId());
            } else
                presenter.getMemberInfo(getMember().getMemberId().intValue());
            // Resources are requested by the numeric id even when the encrypted id was used for
            // the details above.
            presenter.getSupportedResources(member.getMemberId());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadOccupations(ArrayList<Occupation> occupations) {
        this.occupations = occupations;
    }

    @Override
    public void loadPrefixes(ArrayList<MemberPart> prefixes) {
        this.prefixes = prefixes;

    }

    /**
     * Opens the shared picker with the resource texts. Values are copied from playerResourcesMap
     * in its iteration order, which is the order the picker lists and the order index refers to;
     * an empty map returns before anything is shown. Setting the type to PICKER_RESOURCE makes the
     * picker callbacks route back to handleResource and the arrow callbacks to txtResource.
     */
    public void loadResourcePicker(int index) {
        try {
            if (playerResourcesMap != null) {
                String[] values = new String[playerResourcesMap.size()];
                int counter = 0;
                for (Map.Entry<String, String> entry : playerResourcesMap.entrySet()) {
                    values[counter] = entry.getValue();
                    counter++;
                }

                if (values == null || values.length <= 0)
                    return;
                nextGenPicker.setType(PICKER_RESOURCE);
                nextGenPicker.setValuesWithIndex(values, index);
                showUpArrow(txtResource);
                nextGenPicker.showPicker();
                // Posted to the view's message queue so the scroll to the bottom happens after the
                // picker is shown and the layout updated, which brings the picker into view.
                scrollPersonal.post(new Runnable() {
                    public void run() {
                        scrollPersonal.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void loadSuffixes(ArrayList<MemberPart> suffixes) {
        this.suffixes = suffixes;
    }

    /**
     * Hands camera and gallery results to ImageChooserManager; only RESULT_OK is processed. If the
     * manager is null, as on a fresh fragment instance, a new one is built with the request code
     * as its chooser type and reinitialised with mediaPath so it can find the captured file.
     * submit then leads to onImageChosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(this.getClass().getName(), "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Dispatches a tap on a picker value to the handler for its type; the date-of-birth and
     * unknown types do nothing, since birth dates are chosen through the date dialog opened from
     * the field.
     */
    @Override
    public void onClickListener(int index, String value, int pickerType) {
        switch (pickerType) {
            case PICKER_EMPLOYER:
                handleEmployerType(index, value, pickerType);
                break;

            case PICKER_PREFIX:
                handlePrefixType(index, value, pickerType);
                break;

            case PICKER_SUFFIX:
                handleSuffixType(index, value, pickerType);
                break;

            case PICKER_DATE_OF_BIRTH:
                break;

            case PICKER_OCCUPATION:
                handleOccupationType(index, value, pickerType);
                break;

            case PICKER_GENDER:
                handleGenderType(index, value, pickerType);
                break;

            case PICKER_MARITAL_STATUS:
                handleMaritalStatusType(index, value, pickerType);
                break;
            case PICKER_RESOURCE:
                handleResource(index, value, pickerType);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the data managers before the view exists so initPresenters can use them, and fills
     * the resource map with codes that equal their display text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        playerResourcesMap.put("Cart", "Cart");
        playerResourcesMap.put("C/W", "C/W");
        playerResourcesMap.put("Pull Cart", "Pull Cart");
        playerResourcesMap.put("Walk", "Walk");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personalinformation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hides the keyboard and tells the presenter it is being destroyed; presenter is null if the
     * view was never created, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePickers();
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the error as a long toast, posted through runOnUiThread so the presenter can report
     * from a background thread.
     */
    @Override
    public void onError(final String error) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();


            }
        });

    }

    /**
     * Puts the down arrow back on the field whose picker closed; onShowPicker sets the matching up
     * arrow when it opens.
     */
    @Override
    public void onHidePicker(int pickerType) {
        switch (pickerType) {
            case PICKER_EMPLOYER:
                showDownArrow(txtEmployerName);
                break;

            case PICKER_PREFIX:
                showDownArrow(txtPrefix);
                break;

            case PICKER_SUFFIX:
                showDownArrow(txtSuffix);
                break;

            case PICKER_DATE_OF_BIRTH:
                break;

            case PICKER_OCCUPATION:
                showDownArrow(txtOccupation);
                break;

            case PICKER_GENDER:
                showDownArrow(txtGender);
                break;

            case PICKER_MARITAL_STATUS:
                showDownArrow(txtMeritalStatus);
                break;
            case PICKER_RESOURCE:
                showDownArrow(txtResource);
                break;

            default:
                break;
        }
    }

    /**
     * Receives the picked image, records its paths and, on the UI thread, decodes the thumbnail
     * file, compresses it to PNG, Base64-encodes the bytes, stores them on member and calls
     * updateUserImage. PNG is lossless, so the quality value 100 does not change the output. The
     * thumbnail, not the original file, is what is sent.
     */
    @Override
    public void onImageChosen(ChosenImage image) {
        Log.d(this.getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();

        // runOnUiThread keeps the loader and dialogs that updateUserImage opens on the UI thread,
        // whichever thread this callback arrives on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (image != null) {

                    File imgFile = new File(new File(image.getFileThumbnail()).getAbsolutePath());

                    Bitmap myBitmap = Utilities.getBitmap(imgFile);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    // Base64.DEFAULT wraps the output with line breaks; the string goes onto
                    // member as it is, and updateUserImage sends the whole member in its request.
                    String encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

                    member.setPictureImageBase64DataURI(encodedImage);
                    updateUserImage(member);
                }

            }
        });

    }

    @Override
    public void onImagesChosen(ChosenImages images) {

    }


    /**
     * Rebuilds the top bar each time the fragment returns to the foreground, so title and icons
     * match the current edit and disable flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utilities.log("Member New screen", "On Resume called");
        setCustomTopBar(getCustomTopBar());


    }

    /**
     * Hides the keyboard so it does not cover the picker, then turns the opened field's arrow up;
     * errors are logged.
     */
    @Override
    public void onShowPicker(int pickerType) {
        try {
            Utilities.hideKeyboard(getActivity());
            switch (pickerType) {
                case PICKER_EMPLOYER:
                    showUpArrow(txtEmployerName);
                    break;

                case PICKER_PREFIX:
                    showUpArrow(txtPrefix);
                    break;

                case PICKER_SUFFIX:
                    showUpArrow(txtSuffix);
                    break;

                case PICKER_DATE_OF_BIRTH:
                    break;

                case PICKER_OCCUPATION:
                    showUpArrow(txtOccupation);
                    break;

                case PICKER_GENDER:
                    showUpArrow(txtGender);
                    break;

                case PICKER_MARITAL_STATUS:
                    showUpArrow(txtMeritalStatus);
                    break;

                case PICKER_RESOURCE:
                    showUpArrow(txtResource);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Hides the keyboard on a touch of the form and returns false, so the touch is not consumed
     * and scrolling still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hidePickers();
        return false;
    }

    /**
     * Same routing as onClickListener, so values are applied to member while the picker is moving,
     * not only on a tap.
     */
    @Override
    public void onValueChangedListener(int index, String value, int pickerType) {

        switch (pickerType) {
            case PICKER_EMPLOYER:
                handleEmployerType(index, value, pickerType);
                break;

            case PICKER_PREFIX:
                handlePrefixType(index, value, pickerType);
                break;

            case PICKER_SUFFIX:
                handleSuffixType(index, value, pickerType);
                break;

            case PICKER_DATE_OF_BIRTH:
                break;

            case PICKER_OCCUPATION:
                handleOccupationType(index, value, pickerType);

                break;

            case PICKER_GENDER:
                handleGenderType(index, value, pickerType);
                break;

            case PICKER_MARITAL_STATUS:
                handleMaritalStatusType(index, value, pickerType);
                break;

            case PICKER_RESOURCE:
                handleResource(index, value, pickerType);
                break;

            default:
                break;
        }
    }

    /**
     * Order matters: arguments are parsed first because the presenter needs profileProperties, the
     * picker view is created with pickerGeneral as its host and placed into it after any old
     * children are removed, and initPresenters then triggers the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        nextGenPicker = new NextGenPickerDefault(getActivity(), this, pickerGeneral);
        if (pickerGeneral != null) {
            pickerGeneral.removeAllViews();
        }
        pickerGeneral.addView(nextGenPicker);
        initPresenters();
    }

    /**
     * Sets the title and right-hand action of the shared top bar. The right icon is edit or save
     * only when editing is not disabled, properties exist, profile or picture editing is allowed,
     * the view is not from the roster and the profile is tabbed; in every other case the icons are
     * hidden. Which of the two appears depends on editProfileEnabled.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        try {
            if (topBar != null) {
                // Member Profile when the shown member's id differs from getMemberId(), else My
                // Profile; a null member also falls back to My Profile.
                if (getMember() != null && getMember().getMemberId().intValue() != getMemberId()) {
                    topBar.setTitle("Member Profile");
                } else
                    topBar.setTitle("My Profile");
                // A hidden bar is shown; a visible bar under 10 pixels high is treated as
                // collapsed and expanded.
                if (topBar.getVisibility() == View.GONE) {
                    topBar.setVisibility(View.VISIBLE);
                } else if (topBar.getHeight() < 10) {
                    expand(topBar);
                }

                if (!disableEdit) {
                    if (profileProperties != null && (profileProperties.isEditProfile() || (profileProperties.isEditProfileImage() && profileProperties.isShowPicture())) && !fromRoster && tabbedProfile) {
                        if (editProfileEnabled == false) {
                            // Edit icon: asks the presenter for the edit form of the current
                            // member and properties.
                            getCustomTopBar().setRightMenuClickListener(R.drawable.ic_mode_edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.getEditProfile(member, profileProperties);
                                }
                            });
                        } else {
                            getCustomTopBar().setRightMenuClickListener(R.drawable.ic_save, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An employer cleared by typing, not by picking from the
                                    // dropdown, is applied here: if the member has an employer but
                                    // the typed text is now empty, the name becomes empty and the
                                    // id 0. Example: member employer Acme, user erases the field,
                                    // employerName is "", so Acme is removed before the comparison
                                    // below and counts as a change.
                                    if (getProfileProperties().isShowEmployer() && !itemSelectedFlag && member.getEmployerName() != null && !member.getEmployerName().equals(getEmployerName()) && getEmployerName().isEmpty()) {
                                        member.setEmployerName(getEmployerName());
                                        member.setEmployerId(0);
                                    }
                                    // Sends an update only when the member's JSON differs from the
                                    // snapshot taken in showEditProfile. The flag is reset here,
                                    // and the icon follows on the next setCustomTopBar call, such
                                    // as the one at the start of showMember.
                                    if (strMemberCopy != null) {
                                        if (!strMemberCopy.equalsIgnoreCase(gson.toJson(getMember()))) {
                                            MemberDetails versionLowerMember = getMember();
                                            presenter.updateMemberProfile(versionLowerMember);
                                            setEditProfileEnabled(false);
                                            return;
                                        }
                                    }
                                    // Nothing changed: instead of saving, member info is requested
                                    // again by encrypted or numeric id.
                                    if (getMember().getEncryptedMemberId() != null) {
                                        presenter.getMemberInfo(getMember().getEncryptedMemberId());
                                    } else
                                        presenter.getMemberInfo(getMember().getMemberId().intValue());
                                }
                            });
                        }
                    } else {
                        getCustomTopBar().hideRightIcons();
                    }
                } else
                    getCustomTopBar().hideRightIcons();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setEditProfileEnabled(boolean enabled) {
        this.editProfileEnabled = enabled;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    /**
     * Touches on the root, the scroll view and the scroll parent all go to onTouch, which hides
     * the keyboard.
     */
    @Override
    protected void setEventListeners() {
        try {
            view.setOnTouchListener(this);
            scrollPersonal.setOnTouchListener(this);
            linScrollParent.setOnTouchListener(this);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setSelectedEmployerIndex(int selectedEmployerIndex) {
        this.selectedEmployerIndex = selectedEmployerIndex;
    }

    public void setSelectedGenderIndex(int selectedGenderIndex) {
        this.selectedGenderIndex = selectedGenderIndex;
    }

    public void setSelectedMaritalIndex(int selectedMaritalIndex) {
        this.selectedMaritalIndex = selectedMaritalIndex;
    }

    public void setSelectedOccupationIndex(int selectedOccupationIndex) {
        this.selectedOccupationIndex = selectedOccupationIndex;
    }

    public void setSelectedPrefixIndex(int selectedPrefixIndex) {
        this.selectedPrefixIndex = selectedPrefixIndex;
    }

    public void setSelectedSuffixIndex(int selectedSuffixIndex) {
        this.selectedSuffixIndex = selectedSuffixIndex;
    }

    /**
     * Switches the form to edit mode for the given member. It marks editing, rebuilds the top bar
     * to show the save icon, loads the picture, enables picture editing when allowed and, when
     * isEditProfile is set, replaces each visible read-only value with an edit field or dropdown.
     * Watchers are attached before the initial setText, so the loaded text sets label visibility
     * and the member fields at once. The JSON snapshot at the end therefore reflects the form as
     * first shown, including phone numbers already stripped to letters and digits.
     */
    @Override
    public void showEditProfile(final MemberDetails member, final MemberProfileProperties properties) {
        try {
            editProfileEnabled = true;
            setCustomTopBar(getCustomTopBar());
            this.member = member;

            // Own profiles load getMemberProfileImageInfo and roster profiles getImageInfo, both
            // skipping Picasso's memory cache; with pictures off the placeholder icon is shown.
            if (!fromRoster) {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (member.getPictureImage() != null)
                        picasso.load(member.getPictureImage().getMemberProfileImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.anonymous_app_icon).into(profilePicture);
                } else if (picasso != null)
                    picasso.load(R.drawable.anonymous_app_icon).into(profilePicture);
            } else if (profileProperties.isShowPicture() && picasso != null) {
                if (member.getPictureImage() != null)
                    picasso.load(member.getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.anonymous_app_icon).into(profilePicture);
            } else if (picasso != null)
                picasso.load(R.drawable.anonymous_app_icon).into(profilePicture);

            // Picture editing needs both the edit-image and show-picture flags; the badge and the
            // picture itself both open the same source dialog.
            if (profileProperties.isEditProfileImage() && profileProperties.isShowPicture()) {
                imgEdit.setVisibility(View.VISIBLE);
                profilePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same dialog is offered from the picture and from the edit badge;
                        // without the camera permission it is requested first, and
                        // onPermissionsGranted opens the dialog once it is granted.
                        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                            showCameraDialog();
                        } else {
                            getMainActivity().requestPermission(27, new String[]{Manifest.permission.CAMERA}, MemberProfileFragment.this);

                        }

                    }
                });

                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                            showCameraDialog();
                        } else {
                            getMainActivity().requestPermission(27, new String[]{Manifest.permission.CAMERA}, MemberProfileFragment.this);

                        }

                    }
                });
            }

            // The MM/dd/yyyy since date is reduced to its year, so 03/15/2012 reads Member Since
            // 2012.
            if (profileProperties.isShowSinceDate()) {
                String strDate = UIHelper.getFormattedDate(member.getMemberSinceDate(),
                        "MM/dd/yyyy", "yyyy");
                txtMemberInfo.setText("Member Since " + strDate);

            } else {
                txtMemberInfo.setVisibility(View.GONE);
            }
            if (profileProperties.isShowMemberType()) {
                txtTypeName.setText("Category " + member.getMemberTypeName());
            } else {
                txtTypeName.setVisibility(View.GONE);
            }

            // Without isEditProfile only the header and picture change; the field rows keep
            // whatever showMember set before.
            if (profileProperties.isEditProfile()) {

                // Dividers are hidden because the edit fields get their own divider-coloured
                // backgrounds just below.
                viewDescription.setVisibility(View.GONE);
                viewBusineesNo.setVisibility(View.GONE);
                viewBusineesNoExtension.setVisibility(View.GONE);
                viewCellPhoneNo.setVisibility(View.GONE);
                viewDateOfBirth.setVisibility(View.GONE);
                viewEmailAddress.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
                viewHomePhoneNo.setVisibility(View.GONE);
                viewOccupation.setVisibility(View.GONE);
                viewFaxPhone.setVisibility(View.GONE);
                viewEmployerName.setVisibility(View.GONE);
                viewPrefix.setVisibility(View.GONE);
                viewSuffix.setVisibility(View.GONE);
                viewMemberStatus.setVisibility(View.GONE);
                viewMemberType.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
                viewGhnNo.setVisibility(View.GONE);
                viewMemberSince.setVisibility(View.GONE);
                viewMartitalStatus.setVisibility(View.GONE);
                themeManager.setEditFieldBackgroundColor(edtDescription, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtEmailAddress, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtBusinessNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtBusinessNoExtension, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtGhnNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtCellPhone, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtHomePhoneNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtFaxPhoneNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtOccupation, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtEmployerName, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtPrefix, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtSuffix, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtGender, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtResource, theme.getPalette().getDividerColor().getColorCode());
                txtMemberStatus.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
                txtDateOfBirth.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
                // In edit mode the name shown is the plain online name, without the prefix and
                // suffix that showMember may add.
                if (!profileProperties.isShowName()) {
                    txtUserName.setVisibility(View.GONE);
                } else {
                    txtUserName.setText(member.getOnlineName());
                }

                // Roster views hide the since-date row while still filling its text in long form,
                // for example Mar 15, 2012.
                if (fromRoster == true && profileProperties.isShowSinceDate()) {
                    linDateSince.setVisibility(View.GONE);
                    txtSinceDate.setText(Utilities.getFormattedDate(member.getMemberSinceDate(),
                            "MM/dd/yyyy", "MMM dd, yyyy"));
                }


                if (!profileProperties.isShowMemberDescription()) {
                    linDescription.setVisibility(View.GONE);
                    viewEmailAddress.setVisibility(View.GONE);
                } else {
                    edtDescription.setVisibility(View.VISIBLE);
                    txtDescription.setVisibility(View.GONE);
                    // Writes the description into member as it is typed; an empty field stores
                    // null rather than an empty string.
                    edtDescription.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblDescription);
                                member.setMemberDescription(object.toString());
                            } else {
                                member.setMemberDescription(null);
                                hideLabel(txtLblDescription);
                            }
                        }
                    }));
                    edtDescription.setText(member.getMemberDescription());
                }
                //Email
                if (!profileProperties.isShowEmail()) {
                    linEmailAddress.setVisibility(View.GONE);
                    viewEmailAddress.setVisibility(View.GONE);
                } else {
                    txtEmailAddress.setVisibility(View.GONE);
                    edtEmailAddress.setVisibility(View.VISIBLE);

                    // Email edits set both email and primary email, so the two stay equal after
                    // editing; clearing the field sets both to null.
                    edtEmailAddress.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblEmailAddress);
                                member.setEmail(object.toString());
                                member.setPrimaryEmail(object.toString());
                            } else {
                                hideLabel(txtLblEmailAddress);

                                member.setEmail(null);
                                member.setPrimaryEmail(null);
                            }
                        }
                    }));
                    edtEmailAddress.setText(member.getEmail());
                }

                //Secondary Email.
                if (!profileProperties.isShowSecondaryEmail()) {
                    linEmailAddressSecondary.setVisibility(View.GONE);
                    viewEmailAddressSecondary.setVisibility(View.GONE);

                } else {
                    txtEmailAddressSecondary.setVisibility(View.GONE);
                    edtEmailAddressSecondary.setVisibility(View.VISIBLE);

                    edtEmailAddressSecondary.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblEmailAddressSecondary);
                                member.setSecondaryEmail(object.toString());
                            } else {
                                hideLabel(txtLblEmailAddressSecondary);

                                member.setSecondaryEmail(null);
                            }
                        }
                    }));
                    // The secondary field is filled only when a non-empty value exists; otherwise
                    // it keeps its current text.
                    if (member.getSecondaryEmail() != null && !member.getSecondaryEmail().isEmpty()) {
                        edtEmailAddressSecondary.setText(member.getSecondaryEmail());
                    }
                }
                // Business No.
                if (!profileProperties.isShowBusinessPhone()) {
                    linBussinessPhoneNo.setVisibility(View.GONE);
                    viewBusineesNo.setVisibility(View.GONE);
                    linBussinessPhoneNoExtension.setVisibility(View.GONE);
                    viewBusineesNoExtension.setVisibility(View.GONE);

                } else {
                    // The stored number is shown with everything but letters and digits removed,
                    // so (555) 123-4567 becomes 5551234567, and through the watcher that form is
                    // also written back to member.
                    String strBusinessNo = "";
                    if (member.getBusinessPhone() != null && !member.getBusinessPhone().isEmpty()) {
                        strBusinessNo = member.getBusinessPhone().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtBusinessNo.setVisibility(View.GONE);
                    edtBusinessNo.setVisibility(View.VISIBLE);
                    edtBusinessNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblBusiness);
                                member.setBusinessPhone(object.toString());
                            } else {
                                hideLabel(txtLblBusiness);
                                member.setBusinessPhone(null);
                            }
                        }

                    }));

                    edtBusinessNo.setText(strBusinessNo);
                    txtBusinessNoExtension.setVisibility(View.GONE);
                    edtBusinessNoExtension.setVisibility(View.VISIBLE);

                    // The extension is kept as an int: the text is parsed with Integer.parseInt
                    // and an empty field stores 0.
                    edtBusinessNoExtension.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblBusinessExtension);
                                String businessPhoneExt = object.toString();
                                member.setBusinessPhoneExt(Integer.parseInt(businessPhoneExt));
                            } else {
                                hideLabel(txtLblBusinessExtension);
                                member.setBusinessPhoneExt(0);
                            }
                        }
                    }));
                    // Zero or negative extensions show as an empty field; 42 shows as "42".
                    if (member.getBusinessPhoneExt() > 0) {
                        edtBusinessNoExtension.setText(Integer.toString(member.getBusinessPhoneExt()));
                    } else
                        edtBusinessNoExtension.setText("");
                }
                if (!profileProperties.isShowCellPhone()) {

                    linCellPhoneNo.setVisibility(View.GONE);
                    viewCellPhoneNo.setVisibility(View.GONE);
                } else {

                    // A non-empty cell phone label from the settings configuration replaces the
                    // default label text.
                    if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty()) {

                        txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    }
                    String strCellPhone = "";
                    if (member.getCellPhone() != null && !member.getCellPhone().isEmpty()) {
                        strCellPhone = member.getCellPhone().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtCellPhone.setVisibility(View.GONE);
                    edtCellPhone.setVisibility(View.VISIBLE);
                    edtCellPhone.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblCellPhone);
                                member.setCellPhone(object.toString());
                            } else {
                                hideLabel(txtLblCellPhone);
                                member.setCellPhone(null);
                            }
                        }
                    }));
                    edtCellPhone.setText(strCellPhone);
                }
                if (!profileProperties.isShowHomePhone()) {
                    linHomePhoneNo.setVisibility(View.GONE);
                    viewHomePhoneNo.setVisibility(View.GONE);
                } else {
                    String strHomePhone = "";
                    if (member.getHomePhone() != null && !member.getHomePhone().isEmpty()) {
                        strHomePhone = member.getHomePhone().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtHomePhoneNo.setVisibility(View.GONE);
                    edtHomePhoneNo.setVisibility(View.VISIBLE);

                    edtHomePhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblHomePhone);
                                member.setHomePhone(object.toString());
                            } else {
                                hideLabel(txtLblHomePhone);
                                member.setHomePhone(null);
                            }
                        }
                    }));
                    edtHomePhoneNo.setText(strHomePhone);
                }
                if (!profileProperties.isShowFax()) {
                    linFaxPhoneNo.setVisibility(View.GONE);
                    viewFaxPhone.setVisibility(View.GONE);
                } else {

                    txtFaxPhoneNo.setVisibility(View.GONE);
                    edtFaxPhoneNo.setVisibility(View.VISIBLE);

                    edtFaxPhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblFaxPhone);
                                member.setFaxPhone(object.toString());
                            } else {
                                hideLabel(txtLblFaxPhone);

                                member.setFaxPhone(null);
                            }
                        }
                    }));
                    // Unlike the other phone fields, the fax number is shown through
                    // getSpannableString without stripping.
                    edtFaxPhoneNo.setText(Utilities.getSpannableString(member.getFaxPhone()));

                }
                if (!profileProperties.isShowEmployer()) {
                    linEmployerName.setVisibility(View.GONE);
                    viewEmployerName.setVisibility(View.GONE);
                } else {
                    txtEmployerName.setEnabled(true);
                    // The employer watcher records typed text only while editing is enabled and
                    // does not touch member; member changes through handleEmployerType or through
                    // the check in the save handler.
                    txtEmployerName.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (editProfileEnabled) {
                                Editable field = (Editable) object;
                                if (field.length() > 0) {
                                    setEmployerName(field.toString());
                                    showLabel(txtLblEmployerName);
                                } else {
                                    setEmployerName("");
                                    hideLabel(txtLblEmployerName);

                                }
                            }
                        }
                    }));

                    txtEmployerName.setText(member.getEmployerName());

                    if (getEmployers() != null) {

                        ArrayList<String> listEmployers = new ArrayList<String>();
                        for (int counter = 0; counter < getEmployers().size(); counter++) {
                            listEmployers.add(getEmployers().get(counter).getName());
                        }

                        CustomAutoCompleteAdapter employerAdapter=new CustomAutoCompleteAdapter(getActivity(),listEmployers,true);
                        // Employer and occupation suggestions start after three typed characters;
                        // prefix, suffix, gender and marital status suggestions after one.
                        txtEmployerName.setThreshold(3);
                        txtEmployerName.setAdapter(employerAdapter);
                        // Employer suggestions use the palette's secondary colour as dropdown
                        // background, the other lists the background colour.
                        txtEmployerName.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getSecondaryColor().getColorCode())));
                        // Dropdown selection and item clicks both apply the employer through
                        // handleEmployerType with the adapter's item text; only selection sets
                        // itemSelectedFlag, which the save check reads.
                        txtEmployerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                                itemSelectedFlag = true;
                                handleEmployerType(position, (String) txtEmployerName.getAdapter().getItem(position), PICKER_EMPLOYER);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                txtEmployerName.setText("");
                            }
                        });
                        txtEmployerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                                handleEmployerType(position, (String) txtEmployerName.getAdapter().getItem(position), PICKER_EMPLOYER);
                            }
                        });

                    }
                }


                if (!profileProperties.isShowPrefix()) {
                    linPrefix.setVisibility(View.GONE);
                    viewPrefix.setVisibility(View.GONE);
                } else {
                    txtPrefix.setEnabled(true);
                    // The prefix watcher only toggles the label; member is updated through
                    // handlePrefixType when an entry is chosen, so free text typed here is not
                    // stored.
                    txtPrefix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblPrefix);
                            } else {
                                hideLabel(txtLblPrefix);
                            }
                        }
                    }));
                    txtPrefix.setText(member.getPrefixName());

                    if (getPrefixes() != null) {
                        ArrayList<String> listPrefixes = new ArrayList<String>();
                        for (int counter = 0; counter < getPrefixes().size(); counter++) {
                            listPrefixes.add(getPrefixes().get(counter).getName());
                        }

                        CustomAutoCompleteAdapter prefixAdapterNew=new CustomAutoCompleteAdapter(getActivity(),listPrefixes,false);
                        txtPrefix.setThreshold(1);
                        txtPrefix.setAdapter(prefixAdapterNew);
                        txtPrefix.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {

                                handlePrefixType(position, (String) txtPrefix.getAdapter().getItem(position), PICKER_PREFIX);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                txtPrefix.setText("");
                            }
                        });
                        txtPrefix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                                handlePrefixType(position, (String) txtPrefix.getAdapter().getItem(position), PICKER_PREFIX);
                            }
                        });

                    }


                }
                if (!profileProperties.isShowSuffix()) {
                    linSuffix.setVisibility(View.GONE);
                    viewSuffix.setVisibility(View.GONE);
                } else {
                    txtSuffix.setEnabled(true);
                    txtSuffix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblSuffix);
                            } else {
                                hideLabel(txtLblSuffix);
                            }
                        }
                    }));
                    txtSuffix.setText(member.getSuffixName());
                    if (getSuffixes() != null) {
                        ArrayList<String> listSuffixes = new ArrayList<String>();
                        for (int counter = 0; counter < getSuffixes().size(); counter++) {
                            listSuffixes.add(getSuffixes().get(counter).getName());
                        }

                        CustomAutoCompleteAdapter suffixAdapterNew=new CustomAutoCompleteAdapter(getActivity(),listSuffixes,false);
                        txtSuffix.setThreshold(1);
                        txtSuffix.setAdapter(suffixAdapterNew);
                        txtSuffix.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtSuffix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                                handleSuffixType(position, (String) txtSuffix.getAdapter().getItem(position), PICKER_SUFFIX);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                txtSuffix.setText("");
                            }
                        });
                        txtSuffix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                                handleSuffixType(position, (String) txtSuffix.getAdapter().getItem(position), PICKER_SUFFIX);
                            }
                        });

                    }

                }
                if (!profileProperties.isShowDateOfBirth()) {
                    linDateOfBirth.setVisibility(View.GONE);
                    viewDateOfBirth.setVisibility(View.GONE);
                } else {

                    txtDateOfBirth.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblDateOfBirth);
                            } else {
                                hideLabel(txtLblDateOfBirth);
                            }
                        }
                    }));

                    // Roster views without the show-year flag show month and day only, so
                    // 03/15/1980 becomes Mar 15. Otherwise the full date Mar 15, 1980 is shown and
                    // tapping it opens a date picker.
                    if (fromRoster && !profileProperties.isShowYearDOB()) {
                        String birthDate = Utilities.getFormattedDate(member.getDateOfBirth(),
                                "MM/dd/yyyy", "MMM dd");
                        txtDateOfBirth.setText(birthDate);

                    } else {
                        String birthDate = Utilities.getFormattedDate(member.getDateOfBirth(),
                                "MM/dd/yyyy", "MMM dd, yyyy");

                        txtDateOfBirth.setText(birthDate);
                        txtDateOfBirth.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A stored date presets the picker through Utilities.newInstance;
                                // without one a default DatePickerFragment is used.
                                if (member.getDateOfBirth() != null && !member.getDateOfBirth().isEmpty())
                                    dialog = Utilities.newInstance(member.getDateOfBirth());
                                else
                                    dialog = new Utilities.DatePickerFragment();
                                dialog.setCallback(new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        // The picked date is kept in two formats: Mar 15, 1980 for
                                        // display and 03/15/1980 on member, the format the display
                                        // code parses.
                                        if (object != null) {
                                            txtDateOfBirth.setText(Utilities.getFormattedDate((Date) object, "MMM dd, yyyy"));
                                            member.setDateOfBirth(Utilities.getFormattedDate((Date) object, "MM/dd/yyyy"));
                                        }
                                    }
                                });
                                dialog.show(getMainActivity().getSupportFragmentManager(), "datePicker");
                            }
                        });

                    }
                    // Calendar icon as the right drawable, using the tinted copy built in
                    // applyFragmentTheme.
                    setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableCalendar, null);
                }
                if (!profileProperties.isShowOccupation()) {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                } else {
                    txtOccupation.setEnabled(true);
                    txtOccupation.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // Occupation labels change only while editing is enabled.
                            if (editProfileEnabled == true) {
                                Editable field = (Editable) object;
                                if (field.length() > 0) {
                                    showLabel(txtLblOccupation);
                                } else {
                                    hideLabel(txtLblOccupation);
                                }

                            }
                        }
                    }));
                    txtOccupation.setText(member.getOccupationName());
                    if (getOccupations() != null) {
                        ArrayList<String> listOccupations = new ArrayList<String>();
                        for (int counter = 0; counter < getOccupations().size(); counter++) {
                            listOccupations.add(getOccupations().get(counter).getName());
                        }

                        CustomAutoCompleteAdapter occupationNew=new CustomAutoCompleteAdapter(getActivity(),listOccupations,true);
                        txtOccupation.setThreshold(3);
                        txtOccupation.setAdapter(occupationNew);
                        txtOccupation.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));

                        txtOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                                handleOccupationType(position, (String) txtOccupation.getAdapter().getItem(position), PICKER_OCCUPATION);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                txtOccupation.setText("");
                            }
                        });
                        txtOccupation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                                handleOccupationType(position, (String) txtOccupation.getAdapter().getItem(position), PICKER_OCCUPATION);
                            }
                        });

                    }

                }

                // Member type cannot be edited here; it is shown with a down-arrow icon but has no
                // dropdown or handler.
                if (!profileProperties.isShowMemberType()) {
                    linMemberType.setVisibility(View.GONE);
                    viewMemberType.setVisibility(View.GONE);
                } else {

                    txtMemberType.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblMemberType);

                            } else {
                                hideLabel(txtLblMemberType);

                            }
                        }
                    }));
                    // The row is made visible again because showMember hides it in read-only mode.
                    linMemberType.setVisibility(View.VISIBLE);
                    txtMemberType.setText(member.getMemberTypeName());
                    setViewDrawablesLTRB(txtMemberType, null, null, drawableDownArrow, null);
                }
                if (!profileProperties.isShowMemberStatus()) {
                    linMemberStatus.setVisibility(View.GONE);
                    viewMemberStatus.setVisibility(View.GONE);
                } else {

                    txtMemberStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblMemberStatus);

                            } else {
                                hideLabel(txtLblMemberStatus);

                            }
                        }
                    }));

                    txtMemberStatus.setText(member.getMemberStatus());
                    Utilities.applyMarquee(txtMemberStatus);
                }
                if (!profileProperties.isShowGender()) {
                    linGender.setVisibility(View.GONE);
                    viewGender.setVisibility(View.GONE);
                } else {
                    txtGender.setEnabled(true);
                    txtGender.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblGender);

                            } else {
                                hideLabel(txtLblGender);

                            }
                        }
                    }));

                    // Gender and marital status keep the stored text; their dropdown handlers
                    // store the chosen text itself, not an id.
                    txtGender.setText(member.getGender());
                    if (getGenders() != null) {
                        ArrayList<String> listGenders = new ArrayList<String>();
                        for (int counter = 0; counter < getGenders().size(); counter++) {
                            listGenders.add(getGenders().get(counter).getName());
                        }

                        CustomAutoCompleteAdapter genderAdapterNew=new CustomAutoCompleteAdapter(getActivity(),listGenders,false);
                        txtGender.setThreshold(1);
                        txtGender.setAdapter(genderAdapterNew);
                        txtGender.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                                handleGenderType(position, (String) txtGender.getAdapter().getItem(position), PICKER_EMPLOYER);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                txtGender.setText("");
                            }
                        });
                        txtGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                                handleGenderType(position, (String) txtGender.getAdapter().getItem(position), PICKER_OCCUPATION);
                            }
                        });

                    }


                }
                if (!profileProperties.isShowMaritalStatus()) {
                    linMaritalStatus.setVisibility(View.GONE);
                } else {

                    txtMeritalStatus.setEnabled(true);
                    txtMeritalStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblMeritalStatus);

                            } else {
                                hideLabel(txtLblMeritalStatus);

                            }
                        }
                    }));
                    txtMeritalStatus.setText(member.getMaritalStatus());
                    if (getMaritalStatuses() != null) {
                        ArrayList<String> listMaritialStatus = new ArrayList<String>();
                        for (int counter = 0; counter < getMaritalStatuses().size(); counter++) {
                            listMaritialStatus.add(getMaritalStatuses().get(counter).getName());
                        }

                        CustomAutoCompleteAdapter adapter=new CustomAutoCompleteAdapter(getActivity(),listMaritialStatus,false);
                        txtMeritalStatus.setThreshold(1);
                        txtMeritalStatus.setAdapter(adapter);
                        txtMeritalStatus.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtMeritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                                handleMaritalStatusType(position, (String) txtMeritalStatus.getAdapter().getItem(position), PICKER_EMPLOYER);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                                txtMeritalStatus.setText("");
                            }
                        });
                        txtMeritalStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                                handleMaritalStatusType(position, (String) txtMeritalStatus.getAdapter().getItem(position), PICKER_OCCUPATION);
                            }
                        });

                    }
                }
                if (profileProperties.isShowMemberNumber()) {
                    txtMemberId.setText("Member No. " + member.getMemberNumber());
                } else
                    txtMemberId.setVisibility(View.GONE);

                if (!profileProperties.isShowOccupation()) {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                } else {

                    txtOccupation.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                            if (editProfileEnabled == true) {
                                Editable field = (Editable) object;
                                if (field.length() > 0) {
                                    showLabel(txtLblOccupation);

                                } else {
                                    hideLabel(txtLblOccupation);
                                }
                            }
                        }
                    }));
                    txtOccupation.setText(member.getOccupationName());

                }
                if (!profileProperties.isShowGhinNumber()) {
                    linGhnNo.setVisibility(View.GONE);
                    viewGhnNo.setVisibility(View.GONE);
                } else {
                    // The number is shown with non-alphanumeric characters removed and the watcher
                    // writes it back, as for the phone fields.
                    String strGHNNo = "";
                    if (member.getGhinNumber() != null && !member.getGhinNumber().isEmpty()) {
                        strGHNNo = member.getGhinNumber().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtGhnNo.setVisibility(View.GONE);
                    edtGhnNo.setVisibility(View.VISIBLE);

                    edtGhnNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblGhn);
                                member.setGhinNumber(object.toString());
                            } else {
                                hideLabel(txtLblGhn);

                                member.setGhinNumber(null);
                            }
                        }
                    }));
                    edtGhnNo.setText(strGHNNo);
                }
                if (!profileProperties.isShowTeeTimeResource()) {
                    linCustomResource.setVisibility(View.GONE);
                } else {

                    // Enabled and given a down arrow so it acts as a picker field; the tap handler
                    // below opens the resource picker.
                    txtResource.setEnabled(true);
                    showDownArrow(txtResource);

                    txtResource.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (editProfileEnabled == true) {
                                Editable field = (Editable) object;
                                if (field.length() > 0) {
                                    showLabel(txtLblResource);

                                } else {
                                    hideLabel(txtLblResource);
                                }
                            }
                        }
                    }));

                    // Finds the display text for the member's stored code by key; an unknown code
                    // leaves the field unchanged.
                    if (member.getDefaultTeeTimeResource() != null) {
                        for (Map.Entry<String, String> entry : playerResourcesMap.entrySet()) {
                            if (entry.getKey().equals(getMember().getDefaultTeeTimeResource())) {
                                txtResource.setVisibility(View.VISIBLE);
                                txtResource.setText(entry.getValue());
                                break;
                            }
                        }
                    }
                    // Tapping opens the picker at the current text. The position is counted in the
                    // map's iteration order, matching how loadResourcePicker lists values: if Walk
                    // comes third, text Walk gives index 2. Empty text starts at position 0.
                    txtResource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!getText(txtResource).equalsIgnoreCase("")) {
                                String playingResourceCode = getText(txtResource);
                                int index = 0;
                                for (Map.Entry<String, String> entry : playerResourcesMap.entrySet()) {
                                    if (playingResourceCode.equalsIgnoreCase(entry.getValue())) {
                                        break;
                                    }
                                    index++;
                                }
                                if (index > 0) {
                                    loadResourcePicker(index);
                                } else
                                    loadResourcePicker(0);
                            } else
                                loadResourcePicker(0);
                        }
                    });
                }
            }

            // The snapshot is taken after the watchers have reacted to the initial texts, so later
            // edits are what make the save action send an update.
            strMemberCopy = gson.toJson(member);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * Switches the form to read-only display of the given member. It clears the edit flag and
     * rebuilds the top bar, shows the dividers, hides the edit fields and icons, clears field
     * backgrounds and disables the dropdown fields, then fills each section the flags allow. Phone
     * numbers become dial links, email addresses open the mail app and tapping the picture opens
     * the viewer.
     */
    @Override
    public void showMember(MemberDetails member, MemberProfileProperties properties) {
        try {
            editProfileEnabled = false;
            setCustomTopBar(getCustomTopBar());


            viewDescription.setVisibility(View.VISIBLE);
            viewBusineesNo.setVisibility(View.VISIBLE);
            viewCellPhoneNo.setVisibility(View.VISIBLE);
            viewDateOfBirth.setVisibility(View.VISIBLE);
            viewEmailAddress.setVisibility(View.VISIBLE);
            viewGender.setVisibility(View.VISIBLE);
            viewHomePhoneNo.setVisibility(View.VISIBLE);
            viewOccupation.setVisibility(View.VISIBLE);
            viewFaxPhone.setVisibility(View.VISIBLE);
            viewEmployerName.setVisibility(View.VISIBLE);
            viewPrefix.setVisibility(View.VISIBLE);
            viewSuffix.setVisibility(View.VISIBLE);
            viewMemberStatus.setVisibility(View.VISIBLE);
            viewMemberType.setVisibility(View.VISIBLE);
            viewParentDivider.setVisibility(View.VISIBLE);
            viewGender.setVisibility(View.VISIBLE);
            viewGhnNo.setVisibility(View.VISIBLE);
            viewMemberSince.setVisibility(View.VISIBLE);
            edtDescription.setVisibility(View.GONE);
            edtDescription.setVisibility(View.GONE);
            edtEmailAddress.setVisibility(View.GONE);
            edtEmailAddressSecondary.setVisibility(View.GONE);
            edtBusinessNo.setVisibility(View.GONE);
            edtCellPhone.setVisibility(View.GONE);
            edtHomePhoneNo.setVisibility(View.GONE);
            edtFaxPhoneNo.setVisibility(View.GONE);
            edtBusinessNoExtension.setVisibility(View.GONE);
            edtGhnNo.setVisibility(View.GONE);
            imgRemoveOccupation.setVisibility(View.GONE);
            imgRemoveEmployer.setVisibility(View.GONE);
            imgEdit.setVisibility(View.GONE);
            imgAddNewEmployer.setVisibility(View.GONE);
            imgAddNewOccupation.setVisibility(View.GONE);
            // Dropdown and date fields lose their arrow and calendar icons in read-only mode.
            removeRightDrawableIcon(txtEmployerName);
            removeRightDrawableIcon(txtPrefix);
            removeRightDrawableIcon(txtSuffix);
            removeRightDrawableIcon(txtDateOfBirth);
            removeRightDrawableIcon(txtOccupation);
            removeRightDrawableIcon(txtGender);
            removeRightDrawableIcon(txtMeritalStatus);
            txtDescription.setBackgroundColor(Color.TRANSPARENT);
            themeManager.setEditFieldBackgroundColor(txtDescription, theme.getPalette().getAccentColor().getColorCode());
            txtEmailAddress.setBackgroundColor(Color.TRANSPARENT);
            txtEmailAddressSecondary.setBackgroundColor(Color.TRANSPARENT);
            txtBusinessNo.setBackgroundColor(Color.TRANSPARENT);
            txtBusinessNoExtension.setBackgroundColor(Color.TRANSPARENT);
            txtCellPhone.setBackgroundColor(Color.TRANSPARENT);
            txtHomePhoneNo.setBackgroundColor(Color.TRANSPARENT);
            txtFaxPhoneNo.setBackgroundColor(Color.TRANSPARENT);

            txtMemberStatus.setBackgroundColor(Color.TRANSPARENT);
            txtDateOfBirth.setBackgroundColor(Color.TRANSPARENT);
            // Disabled so the dropdown fields accept no input and offer no suggestions while
            // viewing.
            txtOccupation.setEnabled(false);
            txtEmployerName.setEnabled(false);
            txtPrefix.setEnabled(false);
            txtSuffix.setEnabled(false);
            txtGender.setEnabled(false);
            txtMeritalStatus.setEnabled(false);
            txtResource.setEnabled(false);

            txtEmployerName.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getBackgroundColor().getColorCode()));

            // From here on, getMember() and the click handlers read the new member.
            this.member = member;
            // As in edit mode, own profiles load getMemberProfileImageInfo and roster profiles
            // getImageInfo. The picture container is shown when an image exists and hidden when
            // pictures are off; with pictures on but no image it keeps its current visibility.
            if (!fromRoster) {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (member.getPictureImage() != null) {
                        relPicture.setVisibility(View.VISIBLE);
                        picasso.load(member.getPictureImage().getMemberProfileImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.anonymous_app_icon).into(profilePicture);
                    }
                } else if (picasso != null) {
                    picasso.load(R.drawable.anonymous_app_icon).into(profilePicture);
                    relPicture.setVisibility(View.GONE);
                }
            } else {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (member.getPictureImage() != null) {
                        relPicture.setVisibility(View.VISIBLE);
                        picasso.load(member.getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.anonymous_app_icon).into(profilePicture);
                    }
                } else if (picasso != null) {
                    picasso.load(R.drawable.anonymous_app_icon).into(profilePicture);
                    relPicture.setVisibility(View.GONE);
                }
            }
            // The display name is the online name with optional prefix and suffix: prefix Dr, name
            // Lee and suffix Jr give Dr Lee Jr; null or empty parts are left out.
            if (!profileProperties.isShowName()) {
                txtUserName.setVisibility(View.GONE);
            } else {
                String userName = member.getOnlineName();
                if (profileProperties.isShowPrefixWithName() && member.getPrefixName() != null && !member.getPrefixName().isEmpty()) {
                    userName = member.getPrefixName() + " " + userName;
                }
                if (profileProperties.isShowSuffixWithName() && member.getSuffixName() != null && !member.getSuffixName().isEmpty()) {
                    userName = userName + " " + member.getSuffixName();
                }

                txtUserName.setText(userName);
                themeManager.applyH1TextStyle(txtUserName);
                themeManager.applyBackgroundFontColor(txtUserName);
            }

            // Roster views hide the since-date row but still fill it in long form; in other cases
            // only its label is hidden.
            if (fromRoster == true && profileProperties.isShowSinceDate()) {
                txtSinceDate.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblSinceDate);
                        } else {
                            hideLabel(txtLblSinceDate);
                        }
                    }
                }));
                linDateSince.setVisibility(View.GONE);
                txtSinceDate.setText(Utilities.getFormattedDate(member.getMemberSinceDate(),
                        "MM/dd/yyyy", "MMM dd, yyyy"));
            } else
                hideLabel(txtLblSinceDate);
            if (profileProperties.isShowSinceDate()) {
                String strDate = UIHelper.getFormattedDate(member.getMemberSinceDate(),
                        "MM/dd/yyyy", "yyyy");
                txtMemberInfo.setText("Member Since " + strDate);

            } else {
                txtMemberInfo.setVisibility(View.GONE);
            }
            if (profileProperties.isShowMemberNumber()) {
                txtMemberId.setText("Member No. " + member.getMemberNumber());
            } else
                txtMemberId.setVisibility(View.GONE);
            if (profileProperties.isShowMemberType()) {
                txtTypeName.setText("Category " + member.getMemberTypeName());
            } else {
                txtTypeName.setVisibility(View.GONE);
            }
            if (!profileProperties.isShowMemberDescription()) {
                linDescription.setVisibility(View.GONE);
                viewDescription.setVisibility(View.GONE);
            } else {
                txtDescription.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblDescription);
                        } else {
                            hideLabel(txtLblDescription);
                        }
                    }
                }));
                txtDescription.setVisibility(View.VISIBLE);
                txtDescription.setText(member.getMemberDescription());
            }

            if (!profileProperties.isShowBusinessPhone()) {
                linBussinessPhoneNo.setVisibility(View.GONE);
                viewBusineesNo.setVisibility(View.GONE);
                linBussinessPhoneNoExtension.setVisibility(View.GONE);
                viewBusineesNoExtension.setVisibility(View.GONE);

            } else {
                // A present business number is shown and made tappable; the tap dials the trimmed
                // number read from member at tap time, not the displayed text.
                if (member.getBusinessPhone() != null) {
                    txtBusinessNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblBusiness);
                            } else {
                                hideLabel(txtLblBusiness);
                            }

                        }
                    }));
                    String businessPhone = member.getBusinessPhone();
                    txtBusinessNo.setVisibility(View.VISIBLE);
                    txtBusinessNo.setText(Utilities.getSpannableString(businessPhone));

                    txtBusinessNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getMember().getBusinessPhone() != null && !getMember().getBusinessPhone().isEmpty())
                                dialPhone(getMember().getBusinessPhone().trim());
                        }
                    });

                } else
                    txtBusinessNo.setText("");
                Utilities.applyMarquee(txtBusinessNo);

                // The extension is shown only when positive; zero clears the field and hides its
                // label.
                if (member.getBusinessPhoneExt() != 0) {
                    txtBusinessNoExtension.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblBusinessExtension);
                            } else {
                                hideLabel(txtLblBusinessExtension);
                            }
                        }
                    }));
                    int businessPhoneExt = member.getBusinessPhoneExt();
                    if (businessPhoneExt > 0) {
                        txtBusinessNoExtension.setVisibility(View.VISIBLE);
                        txtBusinessNoExtension.setText(Integer.toString(businessPhoneExt));
                    }

                } else {
                    txtBusinessNoExtension.setText("");
                    hideLabel(txtLblBusinessExtension);
                }


            }
            if (!profileProperties.isShowCellPhone()) {

                linCellPhoneNo.setVisibility(View.GONE);
                viewCellPhoneNo.setVisibility(View.GONE);
            } else {

                // The settings label also replaces the hints of both cell phone fields.
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty()) {
                    txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    edtCellPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    txtCellPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                }
                if (member.getCellPhone() != null) {
                    txtCellPhone.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblCellPhone);
                            } else {
                                hideLabel(txtLblCellPhone);
                            }

                        }
                    }));

                    String cellPhone = member.getCellPhone();
                    txtCellPhone.setVisibility(View.VISIBLE);
                    txtCellPhone.setText(Utilities.getSpannableString(cellPhone));
                    txtCellPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getMember().getCellPhone() != null && !getMember().getCellPhone().isEmpty())
                                dialPhone(getMember().getCellPhone().trim());
                        }
                    });
                } else {
                    edtCellPhone.setText("");
                    txtCellPhone.setText(Utilities.getSpannableString(""));
                }
                Utilities.applyMarquee(txtCellPhone);

            }
            if (!profileProperties.isShowHomePhone()) {
                linHomePhoneNo.setVisibility(View.GONE);
                viewHomePhoneNo.setVisibility(View.GONE);
            } else {

                if (member.getHomePhone() != null) {
                    txtHomePhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblHomePhone);
                            } else {
                                hideLabel(txtLblHomePhone);
                            }

                        }
                    }));
                    String homePhone = member.getHomePhone();
                    txtHomePhoneNo.setVisibility(View.VISIBLE);
                    txtHomePhoneNo.setText(Utilities.getSpannableString(homePhone));
                    txtHomePhoneNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getMember().getHomePhone() != null && !getMember().getHomePhone().isEmpty())
                                dialPhone(getMember().getHomePhone().trim());
                        }
                    });
                } else
                    txtHomePhoneNo.setText("");
                Utilities.applyMarquee(txtHomePhoneNo);


            }
            if (!profileProperties.isShowFax()) {
                linFaxPhoneNo.setVisibility(View.GONE);
                viewFaxPhone.setVisibility(View.GONE);
            } else {

                txtFaxPhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblFaxPhone);
                        } else {
                            hideLabel(txtLblFaxPhone);
                        }

                    }
                }));
                // Fax is display-only: it gets no dial handler, unlike the other phone numbers.
                txtFaxPhoneNo.setVisibility(View.VISIBLE);
                txtFaxPhoneNo.setText(Utilities.getSpannableString(member.getFaxPhone()));
                Utilities.applyMarquee(txtFaxPhoneNo);

            }
            if (!profileProperties.isShowEmployer()) {
                linEmployerName.setVisibility(View.GONE);
                viewEmployerName.setVisibility(View.GONE);
            } else {

                txtEmployerName.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblEmployerName);
                        } else {
                            hideLabel(txtLblEmployerName);
                        }

                    }
                }));
                txtEmployerName.setVisibility(View.VISIBLE);
                txtEmployerName.setText(member.getEmployerName());
                Utilities.applyMarquee(txtEmployerName);

            }
            if (!profileProperties.isShowPrefix()) {
                linPrefix.setVisibility(View.GONE);
                viewPrefix.setVisibility(View.GONE);
            } else {

                txtPrefix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblPrefix);
                        } else {
                            hideLabel(txtLblPrefix);
                        }

                    }
                }));
                txtPrefix.setVisibility(View.VISIBLE);
                txtPrefix.setText(member.getPrefixName());
                Utilities.applyMarquee(txtPrefix);

            }
            if (!profileProperties.isShowSuffix()) {
                linSuffix.setVisibility(View.GONE);
                viewSuffix.setVisibility(View.GONE);
            } else {


                txtSuffix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblSuffix);
                        } else {
                            hideLabel(txtLblSuffix);
                        }

                    }
                }));
                txtSuffix.setVisibility(View.VISIBLE);
                txtSuffix.setText(member.getSuffixName());
                Utilities.applyMarquee(txtSuffix);

            }
            if (!profileProperties.isShowDateOfBirth()) {
                linDateOfBirth.setVisibility(View.GONE);
                viewDateOfBirth.setVisibility(View.GONE);
            } else {

                txtDateOfBirth.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblDateOfBirth);
                        } else {
                            hideLabel(txtLblDateOfBirth);
                        }

                    }
                }));
                txtDateOfBirth.setVisibility(View.VISIBLE);

                // Same date rule as edit mode, without the tap-to-pick handler.
                if (fromRoster && !profileProperties.isShowYearDOB()) {
                    String birthDate = Utilities.getFormattedDate(member.getDateOfBirth(),
                            "MM/dd/yyyy", "MMM dd");
                    txtDateOfBirth.setText(birthDate);
                } else {
                    String birthDate = Utilities.getFormattedDate(member.getDateOfBirth(),
                            "MM/dd/yyyy", "MMM dd, yyyy");

                    txtDateOfBirth.setText(birthDate);


                }


            }
            if (!profileProperties.isShowOccupation()) {
                linOccupation.setVisibility(View.GONE);
                viewOccupation.setVisibility(View.GONE);
            } else {
                txtOccupation.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblOccupation);
                        } else {
                            hideLabel(txtLblOccupation);
                        }

                    }
                }));
                txtOccupation.setVisibility(View.VISIBLE);
                txtOccupation.setText(member.getOccupationName());

            }
            if (!profileProperties.isShowMemberType()) {
                linMemberType.setVisibility(View.GONE);
                viewMemberType.setVisibility(View.GONE);
            } else {
                txtMemberType.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblMemberType);
                        } else {
                            hideLabel(txtLblMemberType);
                        }

                    }
                }));
                txtMemberType.setVisibility(View.GONE);
                linMemberType.setVisibility(View.GONE);
                txtMemberType.setText(member.getMemberTypeName());

            }
            if (!profileProperties.isShowMemberStatus()) {
                linMemberStatus.setVisibility(View.GONE);
                viewMemberStatus.setVisibility(View.GONE);
            } else {
                txtMemberStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblMemberStatus);
                        } else {
                            hideLabel(txtLblMemberStatus);
                        }

                    }
                }));
                txtMemberStatus.setVisibility(View.VISIBLE);
                txtMemberStatus.setText(member.getMemberStatus());
                Utilities.applyMarquee(txtMemberStatus);
            }
            if (!profileProperties.isShowEmail()) {
                linEmailAddress.setVisibility(View.GONE);
                viewEmailAddress.setVisibility(View.GONE);
            } else {
                txtEmailAddress.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblEmailAddress);
                        } else {
                            hideLabel(txtLblEmailAddress);
                        }

                    }

                }));

                txtEmailAddress.setVisibility(View.VISIBLE);

                txtEmailAddress.setText(Utilities.getSpannableString(member.getEmail()));
                // Tapping the address opens the mail app with the displayed text.
                txtEmailAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEmailApp(getText(txtEmailAddress));
                    }
                });

            }

            if (!profileProperties.isShowSecondaryEmail()) {
                linEmailAddressSecondary.setVisibility(View.GONE);
                viewEmailAddressSecondary.setVisibility(View.GONE);
            } else {
                txtEmailAddressSecondary.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblEmailAddressSecondary);
                        } else {
                            hideLabel(txtLblEmailAddressSecondary);
                        }

                    }

                }));

                txtEmailAddressSecondary.setVisibility(View.VISIBLE);

                txtEmailAddressSecondary.setText(Utilities.getSpannableString(member.getSecondaryEmail()));
                txtEmailAddressSecondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEmailApp(getText(txtEmailAddressSecondary));
                    }
                });

            }

            if (!profileProperties.isShowGender()) {
                linGender.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
            } else {

                txtGender.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblGender);
                        } else {
                            hideLabel(txtLblGender);
                        }

                    }


                }));
                txtGender.setVisibility(View.VISIBLE);
                txtGender.setText(member.getGender());

            }

            if (!profileProperties.isShowMaritalStatus()) {
                linMaritalStatus.setVisibility(View.GONE);
            } else {
                txtMeritalStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        Editable field = (Editable) object;
                        if (field.length() > 0) {
                            showLabel(txtLblMeritalStatus);
                        } else {
                            hideLabel(txtLblMeritalStatus);
                        }

                    }

                }));

                txtMeritalStatus.setText(member.getMaritalStatus());
            }
            // The picture opens the viewer; loadProfilePicture decides between the plain and the
            // editable viewer.
            profilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfilePicture();
                }
            });
            if (!profileProperties.isShowGhinNumber()) {
                linGhnNo.setVisibility(View.GONE);
                viewGhnNo.setVisibility(View.GONE);
            } else {

                // Unlike edit mode, the number is shown exactly as stored, without stripping.
                if (member.getGhinNumber() != null) {
                    txtGhnNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Editable field = (Editable) object;
                            if (field.length() > 0) {
                                showLabel(txtLblGhn);
                            } else {
                                hideLabel(txtLblGhn);
                            }

                        }
                    }));
                    String ghinNumber = member.getGhinNumber();
                    txtGhnNo.setVisibility(View.VISIBLE);
                    txtGhnNo.setText(ghinNumber);
                } else
                    txtGhnNo.setText("");
                Utilities.applyMarquee(txtGhnNo);
            }
            if (profileProperties.isShowTeeTimeResource() == false) {
                linCustomResource.setVisibility(View.GONE);

            } else {

                // Same key lookup as in edit mode: the member's code is matched against map keys
                // and its value shown.
                if (member.getDefaultTeeTimeResource() != null) {
                    for (Map.Entry<String, String> entry : playerResourcesMap.entrySet()) {
                        if (entry.getKey().equals(getMember().getDefaultTeeTimeResource())) {
                            txtResource.setVisibility(View.VISIBLE);
                            txtResource.setText(entry.getValue());
                            break;
                        }
                    }
                }

                // The resource label follows the field: it is shown when a code was matched and
                // the field made visible.
                if (txtResource.getVisibility() == View.VISIBLE) {
                    txtLblResource.setVisibility(View.VISIBLE);
                }
                // Removes the resource field's icons, including the down arrow set in edit mode.
                Utilities.setViewDrawablesLTRB(getMainActivity(), txtResource, null, null, null, null);


            }


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * Replaces the employer list with the updated one and applies its first entry through
     * handleEmployerType. The list must not be empty: get(0) runs before the handler's try block,
     * so an empty list throws here.
     */
    @Override
    public void showNewEmployerAdded(ArrayList<Employer> employers) {
        this.employers = employers;
        setSelectedEmployerIndex(0);
        handleEmployerType(getSelectedEmployerIndex(), employers.get(0).getName(), PICKER_EMPLOYER);

    }

    /**
     * Same for occupations: the first entry of the new list is applied through
     * handleOccupationType, and an empty list throws before the handler runs.
     */
    @Override
    public void showNewOccupationAdded(ArrayList<Occupation> occupations) {

        this.occupations = occupations;
        setSelectedOccupationIndex(0);
        handleOccupationType(getSelectedOccupationIndex(), getOccupations().get(0).getName(), PICKER_OCCUPATION);
    }


}
