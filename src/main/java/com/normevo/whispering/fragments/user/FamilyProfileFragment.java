/*
 * Shows one member's profile and lets the user edit it when the fragment arguments allow it.
 * onViewCreated parses the member passed as JSON and then fetches a fresh copy. That fetch leads
 * to loadViews, which asks for the member's profile settings; loadUserInfo then fills each row or
 * hides it according to those settings. Lookup lists for occupations, marital statuses, genders,
 * prefixes, suffixes and employers are fetched once into fields and drive one shared wheel picker,
 * and a three-wheel picker handles the date of birth. The editProfile flag switches between
 * display and edit views, and updateMemberInfo copies the edited values into the member before
 * saving it; a new picture goes through ImageChooserManager and is uploaded as base64.
 */
package com.normevo.whispering.fragments.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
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
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.MaritalStatus;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRequest;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.Employer;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.Occupation;
import com.normevo.whispering.utils.PermissionUtil;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.MyProfileFamilyBinder;
import com.squareup.picasso.MemoryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

@Instrumented
public class FamilyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, OnPermissionsCallBack {


    /**
     * Permission set passed to the activity's permission request when the picture edit icon is
     * tapped without camera access; the answer comes back through onPermissionsGranted.
     */
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    @BindView(R.id.txt_user_name)
    AnyTextView txtUserName;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_edit_profile)
    AnyTextView btnEditProfile;

    /* text views  from top*/
    @BindView(R.id.txt_date_of_birth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txt_suffix)
    AnyTextView txtSuffix;
    @BindView(R.id.txt_merital_status)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.txt_prefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txt_gender)
    AnyTextView txtGender;
    @BindView(R.id.txt_since_date)
    AnyTextView txtSinceDate;
    @BindView(R.id.txt_occupation)
    AnyTextView txtOccupation;
    @BindView(R.id.txt_description)
    AnyTextView txtDescription;
    @BindView(R.id.txt_email_address)
    AnyTextView txtEmailAddress;
    @BindView(R.id.txt_home_phone_no)
    AnyTextView txtHomePhoneNo;
    @BindView(R.id.txt_business_no)
    AnyTextView txtBusinessNo;
    @BindView(R.id.txt_cell_phone)
    AnyTextView txtCellPhone;
    /**
     * Single wheel shared by gender, prefix, suffix, occupation, marital status and employer. Each
     * populate method resets its range, labels and listeners, so whichever populate call ran last
     * decides what a wheel change or a tap does.
     */
    @BindView(R.id.picker)
    CustomNumberPicker picker;
    @BindView(R.id.txt_employer_name)
    AnyTextView txtEmployerName;
    @BindView(R.id.txt_fax_phone_no)
    AnyTextView txtFaxPhoneNo;


    /* linear layouts */
    @BindView(R.id.lin_email)
    LinearLayout linEmail;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.lin_business_no)
    LinearLayout linBusinessNo;
    @BindView(R.id.lin_cell_phone)
    LinearLayout linCellPhone;
    @BindView(R.id.lin_home_phone)
    LinearLayout linHomePhone;
    @BindView(R.id.lin_menu_bottom)
    LinearLayout linMenuBottom;
    /* single picker shared by all the selection fields */
    @BindView(R.id.generic_single_picker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.lin_employer_name)
    LinearLayout linEmployerName;
    @BindView(R.id.lin_date_picker)
    LinearLayout linDatePicker;
    @BindView(R.id.lin_date_since)
    LinearLayout linDateSince;
    @BindView(R.id.lin_occupation)
    LinearLayout linOccupation;
    @BindView(R.id.lin_date_of_birth)
    LinearLayout linDateOfBirth;
    @BindView(R.id.txt_lbl_occupation)
    AnyTextView txtLblOccupation;
    @BindView(R.id.txt_lbl_gender)
    AnyTextView txtLblGender;
    @BindView(R.id.txt_lbl_merital_status)
    AnyTextView txtLblMeritalStatus;
    @BindView(R.id.txt_lbl_since_date)
    AnyTextView txtLblSinceDate;
    @BindView(R.id.txt_lbl_employer_name)
    AnyTextView txtLblEmployerName;
    @BindView(R.id.lin_marital_status)
    LinearLayout linMaritalStatus;
    @BindView(R.id.lin_gender)
    LinearLayout linGender;
    @BindView(R.id.lin_prefix)
    LinearLayout linPrefix;
    @BindView(R.id.lin_suffix)
    LinearLayout linSuffix;
    @BindView(R.id.lin_description)
    LinearLayout linDescription;
    /* image pager and scroll view */
    @BindView(R.id.scroll_personal)
    ScrollView scrollPersonal;
    @BindView(R.id.view_scroll)
    ImageView viewScroll;
    @BindView(R.id.profile_picture)
    RoundedImageView profilePicture;
    @BindView(R.id.prg_image)
    ProgressBar prgImage;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    /* edit texts */
    @BindView(R.id.edt_email_address)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edt_cell_phone)
    AnyEditTextView edtCellPhone;
    @BindView(R.id.edt_home_phone_no)
    AnyEditTextView edtHomePhoneNo;
    @BindView(R.id.edt_business_no)
    AnyEditTextView edtBusinessNo;
    @BindView(R.id.edt_description)
    AnyEditTextView edtDescription;
    @BindView(R.id.edt_fax_phone_no)
    AnyEditTextView edtFaxPhoneNo;
    @BindView(R.id.edt_date_of_birth)
    AnyEditTextView edtDateOfBirth;
    @BindView(R.id.img_add_new_employer)
    ImageView imgAddNewEmployer;
    @BindView(R.id.img_add_new_occupation)
    ImageView imgAddNewOccupation;
    @BindView(R.id.lin_text_fields)
    LinearLayout linTextFields;
    @BindView(R.id.lin_scroll_parent)
    LinearLayout linScrollParent;
    @BindView(R.id.rel_bg_color)
    RelativeLayout relBgColor;
    @BindView(R.id.txt_lbl_cell_phone)
    AnyTextView txtLblCellPhone;
    @BindView(R.id.txt_lbl_home_phone)
    AnyTextView txtLblHomePhone;
    @BindView(R.id.txt_lbl_prefix)
    AnyTextView txtLblPrefix;
    @BindView(R.id.txt_lbl_suffix)
    AnyTextView txtLblSuffix;
    @BindView(R.id.txt_lbl_email_address)
    AnyTextView txtLblEmailAddress;
    @BindView(R.id.txt_lbl_fax_phone)
    AnyTextView txtLblFaxPhone;
    @BindView(R.id.txt_lbl_date_of_birth)
    AnyTextView txtLblDateOfBirth;
    @BindView(R.id.txt_lbl_business)
    AnyTextView txtLblBusiness;
    @BindView(R.id.txt_lbl_description)
    AnyTextView txtLblDescription;
    @BindView(R.id.lin_fax_phone_no)
    LinearLayout linFaxPhoneNo;
    @BindView(R.id.view_busineesNo)
    View viewBusineesNo;
    @BindView(R.id.view_cellHomePhoneNo)
    View viewCellHomePhoneNo;
    @BindView(R.id.view_cellPhoneNo)
    View viewCellPhoneNo;
    @BindView(R.id.view_employerName)
    View viewEmployerName;
    @BindView(R.id.view_last)
    View viewLast;
    @BindView(R.id.view_occupation)
    View viewOccupation;
    @BindView(R.id.view_description)
    View viewDescription;
    @BindView(R.id.view_gender)
    View viewGender;
    @BindView(R.id.view_homePhoneNo)
    View viewHomePhoneNo;
    @BindView(R.id.view_dateOfBirth)
    View viewDateOfBirth;
    @BindView(R.id.view_maritalStatus)
    View viewMaritalStatus;
    @BindView(R.id.view_member_since)
    View viewMemberSince;
    @BindView(R.id.view_prefix)
    View viewPrefix;
    @BindView(R.id.view_suffix)
    View viewSuffix;
    @BindView(R.id.view_fax_phone)
    View viewFaxPhone;
    /**
     * Day, month and year wheels of the date panel, set up in populateDatePicker; each wheel
     * change rebuilds the date text through handleFromDate.
     */
    @BindView(R.id.picker_days)
    CustomNumberPicker pickerDays;
    @BindView(R.id.picker_months)
    CustomNumberPicker pickerMonths;
    @BindView(R.id.picker_years)
    CustomNumberPicker pickerYears;
    @BindView(R.id.rel_root)
    RelativeLayout relRoot;
    /**
     * Root view inflated in onCreateView and bound by ButterKnife.
     */
    View view;
    /**
     * Edit-text background; it is tinted with the divider colour and set behind prefix, suffix,
     * marital status and occupation.
     */
    private Drawable drawable;
    /**
     * Chooser type of the last image request; it is saved in onSaveInstanceState only when
     * non-zero.
     */
    private int chooserType;
    private boolean fromProfile;
    /**
     * Path returned by ImageChooserManager.choose(); onActivityResult feeds it to reinitialize
     * when the chooser has to be rebuilt.
     */
    private String mediaPath;
    /**
     * Gender name picked on the wheel; updateMemberInfo writes it into the member only when it is
     * non-null and non-empty.
     */
    private String selectedGender;
    /**
     * Original, thumbnail and small-thumbnail paths of the last chosen image, recorded in
     * onImageChosen and written to the saved state together.
     */
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private boolean showEditButton;
    /**
     * Set only by a tap on the gender wheel; the picker's tap handler passes it to showHidePicker
     * for every type, so for prefix or suffix it holds whatever it last held, possibly null.
     */
    private AnyTextView textViewSelected;
    /**
     * Field whose wheel an occupation, marital status or employer tap last closed; it is handed to
     * showHidePicker to reset that field's arrow.
     */
    private TextView textViewFile;
    private Client client;
    private String selectedMaritalStatus;
    /**
     * Open state of the date panel. showDatePicker flips it, hideDatePicker clears it, and
     * showDatePicker reads it to decide whether to open or close.
     */
    private boolean datePickerVisible;
    // Drawables
    private Drawable drawableUpArrow;
    /**
     * Up arrow marks the field whose wheel is open and the down arrow marks closed fields in edit
     * mode; both are tinted with the font background colour and re-tinted each time edit mode is
     * entered.
     */
    private Drawable drawableDownArrow;
    private Drawable drawableEdit;
    private Drawable drawableCancel;
    /**
     * Mode flag. When true, taps on picker fields open wheels. When false, the phone and email
     * rows start a call or the mail app instead.
     */
    private boolean editProfile = false;
    private ImageChooserManager imageChooserManager;
    private ArrayList<TextView> listShadows;
    /**
     * The lookup lists stay null until their fetch succeeds; each getMember* loader fetches only
     * while its list is null, so a list loads once per fragment instance and is then reused.
     */
    private ArrayList<Occupation> occupations = null;
    private ArrayList<MaritalStatus> maritalStatuses = null;
    private ArrayList<MemberPart> prefixes = null;
    private ArrayList<MemberPart> suffixes = null;
    ArrayList<MemberPart> genders;
    private ArrayList<Employer> employers = null;
    /**
     * Field whose picker was opened from the date, gender, prefix or suffix tap; hideOtherViews
     * restores its down arrow and then clears it.
     */
    private AnyTextView selectedPickerTxtView;
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;
    private Occupation selectedOccupation;
    private int selectedPosition = 0;
    private String selectedEmployerName;
    private Employer selectedEmployer;
    /**
     * Server settings that decide which rows are shown. They stay null until getMemberProperties
     * succeeds, and while null the edit mode shows the picture edit icon unconditionally.
     */
    private MemberProfileProperties profileProperties;
    private boolean family = false;
    /**
     * Member shown and edited here; it is replaced by getMemberInfo and again by the member
     * returned after a successful save.
     */
    private MemberDetails memberDetails;
    private MemberManager memberManager;
    private LookUpManager lookUpManager;
    /**
     * Date-of-birth parts kept as strings: the month is a short month name in the "MMM" pattern,
     * while day and year are numeric text; handleFromDate joins them.
     */
    private String monthsSelected;
    private String yearSelected;
    private ArrayListAdapter<Member> adapterFamilyMembers;

    private String daySelected;
    /**
     * Labels of the edit toggle button, swapped by applyEditButton and applyCancelButton.
     */
    private final String TEXT_EDIT = "Edit";
    private final String TEXT_CANCEL = "Cancel";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Managers, the client and the slide animations are created here before any view exists;
        // the two animations are reused by every picker show and hide.
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        listShadows = new ArrayList<TextView>();
        setClient(Configuration.getInstance().getClient());
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }


    @Override
    protected void applyFragmentTheme() {

        // Every icon here is tinted with the typography's font background colour, so icons follow
        // the active theme.
        drawableEdit = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_edit_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableCancel = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_cancel_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawable = getDrawable(R.drawable.bg_edit_text);

        drawableUpArrow = themeManager.getColoredDrawable(this.getDrawable(R.drawable.ic_arrow_up), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(this.getDrawable(R.drawable.ic_arrow_down), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable boaringIc = getDrawable(R.drawable.ic_member_boarding);
        boaringIc = themeManager.getColoredDrawable(boaringIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable coOwners = getDrawable(R.drawable.ic_member_co_owners);
        coOwners = themeManager.getColoredDrawable(coOwners, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable companionsIc = getDrawable(R.drawable.ic_member_companions);
        companionsIc = themeManager.getColoredDrawable(companionsIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable dayCareIc = getDrawable(R.drawable.ic_member_day_care);
        dayCareIc = themeManager.getColoredDrawable(dayCareIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable memorialMembersIc = getDrawable(R.drawable.ic_member_memorial);
        memorialMembersIc = themeManager.getColoredDrawable(memorialMembersIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable nonBoaringIc = getDrawable(R.drawable.ic_member_non_boarding);
        nonBoaringIc = themeManager.getColoredDrawable(nonBoaringIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable propertyOwnerIc = getDrawable(R.drawable.ic_member_property_owner);
        propertyOwnerIc = themeManager.getColoredDrawable(propertyOwnerIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable residentIc = getDrawable(R.drawable.ic_member_resident);
        residentIc = themeManager.getColoredDrawable(residentIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable smallAnimalsIc = getDrawable(R.drawable.ic_member_small_animals);
        smallAnimalsIc = themeManager.getColoredDrawable(smallAnimalsIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable tmporaryicdraw = getDrawable(R.drawable.ic_member_temporary);
        tmporaryicdraw = themeManager.getColoredDrawable(tmporaryicdraw, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable lastIc = getDrawable(R.drawable.ic_member_other);
        lastIc = themeManager.getColoredDrawable(lastIc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        // Both picker panels, the date panel here and the single wheel below, get the theme's
        // number-picker background.
        themeManager.applyNumberPickerBackground(linDatePicker);
        themeManager.applyBackgroundColor(relBgColor);

        /* theming text views */
        ArrayList<Object> allObjects = new ArrayList<Object>();
        // Labels and values that share the group B1 text style; the list is handed over in one
        // call.
        allObjects.add(txtLblEmailAddress);
        allObjects.add(txtLblBusiness);
        allObjects.add(txtLblCellPhone);
        allObjects.add(txtLblHomePhone);
        allObjects.add(txtLblDateOfBirth);
        allObjects.add(txtLblOccupation);
        allObjects.add(txtLblGender);
        allObjects.add(txtLblMeritalStatus);
        allObjects.add(txtLblMeritalStatus);
        allObjects.add(txtDateOfBirth);
        allObjects.add(txtEmailAddress);
        allObjects.add(edtEmailAddress);
        allObjects.add(edtBusinessNo);
        allObjects.add(txtBusinessNo);
        allObjects.add(edtCellPhone);
        allObjects.add(txtCellPhone);
        allObjects.add(txtHomePhoneNo);
        allObjects.add(edtHomePhoneNo);
        allObjects.add(txtOccupation);
        allObjects.add(txtGender);
        allObjects.add(txtMeritalStatus);

        themeManager.applyGroupB1TextStyle(allObjects);


        themeManager.applyButtonStyle(btnUpdate);
        themeManager.applyButtonStyle(btnCancel);
        themeManager.applyH2TextStyle(txtUserName);
        themeManager.applyBackgroundFontColor(txtUserName);

        themeManager.applyDividerColor(viewBusineesNo);
        themeManager.applyDividerColor(viewCellPhoneNo);
        themeManager.applyDividerColor(viewCellHomePhoneNo);
        themeManager.applyDividerColor(viewDateOfBirth);
        themeManager.applyDividerColor(viewOccupation);
        themeManager.applyDividerColor(viewGender);

        themeManager.applyDividerColor(viewMaritalStatus);
        themeManager.applyDividerColor(viewLast);
        themeManager.applyDividerColor(viewDescription);
        themeManager.applyDividerColor(viewHomePhoneNo);
        themeManager.applyDividerColor(viewPrefix);
        themeManager.applyDividerColor(viewSuffix);
        themeManager.applyDividerColor(viewFaxPhone);
        // Touches on the scroll view reach onTouch, which closes any open picker and the keyboard
        // on each press down.
        scrollPersonal.setOnTouchListener(this);


        Drawable dropdownCalendarDrawable = getDrawable(R.drawable.ic_dropdown_up);
        dropdownCalendarDrawable = themeManager.getColoredDrawable(dropdownCalendarDrawable, theme.getTypography()
                .getFontColor().getFontBackgroundColor().getColorCode());

        Drawable calendarDownArrow = getDrawable(R.drawable.ic_dropdown_down);
        Drawable calendarSelectedDate = getDrawable(R.drawable.ic_calendar_date_selected);
        Drawable calendarDate = getDrawable(R.drawable.ic_calendar_date);

        calendarDownArrow = themeManager.getColoredDrawable(calendarDownArrow, theme.getTypography()
                .getFontColor().getFontBackgroundColor().getColorCode());
        calendarDate = themeManager.getColoredDrawable(calendarDate, theme.getTypography()
                .getFontColor().getFontBackgroundColor().getColorCode());
        calendarSelectedDate = themeManager.getColoredDrawable(calendarSelectedDate, theme.getTypography()
                .getFontColor().getFontBackgroundColor().getColorCode());


        themeManager.applyNumberPickerBackground(genericSinglePicker);

        // Prefix and suffix get the tinted edit-text background here, and display mode never
        // clears it, unlike marital status and occupation.
        txtPrefix.setBackground(themeManager.getColoredDrawable(drawable,
                theme.getPalette().getDividerColor().getColorCode()));


        txtSuffix.setBackground(themeManager.getColoredDrawable(drawable,
                theme.getPalette().getDividerColor().getColorCode()));


    }


    /*
    With the help of the string updates the date day and month of date of birth
    * */
    private void handleFromDate() {

        // Joins the parts as month/day/year and reformats them for display; for example month
        // "Mar" and day "05" become "Mar/05/<year>" and then "Mar 05, <year>". Each wheel change
        // calls this, so the text follows the wheels as they move.
        String dateString = monthsSelected + "/" + daySelected + "/" + yearSelected;
        String dateFormatterFrom = "MMM/dd/yyyy";
        String dateFormatteTo = "MMM dd, yyyy";
        String previousDate = Utilities.getFormattedDate(dateString, dateFormatterFrom, dateFormatteTo);
        txtDateOfBirth.setText(previousDate);
    }

    private void applyCancelButton() {
        // The toggle reads Cancel while editing, with the cancel icon on its left.
        btnEditProfile.setText(TEXT_CANCEL);
        setViewDrawablesLTRB(btnEditProfile, drawableCancel, null, null, null);

    }

    private void applyEditButton() {
        btnEditProfile.setText(TEXT_EDIT);
        setViewDrawablesLTRB(btnEditProfile, drawableEdit, null, null, null);
    }

    /*
    From the array list return string array, null if the list is empty
    * */
    private String[] getListNames(ArrayList<MemberPart> list) {
        // Returns null for a null or empty list, so callers must check for null before sizing a
        // picker; otherwise the array holds the names in list order, matching wheel indices.
        String[] data = null;
        if (list != null && !list.isEmpty()) {
            data = new String[list.size()];
            for (int index = 0; index < list.size(); index++) {
                data[index] = list.get(index).getName();
            }
        }
        return data;
    }

    private String[] getEmployerListNames(ArrayList<Employer> list) {
        // The list must not be null; an empty list gives an empty array, which
        // populateEmployerNames then skips.
        String[] data = new String[list.size()];
        for (int index = 0; index < list.size(); index++) {
            data[index] = list.get(index).getName();
        }

        return data;
    }

    /*
    Load Views
    * */
    private void loadViews() {

        // The toggle shows only when the arguments allow editing and the screen was opened from
        // the profile; INVISIBLE keeps its space in the layout.
        if (isShowEditButton() && isFromProfile()) {
            btnEditProfile.setVisibility(View.VISIBLE);
            applyEditButton();
        } else {
            btnEditProfile.setVisibility(View.INVISIBLE);
        }
        // Starts the settings fetch whose callback fills the rows; the name and picture set below
        // show at once and are replaced when loadUserInfo runs.
        getMemberProperties(getMember().getMemberId());

        adapterFamilyMembers = new ArrayListAdapter<Member>(getActivity(), new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), this, true, null));
        txtUserName.setText(getMember().getFullName());
        if (getMember().getPictureImage() != null) {
            Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture);
        }


    }

    /*
   Loads the member info into the views according to the profile properties
    */
    private void loadUserInfo(MemberDetails member, MemberProfileProperties profileProperties) {
        // The body runs in one try block, so an exception, such as a non-numeric prefix id, is
        // logged and every row after the failing one keeps its previous state.
        try {


            // The member's picture is shown only when the settings allow it and an image exists;
            // otherwise the placeholder drawable is loaded.
            if (profileProperties.isShowPicture() && getMember().getPictureImage() != null) {
                Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture);
            } else {
                Utilities.displayImage(getActivity(), "", profilePicture, R.drawable.ic_profile_placeholder);
            }
            if (profileProperties.isShowName()) {
                // The online name replaces the full name that loadViews set.
                txtUserName.setText(getMember().getOnlineName());
            } else {
                txtUserName.setVisibility(View.GONE);
            }
            if (profileProperties.isShowDateOfBirth()) {
                // The date wheels are built whenever the birth date row is shown, even when it
                // will not be edited.
                populateDatePicker();
                // The full date with the year is shown when the screen was opened from the profile
                // or when the year is allowed; otherwise only the month and day appear.
                if (isFromProfile() || profileProperties.isShowYearDOB()) {
                    String dateOfBirth = Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", "MMM dd, yyyy");
                    txtDateOfBirth.setText(dateOfBirth);
                } else {
                    String dateOfBirth = Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", "MMM dd");
                    txtDateOfBirth.setText(dateOfBirth);
                }

            } else {
                linDateOfBirth.setVisibility(View.GONE);
                viewDateOfBirth.setVisibility(View.GONE);
            }
            if (profileProperties.isShowMemberDescription()) {
                edtDescription.setText(member.getMemberDescription());
                txtDescription.setText(member.getMemberDescription());
                Utilities.applyMarquee(txtDescription);
            } else {
                // Hiding the description also hides the email row, which is shown again below
                // when the email is allowed.
                linDescription.setVisibility(View.GONE);
                linEmail.setVisibility(View.GONE);
            }


            if (profileProperties.isShowEmail()) {
                linEmail.setVisibility(View.VISIBLE);
                edtEmailAddress.setText(member.getEmail());
                // The email stays on one selected single line so the marquee ellipsis can scroll
                // it.
                txtEmailAddress.setText(Utilities.getSpannableString(member.getEmail()));
                txtEmailAddress.setSelected(true);
                txtEmailAddress.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                txtEmailAddress.setSingleLine(true);
            } else {
                linEmail.setVisibility(View.GONE);
            }

            if (profileProperties.isShowBusinessPhone()) {
                if (member.getBusinessPhone() != null && !member.getBusinessPhone().isEmpty()) {
                    // The edit field gets only letters and digits while the display keeps the
                    // stored text; for example "(12) 345-67" becomes "1234567".
                    String phone = member.getBusinessPhone().replaceAll("[^a-zA-Z0-9]", "");
                    edtBusinessNo.setText(phone);
                    txtBusinessNo.setText(Utilities.getSpannableString(member
                            .getBusinessPhone()));
                } else {
                    edtBusinessNo.setText("");
                    txtBusinessNo.setText("");
                }

            } else {
                linBusinessNo.setVisibility(View.GONE);
            }

            if (profileProperties.isShowCellPhone()) {
                // A non-empty cell phone label from the settings configuration replaces the
                // layout's label.
                if (prefHelper.getSettingsConfiguration() != null
                        && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null
                        && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty()) {
                    txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                }

                if (member.getCellPhone() != null && !member.getCellPhone().isEmpty()) {
                    String phone = member.getCellPhone().replaceAll("[^a-zA-Z0-9]", "");
                    edtCellPhone.setText(phone);
                    txtCellPhone.setText(Utilities.getSpannableString(member
                            .getCellPhone()));
                } else {
                    edtCellPhone.setText("");
                    txtCellPhone.setText(Utilities.getSpannableString(""));
                }

            } else {
                linCellPhone.setVisibility(View.GONE);
            }
            if (profileProperties.isShowHomePhone()) {
                if (member.getHomePhone() != null && !member.getHomePhone().isEmpty()) {
                    String phone = member.getHomePhone().replaceAll("[^a-zA-Z0-9]", "");
                    edtHomePhoneNo.setText(phone);
                    txtHomePhoneNo.setText(Utilities.getSpannableString(member.getHomePhone()));
                } else {
                    edtHomePhoneNo.setText("");
                    txtHomePhoneNo.setText("");
                }
            } else {
                linHomePhone.setVisibility(View.GONE);
            }
            if (profileProperties.isShowFax()) {
                edtFaxPhoneNo.setText(member.getFaxPhone());
                txtFaxPhoneNo.setText(member.getFaxPhone());
                Utilities.applyMarquee(txtFaxPhoneNo);
            } else {
                linFaxPhoneNo.setVisibility(View.GONE);
                viewFaxPhone.setVisibility(View.GONE);
            }

            if (profileProperties.isShowPrefix()) {
                txtPrefix.setText(member.getPrefixName());
                Utilities.applyMarquee(txtPrefix);
                if (member.getPrefix() != null) {
                    // The prefix id is stored as text; Integer.parseInt turns it into the
                    // MemberPart id, and a non-numeric id ends the method through the outer catch.
                    selectedPrefix = new MemberPart(Integer.parseInt(member.getPrefix()), member.getPrefixName());
                }

            } else {
                linPrefix.setVisibility(View.GONE);
                viewPrefix.setVisibility(View.GONE);
            }

            if (profileProperties.isShowSuffix()) {
                txtSuffix.setText(member.getSuffixName());
                Utilities.applyMarquee(txtSuffix);
                if (member.getSuffix() != null) {
                    selectedSuffix = new MemberPart(Integer.parseInt(member.getSuffix()), member.getSuffixName());
                }
            } else {
                linSuffix.setVisibility(View.GONE);
                viewSuffix.setVisibility(View.GONE);
            }

            if (profileProperties.isShowOccupation()) {
                txtOccupation.setText(member.getOccupationName());

                // selectedOccupation is built only once the occupation list has loaded and the
                // member has a non-empty occupation id.
                if (getOccupations() != null && member.getOccupation() != null && !member.getOccupation().isEmpty()) {
                    selectedOccupation = (new Occupation(Integer.parseInt(member
                            .getOccupation()), member.getOccupationName()));
                }
            } else {
                linOccupation.setVisibility(View.GONE);
            }

            if (profileProperties.isShowGender()) {
                txtGender.setText(member.getGender());
            } else {
                linGender.setVisibility(View.GONE);
            }

            if (profileProperties.isShowOccupation()) {
                txtOccupation.setText(member.getOccupationName());
                if (getOccupations() != null && member.getOccupation() != null && !member.getOccupation().isEmpty()) {
                    selectedOccupation = (new Occupation(Integer.parseInt(member
                            .getOccupation()), member.getOccupationName()));
                }
            } else {
                linOccupation.setVisibility(View.GONE);
            }

            if (profileProperties.isShowMaritalStatus()) {
                txtMeritalStatus.setText(member.getMaritalStatus());
                // The marital status is kept as a name; updateMemberInfo writes this name back
                // into the member.
                selectedMaritalStatus = member.getMaritalStatus();
            } else {
                linMaritalStatus.setVisibility(View.GONE);
            }

            if (profileProperties.isShowEmployer()) {
                linEmployerName.setVisibility(View.VISIBLE);
                viewEmployerName.setVisibility(View.VISIBLE);
                txtEmployerName.setText(member.getEmployerName());
                Utilities.applyMarquee(txtEmployerName);

                // A member with an employer name gets a selectedEmployer built from its id and
                // name, so a save without touching the wheel keeps the same employer.
                if (member.getEmployerName() != null) {
                    selectedEmployer = new Employer(member.getEmployerId(), member.getEmployerName());
                }
            } else {
                linEmployerName.setVisibility(View.GONE);
                viewEmployerName.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // The exception message is logged under the package key; the view keeps whatever rows
            // were already filled.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void getMemberProperties(int memberId) {
        // The loader is hidden for every response. On an invalid one nothing else happens,
        // profileProperties stays null and the rows stay as loadViews left them.
        showLoader();
        memberManager.getMemberSettings(memberId, Constants.MEMBER_PROFILE, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    loadUserInfo(getMember(), profileProperties);
                }
            }
        });
    }

    /*
    Switches the views between display mode and edit mode
    * */
    private void enableEditProfileViews(boolean status) {
        if (status) {
            // While editing, the picture edit icon appears when the settings allow pictures or
            // when the settings are not yet known.
            if (profileProperties != null) {
                if (profileProperties.isShowPicture()) {
                    imgEdit.setVisibility(View.VISIBLE);
                }
            } else {
                imgEdit.setVisibility(View.VISIBLE);
            }


            applyCancelButton();
            drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_up), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            drawableDownArrow = themeManager.getColoredDrawable(this.getDrawable(R.drawable.ic_arrow_down), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            txtDescription.setVisibility(View.GONE);
            edtDescription.setVisibility(View.VISIBLE);
            // Typing in the description is mirrored into the display text, so leaving edit mode
            // shows the typed text even before a save.
            edtDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    txtDescription.setText(s.toString());
                }
            });

            txtFaxPhoneNo.setVisibility(View.GONE);
            edtFaxPhoneNo.setVisibility(View.VISIBLE);
            // Besides mirroring the text, the fax watcher writes each change straight into the
            // member, so the fax number reaches the member without going through updateMemberInfo.
            edtFaxPhoneNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    txtFaxPhoneNo.setText(s.toString());
                    getMember().setFaxPhone(s.toString());
                }
            });

            txtEmailAddress.setVisibility(View.GONE);
            edtEmailAddress.setVisibility(View.VISIBLE);

            txtBusinessNo.setVisibility(View.GONE);
            edtBusinessNo.setVisibility(View.VISIBLE);

            txtCellPhone.setVisibility(View.GONE);
            edtCellPhone.setVisibility(View.VISIBLE);


            txtHomePhoneNo.setVisibility(View.GONE);
            edtHomePhoneNo.setVisibility(View.VISIBLE);

            txtOccupation.setVisibility(View.VISIBLE);
            imgAddNewOccupation.setVisibility(View.VISIBLE);
            imgAddNewEmployer.setVisibility(View.VISIBLE);



            // Tints the add-employer and add-occupation icons with the theme's font background
            // colour so they match the other icons.
            themeManager.applyIconsColorFilter(imgAddNewEmployer,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyIconsColorFilter(imgAddNewOccupation,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            txtMeritalStatus.setBackground(themeManager.getColoredDrawable(drawable,
                    theme.getPalette().getDividerColor().getColorCode()));

            txtOccupation.setBackground(themeManager.getColoredDrawable(drawable,
                    theme.getPalette().getDividerColor().getColorCode()));


            // Down arrows mark the picker fields as tappable while editing; display mode removes
            // them.
            setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);

            txtOccupation.setGravity(Gravity.CENTER);
            txtMeritalStatus.setGravity(Gravity.CENTER);

            txtPrefix.setGravity(Gravity.CENTER);
            txtSuffix.setGravity(Gravity.CENTER);


            // The top bar's submit icon takes the same validate-then-save path as the update
            // button.
            getCustomTopBar().setRightMenuClickListener(R.drawable.ic_submit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validateFields()) {
                        updateMemberInfo();
                    }
                }
            });
        } else {

            // Display mode hides the picture edit icon whatever the settings say.
            imgEdit.setVisibility(View.GONE);

            applyEditButton();
            txtDescription.setVisibility(View.VISIBLE);
            edtDescription.setVisibility(View.GONE);

            edtFaxPhoneNo.setVisibility(View.GONE);
            txtFaxPhoneNo.setVisibility(View.VISIBLE);

            txtEmailAddress.setVisibility(View.VISIBLE);
            edtEmailAddress.setVisibility(View.GONE);

            txtBusinessNo.setVisibility(View.VISIBLE);
            edtBusinessNo.setVisibility(View.GONE);

            txtCellPhone.setVisibility(View.VISIBLE);
            edtCellPhone.setVisibility(View.GONE);


            txtHomePhoneNo.setVisibility(View.VISIBLE);
            edtHomePhoneNo.setVisibility(View.GONE);


            txtOccupation.setGravity(Gravity.RIGHT);
            imgAddNewOccupation.setVisibility(View.GONE);
            imgAddNewEmployer.setVisibility(View.GONE);


            txtMeritalStatus.setGravity(Gravity.RIGHT);

            setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, null, null);
            setViewDrawablesLTRB(txtGender, null, null, null, null);
            setViewDrawablesLTRB(txtEmployerName, null, null, null, null);

            setViewDrawablesLTRB(txtPrefix, null, null, null, null);
            setViewDrawablesLTRB(txtSuffix, null, null, null, null);


            // A fully transparent colour removes the edit background from marital status and
            // occupation; prefix and suffix keep theirs.
            txtMeritalStatus.setBackgroundColor(Color.parseColor("#00000000"));
            txtOccupation.setBackgroundColor(Color.parseColor("#00000000"));
            txtMeritalStatus.setVisibility(View.VISIBLE);
            // The submit icon added for edit mode is removed from the top bar.
            getCustomTopBar().hideRightIcons();


        }
    }

    /*
      * Sets all the event listeners
      * */
    @Override
    protected void setEventListeners() {
        // Clicks from all these views go to onClick, which switches on the view id. The touch
        // listeners go to onTouch, which returns false, so taps still reach the views.
        btnEditProfile.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        txtMeritalStatus.setOnClickListener(this);
        txtOccupation.setOnClickListener(this);
        linEmail.setOnClickListener(this);
        linCellPhone.setOnClickListener(this);
        linHomePhone.setOnClickListener(this);
        linBusinessNo.setOnClickListener(this);
        relRoot.setOnTouchListener(this);
        linScrollParent.setOnTouchListener(this);
        linEmail.setOnTouchListener(this);
        linCellPhone.setOnTouchListener(this);
        linHomePhone.setOnTouchListener(this);
        linBusinessNo.setOnTouchListener(this);

        txtEmployerName.setOnClickListener(this);
        txtDateOfBirth.setOnClickListener(this);
        txtGender.setOnClickListener(this);
        txtSuffix.setOnClickListener(this);
        txtPrefix.setOnClickListener(this);
        imgAddNewEmployer.setOnClickListener(this);
        imgAddNewOccupation.setOnClickListener(this);

        imgAddNewEmployer.setOnClickListener(this);
        imgAddNewOccupation.setOnClickListener(this);
        linTextFields.setOnTouchListener(this);
        imgEdit.setOnClickListener(this);
        // After any scroll event the scroll hint ends up hidden, at position zero as well as
        // elsewhere. Exceptions thrown here are swallowed.
        scrollPersonal.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    int scrollYPosition = scrollPersonal.getScrollY();
                    Utilities.log("Scrolling", "" + scrollYPosition);
                    if (scrollYPosition != 0) {
                        viewScroll.setVisibility(View.GONE);
                    } else {
                        if (viewScroll.getVisibility() == View.VISIBLE) {
                            viewScroll.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Fetch the list of occupation names
     *
     * @return : String[] if data exists otherwise null.
     */
    private String[] getOccupationsArray() {
        // Returns null when the occupations are not loaded or the list is empty, which makes
        // populatePicker(true) a no-op.
        String[] occupationNameArray = null;
        if (getOccupations() != null && getOccupations().size() > 0) {
            occupationNameArray = new String[getOccupations().size()];
            for (int index = 0; index < getOccupations().size(); index++) {
                occupationNameArray[index] = getOccupations().get(index).getName();
            }
        }
        return occupationNameArray;
    }

    /**
     * Fetch the list of marital status names
     *
     * @return : String[] if data exists otherwise null.
     */
    private String[] getMaritalStatusesArray() {
        String[] maritalStatusNameArray = null;
        if (getMaritalStatuses() != null && getMaritalStatuses().size() > 0) {
            maritalStatusNameArray = new String[getMaritalStatuses().size()];
            for (int index = 0; index < getMaritalStatuses().size(); index++) {
                maritalStatusNameArray[index] = getMaritalStatuses().get(index).getName();
            }
        }
        return maritalStatusNameArray;
    }


    /*
    Event on Edit Profile Button
     */
    private void handleEditProfile() {
        // The flag flips before the views switch. When leaving edit mode, pickers and keyboard are
        // closed first so no wheel stays open over the display views.
        if (!isEditProfile()) {
            setEditProfile(!isEditProfile());
            enableEditProfileViews(true);
        } else {
            hideOtherViews();
            setEditProfile(!isEditProfile());
            enableEditProfileViews(false);
        }
    }


    /**
     * Shows or hides the single picker and updates the arrows of the selection fields
     *
     * @param textView : TextView the picker belongs to.
     */
    private void showHidePicker(TextView textView) {
        // Toggles on the panel's current state, not on which field was tapped, so a tap on a
        // second field while the wheel is open closes it instead of switching lists.
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            linBottom.setVisibility(View.GONE);
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
            getDrawable(R.drawable.ic_dropdown_up);
            setViewDrawablesLTRB(textView, null, null, drawableDownArrow, null);
        } else {
            linBottom.setVisibility(View.VISIBLE);
            genericSinglePicker.setVisibility(View.VISIBLE);
            genericSinglePicker.startAnimation(animSlideInBottom);
            setViewDrawablesLTRB(textView, null, null, drawableUpArrow, null);
        }
        // Every other picker field gets its resting arrow back: a down arrow in edit mode and none
        // in display mode. A null field skips this reset.
        if (textView != null) {
            if (isEditProfile()) {
                if (textView.getId() != txtEmployerName.getId()) {
                    setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
                }
                if (textView.getId() != txtGender.getId()) {
                    setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
                }
                if (textView.getId() != txtOccupation.getId()) {
                    setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
                }
                if (textView.getId() != txtMeritalStatus.getId()) {
                    setViewDrawablesLTRB(txtMeritalStatus, null, null, drawableDownArrow, null);
                }
                if (textView.getId() != txtPrefix.getId()) {
                    setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);

                }
                if (textView.getId() != txtSuffix.getId()) {
                    setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
                }
            } else {
                if (textView.getId() != txtEmployerName.getId()) {
                    setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
                }
                if (textView.getId() != txtGender.getId()) {
                    setViewDrawablesLTRB(txtGender, null, null, null, null);
                }
                if (textView.getId() != txtOccupation.getId()) {
                    setViewDrawablesLTRB(txtOccupation, null, null, null, null);
                }
                if (textView.getId() != txtMeritalStatus.getId()) {
                    setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
                }
                if (textView.getId() != txtPrefix.getId()) {
                    setViewDrawablesLTRB(txtPrefix, null, null, null, null);

                }
                if (textView.getId() != txtSuffix.getId()) {
                    setViewDrawablesLTRB(txtSuffix, null, null, null, null);
                }
            }
        }
    }

    public boolean isDatePickerVisible() {
        return datePickerVisible;
    }

    public void setDatePickerVisible(boolean datePickerVisible) {
        this.datePickerVisible = datePickerVisible;
    }

    /**
     * Hide the date picker if it was visible
     */
    private void hideDatePicker() {
        // A no-op when the panel is not bound or already hidden. Clearing the flag means the next
        // showDatePicker call opens the panel.
        if (linDatePicker != null && linDatePicker.getVisibility() == View.VISIBLE) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            setDatePickerVisible(false);
        }
    }

    private boolean validateFields() {
        boolean validated = true;

        // Only the email is checked, and only when its edit field is visible and non-empty, so a
        // blank email passes; a bad one takes focus and shows a dialog.
        if (edtEmailAddress.getVisibility() == View.VISIBLE && (!getText(edtEmailAddress).isEmpty()) && !isValidEmaill(getText(edtEmailAddress))) {
            edtEmailAddress.requestFocus();
            showInfoDialog("Email format is invalid");
            validated = false;
        }

        return validated;
    }


    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Any press down on the watched containers closes the pickers and keyboard; returning
        // false leaves the event to the touched view.
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // hide layout and keyboard and picker
                hideOtherViews();

                break;


        }
        return false;
    }

    /*
       populate picker
   */
    private void populatePicker(final String type) {

        String[] data = null;
        // The date panel is closed first so that only one picker panel is open at a time.
        hideDatePicker();
        // Only "gender", "prefix" and "suffix" produce data here; any other type leaves data null
        // and the wheel untouched.
        if (type.equalsIgnoreCase("gender")) {
            data = getListNames(genders);
        } else if (type.equalsIgnoreCase("prefix")) {
            data = getListNames(prefixes);
        } else if (type.equalsIgnoreCase("suffix")) {
            data = getListNames(suffixes);
        }
        if (data != null && data.length > 0) {
            setNumberPickerDividerColor(picker, R.color.profile_picker_divider);
            // NumberPicker checks its labels against the value range, so the old labels are
            // cleared before the new range and labels are set.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setSaveFromParentEnabled(false);
            picker.setSaveEnabled(true);
            picker.setMaxValue(data.length - 1);
            picker.setDisplayedValues(data);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            final String[] finalData = data;
            // Gender picks wait in selectedGender until a save, while prefix and suffix picks are
            // written into the member at once. Any exception, for example an index outside a list,
            // is only logged.
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int
                        newVal) {
                    try {
                        if (type.equalsIgnoreCase("employer_name")) {
                            selectedEmployer = (employers.get(newVal));
                            txtEmployerName.setText(selectedEmployer.getName());
                            txtEmployerName.requestFocus();

                        } else if (type.equalsIgnoreCase("gender")) {
                            selectedGender = finalData[newVal];
                            txtGender.setText(selectedGender);
                            txtGender.requestFocus();

                        } else if (type.equalsIgnoreCase("suffix")) {
                            txtSuffix.setText(finalData[newVal]);
                            getMember().setSuffix(finalData[newVal]);
                            // The id string overwrites the name stored by the line above, so the
                            // member ends with the id in suffix and the name in suffixName.
                            getMember().setSuffix(Integer.toString((suffixes.get(newVal)).getId()));
                            getMember().setSuffixName(finalData[newVal]);

                        } else if (type.equalsIgnoreCase("prefix")) {
                            txtPrefix.setText(finalData[newVal]);
                            getMember().setPrefixName(finalData[newVal]);
                            getMember().setPrefix(Integer.toString(prefixes.get(newVal).getId()));
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

                    }

                }
            });

            // A tap on the wheel closes it; for gender it shows selectedGender again and makes the
            // gender field the one whose arrow is reset.
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equalsIgnoreCase("gender")) {
                        txtGender.setText(selectedGender);
                        textViewSelected = txtGender;
                    }

                    showHidePicker(textViewSelected);
                }
            });

            picker.setSelected(true);
        }
    }

    private void getMemberGenders(final boolean showLoading) {

        // Fetches only while the list is null. When called from a tap, the wheel opens first and
        // gets its labels when populatePicker runs next.
        if (getGenders() == null) {
            showLoader();
            lookUpManager.getGenders(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setGenders((ArrayList<MemberPart>) response.getResponse());
                        if (showLoading) {
                            showHidePicker(txtGender);
                        }
                        populatePicker("gender");

                    } else {
                        showToast(response.getResponseMessage());
                    }

                }
            });
        }
    }

    private void getMemberEmployers() {
        if (getEmployers() == null) {
            showLoader();
            // Employers are requested with the logged-in member's id from Configuration, not the
            // id of the member shown here.
            lookUpManager.getEmployers(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setEmployers((ArrayList<Employer>) response.getResponse());
                        populateEmployerNames();
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }


    /**
     * Loads occupations once and fills the wheel with them; when showPicker is true the wheel is
     * opened first, as a tap on the field expects.
     */
    private void getMemberOccupations(final boolean showPicker) {
        showLoader();
        if (getOccupations() == null) {
            lookUpManager.getOccupations(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setOccupations((ArrayList<Occupation>) response.getResponse());
                        if (showPicker) {
                            showHidePicker(txtOccupation);
                        }
                        populatePicker(true);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads marital statuses once and fills the wheel with their names; the show flag opens the
     * wheel for a tap.
     */
    private void getMemberMaritalStatus(final boolean show) {
        showLoader();
        if (getMaritalStatuses() == null) {
            lookUpManager.getMarialStatuses(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setMaritalStatuses((ArrayList<MaritalStatus>) response.getResponse());
                        if (show) {
                            showHidePicker(txtMeritalStatus);
                        }
                        populatePicker(false);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads suffixes once; on success the wheel may open and is then filled with suffix names.
     */
    private void getMemberSuffixes(final boolean show) {
        if (getSuffixes() == null) {
            showLoader();
            lookUpManager.getSuffixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setSuffixes((ArrayList<MemberPart>) response.getResponse());
                        if (show) {
                            showHidePicker(txtSuffix);
                        }
                        populatePicker("suffix");
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    private void getMemberPrefixes(final boolean show) {
        if (getPrefixes() == null) {
            showLoader();
            lookUpManager.getPrefixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setPrefixes((ArrayList<MemberPart>) response.getResponse());
                        // After prefixes load, selectedPrefix is rebuilt from the member's stored
                        // id and name, with the id parsed from text.
                        if (getMember().getPrefix() != null) {
                            selectedPrefix = new MemberPart(Integer.parseInt(getMember().getPrefix()), getMember().getPrefixName());
                        }
                        if (show) {
                            showHidePicker(txtPrefix);
                        }
                        populatePicker("prefix");
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }


    private void hideOtherViews() {
        // Closes the keyboard, the single wheel and the date panel, then gives the field that
        // opened a picker a down arrow again.
        Utilities.hideKeyboard(getActivity());
        linBottom.setVisibility(View.GONE);
        hidePicker(genericSinglePicker, animSlideOutBottom);
        hideDatePicker();
        if (selectedPickerTxtView != null) {
            setViewDrawablesLTRB(selectedPickerTxtView, null, null, drawableDownArrow, null);
        }
        selectedPickerTxtView = null;
    }

    @Override
    public void onClick(View v) {
        // Picker fields react only in edit mode and contact rows only in display mode, so the same
        // row can be edited or dialled depending on the flag.
        switch (v.getId()) {
            case R.id.btn_edit_profile:
                handleEditProfile();
                break;
            case R.id.img_add_new_occupation:
                addOccupation();
                break;
            case R.id.img_add_new_employer:
                addEmployer();
                break;
            case R.id.txt_date_of_birth:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtDateOfBirth;
                    showDatePicker();
                }
                break;
            case R.id.txt_gender:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtGender;
                    // When genders are cached the wheel is filled and opened at once; otherwise
                    // the fetch opens and fills it when the list arrives.
                    if (getGenders() != null) {
                        populatePicker("gender");
                        showHidePicker(txtGender);
                    } else {
                        getMemberGenders(true);
                    }

                }
                break;
            case R.id.btn_cancel:
                if (isEditProfile()) {
                    // While editing, the cancel button asks first and OK leaves edit mode without
                    // saving; outside edit mode the same toggle enters edit mode.
                    getMainActivity().showDialog(null, "Are you sure to cancel editing?", "Ok", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            handleEditProfile();
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                        }
                    });
                } else {
                    handleEditProfile();
                }


                break;
            case R.id.img_edit:
                // With camera access the source dialog opens at once; otherwise the request's
                // result comes back through onPermissionsGranted.
                if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    showCameraDialog();
                } else {
                    getMainActivity().requestPermission(27, PERMISSIONS_CAMERA, this);
                }
                break;
            case R.id.btn_update:
                if (validateFields()) {
                    updateMemberInfo();
                }
                break;
            case R.id.txt_employer_name:
                if (isEditProfile()) {
                    if (getEmployers() != null) {
                        populateEmployerNames();
                    } else {
                        getMemberEmployers();
                    }
                    // The wheel opens at once even while employers are still loading. The posted
                    // scroll waits for the layout to include the wheel before scrolling to the
                    // bottom.
                    showHidePicker(txtEmployerName);
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(ScrollView.FOCUS_DOWN);
                            scrollPersonal.smoothScrollTo(0, linScrollParent.getBottom());
                        }
                    }, 1);

                }
                break;
            case R.id.txt_occupation:
                if (isEditProfile()) {
                    if (getOccupations() != null) {
                        // Cached occupations fill the wheel before it opens; otherwise
                        // getMemberOccupations opens and fills it after the fetch.
                        populatePicker(true);
                        showHidePicker(txtOccupation);
                    } else {
                        getMemberOccupations(true);
                    }
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(ScrollView.FOCUS_DOWN);
                            scrollPersonal.smoothScrollTo(0, linScrollParent.getBottom());
                        }
                    }, 1);

                }
                break;
            case R.id.txt_merital_status:
                if (isEditProfile()) {
                    if (getMaritalStatuses() != null) {
                        populatePicker(false);
                        showHidePicker(txtMeritalStatus);
                    } else {
                        getMemberMaritalStatus(true);
                    }
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(ScrollView.FOCUS_DOWN);
                            scrollPersonal.smoothScrollTo(0, linScrollParent.getBottom());
                        }
                    }, 1);

                }
                break;
            case R.id.txt_prefix:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtPrefix;
                    if (getPrefixes() != null) {
                        populatePicker("prefix");
                        showHidePicker(txtPrefix);
                    } else {
                        getMemberPrefixes(true);
                    }
                }
                break;
            case R.id.txt_suffix:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtSuffix;
                    if (getSuffixes() != null) {
                        populatePicker("suffix");
                        showHidePicker(txtSuffix);
                    } else {
                        getMemberSuffixes(true);
                    }

                }
                break;
            case R.id.lin_business_no:
                if (!isEditProfile()) {
                    // The business number is dialled only when present, with surrounding spaces
                    // trimmed.
                    if (getMember().getBusinessPhone() != null && !getMember().getBusinessPhone().isEmpty()) {
                        String businessPhone = getMember().getBusinessPhone();
                        dialPhone(businessPhone.trim());
                    }
                }
                break;
            case R.id.lin_cell_phone:
                if (!isEditProfile()) {
                    if (getMember().getCellPhone() != null && !getMember().getCellPhone().isEmpty()) {
                        String cellPone = getMember().getCellPhone();
                        dialPhone(cellPone.trim());
                    }
                }
                break;
            case R.id.lin_email:
                if (!isEditProfile()) {
                    String email = getMember().getEmail();
                    openEmailApp(email);
                }
                break;
            case R.id.lin_home_phone:
                if (!isEditProfile()) {
                    if (getMember().getHomePhone() != null && !getMember().getHomePhone().isEmpty()) {
                        String cellPone = getMember().getHomePhone();
                        dialPhone(cellPone.trim());
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding the member as JSON under "member" plus the "key_edit" and
        // "KEY_FROM_PROFILE" flags; without arguments getArguments() returns null and this line
        // throws.
        String member = getArguments().getString("member");

        showEditButton = getArguments().getBoolean("key_edit");
        fromProfile = getArguments().getBoolean("KEY_FROM_PROFILE");
        // The member from the arguments is converted to MemberDetails so that getMember() has a
        // value before the fresh copy arrives from getMemberInfo.
        setMemberDetails(Utilities.converMemberToMemberDetails(gson
                .fromJson(member, Member.class)));
        getMemberInfo(getMember().getMemberId());
        linMenuBottom.setVisibility(View.GONE);
        setEventListeners();

        // All lookup lists are preloaded without opening any wheel, so a later tap usually finds
        // its list cached.
        getMemberOccupations(false);
        getMemberMaritalStatus(false);
        getMemberGenders(false);
        getMemberSuffixes(false);
        getMemberPrefixes(false);

        getMemberEmployers();

        Drawable drawableUp = themeManager.getColoredDrawable(this
                .getDrawable(R.drawable.ic_arrow_up), theme.getTypography()
                .getFontColor().getFontBackgroundColor().getColorCode());
        Drawable downArrowDrawable = themeManager.getColoredDrawable(this
                .getDrawable(R.drawable.ic_arrow_down), theme.getTypography()
                .getFontColor().getFontBackgroundColor().getColorCode());


        try {
            // Display mode starts with no arrows on the picker fields.
            setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, null, null);
            setViewDrawablesLTRB(txtGender, null, null, null, null);
            setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Utilities.log(FamilyProfileFragment.class.getSimpleName(), "Drawable not applied");
        }


    }

    private void populateDatePicker() {
        final String[] monthsArray = getMonthsAsArray();
        final String[] yearsArray = com.normevo.whispering.utils.Utilities.getPreviousYearsAsArray();
        final String[] daysArray = getMonthsDaysAsArray();

        int pickerSelectedPosition = 0;
        // The stored date is read as MM/dd/yyyy: the split gives month, day and year. A month part
        // of "07" gives month index 6, and a day part of "04" gives day index 3.
        if (getMember().getDateOfBirth() != null && !getMember().getDateOfBirth().isEmpty()) {
            String dob[] = getMember().getDateOfBirth().split("/");

            monthsSelected = com.normevo.whispering.utils.Utilities.getFormattedDate(getMember().getDateOfBirth(), "MM/dd/yyyy", "MMM");

            pickerSelectedPosition = Integer.parseInt(dob[0]);
            daySelected = dob[1];
            yearSelected = dob[2];
        } else {
            // Without a birth date each wheel starts from the first entry of its array.
            monthsSelected = monthsArray[0];
            yearSelected = yearsArray[0];
            daySelected = daysArray[0];

        }

        /* Months displayed as text */

        setNumberPickerDividerColor(pickerMonths, R.color.profile_picker_divider);
        pickerMonths.setSelected(true);

        pickerMonths.setDisplayedValues(null);
        pickerMonths.setSaveFromParentEnabled(false);
        pickerMonths.setSaveEnabled(true);
        pickerMonths.setMinValue(0);


        pickerMonths.setMaxValue(monthsArray.length - 1);
        pickerMonths.setDisplayedValues(monthsArray);
        pickerMonths.setValue(pickerSelectedPosition - 1);

        pickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerMonths.setWrapSelectorWheel(true);
        pickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // The month wheel stores the label from monthsArray, which handleFromDate parses
                // with the "MMM" pattern.
                monthsSelected = monthsArray[i1];
                handleFromDate();
            }
        });
        // Tapping any wheel applies the current parts and closes the panel.
        pickerMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFromDate();
                hideDatePicker();

            }
        });

        setNumberPickerDividerColor(pickerDays, R.color.profile_picker_divider);

        pickerDays.setSelected(true);
        pickerDays.setSaveFromParentEnabled(false);
        pickerDays.setSaveEnabled(true);
        pickerDays.setDisplayedValues(null);
        pickerDays.setMinValue(0);
        pickerDays.setMaxValue(daysArray.length - 1);
        pickerDays.setDisplayedValues(daysArray);
        pickerDays.setValue(Integer.parseInt(daySelected) - 1);

        pickerDays.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerDays.setWrapSelectorWheel(true);
        pickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                daySelected = daysArray[i1];
                handleFromDate();
            }
        });
        pickerDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFromDate();
                hideDatePicker();

            }
        });


        // The year wheel's index is derived from the gap between the current year and the selected
        // year: a gap of 30 gives index 100 - 30 - 1 = 69.
        int ageCurrent = com.normevo.whispering.utils.Utilities.getCurrentYear() - Integer.parseInt(yearSelected);

        /* Years */
        setNumberPickerDividerColor(pickerYears, R.color.profile_picker_divider);
        pickerYears.setSelected(true);
        pickerYears.setDisplayedValues(null);
        pickerYears.setSaveFromParentEnabled(false);
        pickerYears.setSaveEnabled(true);
        pickerYears.setMinValue(0);
        pickerYears.setMaxValue(yearsArray.length - 1);
        pickerYears.setDisplayedValues(yearsArray);
        pickerYears.setValue(100 - ageCurrent - 1);

        pickerYears.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerYears.setWrapSelectorWheel(true);
        pickerYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                yearSelected = yearsArray[i1];
                handleFromDate();
            }
        });
        pickerYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFromDate();
                hideDatePicker();

            }
        });
    }


    private void showDatePicker() {
        // Opens or closes the panel on the flag, not on the view's visibility, then flips the flag
        // to match.
        if (!isDatePickerVisible()) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableUpArrow, null);
            linDatePicker.setVisibility(View.VISIBLE);
            linDatePicker.startAnimation(animSlideInBottom);
        } else {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);

        }
        setDatePickerVisible(!isDatePickerVisible());
    }

    /*
    Assign Client Configuration value
    * */
    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The right icon is hidden until edit mode adds the submit icon.
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Member Profile");
    }

    private void populateEmployerNames() {
        // Builds the wheel like populatePicker but over employer names; a wheel change sets both
        // the name and the Employer object from the same index.
        String data[] = getEmployerListNames(getEmployers());
        if (data != null && data.length > 0) {
            setNumberPickerDividerColor(picker, R.color.profile_picker_divider);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setSaveFromParentEnabled(false);
            picker.setSaveEnabled(true);
            picker.setMaxValue(data.length - 1);
            picker.setDisplayedValues(data);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int
                        newVal) {
                    selectedEmployerName = data[newVal];
                    selectedEmployer = (getEmployers().get(newVal));
                    txtEmployerName.setText(selectedEmployer.getName());

                }
            });

            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedEmployer is set only from the member's employer name, from a wheel
                    // change or from a newly added employer. Before any of these, the employer
                    // under the wheel is taken.
                    if (selectedEmployer == null) {
                        selectedEmployer = getEmployers().get(picker.getValue());
                    }
                    txtEmployerName.setText(selectedEmployer.getName());
                    textViewFile = txtEmployerName;
                    showHidePicker(textViewFile);
                }
            });

            picker.setSelected(true);
        }
    }

    /*
    Lets the user pick a new profile image from the gallery
    * */
    private void chooseImage() {
        // The chooser type is kept in the field so onSaveInstanceState can store it; choose()
        // returns the path that onActivityResult may need later.
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this,
                chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void takePicture() {
        // Same flow as chooseImage with another chooser type; the result arrives through
        // onActivityResult and then onImageChosen.
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(FamilyProfileFragment.this,
                chooserType, true);
        imageChooserManager.setImageChooserListener(FamilyProfileFragment.this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        } catch (Exception e) {
            com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    private void showCameraDialog() {
        // Gallery is bound to the dialog's cancel callback and Camera to its okay callback.
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {
            @Override
            public void onCancelledPressed() {
                chooseImage();
            }

            @Override
            public void onOkayPressed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // allows passing a file uri to the camera app
                    try {
                        // The method is looked up by reflection because it is not in the public
                        // API; if the lookup fails, the failure is logged and the camera still
                        // starts.
                        Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        method.invoke(null);
                    } catch (Exception e) {
                        com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
                takePicture();
            }

            @Override
            public void onCrossClicked() {

            }

        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_family_profile,
                container, false);
        // Binds every @BindView field; these fields are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Get member details from params
     *
     * @param memberId For a member whose information needed
     */
    private void getMemberInfo(int memberId) {
        // A valid response replaces the member and loads the views. On an invalid one the member
        // parsed from the arguments stays in place and loadViews never runs.
        showLoader();
        memberManager.getMember(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setMemberDetails((MemberDetails) response.getResponse());
                    loadViews();
                }
            }
        });
    }

    @Override
    public MemberDetails getMember() {
        return memberDetails;
    }

    public void setMemberDetails(MemberDetails details) {
        this.memberDetails = details;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu is set up by this fragment's class name.
        handleBottomMenu(FamilyProfileFragment.class.getSimpleName());
    }


    private void updateMemberInfo() {
        try {

            // getMember() returns the stored object, so the member is changed in place and keeps
            // the edits even if the save fails.
            Member member = getMember();
            // Values are copied only from visible edit fields, so rows hidden by the settings keep
            // their current values.
            if (edtBusinessNo.getVisibility() == View.VISIBLE) {
                member.setBusinessPhone(getText(edtBusinessNo));
            }
            if (edtCellPhone.getVisibility() == View.VISIBLE) {
                member.setCellPhone(getText(edtCellPhone));
            }
            if (edtCellPhone.getVisibility() == View.VISIBLE) {
                member.setHomePhone(getText(edtHomePhoneNo));
            }

            // The employer comes from the wheel, a newly added employer or the one loaded with the
            // member.
            if (selectedEmployer != null) {
                member.setEmployerId(selectedEmployer.getEmployerId());
                member.setEmployerName(selectedEmployer.getName());
            }

            if (selectedGender != null && !selectedGender.isEmpty()) {
                member.setGender(selectedGender);
            }

            if (edtDescription.getVisibility() == View.VISIBLE) {
                member.setMemberDescription(getText(edtDescription));
            }

            // Keeps the id of the last occupation whose name matches the selection ignoring case,
            // or 0 when none matches; for example "teacher" against an entry "Teacher" with id 4
            // gives 4.
            if (linOccupation.getVisibility() == View.VISIBLE && getOccupations() != null && selectedOccupation != null) {
                int occupationId = 0;
                for (Occupation occupation : getOccupations()) {
                    occupationId = occupation.getName().equalsIgnoreCase(selectedOccupation.getName()) ? occupation.getId() : occupationId;
                }
                member.setOccupationName(selectedOccupation.getName());
                member.setOccupation(Integer.toString(occupationId));
            }

            if (linMaritalStatus.getVisibility() == View.VISIBLE) {
                int statusId = 0;
                for (MaritalStatus marital : getMaritalStatuses()) {
                    statusId = marital.getName().equalsIgnoreCase(selectedMaritalStatus) ? marital.getId() : statusId;
                }
                member.setMaritalStatus(selectedMaritalStatus);
            }

            // The shown date is converted back from "MMM dd, yyyy" to "MM/dd/yyyy" before it is
            // stored.
            if (getText(txtDateOfBirth) != null && !getText(txtDateOfBirth).isEmpty()) {
                member.setDateOfBirth(com.normevo.whispering.utils.Utilities.getFormattedDate(getText(txtDateOfBirth), "MMM dd, yyyy", "MM/dd/yyyy"));
            }
            if (linEmail.getVisibility() == View.VISIBLE) {
                member.setPrimaryEmail(getText(edtEmailAddress));
            }
            RequestHeader header = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            MemberRequest request = new MemberRequest(member, header);
            showLoader();
            memberManager.saveMember(request, new OnFetchData() {

                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    // A successful save leaves edit mode and refreshes the rows from the member
                    // the server returns; the message says the change awaits approval.
                    if (response.isValid()) {
                        handleEditProfile();
                        if (response.getResponse() != null) {
                            setMemberDetails(Utilities.converMemberToMemberDetails((Member) response.getResponse()));
                            loadUserInfo(getMember(), profileProperties);

                        }
                        showInfoDialog("Changes Submitted for Approval Successfully!");
                    } else {
                        showInfoDialog("Unable to update profile, please try again");
                    }
                }
            });


        } catch (Exception e) {
            // Any exception while building the request is logged and the user is asked to retry.
            com.normevo.whispering.utils.Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            showInfoDialog("Please try again");
        }
    }


    private void addOccupation() {
        getMainActivity().showWarningWithEditText("Add Occupation", "Please add your occupation",
                "Occupation", "Cancel", "Add", new OnClickListenerWithData() {
                    @Override
                    public void onCancelledPressed() {

                    }

                    @Override
                    public void onOkayPressed(Object obj) {
                        showLoader();
                        // The new occupation is sent with id 0. On success it is put first in the
                        // list and selected, and the wheel is rebuilt so it sits at index 0;
                        // nothing changes when the list was never loaded.
                        memberManager.addNewOccupation(new Occupation(0, (String) obj), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();

                                if (response.isValid()) {
                                    Occupation occupation = (Occupation) response.getResponse();
                                    if (getOccupations() != null && occupation != null) {
                                        getOccupations().add(0, occupation);
                                        selectedOccupation = (Occupation) response.getResponse();
                                        txtOccupation.setText(selectedOccupation.getName());
                                        txtOccupation.requestFocus();
                                        populatePicker(true);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onCrossClicked() {

                    }
                });
    }

    private void addEmployer() {
        getMainActivity().showWarningWithEditText("Add Employer", "Please add your employer",
                "Employer Name", "Cancel", "Add", new OnClickListenerWithData() {
                    @Override
                    public void onCancelledPressed() {

                    }

                    @Override
                    public void onOkayPressed(Object obj) {
                        showLoader();
                        // Mirrors addOccupation: the new employer is sent with id 0, inserted at
                        // the front of a loaded list, selected and shown again on the rebuilt
                        // wheel.
                        memberManager.addNewEmployer(new Employer(0, (String) obj), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (response.isValid()) {
                                    Employer employer = (Employer) response.getResponse();
                                    if (getEmployers() != null && employer != null) {
                                        getEmployers().add(0, employer);
                                        selectedEmployer = (Employer) response.getResponse();
                                        txtEmployerName.setText(selectedEmployer.getName());
                                        txtEmployerName.requestFocus();
                                        populateEmployerNames();
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void onCrossClicked() {

                    }

                });

    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        // The paths are recorded so onSaveInstanceState can store them; the bitmap work runs on
        // the UI thread.
        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The small-size path from image.getFileThumbnail() is decoded, re-encoded as PNG at quality
                    // 100 and sent as base64. A bitmap that fails to decode makes compress throw.
                    Bitmap bitmap = com.normevo.whispering.utils.Utilities.getBitmap(new File(new File(image.getFileThumbnail()).getAbsolutePath()));
                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
                    byte[] bb = blob.toByteArray();
                    String imageBase64 = Base64.encodeToString(bb, Base64.DEFAULT);
                    // The base64 image is stored on the member and uploaded right away, separate
                    // from the profile save.
                    getMember().setPictureImageBase64DataURI(imageBase64);
                    updateUserImage(getMember());
                }
            }
        });

    }

    @Override
    public void onError(final String s) {
        // Chooser errors are shown as a long toast on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
            }
        });
    }



    /*
    Update Member User Image
    @member the member holding the new image
    */
    private void updateUserImage(Member member) {

        showLoader();
        memberManager.updateMemberImage(new MemberRequest(member), new OnFetchData() {

            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // On success the picture is reloaded from the member's image URL with the
                    // memory cache skipped, so a cached old image is not shown.
                    if (picasso != null && getMember().getPictureImage() != null && getMember().getPictureImage().getImageInfo() != null) {
                        picasso.load(getMember().getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).into(profilePicture);
                    }
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    public boolean isEditProfile() {
        return editProfile;
    }

    public void setEditProfile(boolean editProfile) {
        this.editProfile = editProfile;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only values that were set are stored; the three image paths are stored together when an
        // image was chosen.
        if (chooserType != 0) {
            outState.putInt("chooser_type", chooserType);
        }
        if (mediaPath != null) {
            outState.putString("media_path", mediaPath);
        }
        if (finalPath != null) {
            outState.putString("final_path", finalPath);
            outState.putString("thumb_path", thumbPath);
            outState.putString("thumb_path_small", thumbPathSmall);
        }

    }

    private void populatePicker(boolean isOccupation) {
        String data[] = null;
        hideDatePicker();
        // True selects occupations and false selects marital statuses; the flag is also read by
        // the listeners below.
        if (isOccupation) {
            data = getOccupationsArray();
        } else {
            data = getMaritalStatusesArray();
        }
        if (data != null && data.length > 0) {
            setNumberPickerDividerColor(picker, R.color.profile_picker_divider);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setSaveFromParentEnabled(false);
            picker.setSaveEnabled(true);
            picker.setMaxValue(data.length - 1);
            picker.setDisplayedValues(data);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            final String[] finalData = data;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int
                        newVal) {
                    // Occupation keeps the Occupation object at the wheel index, while marital
                    // status keeps only the label.
                    if (isOccupation) {
                        selectedOccupation = getOccupations().get(newVal);
                        txtOccupation.setText(selectedOccupation.getName());
                    } else {
                        selectedMaritalStatus = finalData[newVal];
                        txtMeritalStatus.setText(selectedMaritalStatus);
                    }
                }
            });
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOccupation) {
                        // This assumes an occupation was already chosen, either from the member's
                        // data or from the wheel. If selectedOccupation is still null, the
                        // occupation under the wheel is taken.
                        if (selectedOccupation == null) {
                            selectedOccupation = getOccupations().get(picker.getValue());
                        }
                        txtOccupation.setText(selectedOccupation.getName());
                        txtMeritalStatus.requestFocus();
                        textViewFile = txtOccupation;
                    } else {
                        txtMeritalStatus.setText(selectedMaritalStatus);
                        textViewFile = txtMeritalStatus;
                    }
                    showHidePicker(textViewFile);

                }
            });
            picker.setSelected(true);
        }
    }

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    public void setGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }

    public ArrayList<Occupation> getOccupations() {
        return occupations;
    }

    public void setOccupations(ArrayList<Occupation> occupations) {
        this.occupations = occupations;
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    public boolean isShowEditButton() {
        return showEditButton;
    }

    public ArrayList<MemberPart> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(ArrayList<MemberPart> prefixes) {
        this.prefixes = prefixes;
    }

    public ArrayList<MemberPart> getSuffixes() {
        return suffixes;
    }

    public void setSuffixes(ArrayList<MemberPart> suffixes) {
        this.suffixes = suffixes;
    }


    @Override
    public void onPermissionsGranted(boolean isGranted, String permission) {
        // Only a granted camera permission acts, by opening the source dialog; a denial does
        // nothing.
        if (isGranted) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.d(getClass().getName(), "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results go on. If the chooser is gone it is rebuilt with the request
        // code as its type and the saved media path, then the library takes the result and reports
        // through onImageChosen or onError.
        if (resultCode == Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this,
                        requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }


    public ArrayList<Employer> getEmployers() {
        return employers;
    }

    public void setEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

}
