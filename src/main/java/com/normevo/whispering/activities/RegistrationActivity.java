/*
 * Runs a sign-up screen whose fields are turned on, hinted and filled by a presenter through the
 * RegistrationVOperations methods it implements. onCreate binds the views, builds a MemberManager
 * and LookUpManager, creates the RegistrationPOperationsImpl presenter and asks it for the address
 * properties; the show*, hide*, loadRegistrationProperties and lookup-list methods then shape the
 * form. Text watchers and picker callbacks copy user input into one shared Guest and one shared
 * Address, with empty text stored as null. A single NextGenPicker serves all dropdowns, and its
 * type code (a PICKER_* constant) decides which list handlePickerValues reads and which model
 * fields it writes. The top-bar submit icon runs validateFields against the stored
 * RegistrationProperties and, only when it passes, wraps the Guest and Address in a
 * GuestRegistration for the presenter.
 */
package com.normevo.whispering.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.registration.RegistrationPOperationsImpl;
import com.normevo.whispering.activities.registration.RegistrationVOperations;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Guest;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.member.Address;
import com.normevo.whispering.model.member.AddressType;
import com.normevo.whispering.model.registration.AddressItem;
import com.normevo.whispering.model.registration.GuestRegistration;
import com.normevo.whispering.model.registration.MemberType;
import com.normevo.whispering.model.registration.RegistrationProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click, focus, touch, view-operations and picker listener, so callbacks
 * from the bound widgets, the presenter and the shared picker all arrive on this one instance and
 * share its fields.
 */
public class RegistrationActivity extends DockActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, RegistrationVOperations,CallbackNextGenPicker {

    @BindView(R.id.scrollRoot)
    ScrollView scrollRoot;
    @BindView(R.id.edtFirstName)
    AnyEditTextView edtFirstName;
    @BindView(R.id.edtLastName)
    AnyEditTextView edtLastName;
    @BindView(R.id.edtEmail)
    AnyEditTextView edtEmail;
    @BindView(R.id.edtEmailConfirm)
    AnyEditTextView edtEmailConfirm;
    @BindView(R.id.edtPassword)
    AnyEditTextView edtPassword;
    @BindView(R.id.edtConfirmPassword)
    AnyEditTextView edtConfirmPassword;
    @BindView(R.id.edtPhone)
    AnyEditTextView edtPhone;
    @BindView(R.id.edtDateOfBirth)
    AnyTextView edtDateOfBirth;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtMemberType)
    AnyTextView txtMemberType;
    @BindView(R.id.txtLblMemberType)
    AnyTextView txtLblMemberType;
    @BindView(R.id.edtAddress2)
    AnyEditTextView edtAddress2;
    @BindView(R.id.edtAddress1)
    AnyEditTextView edtAddress1;
    @BindView(R.id.edtCity)
    AnyEditTextView edtCity;
    @BindView(R.id.edtZipCode)
    AnyEditTextView edtZipCode;
    @BindView(R.id.txtCountry)
    AnyTextView txtCountry;
    @BindView(R.id.txtState)
    AnyTextView txtState;
    @BindView(R.id.txtAddresType)
    AnyTextView txtAddresType;
    @BindView(R.id.linContainerInner)
    LinearLayout linContainerInner;
    @BindView(R.id.linContainer6)
    LinearLayout linContainer6;
    @BindView(R.id.txAddressHeader)
    AnyTextView txAddressHeader;
    @BindView(R.id.linContainerAddressType)
    LinearLayout linContainerAddressType;
    @BindView(R.id.linContainerAddressTypeB)
    LinearLayout linContainerAddressTypeB;
    @BindView(R.id.linContainerAddressTypeC)
    LinearLayout linContainerAddressTypeC;
    @BindView(R.id.linContainerCountry)
    LinearLayout linContainerCountry;
    @BindView(R.id.linContainerCountryLbl)
    LinearLayout linContainerCountryLbl;
    @BindView(R.id.linContainerState)
    LinearLayout linContainerState;
    @BindView(R.id.linContainer8)
    LinearLayout linContainer8;
    @BindView(R.id.linContainerMemberType1)
    LinearLayout linContainerMemberType1;
    @BindView(R.id.linContainerMemberType)
    LinearLayout linContainerMemberType;
    @BindView(R.id.linContainerAddress)
    LinearLayout linContainerAddress;
    @BindView(R.id.linContainer5)
    LinearLayout linContainer5;
    @BindView(R.id.linContainerStateInner)
    LinearLayout linContainerStateInner;
    @BindView(R.id.linAddressFields)
    LinearLayout linAddressFields;
    @BindView(R.id.linContainerGender)
    LinearLayout linContainerGender;
    @BindView(R.id.imgClearMemberType)
    ImageView imgClearMemberType;
    @BindView(R.id.imgClearGender)
    ImageView imgClearGender;
    @BindView(R.id.imgClearAddressType)
    ImageView imgClearAddressType;
    @BindView(R.id.imgClearCountry)
    ImageView imgClearCountry;
    @BindView(R.id.txtLblGender)
    AnyTextView txtLblGender;
    @BindView(R.id.txtLblCountry)
    AnyTextView txtLblCountry;
    @BindView(R.id.txtLblAddressType)
    AnyTextView txtLblAddressType;
    @BindView(R.id.txtLblState)
    AnyTextView txtLblState;
    @BindView(R.id.linContainerInnerLblGender)
    LinearLayout linContainerInnerLblGender;
    @BindView(R.id.textInputState)
    TextInputLayout textInputState;
    @BindView(R.id.imgClearState)
    ImageView imgClearState;
    @BindView(R.id.edtState)
    AnyEditTextView edtState;
    @BindView(R.id.txtLblDateOfBirth)
    AnyTextView txtLblDateOfBirth;
    /**
     * Icons tinted once in applyTheme with the theme's font background colour; drawable is the
     * untinted edit-text background that applyTheme tints with the palette divider colour for each
     * field.
     */
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable drawable;
    private Drawable drawableDateOfBirth;
    @BindView(R.id.imgClearDob)
    ImageView imgClearDob;
    @BindView(R.id.lblFirstName)
    AnyTextView lblFirstName;
    @BindView(R.id.lblLastName)
    AnyTextView lblLastName;
    @BindView(R.id.lblEmail)
    AnyTextView lblEmail;
    @BindView(R.id.lblConfirmEmail)
    AnyTextView lblConfirmEmail;
    @BindView(R.id.lblPhone)
    AnyTextView lblPhone;
    @BindView(R.id.lblAddress1)
    AnyTextView lblAddress1;
    @BindView(R.id.lblAddress2)
    AnyTextView lblAddress2;
    @BindView(R.id.lblCity)
    AnyTextView lblCity;
    @BindView(R.id.lblZipCode)
    AnyTextView lblZipCode;
    /**
     * Red-tinted error icon that validateFields places on the right of a name or email field when
     * its content fails a pattern check; the name checks remove it again once the value passes.
     */
    private Drawable drawableError;

    /**
     * Reports the id of the bound contentFrame, so it can only be used after ButterKnife has bound
     * the views in onCreate.
     */
    @Override
    public int getContentFrameId() {
        return contentFrame.getId();
    }

    @BindView(R.id.relativeMain)
    RelativeLayout relativeMain;
    @BindView(R.id.customTopBar)
    CustomTopBar customTopBar;
    @BindView(R.id.linActionBar)
    LinearLayout linActionBar;
    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;
    @BindView(R.id.drawerFrame)
    FrameLayout drawerFrame;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linUserNames)
    LinearLayout linUserNames;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.drawerLeft)
    LinearLayout drawerLeft;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.linState)
    LinearLayout linState;
    /**
     * The presenter is created in initPresenters with this activity and both managers; the
     * managers must therefore be built first in onCreate.
     */
    MemberManager memberManager;
    RegistrationPOperationsImpl presenter;
    private NextGenPicker nextGenPicker;
    /**
     * Guest and Address are created with the activity and changed in place by the watchers,
     * pickers and clear buttons; the submit handler hands these instances to GuestRegistration.
     */
    private Guest member=new Guest();
    private Address address=new Address();
    /**
     * Lookup lists received through showCountry, showAddressTypes, showState, showGender and
     * showMemberType; each stays null until its call arrives, and handlePickerValues indexes into
     * them with the picker position.
     */
    private ArrayList<Country> countries;
    private ArrayList<AddressType> addressTypes;
    private ArrayList<State> states;
    private ArrayList<MemberPart> genders;
    private ArrayList<MemberType> memberTypes;
    /**
     * Picker type codes stored in nextGenPicker through setType; onShowPicker, onHidePicker and
     * handlePickerValues switch on the same values, so each code has to stay distinct.
     */
    private final int PICKER_MEMBER_TYPE=1;
    private final int PICKER_GENDER=2;
    private final int PICKER_ADDRESS_TYPE=3;
    private final int PICKER_COUNTRY=4;
    private final int PICKER_STATES=5;
    /**
     * Last chosen position for each picker. Zero doubles as the not-yet-chosen marker: each
     * picker's click handler treats index 0 as a first opening and preselects item 0, and each
     * clear button sets the index back to 0.
     */
    private int memberTypeIndex=0;
    private int genderTypeIndex=0;
    private int countryTypeIndex=0;
    private int addressTypeIndex=0;
    private int statesTypeIndex=0;
    private LookUpManager lookUpManager;
    /**
     * Country last chosen in the picker through handlePickerValues; validateFields reads its state
     * list to decide whether a state is required.
     */
    private Country country;
    /**
     * Set by loadRegistrationProperties and read by the submit handler; if it is still null,
     * validateFields throws on the first property check and its catch block turns that into the
     * error dialog and a false result.
     */
    private RegistrationProperties registrationProperties;

    /**
     * Applies a picker selection: type chooses the branch, position indexes the matching lookup
     * list, and value is the label written into the dropdown view. The chosen item's id and name
     * go into the Guest or Address, and the position is kept so the next opening of that picker
     * starts there. Example: choosing position 2 in the country picker stores countryTypeIndex 2,
     * remembers that Country, copies its id and name into the Address and asks the presenter for
     * its states. A type matching no case changes nothing.
     */
    private void handlePickerValues(int position,String value,int type){
        switch (type){
            case PICKER_MEMBER_TYPE:
                memberTypeIndex=position;
                imgClearMemberType.setVisibility(View.VISIBLE);
                MemberType memberType=memberTypes.get(position);
                txtMemberType.setText(value);
                // Both name and id are stored because validateFields judges the member type by id,
                // while the name travels with the Guest.
                getMember().setMemberTypeName(memberType.getMemberTypeName());
                getMember().setMemberTypeId(memberType.getMemberTypeId());
                break;
            case PICKER_GENDER:
                genderTypeIndex=position;
                MemberPart part=getGenders().get(position);
                txtGender.setText(value);
                getMember().setGender(part.getName());
                break;
            case PICKER_ADDRESS_TYPE:
                addressTypeIndex=position;
                AddressType type1=getAddressTypes().get(position);
                txtAddresType.setText(value);
                getAddress().setAddressTypeId(type1.getAddressTypeId());
                getAddress().setAddressTypeName(type1.getAddressTypeName());
                break;
            case PICKER_COUNTRY:
                countryTypeIndex=position;
                // Keeping the Country object, not just its id, lets validateFields inspect its
                // state list later.
                country=getCountries().get(position);
                txtCountry.setText(value);
                getAddress().setCountryId(country.getCountryId());
                getAddress().setCountryName(country.getCountryName());
                // Requests the states of the newly chosen country through the presenter so the
                // state field can follow the new country.
                presenter.getStates(country);
                break;
            case PICKER_STATES:
                statesTypeIndex=position;
                State state=getStates().get(position);
                txtState.setText(value);
                getAddress().setStateName(state.getStateName());
                getAddress().setStateId(state.getStateId());
                break;
        }
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes are the ones the submit
     * handler sends.
     */
    public Guest getMember() {
        return member;
    }

    public Address getAddress() {
        return address;
    }


    public ArrayList<Country> getCountries() {
        return countries;
    }

    public ArrayList<AddressType> getAddressTypes() {
        return addressTypes;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    public int getMemberTypeIndex() {
        return memberTypeIndex;
    }

    public int getAddressTypeIndex() {
        return addressTypeIndex;
    }

    public int getStatesTypeIndex() {
        return statesTypeIndex;
    }

    public int getGenderTypeIndex() {
        return genderTypeIndex;
    }

    public int getCountryTypeIndex() {
        return countryTypeIndex;
    }

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    /**
     * Order matters here: the no-title feature has to be requested before setContentView,
     * ButterKnife must bind before any view is touched, the managers must exist before
     * initPresenters hands them to the presenter, and initViews must create nextGenPicker before
     * any listener that calls hidePicker can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        // Publishes this activity through a static field on BaseApplication so other code can
        // reach it.
        BaseApplication.dockActivity=this;
        memberManager = new MemberManager(this);
        lookUpManager = new LookUpManager(this);
        initViews();
        initPresenters();
        applyTheme();
        setEventListeners();
    }

    /**
     * Tints icons and backgrounds from the theme held in BaseApplication: arrows, the calendar
     * icon and the clear buttons take the font background colour, field backgrounds take the
     * palette divider colour, the address header strip gets the secondary colour and the top bar
     * the primary colour.
     */
    private void applyTheme() {
        drawableUpArrow = BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_arrow_up), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDownArrow = BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_arrow_down), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDateOfBirth = BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_date_of_birth), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawable = getDrawableForViews(R.drawable.bg_edit_text);
        drawableError=BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_error), "#FF0000");
        edtFirstName.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtLastName.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtEmail.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtEmailConfirm.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtPassword.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtConfirmPassword.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtPhone.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtDateOfBirth.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtAddress1.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtAddress2.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtAddresType.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtCountry.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtCity.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtState.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtZipCode.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtGender.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtState.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        edtDateOfBirth.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtAddresType.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtCountry.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        txtMemberType.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
        // Dropdown-style text views get a down arrow on their right side, and the date view a
        // calendar icon; onShowPicker and onHidePicker later swap the dropdown icons as the picker
        // opens and closes.
        setViewDrawablesLTRB(edtDateOfBirth, null, null, drawableDateOfBirth, null);
        setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtMemberType, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtAddresType, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtCountry, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtState, null, null, drawableDownArrow, null);
        BaseApplication.themeManager.applySecondaryColor(linContainer6);
        BaseApplication.themeManager.applyPrimaryFontColor(txAddressHeader);
        BaseApplication.themeManager.applyIconsColorFilter(imgClearMemberType, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(imgClearGender, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(imgClearAddressType, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(imgClearCountry, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(imgClearState, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(imgClearDob, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyBackgroundColor(contentFrame);
        BaseApplication.themeManager.applyPrimaryColor(customTopBar);
        // Each text change in the first name field resets its selection highlight to a
        // half-transparent black.
        edtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edtFirstName.setHighlightColor(Color.parseColor("#80000000"));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Creates the shared NextGenPicker inside pickerGeneral, keeps the navigation drawer locked
     * closed, hides the top bar's left menu and installs the submit icon whose handler is where
     * this class starts a registration.
     */
    private void initViews() {
        nextGenPicker = new NextGenPicker(this,this,pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        customTopBar.hideLeftMenu();
        customTopBar.setTitle("Signup");
        customTopBar.setRightMenuClickListener(R.drawable.ic_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first; the site id and device value are written into the Guest
                // only after it passes, just before Guest and Address are wrapped and passed to
                // presenter.registerMember.
                if(validateFields(registrationProperties)) {
                    GuestRegistration guestRegistration=new GuestRegistration();
                    // The site id comes from the client held by the Configuration singleton and is
                    // stored as a decimal string.
                    getMember().setSiteId(Integer
                            .toString(Configuration.getInstance().getClient().getSiteId()));
                    getMember().setDevice(Integer.toString(2));
                    guestRegistration.setGuest(getMember());
                    guestRegistration.setAddress(getAddress());
                    presenter.registerMember(guestRegistration);
                }
            }
        });
    }

    /**
     * Touching the scroll area or any listed edit field goes to onTouch, which hides the keyboard
     * and picker; focus changes on those fields go to onFocusChange. A View keeps only one click
     * listener, so for the date and dropdown views whichever of this method and the show* methods
     * sets it last decides what a click does.
     */
    private void setEventListeners() {
        scrollRoot.setOnTouchListener(this);
        edtDateOfBirth.setOnClickListener(this);
        txtMemberType.setOnClickListener(this);
        txtAddresType.setOnClickListener(this);
        txtCountry.setOnClickListener(this);
        txtState.setOnClickListener(this);
        edtFirstName.setOnFocusChangeListener(this);
        edtLastName.setOnFocusChangeListener(this);
        edtEmail.setOnFocusChangeListener(this);
        edtConfirmPassword.setOnFocusChangeListener(this);
        edtPhone.setOnFocusChangeListener(this);
        edtAddress1.setOnFocusChangeListener(this);
        edtAddress2.setOnFocusChangeListener(this);
        edtCity.setOnFocusChangeListener(this);
        edtZipCode.setOnFocusChangeListener(this);

        edtFirstName.setOnTouchListener(this);
        edtLastName.setOnTouchListener(this);
        edtEmail.setOnTouchListener(this);
        edtConfirmPassword.setOnTouchListener(this);
        edtPhone.setOnTouchListener(this);
        edtAddress1.setOnTouchListener(this);
        edtAddress2.setOnTouchListener(this);
        edtCity.setOnTouchListener(this);
        edtZipCode.setOnTouchListener(this);
    }

    /**
     * Builds the presenter with this activity as both context and view, then calls
     * getAddressProperties on it; the form is then shaped through the view callbacks below.
     */
    public void initPresenters() {
        presenter = new RegistrationPOperationsImpl(this,this,memberManager,lookUpManager);
        presenter.getAddressProperties();
    }

    /**
     * Hides the whole scrolling form; showRootLayout makes it visible again.
     */
    @Override
    public void hideAllViews() {
        scrollRoot.setVisibility(View.GONE);
    }

    @Override
    public void showRootLayout() {
        scrollRoot.setVisibility(View.VISIBLE);
    }

    /**
     * The hide methods use GONE, so hidden fields give up their space in the layout, unlike the
     * INVISIBLE used for floating labels that must keep their place.
     */
    @Override
    public void hideFirstName() {
        edtFirstName.setVisibility(View.GONE);
    }

    @Override
    public void hideLastName() {
        edtLastName.setVisibility(View.GONE);
    }

    @Override
    public void hideEmail() {
        edtEmail.setVisibility(View.GONE);
    }

    /**
     * Both password fields are hidden together, matching showPassword, which handles them as one
     * item.
     */
    @Override
    public void hidePassword() {
        edtPassword.setVisibility(View.GONE);
        edtConfirmPassword.setVisibility(View.GONE);
    }

    @Override
    public void hidePhone() {
        edtPhone.setVisibility(View.GONE);
    }

    @Override
    public void hideGender() {
        linContainerInnerLblGender.setVisibility(View.GONE);
    }

    @Override
    public void hideCountry() {
        txtCountry.setVisibility(View.GONE);
    }

    @Override
    public void hideMemberType() {
        linContainerInner.setVisibility(View.GONE);
    }

    @Override
    public void hideDatePicker() {
        linAddressFields.setVisibility(View.GONE);
    }

    @Override
    public void hideAddressTypes() {
        linContainerAddressType.setVisibility(View.GONE);
    }

    /**
     * Hides the address container together with country, address type, city, state text and zip;
     * showAddressFields makes the same views visible again and also shows both address lines.
     */
    @Override
    public void hideAddressFields() {
        linContainerAddress.setVisibility(View.GONE);
        txtCountry.setVisibility(View.GONE);
        txtAddresType.setVisibility(View.GONE);
        edtCity.setVisibility(View.GONE);
        edtState.setVisibility(View.GONE);
        edtZipCode.setVisibility(View.GONE);
    }

    /**
     * Reveals the first name field, adds the required-style hint when the item is a priority, and
     * mirrors its text into the Guest: non-empty text is stored as typed, while empty text stores
     * null and hides the floating label, which is the case validateFields catches with its null
     * check.
     */
    @Override
    public void showFirstName(final AddressItem addressItem) {
        if (addressItem.isPriority()) {
            edtFirstName.setHint(HINT_FIRST_NAME);
        }
        edtFirstName.setVisibility(View.VISIBLE);
        edtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    lblFirstName.setVisibility(View.VISIBLE);
                    getMember().setFirstName(editable.toString());
                }else{
                    lblFirstName.setVisibility(View.INVISIBLE);
                    getMember().setFirstName(null);
                }
            }
        });

    }

    /**
     * Same pattern as showFirstName for the last name: the hint is set for priority items, and the
     * Guest's last name follows the text, with null for an empty field.
     */
    @Override
    public void showLastName(final AddressItem addressItem) {
        if (addressItem.isPriority()) {
            edtLastName.setHint(HINT_LAST_NAME);
        }
        edtLastName.setVisibility(View.VISIBLE);
        edtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    lblLastName.setVisibility(View.VISIBLE);
                    getMember().setLastName(editable.toString());
                }else{
                    lblLastName.setVisibility(View.INVISIBLE);
                    getMember().setLastName(null);
                }
            }
        });

    }

    /**
     * Shows both email fields. Only the main field is copied into the Guest; the confirm field
     * just toggles its label, and validateFields compares the raw text of the two views.
     */
    @Override
    public void showEmail(final AddressItem addressItem) {
        if (addressItem.isPriority()) {
            edtEmail.setHint(HINT_EMAIL);
            edtEmailConfirm.setHint(HINT_CONFIRM_EMAIL);
        }
        edtEmail.setVisibility(View.VISIBLE);
        edtEmailConfirm.setVisibility(View.VISIBLE);
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    lblEmail.setVisibility(View.VISIBLE);
                    getMember().setEmail(editable.toString());
                }else{
                    lblEmail.setVisibility(View.INVISIBLE);
                    getMember().setEmail(null);
                }
            }
        });
        edtEmailConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    lblConfirmEmail.setVisibility(View.VISIBLE);
                }else{
                    lblConfirmEmail.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * For a priority item both password hints are set; this method attaches no text watcher.
     */
    @Override
    public void showPassword(final AddressItem addressItem) {
        if (addressItem.isPriority()) {
            edtPassword.setHint(HINT_PASSWORD);
            edtConfirmPassword.setHint(HINT_CONFIRM_PASSWORD);
        }
        edtPassword.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors the phone field into the Guest as typed, storing null when it is emptied so
     * validateFields can detect a missing number.
     */
    @Override
    public void showPhone(final AddressItem addressItem) {
        if (addressItem.isPriority()) {
            edtPhone.setHint(HINT_PHONE);
        }
        edtPhone.setVisibility(View.VISIBLE);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    lblPhone.setVisibility(View.VISIBLE);
                    getMember().setPhoneNumber(editable.toString());
                }else{
                    lblPhone.setVisibility(View.INVISIBLE);
                    getMember().setPhoneNumber(null);
                }
            }
        });
    }

    /**
     * A priority of 3 adds the required hint to both the field and its label; validateFields
     * separately requires a gender when registrationProperties.getGender() equals 3. The list is
     * stored for handlePickerValues before the handlers that read it are installed.
     */
    @Override
    public void showGender(final int priority, ArrayList<MemberPart> genders) {


        if (priority == 3) {
            txtGender.setHint(HINT_GENDER);
            txtLblGender.setHint(HINT_GENDER);
        }
        this.genders=genders;
        txtGender.setVisibility(View.VISIBLE);
        txtGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while the gender picker is open closes it; otherwise the label is shown,
                // the picker is typed as PICKER_GENDER, loaded with the gender names and opened.
                if(nextGenPicker.getType()==PICKER_GENDER){
                    nextGenPicker.hidePicker();
                }else {
                    txtLblGender.setVisibility(View.VISIBLE);
                    if (getGenders() != null) {
                        nextGenPicker.setType(PICKER_GENDER);
                        String[] arrays = new String[getGenders().size()];
                        for (int i = 0; i < getGenders().size(); i++) {
                            arrays[i] = getGenders().get(i).getName();
                        }
                        // An index of 0 counts as a first opening, so item 0 is written into the
                        // view and the Guest before the user scrolls. Otherwise the wheel reopens
                        // at the stored position; for example after choosing the second gender,
                        // genderTypeIndex is 1 and setValuesWithIndex starts at index 1.
                        if (getGenderTypeIndex() == 0) {
                            imgClearGender.setVisibility(View.VISIBLE);
                            txtGender.setText(arrays[0]);
                            nextGenPicker.setValues(arrays);
                            getMember().setGender(arrays[0]);
                        } else {
                            nextGenPicker.setValuesWithIndex(arrays, getGenderTypeIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }

            }
        });
        // Clearing resets the index to 0, empties the text, nulls the Guest gender and closes the
        // picker, so the next opening preselects the first item again.
        imgClearGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderTypeIndex=0;
                txtGender.setText("");
                getMember().setGender(null);
                imgClearGender.setVisibility(View.INVISIBLE);
                nextGenPicker.hidePicker();
                txtLblGender.setVisibility(View.INVISIBLE);
            }
        });
        // Any text change shows the label. When the clear button runs, its setText of an empty
        // string briefly shows the label through this watcher, and the following line in the clear
        // handler hides it again, so the label ends hidden.
        txtGender.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtLblGender.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * With exactly one country, that country is filled in without a picker: the Address gets its
     * id and name, the dropdown arrow is removed, the label shown and its states requested. Any
     * other list, including an empty or null one, gets picker and clear handlers instead, and
     * states are requested with a null country.
     */
    @Override
    public void showCountry(ArrayList<Country> countries) {
        this.countries=countries;
        txtCountry.setVisibility(View.VISIBLE);
        if(countries!=null && countries.size()==1){
            countryTypeIndex=0;
            txtCountry.setText(getCountries().get(countryTypeIndex).getCountryName());
            presenter.getStates(getCountries().get(countryTypeIndex));
            getAddress().setCountryId(getCountries().get(countryTypeIndex).getCountryId());
            getAddress().setCountryName(getCountries().get(countryTypeIndex).getCountryName());
            setViewDrawablesLTRB(txtCountry, null, null, null, null);
            txtLblCountry.setVisibility(View.VISIBLE);
            presenter.getStates(getCountries().get(countryTypeIndex));
        }else{
            txtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click toggles the country picker: it closes an open one, otherwise loads
                    // all country names and opens it.
                    if(nextGenPicker.getType()==PICKER_COUNTRY){
                        nextGenPicker.hidePicker();
                    }else {
                        txtLblCountry.setVisibility(View.VISIBLE);
                        if (getCountries() != null) {
                            nextGenPicker.setType(PICKER_COUNTRY);
                            String[] arrays = new String[getCountries().size()];
                            for (int i = 0; i < getCountries().size(); i++) {
                                arrays[i] = getCountries().get(i).getCountryName();
                            }
                            // On a first opening the first country is selected into the view and
                            // Address and its states are requested at once, so the state field
                            // follows the preselected country before the user scrolls.
                            if (getCountryTypeIndex() == 0) {
                                imgClearCountry.setVisibility(View.VISIBLE);
                                countryTypeIndex = 0;
                                txtCountry.setText(arrays[0]);
                                nextGenPicker.setValues(arrays);
                                presenter.getStates(getCountries().get(countryTypeIndex));
                                getAddress().setCountryName(arrays[0]);
                                getAddress().setCountryId(getCountries().get(countryTypeIndex).getCountryId());
                            } else {
                                nextGenPicker.setValuesWithIndex(arrays, getCountryTypeIndex());
                            }
                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            // If the selected country carries states, the state clear button is clicked first so
            // the state view and its label are reset as well; then the country and state ids drop
            // to 0 and their names to null.
            imgClearCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getCountries().get(countryTypeIndex) != null && getCountries().get(countryTypeIndex).getStates() != null && getCountries().get(countryTypeIndex).getStates().size() > 0) {
                        imgClearState.performClick();
                    }
                    countryTypeIndex = 0;
                    txtCountry.setText("");
                    getAddress().setCountryId(0);
                    getAddress().setCountryName(null);
                    getAddress().setStateId(0);
                    getAddress().setStateName(null);
                    imgClearCountry.setVisibility(View.INVISIBLE);
                    nextGenPicker.hidePicker();
                    txtLblCountry.setVisibility(View.INVISIBLE);
                }
            });
            presenter.getStates(null);
        }
    }

    /**
     * A single address type is written straight into the view and Address, with its dropdown arrow
     * removed and its label shown; a longer list gets picker and clear handlers.
     */
    @Override
    public void showAddressTypes(ArrayList<AddressType> addressTypes) {
        this.addressTypes=addressTypes;
        if(addressTypes.size()==1) {
            txtAddresType.setText(getAddressTypes().get(0).getAddressTypeName());
            getAddress().setAddressTypeId(getAddressTypes().get(0).getAddressTypeId());
            getAddress().setAddressTypeName(getAddressTypes().get(0).getAddressTypeName());
            setViewDrawablesLTRB(txtAddresType, null, null, null, null);
            txtLblAddressType.setVisibility(View.VISIBLE);

        }else{
            txtAddresType.setVisibility(View.VISIBLE);
            txtAddresType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(nextGenPicker.getType()==PICKER_ADDRESS_TYPE){
                        nextGenPicker.hidePicker();
                    }else {
                        txtLblAddressType.setVisibility(View.VISIBLE);
                        if (getAddressTypes() != null) {
                            nextGenPicker.setType(PICKER_ADDRESS_TYPE);
                            String[] arrays = new String[getAddressTypes().size()];
                            for (int i = 0; i < getAddressTypes().size(); i++) {
                                arrays[i] = getAddressTypes().get(i).getAddressTypeName();
                            }
                            // Index 0 again marks a first opening: item 0's id and name go into
                            // the Address and the picker starts at the top instead of at a saved
                            // position.
                            if (getAddressTypeIndex() == 0) {
                                imgClearAddressType.setVisibility(View.VISIBLE);
                                txtAddresType.setText(arrays[0]);
                                nextGenPicker.setValues(arrays);
                                getAddress().setAddressTypeId(getAddressTypes().get(0).getAddressTypeId());
                                getAddress().setAddressTypeName(getAddressTypes().get(0).getAddressTypeName());
                            } else {
                                nextGenPicker.setValuesWithIndex(arrays, getAddressTypeIndex());
                            }
                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            // Clearing nulls the type name and zeroes its id; validateFields reads the null name
            // as a missing address type whenever address names are configured.
            imgClearAddressType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressTypeIndex = 0;
                    imgClearAddressType.setVisibility(View.INVISIBLE);
                    getAddress().setAddressTypeName(null);
                    getAddress().setAddressTypeId(0);
                    txtAddresType.setText("");
                    nextGenPicker.hidePicker();
                    txtLblAddressType.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Three cases: a null list hides the state views, clears the state text and zeroes the Address
     * state; exactly one state is written straight into the view and Address; two or more show
     * txtState with a picker. An empty list matches no branch, so the state views keep whatever
     * they showed before.
     */
    @Override
    public void showState(ArrayList<State> states) {
        this.states=states;
        if(states==null){
            linContainerState.setVisibility(View.GONE);
            textInputState.setVisibility(View.GONE);
            // The old text is cleared and the state id zeroed here because a typed state name has
            // no id; the watcher below stores only the name.
            edtState.setText("");
            txtState.setVisibility(View.GONE);
            getAddress().setStateId(0);
            getAddress().setStateName(null);
            edtState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.length()>0){
                        getAddress().setStateName(editable.toString());
                    }else{
                        getAddress().setStateName(null);
                    }
                }
            });
        }else if(states.size()==1){
            // A single state needs no picker, so both its name and id are written into the Address
            // at once.
            txtState.setText(states.get(0).getStateName());
            getAddress().setStateName(states.get(0).getStateName());
            getAddress().setStateId(states.get(0).getStateId());
        }else if(!states.isEmpty()){
            // A fresh list restarts at position 0, so the next opening is treated as a first
            // opening and preselects the first state.
            statesTypeIndex=0;
            linContainerState.setVisibility(View.VISIBLE);
            textInputState.setVisibility(View.GONE);
            txtState.setVisibility(View.VISIBLE);
            txtState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(nextGenPicker.getType()==PICKER_STATES){
                        nextGenPicker.hidePicker();
                    }else {
                        txtLblState.setVisibility(View.VISIBLE);
                        if (getStates() != null) {
                            nextGenPicker.setType(PICKER_STATES);
                            String[] arrays = new String[getStates().size()];
                            for (int i = 0; i < getStates().size(); i++) {
                                arrays[i] = getStates().get(i).getStateName();
                            }
                            // On a first opening the first state's name and id are written into
                            // the view and Address; later openings start the wheel at the stored
                            // position.
                            if (getStatesTypeIndex() == 0) {
                                imgClearState.setVisibility(View.VISIBLE);
                                statesTypeIndex = 0;
                                nextGenPicker.setValues(arrays);
                                txtState.setText(arrays[0]);
                                getAddress().setStateName(getStates().get(0).getStateName());
                                getAddress().setStateId(getStates().get(0).getStateId());
                            } else {
                                nextGenPicker.setValuesWithIndex(arrays, getStatesTypeIndex());
                            }
                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            // Also triggered by performClick from the country clear button, so clearing a country
            // wipes the state's id, name, text and label too.
            imgClearState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    statesTypeIndex = 0;
                    getAddress().setStateId(0);
                    getAddress().setStateName(null);
                    imgClearState.setVisibility(View.GONE);
                    txtState.setText("");
                    nextGenPicker.hidePicker();
                    txtLblState.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Attached on each showState call whatever the branch; any text change on txtState shows
        // its label.
        txtState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtLblState.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A dob value of 3 adds the required hint to the field and its label; validateFields requires
     * a date when registrationProperties.getDob() equals 3. The picker's callback writes two
     * formats: the view shows "MMM dd yyyy" while the Guest stores "MM/dd/yyyy", and a null result
     * leaves both unchanged.
     */
    @Override
    public void showDatePicker(int dob) {
        if (dob == 3) {
            edtDateOfBirth.setHint(HINT_DATE_OF_BIRTH);
            txtLblDateOfBirth.setHint(HINT_DATE_OF_BIRTH);
        }
        edtDateOfBirth.setVisibility(View.VISIBLE);
        edtDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.DatePickerFragment datePickerFragment = new Utilities.DatePickerFragment();
                datePickerFragment.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (object != null) {
                            edtDateOfBirth.setText(Utilities.getFormattedDate((Date) object, "MMM dd yyyy"));
                            getMember().setDateOfBirth(Utilities.getFormattedDate((Date) object,"MM/dd/yyyy"));
                        }
                    }
                });
                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        // Any text change, including a date chosen in the picker, shows the label and the clear
        // icon. The clear handler's empty setText briefly shows them through this watcher before
        // hiding both.
        edtDateOfBirth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txtLblDateOfBirth.setVisibility(View.VISIBLE);
                imgClearDob.setVisibility(View.VISIBLE);
            }
        });
        // Clearing the date nulls the Guest value, which validateFields reports as missing when a
        // date is required.
        imgClearDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtDateOfBirth.setText("");
                getMember().setDateOfBirth(null);
                imgClearDob.setVisibility(View.INVISIBLE);

                txtLblDateOfBirth.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * A list of exactly one member type is written into the view and Guest with the arrow removed;
     * any other list, null included, gets the required hint and picker handlers. validateFields
     * requires a non-zero member type id whenever the registration properties list member types.
     */
    @Override
    public void showMemberType(final ArrayList<MemberType> items) {
        memberTypes=items;
        if (items != null && items.size() == 1) {
            txtMemberType.setText(items.get(0).getMemberTypeName());
            getMember().setMemberTypeId(items.get(0).getMemberTypeId());
            getMember().setMemberTypeName(items.get(0).getMemberTypeName());
            setViewDrawablesLTRB(txtMemberType, null, null, null, null);
        } else {
            txtMemberType.setHint(HINT_MEMBER_TYPE);
            txtLblMemberType.setHint(HINT_MEMBER_TYPE);
            txtMemberType.setVisibility(View.VISIBLE);
            txtMemberType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(nextGenPicker.getType()==PICKER_MEMBER_TYPE){
                        nextGenPicker.hidePicker();
                    }else {
                        txtLblMemberType.setVisibility(View.VISIBLE);
                        // The picker reads items, the list passed to this call, while
                        // handlePickerValues reads memberTypes; the two are the same list here
                        // because memberTypes is set from items at the start of the method.
                        if (items != null) {
                            nextGenPicker.setType(PICKER_MEMBER_TYPE);
                            String[] arrays = new String[items.size()];
                            for (int i = 0; i < items.size(); i++) {
                                arrays[i] = items.get(i).getMemberTypeName();
                            }
                            // Index 0 marks a first opening: item 0's id and name go into the
                            // Guest and its name into the view before the picker opens.
                            if (getMemberTypeIndex() == 0) {
                                imgClearMemberType.setVisibility(View.VISIBLE);
                                txtMemberType.setText(arrays[0]);
                                nextGenPicker.setValues(arrays);
                                getMember().setMemberTypeId(items.get(0).getMemberTypeId());
                                getMember().setMemberTypeName(items.get(0).getMemberTypeName());
                            } else {
                                nextGenPicker.setValuesWithIndex(arrays, getMemberTypeIndex());
                            }
                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            // Clearing sets the member type id to 0, the value validateFields treats as no member
            // type chosen.
            imgClearMemberType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    memberTypeIndex=0;
                    txtMemberType.setText("");
                    getMember().setMemberTypeName(null);
                    getMember().setMemberTypeId(0);
                    imgClearMemberType.setVisibility(View.INVISIBLE);
                    nextGenPicker.hidePicker();
                    txtLblMemberType.setVisibility(View.INVISIBLE);
                }
            });


        }
    }

    /**
     * showLoaders and hideLoaders pass straight through to the showLoader and hideLoader inherited
     * from DockActivity.
     */
    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtDateOfBirth:
                break;
        }
    }

    /**
     * Loads the dropdown-up icon and places it on the right of the view; onShowPicker calls it for
     * the dropdown whose picker is opening.
     */
    protected void showUpArrow(TextView view) {
        Drawable drawable = Utilities.getDrawableForViews(this, R.drawable.ic_dropdown_up);
        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(view, null, null, drawable, null);
    }

    /**
     * Counterpart of showUpArrow with the dropdown-down icon; onHidePicker calls it when a picker
     * closes.
     */
    protected void showDownArrow(TextView view) {
        Drawable drawable = Utilities.getDrawableForViews(this, R.drawable.ic_dropdown_down);
        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(view, null, null, drawable, null);

    }

    /**
     * Null or empty messages show nothing. This dialog's OK button does nothing more, unlike
     * showMessage, whose OK closes the activity.
     */
    @Override
    public void showErrorMessage(String message) {
        if (message != null && !message.isEmpty()) {
            showDialog(null, message, "Ok", "", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                }
            }, null);
        }
    }

    /**
     * Pressing OK finishes the activity. The catch block in validateFields also routes through
     * here, so that failure path ends the screen once the dialog is confirmed.
     */
    @Override
    public void showMessage(String message) {
        if (message != null && !message.isEmpty()) {
            showDialog(null, message, "Ok", "", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    RegistrationActivity.this.finish();
                }
            }, null);
        }
    }

    /**
     * Runs on both gaining and losing focus; the flag is only logged, and the picker is hidden
     * either way, so it closes whenever a listed edit field changes focus.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        Utilities.log("Registration Activity:", b + "");
        nextGenPicker.hidePicker();
    }

    /**
     * Trims the text, then requires a letter followed by one or more letters or spaces, so a name
     * needs at least two characters. Examples: "Ab" and " Ab cd " pass, "A" fails for length, and
     * "Ab-cd" fails because hyphens are not in the pattern. A null argument throws on trim.
     */
    public boolean isValidName(String text) {
        String EMAIL_PATTERN = "[a-zA-Z][a-zA-Z ]+";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(text.trim());
        return matcher.matches();
    }

    public boolean validateFields(RegistrationProperties registrationProperties) {
        try {
            boolean validate=true;
            Utilities.hideKeyboard(this);
            nextGenPicker.hidePicker();
            // Null and empty names are only shaken; a name failing isValidName also gets the red
            // error icon (and for the first name, focus), and a valid name has its icon removed.
            if(registrationProperties.getFirstName()!=null && registrationProperties.getFirstName().isShowField() && registrationProperties.getFirstName().isPriority()) {
                if (getMember().getFirstName() == null) {
                    shakeViews(edtFirstName);
                    validate=false;
                } else if (getMember().getFirstName().isEmpty()) {
                    shakeViews(edtFirstName);
                    validate=false;
                }else if (!isValidName(getMember().getFirstName())) {
                    shakeViews(edtFirstName);
                    edtFirstName.requestFocus();
                    setViewDrawablesLTRB(edtFirstName,null,null,drawableError,null);
                    validate=false;
                }else{
                    setViewDrawablesLTRB(edtFirstName,null,null,null,null);
                }
            }

            if(registrationProperties.getLastName()!=null && registrationProperties.getLastName().isShowField() && registrationProperties.getLastName().isPriority()) {

                if (getMember().getLastName() == null) {
                    shakeViews(edtLastName);
                    validate=false;
                } else if (getMember().getLastName().isEmpty()) {
                    shakeViews(edtLastName);
                    validate=false;
                }else if (!isValidName(getMember().getLastName())) {
                    shakeViews(edtLastName);
                    setViewDrawablesLTRB(edtLastName,null,null,drawableError,null);
                    validate=false;
                }else{
                    setViewDrawablesLTRB(edtLastName,null,null,null,null);
                }
            }

            if(registrationProperties.getEmail()!=null && registrationProperties.getEmail().isShowField() && registrationProperties.getEmail().isPriority()) {

                if (getMember().getEmail() == null) {
                    shakeViews(edtEmail);
                    validate=false;
                } else if (getMember().getEmail().isEmpty()) {
                    shakeViews(edtEmail);
                    validate=false;
                } else if (!Utilities.isValidEmaill(getMember().getEmail())) {
                    shakeViews(edtEmail);
                    shakeViews(edtEmailConfirm);
                    edtEmail.requestFocus();
                    setViewDrawablesLTRB(edtEmail,null,null,drawableError,null);
                    setViewDrawablesLTRB(edtEmailConfirm,null,null,drawableError,null);
                    validate=false;
                } else if (!edtEmail.getText().toString().equals(edtEmailConfirm.getText().toString())) {
                    shakeViews(edtEmail);
                    shakeViews(edtEmailConfirm);
                    setViewDrawablesLTRB(edtEmail,null,null,drawableError,null);
                    setViewDrawablesLTRB(edtEmailConfirm,null,null,drawableError,null);
                    validate=false;
                }
            }


            if(registrationProperties.getPhone()!=null && registrationProperties.getPhone().isShowField() && registrationProperties.getPhone().isPriority()) {

                if (getMember().getPhoneNumber() == null) {
                    shakeViews(edtPhone);
                    validate=false;
                } else if (getMember().getPhoneNumber().isEmpty()) {
                    shakeViews(edtPhone);
                    validate=false;
                }
            }

            // The member type is judged by id, so a selection whose id is 0 counts as missing.
            if(registrationProperties.getMemberTypes()!=null && !registrationProperties.getMemberTypes().isEmpty()) {
                if (getMember().getMemberTypeId() == 0) {
                    shakeViews(txtMemberType);
                    validate=false;
                }
            }

            if(registrationProperties.getDob()==3) {
                if (getMember().getDateOfBirth() == null) {
                    shakeViews(edtDateOfBirth);
                    validate=false;
                } else if (getMember().getDateOfBirth().isEmpty()) {
                    shakeViews(edtDateOfBirth);
                    validate=false;
                }
            }

            if(registrationProperties.getGender()==3) {
                if (getMember().getGender() == null) {
                    shakeViews(txtGender);
                    validate=false;
                } else if (getMember().getGender().isEmpty()) {
                    shakeViews(txtGender);
                    validate=false;
                }
            }

            if (getAddress().getAddressLine1() == null) {
                shakeViews(edtAddress1);

                validate=false;
            } else if (getAddress().getAddressLine1().isEmpty()) {
                shakeViews(edtAddress1);

                validate=false;
            }

            if (getAddress().getCity() == null) {
                shakeViews(edtCity);
                validate=false;
            } else if (getAddress().getCity().isEmpty()) {
                shakeViews(edtCity);
                validate=false;
            }

            if (getAddress().getPostalCode() == null) {
                shakeViews(edtZipCode);
                validate=false;
            } else if (getAddress().getPostalCode().isEmpty()) {
                shakeViews(edtZipCode);
                validate=false;
            }

            // The address type is judged by name, so a type chosen with a null or empty name
            // counts as missing.
            if(registrationProperties.getAddressNames()!=null && !registrationProperties.getAddressNames().isEmpty()) {
                if (getAddress().getAddressTypeName() == null) {
                    shakeViews(txtAddresType);
                    validate=false;
                } else if (getAddress().getAddressTypeName().isEmpty()) {
                    shakeViews(txtAddresType);
                    validate=false;
                }
            }

            if(registrationProperties.getCountries()!=null && !registrationProperties.getCountries().isEmpty()) {
                if (getAddress().getCountryName() == null) {
                    shakeViews(txtCountry);
                    validate=false;
                } else if (getAddress().getCountryName().isEmpty()) {
                    shakeViews(txtCountry);
                    validate=false;
                }
            }

            // A state is required only when the country chosen through the picker has a non-empty
            // state list; both the state dropdown and the state text layout are shaken because
            // showState may have shown either one.
            if(country!=null && country.getStates()!=null && !country.getStates().isEmpty()){
                if (getAddress().getStateName() == null) {
                    shakeViews(txtState);
                    shakeViews(textInputState);
                    validate=false;
                } else if (getAddress().getStateName().isEmpty()) {
                    shakeViews(txtState);
                    shakeViews(textInputState);
                    validate=false;
                }
            }
            return  validate;
        } catch (Exception ex) {
            showMessage("Something went wrong");
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
        return false;
    }

    /**
     * Sets compound drawables twice: first the absolute left/top/right/bottom form, then on API 17
     * and later the relative form, where left and right are applied as start and end. A null view
     * is skipped and any exception is only logged.
     */
    public void setViewDrawablesLTRB(TextView mButton, Drawable left,
                                     Drawable top, Drawable right, Drawable bottom) {
        if (mButton != null) {
            try {
                mButton.setCompoundDrawablesWithIntrinsicBounds(left, top,right, bottom);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mButton.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top,right, bottom);
                }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
            }
        }
    }
    /**
     * Loads R.anim.shake for each call and starts it on the given view; a null view throws, which
     * validateFields' catch block turns into the error dialog.
     */
    public void shakeViews(View view) {
        Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        view.startAnimation(animShake);
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * Returning false leaves the touch unconsumed, so scrolling and text editing still get the
     * event after the keyboard and picker are hidden.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            Utilities.hideKeyboard(this);
            nextGenPicker.hidePicker();

        }catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
        return false;
    }

    @Override
    public void showAddressFields() {
        linContainerAddress.setVisibility(View.VISIBLE);
        txtCountry.setVisibility(View.VISIBLE);
        txtAddresType.setVisibility(View.VISIBLE);
        edtCity.setVisibility(View.VISIBLE);
        edtState.setVisibility(View.VISIBLE);
        edtZipCode.setVisibility(View.VISIBLE);
        edtAddress1.setVisibility(View.VISIBLE);
        edtAddress1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    lblAddress1.setVisibility(View.VISIBLE);
                    getAddress().setAddressLine1(editable.toString());
                }else{
                    lblAddress1.setVisibility(View.INVISIBLE);
                    getAddress().setAddressLine1(null);
                }
            }
        });
        edtAddress2.setVisibility(View.VISIBLE);
        edtAddress2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    lblAddress2.setVisibility(View.VISIBLE);
                    getAddress().setAddressLine2(editable.toString());
                }else{
                    lblAddress2.setVisibility(View.INVISIBLE);
                    getAddress().setAddressLine2(null);
                }
            }
        });

        edtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    lblCity.setVisibility(View.VISIBLE);
                    getAddress().setCity(editable.toString());
                }else{
                    lblCity.setVisibility(View.INVISIBLE);
                    getAddress().setCity(null);
                }
            }
        });
        // The typed state name goes into the Address without an id; the dropdown path in
        // handlePickerValues sets both.
        edtState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    getAddress().setStateName(editable.toString());
                }else{
                    getAddress().setStateName(null);
                }
            }
        });
        edtState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    getAddress().setStateName(editable.toString());
                }else{
                    getAddress().setStateName(null);
                }
            }
        });

        edtZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The postal code is stored as typed, with no format check here or in
                // validateFields beyond being non-empty.
                if(editable.length()>0){
                    getAddress().setPostalCode(editable.toString());
                    lblZipCode.setVisibility(View.VISIBLE);
                }else{
                    getAddress().setPostalCode(null);
                    lblZipCode.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Stores the properties that the submit handler passes to validateFields; until this runs, a
     * submit fails through validateFields' catch path.
     */
    @Override
    public void loadRegistrationProperties(RegistrationProperties registrationProperties) {
        this.registrationProperties=registrationProperties;
    }

    /**
     * Hint texts for fields flagged as priority or required; the trailing asterisk marks a field
     * as required in the form.
     */
    private final String HINT_FIRST_NAME="First Name*";
    private final String HINT_LAST_NAME="Last Name*";
    private final String HINT_EMAIL="Email*";
    private final String HINT_CONFIRM_EMAIL="Confirm Email*";
    private final String HINT_PASSWORD="Password*";
    private final String HINT_CONFIRM_PASSWORD="Confirm Password*";
    private final String HINT_MEMBER_TYPE="Member Type*";
    private final String HINT_GENDER="Gender*";
    private final String HINT_ADDRESS_1="Address I*";
    private final String HINT_ADDRESS_TYPE="Address Type*";
    private final String HINT_COUNTRY="Country*";
    private final String HINT_CITY="City*";
    private final String HINT_STATE="State*";
    private final String HINT_ZIP_CODE="Zip Code*";
    private final String HINT_PHONE="Phone*";
    private final String HINT_DATE_OF_BIRTH="Date Of Birth*";

    /**
     * Picker callback on opening: the keyboard is hidden and the dropdown matching the picker type
     * switches to the up icon; onHidePicker switches it back. A type with no case changes nothing.
     */
    @Override
    public void onShowPicker(int type) {
        Utilities.hideKeyboard(this);
        switch(type){
            case PICKER_MEMBER_TYPE:
                showUpArrow(txtMemberType);
                break;
            case PICKER_GENDER:
                showUpArrow(txtGender);
                break;
            case PICKER_ADDRESS_TYPE:
                showUpArrow(txtAddresType);
                break;
            case PICKER_COUNTRY:
                showUpArrow(txtCountry);
                break;
            case PICKER_STATES:
                showUpArrow(txtState);
                break;
        }

    }

    @Override
    public void onHidePicker(int type) {
        switch(type){
            case PICKER_MEMBER_TYPE:
                showDownArrow(txtMemberType);
                break;
            case PICKER_GENDER:
                showDownArrow(txtGender);
                break;
            case PICKER_ADDRESS_TYPE:
                showDownArrow(txtAddresType);
                break;
            case PICKER_COUNTRY:
                showDownArrow(txtCountry);
                break;
            case PICKER_STATES:
                showDownArrow(txtState);
                break;
        }

    }

    /**
     * A click and a value change in the picker both go through handlePickerValues, so either one
     * updates the dropdown text, the stored index and the Guest or Address in the same way.
     */
    @Override
    public void onClickListener(int position, String value, int type) {
        handlePickerValues(position,value,type);
    }

    @Override
    public void onValueChangedListener(int position, String value, int type) {
        handlePickerValues(position,value,type);
    }

}
