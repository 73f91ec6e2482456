/*
 * Provides a form for entering an external guest's name, email, phone and guest type, either to
 * add a new guest or to update one being edited, and passes the result to a callback. The
 * constructor stores its collaborators, then inflates the layout, binds the views, applies the tee
 * time properties and hooks up listeners, in that order. The add/update button takes its mode from
 * its own label. In add mode it checks the external guest list for a duplicate name before
 * addPlayerFromContact builds the guest. In update mode it copies the form onto memberBuddy1,
 * sends it to the server and, on a positive reply, runs the same add path. memberBuddy1,
 * memberEditing, memberTypeId, typeIndex and setExternalGuest are shared by these paths and are
 * cleared by resetEditPlayer and resetFields.
 */
package com.normevo.whispering.customviews.teetimemembersearch.externalguestview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.customviews.teetimemembersearch.MSearchVOps;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.teetime.multireservationteetime.TeeTimeVOps;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Implements the picker callback so the guest type picker reports choices back here, and
 * GuestVOperations by forwarding loaders and messages to the reservation operations.
 */
public class ExternalGuestView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker,GuestVOperations {
    /**
     * Copied into the guest's external guest flag on add, but only while not editing. It is forced
     * true by settings that require a guest, or follows the save-for-future switch in the
     * additional guest mode.
     */
    protected boolean setExternalGuest;
    RelativeLayout linRootElement;
    private TextView txtBack;
    LinearLayout linAdultChild;
    LinearLayout linAdditionalGuests;
    LinearLayout linForFutureUsage;
    ImageView imgContacts;
    LinearLayout pickerGeneral;
    EditText edtTextGuestName;
    EditText edtTextGuestEmail;
    EditText edtPhoneNo;
    TextView txtMemberType;
    TextView txtLabel;
    SwitchPlus imgSaveForFuture;
    Button btnAddGuestNew;
    /**
     * Codes compared with getMakeEmptyRowsTBDorAdditionalGuestOnline. Code 1 lets the user choose
     * through the switch. Codes 2 and 3, like a mandatory member or guest, force the guest to be
     * saved.
     */
    protected int makeEmptyRowsAdditionalGuest = 1;
    protected int makeEmptyRowsTBD = 2;
    protected int makeEmptyRowsEmpty = 3;
    private TeeTimeVOps reservationVOps;
    private Context appContext;
    private NextGenPicker nextGenPicker;
    /**
     * Id of the chosen guest type, where 0 means none has been picked. addPlayerFromContact
     * refuses to submit 0 when more than one guest type exists.
     */
    private int memberTypeId;
    /**
     * Kept across calls: an empty phone field leaves the previous value in place until a
     * successful add clears it.
     */
    private String phoneNumber;
    /**
     * Position of the chosen type in the guest type list; showMemberTypes uses it to preselect the
     * picker.
     */
    private int typeIndex;
    private TeeSheetNewTheme theme;
    private boolean addFromBotton;
    private TeeTimeProperties teeTimeProperties;
    /**
     * The button label doubles as the mode flag: a label equal to BTN_TEXT_ADD means add, and
     * anything else means update.
     */
    private String BTN_TEXT_UPDATE="Update Guest";
    private String BTN_TEXT_ADD="Add Guest";
    private OnReceivedCallBack callBack;
    /**
     * Working guest shared by the add path, the update path and the duplicate dialog. Null means
     * getMember creates a fresh guest on demand.
     */
    MemberBuddy memberBuddy1 = null;
    /**
     * True while an existing guest is being edited. It keeps the external guest flag off when that
     * guest is resubmitted through addPlayerFromContact.
     */
    private boolean memberEditing;
    private ReservationTeeTimeMemberSearchMultiReservation reservation;
    private MSearchVOps mSearchVOps;
    private int memberId;
    private int type;


    public ExternalGuestView(Context context, TeeTimeVOps reservationVOps, MSearchVOps mSearchVOps, int memberId, int startingHole, TeeSheetNewTheme theme, TeeTimeProperties teeTimeProperties, OnReceivedCallBack callBack, ReservationTeeTimeMemberSearchMultiReservation reservationMembersList) {
        super(context);
        // appContext and teeTimeProperties must be set before initMemberSearch, because bindViews
        // builds the picker with appContext and initViews reads the email and phone settings.
        setAppContext(context);
        setReservationVOps(reservationVOps);
        this.memberId=memberId;
        this.type=startingHole;
        this.theme=theme;
        this.teeTimeProperties = teeTimeProperties;
        this.callBack = callBack;
        this.reservation = reservationMembersList;
        this.mSearchVOps=mSearchVOps;
        initMemberSearch(context);
    }

    /**
     * Builds the working guest from the form and hands it to the callback with code 4. Validation
     * failures show a message and return before the fields are cleared, so the user can correct
     * them. The guest object keeps any names already written into it and is reused on the next
     * try.
     */
    private void addPlayerFromContact() {
        try {
            addFromBotton = true;
            MemberBuddy member = getMember();
            String value = edtTextGuestName.getText().toString();
            String trimValue = getStructuredName(value);
            // A comma means "Last,First": "Smith,John" gives first name "John" and last name
            // "Smith". With nothing after the comma, as in "Smith,", split yields one part, so the
            // first name is empty and the whole text becomes the last name.
            if (value.contains(",")) {
                String[] returnValue = value.split(",");
                if (returnValue != null) {
                    if (returnValue.length > 1) {
                        member.setFirstName(returnValue[1]);
                        member.setLastName(returnValue[0]);
                    } else {
                        member.setFirstName("");
                        member.setLastName(value);
                    }
                }
            } else {
                // Otherwise the first word is the first name and the rest is the last name: "John
                // van Dyk" gives "John" and "van Dyk". A single word becomes the last name with an
                // empty first name.
                String[] returnValue = value.split(" ");
                if (returnValue != null) {
                    if (returnValue.length > 1) {
                        member.setFirstName(returnValue[0]);
                        value = value.replace(returnValue[0] + " ", "");
                        member.setLastName(value);
                    } else {
                        member.setFirstName("");
                        member.setLastName(value);
                    }
                }
            }
            // An empty email is allowed; a non-empty invalid one stops the add before anything
            // reaches the callback.
            if (!edtTextGuestEmail.getText().toString().equalsIgnoreCase("")) {
                if (!Utilities.isValidEmaill(edtTextGuestEmail.getText().toString())) {
                    getReservationVOps().showMessage("Please enter valid email address");
                    return;
                }
                member.setEmail(edtTextGuestEmail.getText().toString());
            }
            if (!edtPhoneNo.getText().toString().equalsIgnoreCase("")) {
                phoneNumber=edtPhoneNo.getText().toString();
            }
            // Display and online names use the reordered text from getStructuredName, for example
            // "John,Smith" for an input of "Smith,John".
            member.setOnlineName(trimValue);
            member.setDisplayName(trimValue);
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                member.setPhone(phoneNumber);
            }
            member.setGender("Adult");
            member.setIsGuest(1);
            // A guest being edited is never marked external here, even when setExternalGuest is
            // true.
            member.setExternalGuest(setExternalGuest&&!memberEditing ?true:false);
            member.setMemberTypeId(memberTypeId);
            // With more than one guest type, a type must be chosen. With exactly one type, this
            // check does not require memberTypeId to be set.
            if (teeTimeProperties.getGuestTypes() != null && teeTimeProperties.getGuestTypes().size() > 1 && memberTypeId == 0) {
                getReservationVOps().showMessage("Please add member type");
                return;
            }
            // Clearing the form also resets memberTypeId to 0, so when several guest types exist,
            // the next guest needs a type chosen again.
            resetFields();
            phoneNumber="";
            txtMemberType.setText("");
            // Reapplies the forced save state for modes 2 and 3 or mandatory guests, so the switch
            // stays on and locked for the next guest.
            if (teeTimeProperties != null) {
                if ((teeTimeProperties.isMemberOrGuestMandatoryForReservation() ||
                        teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD ||
                        teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty) &&
                        teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                    linForFutureUsage.setVisibility(View.GONE);
                    imgSaveForFuture.setChecked(true);
                    imgSaveForFuture.setEnabled(false);
                    setExternalGuest = true;
                }
            }else{

                imgSaveForFuture.setChecked(false);

            }
            getReservationVOps().hideKeyBoard();
            // The host id is fixed at 1 for every guest built here.
            member.setHostId(1);
            try {
                // The guest travels through the search holder: the callback gets the holder with
                // code 4, and only then is the view returned to add mode. Without a callback, the
                // holder is still updated but the working guest is kept.
                mSearchVOps.getMemberSearchHolder().setSearchedMember(member);
                if (callBack != null) {
                    mSearchVOps.getMemberSearchHolder().setAddNewMember(false);
                    callBack.onReceived(mSearchVOps.getMemberSearchHolder(),4);
                    resetEditPlayer();
                }
            } catch (Exception exception) {
                Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
            }
            addFromBotton = false;
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    
    private void applyTheme() {
        BaseApplication.themeManager.applyIconsColorFilter(imgContacts,"#000000");
    }

    /**
     * Looks up the inflated child views, so it must run after the layout is inflated in
     * initMemberSearch. Any failure is logged and the remaining view fields stay unassigned.
     */
    private void bindViews() {
        try {
            linRootElement = (RelativeLayout) findViewById(R.id.linRootElement);
            txtBack = (TextView) findViewById(R.id.txtBack);
            linAdultChild = (LinearLayout) findViewById(R.id.linAdultChild);
            linAdditionalGuests = (LinearLayout) findViewById(R.id.linAdditionalGuests);
            linForFutureUsage = (LinearLayout) findViewById(R.id.linForFutureUsage);
            pickerGeneral = (LinearLayout) findViewById(R.id.pickerGeneral);
            edtTextGuestName = (EditText) findViewById(R.id.edtTextGuestName);
            edtTextGuestEmail = (EditText) findViewById(R.id.edtTextGuestEmail);
            edtPhoneNo = (EditText) findViewById(R.id.edtPhoneNo);
            txtMemberType = (TextView) findViewById(R.id.txtMemberType);
            txtLabel = (TextView) findViewById(R.id.txtLabel);
            imgContacts = (ImageView) findViewById(R.id.imageContacts);
            imgSaveForFuture = (SwitchPlus) findViewById(R.id.imgSaveForFuture);
            btnAddGuestNew = (Button) findViewById(R.id.btnAddGuestNew);
            // The picker reports to this view through CallbackNextGenPicker and is placed inside
            // pickerGeneral.
            nextGenPicker = new NextGenPicker(appContext, this, pickerGeneral);
            pickerGeneral.addView(nextGenPicker);
            // The type label starts with a down arrow; onShowPicker and onHidePicker swap it as
            // the picker opens and closes.
            Utilities.setViewDrawablesLTRB(getAppContext(),txtMemberType,null,null,BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(getAppContext(),R.drawable.new_teetime_ic_dwadown),Constants.TEE_SHEET_TOP_BAR_COLOR),null);
            applyTheme();
            setEventListeners();
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * This lazily creates the working guest and keeps it in memberBuddy1 until resetEditPlayer.
     * validateMember and setEditableValues can replace it with an existing guest.
     */
    private MemberBuddy getMember() {
        MemberBuddy mb = null;
        if (memberBuddy1 != null) {
            mb = memberBuddy1;
        } else {
            mb = new MemberBuddy();
            memberBuddy1 = mb;
        }
        return mb;
    }

    // Turns "Last,First" into "First,Last"; other names are returned unchanged
    private String getStructuredName(String value) {
        // Only the first two comma parts are used: "Smith,John,Jr" becomes "John,Smith". "Smith,"
        // has only one part and is returned unchanged.
        try{
            if (value.contains(",")) {
                StringBuilder sb = new StringBuilder();
                String[] returnValue = value.split(",");
                if (returnValue != null && returnValue.length > 1) {
                    sb.append(returnValue[1]);
                    sb.append(",");
                    sb.append(returnValue[0]);
                    value = sb.toString();
                }
            }
        }catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
        return value;
    }


    /**
     * Inflates the layout into this view, then wires it up. The order matters because initViews
     * and applyProperties use the views bound by bindViews.
     */
    private void initMemberSearch(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mainView = inflater.inflate(R.layout.layout_external_guest_view, this, true);
        // Touching the form's background hides the keyboard through onTouch.
        mainView.setOnTouchListener(this);
        bindViews();
        initViews();
        applyProperties(teeTimeProperties);
        initPresenters();
    }

    private void initViews() {
        try {
            // Giving focus to any of the three text fields closes the guest type picker.
            edtTextGuestName.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePicker();
                    }
                }
            });
            edtTextGuestEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePicker();
                    }
                }
            });
            edtPhoneNo.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePicker();
                    }
                }
            });

            // The email and phone inputs are shown only when the tee time properties ask for them.
            if (teeTimeProperties.isShowPlayersEmail()) {
                edtTextGuestEmail.setVisibility(View.VISIBLE);
            } else {
                edtTextGuestEmail.setVisibility(View.GONE);
            }

            if (teeTimeProperties.isShowPlayersPhone()) {
                edtPhoneNo.setVisibility(View.VISIBLE);
            } else {
                edtPhoneNo.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Copies the form onto the guest being edited without creating one, so with memberBuddy1 null
     * nothing happens. Only the first name, last name, email and phone are written; the display
     * name and guest type stay as they were.
     */
    private void manageMemberForUpdate() {
        try {
            MemberBuddy member = memberBuddy1;
            if (member != null) {
                String value = edtTextGuestName.getText().toString();
                getStructuredName(value);
                if (value.contains(",")) {
                    String[] returnValue = value.split(",");
                    if (returnValue != null) {
                        if (returnValue.length > 1) {
                            member.setFirstName(returnValue[1]);
                            member.setLastName(returnValue[0]);
                        } else {
                            member.setFirstName("");
                            member.setLastName(value);
                        }
                    }
                } else if (value.contains(" ")) {
                    String[] returnValue = value.trim().split(" ");
                    if (returnValue != null) {
                        if (returnValue.length > 1) {
                            member.setFirstName(returnValue[0]);
                            member.setLastName(returnValue[1]);
                        } else {
                            member.setFirstName("");
                            member.setLastName(value);
                        }
                    }
                } else {
                    member.setFirstName("");
                    member.setLastName(value);
                }
                // An invalid email returns before the phone is copied; the click handler then
                // checks the email again and skips the update.
                if (!edtTextGuestEmail.getText().toString().equalsIgnoreCase("")) {
                    if (!Utilities.isValidEmaill(edtTextGuestEmail.getText().toString())) {
                        getReservationVOps().showMessage("Please enter valid email address");
                        return;
                    }
                    member.setEmail(edtTextGuestEmail.getText().toString());
                }
                if (!edtPhoneNo.getText().toString().equalsIgnoreCase("")) {
                    phoneNumber=edtPhoneNo.getText().toString();
                }
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    member.setPhone(phoneNumber);
                }

            }
        }catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }

    }

    /**
     * Clears the three inputs and the chosen type. It leaves memberBuddy1, memberEditing and the
     * button label alone; resetEditPlayer handles those.
     */
    private void resetFields() {
        try {
            edtTextGuestName.setText("");
            edtTextGuestEmail.setText("");
            edtPhoneNo.setText("");
            memberTypeId = 0;
            txtMemberType.setText("");
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    private void setDefaultGuestType() {
        try {
            // A default id of 0 picks the first guest type, which throws and is logged if the list
            // is empty. Callers check for a non-empty list first.
            if (teeTimeProperties.getDefaultGuestTypeId() == 0) {
                typeIndex = 0;
                memberTypeId = teeTimeProperties.getGuestTypes().get(0).getId();
                txtMemberType.setText(teeTimeProperties.getGuestTypes().get(0).getName());
            } else {
                // Otherwise the loop scans for the matching id. With no match, the previous type
                // stays. With repeated ids the last match wins, since the loop does not stop. For
                // example, types with ids 5, 7 and 9 and default 7 give typeIndex 1 and
                // memberTypeId 7.
                int index = 0;
                for (BuddyTags buddyTags : teeTimeProperties.getGuestTypes()) {
                    if (buddyTags.getId() == teeTimeProperties.getDefaultGuestTypeId()) {
                        typeIndex = index;
                        memberTypeId = buddyTags.getId();
                        txtMemberType.setText(teeTimeProperties.getGuestTypes().get(index).getName());
                    }
                    index++;
                }
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    private void setEventListeners() {
        try{
            // The back link returns to the guest search menu; showBacktoListing controls whether
            // it is visible.
            txtBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchVOps.showGuestSearchMenu();
                }
            });
            imgContacts.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact picker result only prefills the form; nothing is submitted until
                    // the button is pressed.
                    BaseApplication.dockActivity.getContactFromAddressbook(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (object != null && object instanceof MemberBuddy) {
                                MemberBuddy memberBuddy = (MemberBuddy) object;
                                if (memberBuddy.getName() != null && !memberBuddy.getName().isEmpty()) {
                                    edtTextGuestName.setText(memberBuddy.getName());
                                }
                                if (memberBuddy.getPhone() != null && !memberBuddy.getPhone().isEmpty()) {
                                    // \\W+ removes every run of characters other than letters,
                                    // digits and underscore, so "+1 (555) 123-4567" becomes
                                    // "15551234567".
                                    memberBuddy.setPhone(memberBuddy.getPhone().replaceAll("\\W+", ""));
                                    memberBuddy.setPhone(memberBuddy.getPhone().replaceAll(" ", ""));
                                    edtPhoneNo.setText(memberBuddy.getPhone());
                                }
                                if (memberBuddy.getEmail() != null && !memberBuddy.getEmail().isEmpty()) {
                                    edtTextGuestEmail.setText(memberBuddy.getEmail());
                                }
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Sends the edited guest to the server with loaders shown. It resubmits the guest through
     * addPlayerFromContact when the reply is a valid true, or a valid false without a message. A
     * valid false with a message shows that message and keeps the form. An invalid response only
     * hides the loaders.
     */
    private void updateMember(MemberBuddy member) {
        try{
            mSearchVOps.showLoaders();
            TeeTimeManager requestManager = new TeeTimeManager(appContext);
            requestManager.updateExternalGuest(member, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    mSearchVOps.hideLoaders();
                    if(response.isValid()) {
                        // The payload must be a Boolean. This cast runs later inside the callback,
                        // outside this method's try block.
                        boolean isSynced = (boolean) response.getResponse();
                        if (isSynced) {
                            addPlayerFromContact();
                        } else {
                            if (response.getResponseMessage() != null) {
                                mSearchVOps.showMessage(response.getResponseMessage());
                            }
                            else{
                                addPlayerFromContact();
                            }
                        }

                    }
                }
            });
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Returns true when the name matches no guest in mSearchVOps.getExternalGuests(), including
     * when that list is null or empty. A match against the display name or name, ignoring case, is
     * stored in memberBuddy1. The user is then asked how to proceed, and the method returns false
     * so the click handler does not add directly.
     */
    private boolean validateMember(){
        boolean isvalidate=true;
        try{
            ArrayList<MemberBuddy> memberBuddyList=mSearchVOps.getExternalGuests();
            if(memberBuddyList!=null&& !memberBuddyList.isEmpty()){
                for (MemberBuddy member:memberBuddyList){
                    // An empty name field never matches on display name, but it can still match a
                    // guest whose name is empty.
                    if((member.getDisplayName()!=null&& !edtTextGuestName.getText().toString().isEmpty()&&
                            edtTextGuestName.getText().toString().equalsIgnoreCase(member.getDisplayName()))||
                            (member.getName()!=null&&member.getName().toLowerCase().equalsIgnoreCase(edtTextGuestName.getText().toString().toLowerCase()))){
                        isvalidate=false;
                        memberBuddy1 = member;
                        break;
                    }
                }

                if(!isvalidate){
                    String message=memberBuddy1.getDisplayName();
                    BaseApplication.dockActivity.showDialog("Guest "+message+" is already in your guest list.\nWould you like to add another ?", "Use existing","Add another", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // The dialog returns a Boolean: true means "Use existing". That choice
                            // sends the matched guest through the holder with code 4 without
                            // rebuilding it from the form.
                            boolean useExisting = (boolean) object;
                            if (useExisting) {
                                if (memberBuddy1 != null) {
                                    getReservationVOps().hideKeyBoard();
                                    try {
                                        mSearchVOps.getMemberSearchHolder().setSearchedMember(memberBuddy1);
                                        if (callBack != null) {
                                            callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 4);
                                            resetEditPlayer();
                                        }
                                    } catch (Exception exception) {
                                        Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
                                    }
                                    addFromBotton = false;
                                }
                            } else {
                                // The "Add another" choice goes through addPlayerFromContact
                                // with a new guest, not the matched one.
                                memberBuddy1 = null;
                                addPlayerFromContact();
                            }
                        }


                    });
                }
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
        return isvalidate;
    }

    /**
     * Resets the form to add mode and reapplies the stored properties, doing nothing when no
     * properties were given. It first shows the save-for-future row and re-enables the type label,
     * since setEditableValues may have hidden or disabled them.
     */
    public void applyProperties() {
        try {
            if (teeTimeProperties != null) {
                linForFutureUsage.setVisibility(View.VISIBLE);
                txtMemberType.setEnabled(true);
                resetEditPlayer();
                resetFields();
                applyProperties(teeTimeProperties);
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Configures the form from the properties: whether a guest type must be chosen, whether the
     * save-for-future switch is shown, forced or free, and how the name field and button behave.
     */
    public void applyProperties(final TeeTimeProperties teeTimeProperties) {
        try {
            linAdditionalGuests.setVisibility(View.VISIBLE);
            if (teeTimeProperties != null) {
                // The type chooser appears only with two or more types. With a single type, the
                // default is still set below but cannot be changed.
                if (teeTimeProperties.getGuestTypes() != null && teeTimeProperties.getGuestTypes().size() > 1) {
                    txtMemberType.setVisibility(View.VISIBLE);
                    txtMemberType.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMemberTypes(teeTimeProperties.getGuestTypes());
                        }
                    });
                    linForFutureUsage.setVisibility(View.VISIBLE);
                } else {
                    txtMemberType.setVisibility(View.GONE);
                }
                // Mandatory guests, or modes 2 and 3, force saving: the switch is checked, locked
                // and hidden, and setExternalGuest is set to true.
                if ((teeTimeProperties.isMemberOrGuestMandatoryForReservation() ||
                        teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD ||
                        teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty)) {
                    if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                        setDefaultGuestType();
                        linForFutureUsage.setVisibility(View.GONE);
                        imgSaveForFuture.setChecked(true);
                        imgSaveForFuture.setEnabled(false);
                        setExternalGuest = true;
                    } else {
                        linForFutureUsage.setVisibility(View.GONE);
                    }
                }else if(teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsAdditionalGuest){
                    if(teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()){
                        setDefaultGuestType();
                        linForFutureUsage.setVisibility(View.VISIBLE);
                        imgSaveForFuture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                setExternalGuest = isChecked;
                            }
                        });
                    }else{
                        linForFutureUsage.setVisibility(View.GONE);
                    }
                }
                // Applies the default type in every mode that has at least one type, including
                // when neither mode branch ran.
                if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                    setDefaultGuestType();
                }

                // The add/update button is enabled only while the name field holds text.
                edtTextGuestName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().length() > 0) {
                            btnAddGuestNew.setEnabled(true);
                        } else {
                            btnAddGuestNew.setEnabled(false);
                        }
                    }
                });
                // setOnClickListener replaces any earlier listener, so repeated calls keep a
                // single click handler.
                btnAddGuestNew.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In add mode, a duplicate name opens the dialog in validateMember instead
                        // of adding directly.
                        if(btnAddGuestNew.getText().equals(BTN_TEXT_ADD)) {
                            if (validateMember()) {
                                addPlayerFromContact();
                            }
                        }else{
                            // The form values must be copied onto memberBuddy1 before it is sent; an
                            // invalid email stops here, after its message, and nothing is sent.
                            manageMemberForUpdate();
                            String email = edtTextGuestEmail.getText().toString();
                            if (email.isEmpty() || Utilities.isValidEmaill(email)) {
                                updateMember(memberBuddy1);
                            }
                        }
                    }
                });
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public void getArgumentsData() {
    }

    /**
     * Names are copied in list order, so a picker index maps straight back to the same position in
     * guestTypes; showPickerInfo relies on this. A null or empty list passes null, and
     * showMemberTypes then shows nothing.
     */
    public void getMemberTypes(ArrayList<BuddyTags> guestTypes) {
        try{
            if(guestTypes!=null&&!guestTypes.isEmpty()){
                String[] memberType = new String[guestTypes.size()];
                for(int i=0;i<guestTypes.size();i++){
                    memberType[i] = guestTypes.get(i).getName();
                }
                showMemberTypes(memberType);
            }else{
                showMemberTypes(null);
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public TeeTimeVOps getReservationVOps() {
        return reservationVOps;
    }

    /**
     * Delegates to the reservation operations; updateMember uses the mSearchVOps loaders instead.
     */
    @Override
    public void hideLoaders() {
        getReservationVOps().hideLoaders();
    }

    public void hidePicker() {
        try {
            nextGenPicker.hidePicker();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void initPresenters() {
    }

    /**
     * Only the contacts id is matched, and it does nothing here; the contacts action comes from
     * the listener set in setEventListeners.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imageContacts:
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onClickListener(int index, String value, int type) {
        showPickerInfo(index, value, type);
    }

    @Override
    public void onHidePicker(int type) {
        Utilities.setViewDrawablesLTRB(getAppContext(),txtMemberType,null,null,BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(getAppContext(),R.drawable.new_teetime_ic_dwadown),Constants.TEE_SHEET_TOP_BAR_COLOR),null);
    }

    @Override
    public void onShowPicker(int type) {
        Utilities.setViewDrawablesLTRB(getAppContext(),txtMemberType,null,null,BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(getAppContext(),R.drawable.new_teetime_ic_dwadup),Constants.TEE_SHEET_TOP_BAR_COLOR),null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try{
            getReservationVOps().hideKeyBoard();
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
        return false;
    }

    @Override
    public void onValueChangedListener(int index, String value, int type) {
        showPickerInfo(index, value, type);
    }

    /**
     * Returns the view to add mode, without a working guest. Both the label and the memberEditing
     * flag must change together, because the button click and addPlayerFromContact read them
     * separately.
     */
    public void resetEditPlayer() {
        try {
            btnAddGuestNew.setText(BTN_TEXT_ADD);
            memberEditing = false;
            memberBuddy1 = null;
            resetFields();
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Switches to update mode for the guest returned by mSearchVOps.getEditableMember(); with no
     * such guest, the view is left as it is. Empty values on that guest leave the matching field
     * with whatever it already held.
     */
    public void setEditableValues() {
        try {
            if (mSearchVOps.getEditableMember() != null) {
                memberEditing = true;
                memberBuddy1 = mSearchVOps.getEditableMember();
                if (memberBuddy1.getDisplayName() != null && !memberBuddy1.getDisplayName().isEmpty()) {
                    edtTextGuestName.setText(memberBuddy1.getDisplayName());
                }
                if (memberBuddy1.getPhone() != null && !memberBuddy1.getPhone().isEmpty()) {
                    edtPhoneNo.setText(memberBuddy1.getPhone());
                }
                if (memberBuddy1.getEmail() != null && !memberBuddy1.getEmail().isEmpty()) {
                    edtTextGuestEmail.setText(memberBuddy1.getEmail());
                }

                // A known guest type is locked: the label is disabled, the save row is hidden and
                // setExternalGuest is set to true. A type id that is not in the list leaves the
                // current type and the switch unchanged.
                if (memberBuddy1.getMemberTypeId() != 0 && teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                    int index = 0;
                    for (BuddyTags buddyTags : teeTimeProperties.getGuestTypes()) {
                        if (buddyTags.getId() == memberBuddy1.getMemberTypeId()) {
                            typeIndex = index;
                            memberTypeId = teeTimeProperties.getGuestTypes().get(index).getId();
                            txtMemberType.setText(buddyTags.getName());
                            txtMemberType.setEnabled(false);
                            setExternalGuest = true;
                            linForFutureUsage.setVisibility(View.GONE);
                            break;
                        }
                        index++;
                    }
                }
                // Changing the label is what puts the button into update mode.
                btnAddGuestNew.setText(BTN_TEXT_UPDATE);
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void setMemberEditing(boolean memberEditing) {
        this.memberEditing = memberEditing;
    }

    public void setReservationVOps(TeeTimeVOps reservationVOps) {
        this.reservationVOps = reservationVOps;
    }

    /**
     * Prefills the name with the search text; null or empty text keeps the current name.
     */
    public void setSearchedValue(String memberName) {
        try {
            if (memberName != null && !memberName.isEmpty()) {
                edtTextGuestName.setText(memberName);
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void showBacktoListing(boolean resetBack) {
        try {
            if (resetBack) {
                txtBack.setVisibility(View.VISIBLE);
            } else {
                txtBack.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        getReservationVOps().showLoaders();
    }

    /**
     * Type 1 tags picker results as guest types, the only type that showPickerInfo handles. A
     * typeIndex of 0 uses the plain setter; otherwise the picker opens on the saved choice.
     */
    public void showMemberTypes(String[] memberTypes) {
        try {
            if (memberTypes != null && memberTypes.length > 0) {
                nextGenPicker.setType(1);
                if (typeIndex == 0) {
                    nextGenPicker.setValues(memberTypes);
                } else {
                    nextGenPicker.setValuesWithIndex(memberTypes, typeIndex);
                }
                nextGenPicker.showPicker();
                getReservationVOps().hideKeyBoard();
                // The text fields lose focus, so their focus listeners close the picker again only
                // when the user taps one of them.
                edtTextGuestName.clearFocus();
                edtPhoneNo.clearFocus();
                edtTextGuestEmail.clearFocus();
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }



    @Override
    public void showMessage(String message) {
        try{
            getReservationVOps().showMessage(message);
        }catch(Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    /**
     * A null value leaves the type unchanged. The index must be valid in the current guest type
     * list; for example, index 2 in a list with ids 5, 7 and 9 sets memberTypeId to 9.
     */
    public void showPickerInfo(int index, String value, int type) {
        switch (type) {
            case 1:
                if (value != null) {
                    txtMemberType.setText(value);
                    typeIndex = index;
                    memberTypeId = teeTimeProperties.getGuestTypes().get(index).getId();
                }
                break;
        }
    }
}
