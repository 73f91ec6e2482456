/*
 * Builds, edits and submits one event reservation. onCreate decodes the event, the reservation and
 * its properties from JSON arguments, and initViews fills the screen from them. New attendees can
 * come from a quick-select strip, a member search screen or the member's own profile. Each new
 * attendee goes through the same path: addAttendeeInList, a server check in validateAttendee, then
 * handleAttendeeList and appendAttendeeToList. The fields listGuests, tempAttendeeList and members
 * are kept in step, and the attendees' waiting (W) or unchecked (U) status decides the create
 * button's label and state. Child screens for sales items, member search, waivers and questions
 * take this fragment as their target, and their results come back through onCallBacReceived and
 * onReceived.
 */
package com.normevo.whispering.fragments.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventProperties;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.events.Question;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.model.PopupMessage;
import com.normevo.whispering.model.QuestionAnswer;
import com.normevo.whispering.model.event.AddonCharge;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventAttendeeWrapper;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.model.event.EventReservationLimit;
import com.normevo.whispering.model.event.EventSchedule;
import com.normevo.whispering.model.event.Message;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.EventScheduleBinder;
import com.normevo.whispering.viewbinders.EventsAttendeesBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnClickListener for its own buttons and for imgDeleteGuest views, which carry their
 * attendee in the tag. Implements OnTouchListener to close the keyboard and the day popup.
 * Implements OnReceivedCallBack to take attendee lists, question answers and add-on charges.
 */
@Instrumented
public class EventReservationScreen2Fragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, OnReceivedCallBack {

    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    @BindView(R.id.linPanel)
    LinearLayout linPanel;

    @BindView(R.id.linPanelSecond)
    LinearLayout linPanelSecond;

    @BindView(R.id.linCheckBox)
    LinearLayout linCheckBox;

    @BindView(R.id.linCheckBoxPublish)
    LinearLayout linCheckBoxPublish;

    @BindView(R.id.listMyGuests)
    ScrollListenerListView listMyGuests;

    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;

    @BindView(R.id.txtSelectDays)
    AnyTextView txtSelectDays;

    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;

    @BindView(R.id.linParent)
    LinearLayout linParent;

    @BindView(R.id.linH2QuickSelect)
    RelativeLayout linH2QuickSelect;

    @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;

    @BindView(R.id.txtAddNew)
    AnyButtonView txtAddNew;

    @BindView(R.id.txtCancel)
    AnyButtonView txtCancel;

    @BindView(R.id.lblSelectDays)
    AnyTextView lblSelectDays;

    @BindView(R.id.lblComments)
    AnyTextView lblComments;

    @BindView(R.id.txtTotalCharges)
    AnyTextView txtTotalCharges;

    @BindView(R.id.txtLblAddonCharges)
    AnyTextView txtLblAddonCharges;

    @BindView(R.id.txtAddonCharges)
    AnyTextView txtAddonCharges;

    @BindView(R.id.txtCharges)
    AnyTextView txtCharges;

    @BindView(R.id.txtCreateBtn)
    AnyButtonView txtCreateBtn;

    /**
     * Static, so every instance of this fragment shares one counter that keeps rising.
     * appendAttendeeToList draws local attendee ids from it, starting at 0, for attendees that
     * have none.
     */
    private static Integer attendeeCounter = 0;

    private ArrayListAdapter<EventAttendee> adapterMyGuests;

    private Event event;

    private EventReservation eventReservation;

    /**
     * listGuests is the list the adapter shows and the source for every count and for saving.
     * listQuickSelect caches the quick-select attendees, so a rebuilt view reuses them instead of
     * fetching again.
     */
    private ArrayList<EventAttendee> listGuests, listQuickSelect;

    private EventProperties eventProperties;

    private EventManager eventManager;

    @BindView(R.id.linBottomButtons)
    LinearLayout linBottomButtons;

    @BindView(R.id.linBottom)
    LinearLayout linBottom;

    @BindView(R.id.linPanelBottom)
    LinearLayout linPanelBottom;

    @BindView(R.id.linPanelBottomOne)
    LinearLayout linPanelBottomOne;

    @BindView(R.id.scrollBottom)
    ScrollView scrollBottom;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    PopupWindow popupWindow;

    @BindView(R.id.imgShadown)
    ImageView imgShadown;

    /**
     * Written only by showAddonCharges and read by setFooterSalesAmount.
     */
    private double addonCharge;

    /**
     * True when the reservation arrived with attendees. Capacity is then checked on the
     * reservation's own list while loading, and appendAttendeeToListAndRefresh skips
     * checkSeatingCapacity.
     */
    private boolean fromReservation = false;

    /**
     * Limits the wait-list dialog to one showing per fragment instance, across both
     * checkSeatingCapacity and ifEventSeatingCapacityFull.
     */
    private boolean messageDisplayed;

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.checkBoxPublish)
    CheckBox checkBoxPublish;

    @BindView(R.id.txtLabelInfo)
    AnyTextView txtLabelInfo;

    @BindView(R.id.txtPublishLabelInfo)
    AnyTextView txtPublishLabelInfo;

    private int maxGuestsAdded;

    private OnItemClickCallback callback;

    /**
     * Member copies of attendees, built by addAttendeeInMemberList. They are sent to the member
     * search screen as KEY_MEMBER and removed when their attendee is deleted or trimmed.
     */
    private ArrayList<Member> members;

    /**
     * Maps member type id to reserved count and is sent to the search screen. It is filled only in
     * setEvent, so later changes to a limit's reservedCount do not reach it.
     */
    private HashMap<Integer, Integer> memberTypesCount = new HashMap<Integer, Integer>();

    @BindView(R.id.txtLblType)
    AnyTextView txtLblType;

    @BindView(R.id.txtLblName)
    AnyTextView txtLblName;

    @BindView(R.id.txtLblCharges)
    AnyTextView txtLblCharges;

    /**
     * Copy of listGuests that is set as the reservation's attendees before each server check.
     * addAttendeeInList puts a candidate here before that candidate is in listGuests.
     */
    private ArrayList<EventAttendee> tempAttendeeList;

    /**
     * totalAvailableGuests is the event's free seat count from the arguments.
     * reservationAttendeeCount counts this reservation's attendees already in status U. Their sum
     * is the capacity every check compares with: for example 2 free plus 3 held allows 5
     * attendees.
     */
    int totalAvailableGuests = 0, reservationAttendeeCount = 0;

    /**
     * Given in dp and turned into pixels once, in onCreate. Converting it again would scale a
     * value that is already in pixels.
     */
    private int maxHeight = 200;

    MemberManager memberManager;
    View view;

    /**
     * members and tempAttendeeList exist from construction, so the add and delete paths can use
     * them before onCreate. listGuests is created in onCreate.
     */
    public EventReservationScreen2Fragment() {
        members = new ArrayList<Member>();
        tempAttendeeList = new ArrayList<EventAttendee>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxHeight = Utilities.dpToPx(maxHeight);
        memberManager = new MemberManager(getActivity());
        eventManager = new EventManager(getActivity());
        // The target fragment receives a blank EventReservation from txtAddNew and from Add
        // Another. With no target, callback is null and those paths do nothing. A target that is
        // not an OnItemClickCallback fails this cast.
        callback = (OnItemClickCallback) getTargetFragment();
        // Created only when absent, so an instance that already holds guests keeps them.
        if (listGuests == null) {
            listGuests = new ArrayList<EventAttendee>();
        }

        String json = getArguments().getString(Constants.KEY_EVENT);
        String json2 = getArguments().getString("key_event_reservations");
        String json3 = getArguments().getString("event_properties");
        // Each decode chooses between plain Gson and the GsonInstrumentation wrapper. In both
        // cases the JSON string becomes the model object.
        Gson gson2 = gson;
        // setEvent also seeds memberTypesCount, which reads the event detail, so the decoded event
        // needs its detail.
        setEvent((Event) (!(gson2 instanceof Gson) ? gson2.fromJson(json, Event.class) : GsonInstrumentation.fromJson(gson2, json, Event.class)));
        gson2 = gson;
        setEventProperties((EventProperties) (!(gson2 instanceof Gson) ? gson2.fromJson(json3, EventProperties.class) : GsonInstrumentation.fromJson(gson2, json3, EventProperties.class)));
        gson2 = gson;
        setEventReservation((EventReservation) (!(gson2 instanceof Gson) ? gson2.fromJson(json2, EventReservation.class) : GsonInstrumentation.fromJson(gson2,
                json2, EventReservation.class)));
        // Free seats for the event. A value of 0 or less makes new member attendees start as
        // waiting in populateAttendeeFromMember.
        totalAvailableGuests = getArguments().getInt("event_available_count");
        // For a saved reservation with attendees, each attendee already in status U holds a seat
        // that adds to capacity. For example, statuses U, U and W give reservationAttendeeCount 2.
        if (getEventReservation() != null && getEventReservation().getEventAttendees() != null && getEventReservation().getEventAttendees().size() > 0) {
            fromReservation = true;
            for (EventAttendee eventAttendee : getEventReservation().getEventAttendees()) {
                if (eventAttendee.getGuestStatus().equals("U")) {
                    reservationAttendeeCount += 1;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_reservation_screen2, container, false);
        // Bind the annotated views
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup runs after ButterKnife binding, so initViews can use every bound view.
        initViews();
    }

    @Override
    protected void setEventListeners() {
        txtSelectDays.setOnClickListener(this);
        listMyGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // clickedAgain together with setmLastClickTime acts as a debounce: a second tap
                // inside the time window is ignored.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    hidePopUps();
                    Bundle bundle = new Bundle();
                    EventReservationSalesItemFragment eventReservationSalesItem = new EventReservationSalesItemFragment();
                    // The sales-item screen gets a JSON copy of the attendee, so its edits come
                    // back as a different object. onCallBacReceived matches that object back by
                    // attendee id, or by display name and child flag.
                    EventAttendee eventAttendee = adapterMyGuests.getItem(position);

                    Gson gson2 = gson;
                    bundle.putString("event_attendee", !(gson2 instanceof Gson) ? gson2.toJson(eventAttendee) : GsonInstrumentation.toJson(gson2, eventAttendee));
                    eventReservationSalesItem.setArguments(bundle);
                    // Targeting this fragment lets the sales-item screen report back to it.
                    eventReservationSalesItem.setTargetFragment(EventReservationScreen2Fragment.this, 0);
                    replaceFragment(eventReservationSalesItem);
                }
            }
        });
        imgBtnAddGuests.setOnClickListener(this);
        checkBoxPublish.setOnClickListener(this);
        txtCreateBtn.setOnClickListener(this);
    }

    private void initViews() {
        // Touches on these containers go to onTouch, which hides the keyboard and dismisses the
        // day popup.
        scrollView.setOnTouchListener(this);
        linRoot.setOnTouchListener(this);
        scrollBottom.setOnTouchListener(this);
        linBottomButtons.setOnTouchListener(this);
        Utilities.applyMarquee(txtTotalCharges);

        // The adapter starts empty, and loadGuests refills it from listGuests. The binder is given
        // this fragment, and onClick handles imgDeleteGuest views by reading the attendee from
        // their tag.
        adapterMyGuests = new ArrayListAdapter<EventAttendee>(getActivity(), new ArrayList<EventAttendee>(), new EventsAttendeesBinder(getActivity(), this));

        listMyGuests.setAdapter(adapterMyGuests);

        // When properties are present, applyProperties sets this text to empty and puts the waiver
        // label in txtLabelInfo.
        checkBox.setText(Html.fromHtml(getString(R.string.i_agree_my_information_may_be_shared_with_other_guests_at_the_event)));
        Utilities.applyMarquee(txtEventName);
        // Single-day events get no arrow and no click handler on the day field, so the schedule
        // popup cannot open.
        if (!getEvent().getEventDetail().getIsMultiDayEvent()) {
            setViewDrawablesLTRB(txtSelectDays, null, null, null, null);
            txtSelectDays.setOnClickListener(null);
        }

        // Uses the cached quick-select list if there is one. Otherwise it fetches the list, and
        // the strip fills when the response arrives.
        if (getListQuickSelect() != null) {
            addFamilyMembers(getListQuickSelect());
        } else {
            getDependants();
        }
        applyProperties(getEventProperties());
        // Shows the first scheduled day, read as MM/dd/yyyy and shown as 'EEEE, MMM dd', followed
        // by the seating start and end times. The seating must be present whenever a schedule is.
        if (getEventReservation().getEventSchedule() != null && getEventReservation().getEventSchedule().size() > 0) {
            txtSelectDays.setText(Utilities.getFormattedDate(getEventReservation().getEventSchedule().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " at "
                    + getEventReservation().getEventSeating().getStartTime() + " - " + getEventReservation().getEventSeating().getEndTime());
        }
        // code for ispublic
        if (getEvent().getEventDetail().getIsPublishReservationsOnline()) {
            linCheckBoxPublish.setVisibility(View.VISIBLE);
            // A saved reservation shows its stored public flag. A new reservation defaults to
            // public, in both the checkbox and the model.
            if (getEventReservation().getReservationId() > 0) {
                checkBoxPublish.setChecked(getEventReservation().getIsReservationPublic());
            } else {
                getEventReservation().setIsReservationPublic(true);
                checkBoxPublish.setChecked(true);
            }
        }
        //code for waivers
        if (getEvent().getEventDetail().getWaivers() != null && getEvent().getEventDetail().getWaivers().size() > 0) {
            linCheckBox.setVisibility(View.VISIBLE);
            txtLabelInfo.setOnClickListener(this);
        }

        // For a saved reservation, a billed one loses the save button. An unbilled one can be
        // cancelled if the event allows it. Add New is offered unless the event is soft-closed.
        if (getEventReservation().getReservationId() > 0) {
            if (getEventReservation().getIsBilled()) {
                txtCreateBtn.setVisibility(View.GONE);
            } else if (getEvent().getEventDetail().getIsAllowReservationCancellation()) {
                txtCancel.setVisibility(View.VISIBLE);
                txtCancel.setOnClickListener(this);
            }
            txtAddNew.setVisibility(View.VISIBLE);
            txtAddNew.setOnClickListener(this);
            if (getEvent().getStatus() == Constants.EVENT_STATUS_SOFT_CLOSE) {
                txtAddNew.setVisibility(View.GONE);
            }
            // The capacity checks later reset the label to 'Update' or 'Reserve' when they enable
            // the button.
            txtCreateBtn.setText("UPDATE");
            txtComments.setText(getEventReservation().getComments());
            // Copies the saved attendees into listGuests. Because fromReservation is set, capacity
            // is checked on the reservation's list first.
            appendAttendeesToList(getEventReservation().getEventAttendees());
            if (getEvent().getEventDetail().getWaivers() != null && getEvent().getEventDetail().getWaivers().size() > 0) {
                // A saved reservation starts with the waiver box ticked, so validate passes
                // without asking again.
                checkBox.setChecked(true);
            }
            if (getEventReservation().getAddonCharge() != null) {
                showAddonCharges(getEventReservation().getAddonCharge());
            }
            //within capacity: waiting attendees become unchecked, otherwise pick the last waiting attendee
            EventAttendee eventAttendeeFirst = null;
            // Example: 4 attendees with 1 free seat and 3 held gives 4 <= 4, so waiting attendees
            // turn U. With 5 attendees, the last waiting attendee is picked instead.
            if (getListGuests().size() <= totalAvailableGuests + reservationAttendeeCount) {
                setGuestStatusUnchecked(getListGuests());
            } else {
                eventAttendeeFirst = getSelectedAttendeeWithGuestStatusWaiting();
            }
            // When nobody is picked, the first attendee sets the button state through
            // ifEventSeatingCapacityFull.
            if (eventAttendeeFirst == null && listGuests != null && listGuests.size() > 0) {
                eventAttendeeFirst = listGuests.get(0);
            }
            ifEventSeatingCapacityFull(eventAttendeeFirst);
        } else {
            // For a new reservation with the property set to 1, the signed-in member becomes the
            // first candidate. That candidate still goes through server validation before it
            // appears.
            if (getEventProperties().getAutoPopulateMemberOnNewReservation() == 1) {
                EventAttendee eventAttendee = populateAttendeeFromMember(getMember());
                addAttendeeInList(eventAttendee);
            }
        }
        refreshGuestsUI();
    }

    /**
     * A null or empty result leaves listQuickSelect null, so the next initViews fetches again.
     */
    private void loadQuickSelect(ArrayList<EventAttendee> listFamilyMembers) {
        if (listFamilyMembers != null && listFamilyMembers.size() > 0) {
            setListQuickSelect(listFamilyMembers);
            addFamilyMembers(listFamilyMembers);
        }
    }

    private void getDependants() {
        showLoader();
        // The loader stays up until the callback arrives. An invalid response hides it and leaves
        // the strip empty.
        eventManager.loadQuickSelect(getEvent().getEventId(), Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    loadQuickSelect((ArrayList<EventAttendee>) response.getResponse());
                }
            }
        });
    }

    private void addFamilyMembers(ArrayList<EventAttendee> listFamilyMembers) {
        // Each attendee appends one row to linParent. Existing rows are not removed first, so a
        // second call on the same view adds them again.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (EventAttendee eventAttendee : listFamilyMembers) {
            addMemberToQuickList(eventAttendee, inflater);
        }
    }

    private void addMemberToQuickList(EventAttendee eventAttendee, LayoutInflater inflater) {
        try {
            View v = inflater.inflate(R.layout.layout_quick_select_member, null);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            // With no image, a 40 by 40 initials bitmap is drawn from the display name, in the
            // primary font color and the B1 font. Picasso loads the picture only when that bitmap
            // is null or when the attendee has an image.
            if (!eventAttendee.getIsImagePresent() || eventAttendee.getPictureImage() == null) {
                Bitmap bitmap = Utilities.createImage(Utilities.getSplittedText(eventAttendee.getDisplayName()), 40, 40, 0, theme.getTypography()
                        .getFontColor().getFontPrimaryColor().getColorCode(), BaseApplication.themeManager.getFont(BaseApplication.theme.getTypography()
                        .getFontStyle().getB1().getFontName()));
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                } else if (Utilities.picasso(getActivity()) != null) {
                    Utilities.picasso(getActivity()).load(eventAttendee.getPictureImage().getImageInfo()).placeholder(R.drawable.img).into(img);
                }
            } else if (Utilities.picasso(getActivity()) != null) {
                Utilities.picasso(getActivity()).load(eventAttendee.getPictureImage().getImageInfo()).placeholder(R.drawable.img).into(img);
            }
            // The tag carries the attendee to the click handler below, which passes it to
            // addMemberToList.
            img.setTag(eventAttendee);
            linParent.addView(v);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickedAgain()) {
                        setmLastClickTime(getSystemClockTime());
                        EventAttendee memberSelected = (EventAttendee) v.getTag();
                        addMemberToList(memberSelected);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are caught per row, so one failing attendee does not stop the loop in
            // addFamilyMembers.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds a candidate attendee from a member. Its status starts as the waiting constant when no
     * seats are free, and as unchecked otherwise. Guests are always unchecked, are marked as child
     * when gender is 'Child' in any case, and are flagged as guests. Non-guests are flagged as
     * system members instead. The member type id is copied only when set, so getReservationLimit
     * finds no limit for untyped members.
     */
    private EventAttendee populateAttendeeFromMember(Member member2) {
        EventAttendee eventAttendee = new EventAttendee();
        eventAttendee.setMemberId(member2.getMemberId());
        eventAttendee.setFirstName(member2.getFirstName());
        eventAttendee.setLastName(member2.getLastName());
        eventAttendee.setDisplayName(member2.getDisplayName());
        eventAttendee.setComments("");

        eventAttendee.setPictureImage(member2.getPictureImage());
        if (totalAvailableGuests <= 0) {
            eventAttendee.setGuestStatus(Constants.GUEST_STATUS_WAITING);
        } else {
            eventAttendee.setGuestStatus(Constants.GUEST_STATUS_UNCHECKED);
        }
        if (member2.getMemberTypeId() != null) {
            eventAttendee.setMemberTypeId(member2.getMemberTypeId());
        }
        if (member2.getIsGuest() == 1) {
            eventAttendee.setGuestStatus(Constants.GUEST_STATUS_UNCHECKED);
            if (member2.getGender().equalsIgnoreCase("Child")) {
                eventAttendee.setIsChild(true);
            }
            eventAttendee.setIsGuest(true);
        } else {
            eventAttendee.setIsSystemMember(true);
        }
        return eventAttendee;
    }

    /**
     * Applies theme fonts, colors and backgrounds to the bound views; no reservation state is
     * read.
     */
    @Override
    protected void applyFragmentTheme() {
        // Title of Event
        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);

        themeManager.applyB1TextStyle(txtSelectDays);
        themeManager.applyPrimaryFontColor(lblSelectDays);
        themeManager.applyPrimaryFontColor(txtTotalCharges);
        themeManager.applyPrimaryFontColor(txtLblAddonCharges);
        themeManager.applyPrimaryFontColor(txtCharges);
        themeManager.applyPrimaryFontColor(txtAddonCharges);

        themeManager.applyB1TextStyle(lblComments);
        themeManager.applyB1TextStyle(txtComments);

        themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        themeManager.setShapeBackgroundColor(txtSelectDays.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.applySecondaryFontColor(txtSelectDays);

        themeManager.applyH2ViewStyle(linH2QuickSelect);
        themeManager.applyH2ViewStyle(linPanel);
        themeManager.applyH2ViewStyle(linPanelBottom);
        themeManager.applyH2ViewStyle(linPanelBottomOne);

        themeManager.applyBackgroundColor(scrollBottom);

        themeManager.applyPrimaryFontColor(txtLblName);
        themeManager.applyPrimaryFontColor(txtLblType);
        themeManager.applyPrimaryFontColor(txtLblCharges);
        themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getPalette().getAccentColor().getColorCode());

        themeManager.applyListDividerColor(listMyGuests);
        Drawable myDrawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_drop_down);
        } else {
            myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_drop_down);
        }
        themeManager.getColoredDrawable(myDrawable);
    }

    @Override
    public void onClick(View v) {
        // Every case below is dropped when the tap falls inside the clickedAgain window.
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());

            switch (v.getId()) {
                case R.id.imgBtnAddGuests:
                    Bundle bundle2 = new Bundle();

                    // The search screen is limited to guests when the property is 1. It receives
                    // the current attendees, reservation, properties, type counts, free seats,
                    // event and member copies. onReceived accepts an attendee list and replaces
                    // listGuests with it.
                    bundle2.putBoolean("only_guest_screen", eventProperties.getAllowMemberToCreateReservationFor() == 1);
                    Gson gson2 = gson;
                    bundle2.putString("reservation_attendee", !(gson2 instanceof Gson) ? gson2.toJson(listGuests) : GsonInstrumentation.toJson(gson2, listGuests));
                    gson2 = gson;
                    bundle2.putString("event_reservation",
                            !(gson2 instanceof Gson) ? gson2.toJson(eventReservation) : GsonInstrumentation.toJson(gson2, eventReservation));
                    gson2 = gson;
                    bundle2.putString("event_properties",
                            !(gson2 instanceof Gson) ? gson2.toJson(eventProperties) : GsonInstrumentation.toJson(gson2, eventProperties));
                    gson2 = gson;
                    bundle2.putString("member_type_count",
                            !(gson2 instanceof Gson) ? gson2.toJson(memberTypesCount) : GsonInstrumentation.toJson(gson2, memberTypesCount));
                    bundle2.putInt("no_of_members", totalAvailableGuests);

                    gson2 = gson;
                    bundle2.putString(Constants.KEY_EVENT, !(gson2 instanceof Gson) ? gson2.toJson(getEvent()) : GsonInstrumentation.toJson(gson2, getEvent()));

                    gson2 = gson;
                    bundle2.putString("KEY_MEMBER", !(gson2 instanceof Gson) ? gson2.toJson(members) : GsonInstrumentation.toJson(gson2, members));

                    EventMemberSearchFragment eventMemberSearch = new EventMemberSearchFragment();
                    eventMemberSearch.setTargetFragment(this, 0);
                    eventMemberSearch.setArguments(bundle2);
                    replaceFragment(eventMemberSearch);
                    break;

                case R.id.imgDeleteGuest:
                    // The first attendee matching the tagged one by member id, guest flag and last
                    // name is deleted, and its seat goes back to the member-type limit. If
                    // attendees remain, they are checked again with forAdd false so the server
                    // recomputes add-on charges. If none remain, the add-on row is cleared
                    // instead.
                    EventAttendee eventAttendeeToDelete = (EventAttendee) v.getTag();
                    if (eventAttendeeToDelete != null && listGuests != null && listGuests.size() > 0) {
                        Iterator<EventAttendee> iterator = listGuests.iterator();
                        while (iterator.hasNext()) {
                            EventAttendee eventAttendee = iterator.next();
                            if (eventAttendee.getMemberId().equals(eventAttendeeToDelete.getMemberId())
                                    && eventAttendee.getIsGuest() == eventAttendeeToDelete.getIsGuest()
                                    && eventAttendee.getLastName() == eventAttendeeToDelete.getLastName()) {

                                EventReservationLimit eventReservationLimit = getReservationLimit(eventAttendee);
                                if (eventReservationLimit != null) {
                                    eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount() - 1);
                                }
                                iterator.remove();
                                tempAttendeeList.clear();
                                tempAttendeeList = new ArrayList<EventAttendee>(listGuests);
                                if (listGuests.size() > 0) {
                                    getEventReservation().setEventAttendees(tempAttendeeList);
                                    // With forAdd false, handleAttendeeList only updates add-on
                                    // charges: it shows no message and adds no one.
                                    validateAttendee(listGuests.get(0), false);
                                } else {
                                    showAddonCharges(new AddonCharge());
                                }
                                EventAttendee eventAttendeeDelete = null;
                                //within capacity: waiting attendees become unchecked, otherwise pick the last waiting attendee
                                if (getListGuests().size() <=totalAvailableGuests+reservationAttendeeCount) {
                                    setGuestStatusUnchecked(getListGuests());
                                } else {
                                    eventAttendeeDelete = getSelectedAttendeeWithGuestStatusWaiting();
                                }
                                if (eventAttendeeDelete == null && listGuests != null && listGuests.size() > 0) {
                                    eventAttendeeDelete = listGuests.get(0);
                                }
                                ifEventSeatingCapacityFull(eventAttendeeDelete);
                                checkSeatingCapacity(listGuests);
                                refreshGuestsUI();
                                // Only one attendee is removed per tap.
                                break;
                            }

                        }
                        // The matching member copy is removed too, keeping members in step with
                        // listGuests.
                        Iterator<Member> memberIt = members.iterator();
                        while (memberIt.hasNext()) {
                            Member memberSelected = memberIt.next();
                            if (memberSelected.getMemberId().equals(eventAttendeeToDelete.getMemberId())
                                    && memberSelected.getIsGuest() == 1 == eventAttendeeToDelete.getIsGuest()
                                    && memberSelected.getLastName() == eventAttendeeToDelete.getLastName()) {
                                memberIt.remove();
                                break;
                            }
                        }
                        // With no attendees left the button is enabled again, and validate then
                        // stops an empty save with a dialog.
                        if (listGuests.size() == 0) {
                            txtCreateBtn.setEnabled(true);
                        }
                    }
                    break;
                case R.id.txtAddNew:
                    // Hands a blank reservation to the target fragment and leaves this screen.
                    // Nothing happens without a target.
                    if (callback != null) {
                        callback.onItemClicked(new EventReservation());
                        onBackPressed();
                    }
                    break;
                case R.id.txtCreateBtn:
                    hidePopUps();
                    Utilities.hideKeyboard(getActivity());
                    handleReservation();
                    break;
                case R.id.txtCancel:
                    // Cancellation needs the reservation's own permission flag. Confirming calls
                    // the server; on success Utilities.deleteEvent runs with the event name and
                    // two screens are popped. A failure shows the server's message, and No does
                    // nothing.
                    if (this.eventReservation.isAllowCancelReservation()) {
                        showInfoDialog("", "Are you sure you want to cancel this reservation?", "Yes", "No", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                showLoader();
                                eventManager.cancelReservation(getEventReservation(), new OnFetchData() {
                                    @Override
                                    public void receivedData(Response response) {
                                        hideLoader();
                                        if (response.isValid()) {
                                            Utilities.deleteEvent(getEvent().getEventName(), getContext(), true);

                                            onBackPressed();
                                            onBackPressed();
                                        } else {
                                            showInfoDialog(response.getResponseMessage());
                                        }
                                    }
                                });
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                            }
                        });
                    } else {
                        showInfoDialog("Reservation cancellation time expired.");
                    }

                    break;
                case R.id.txtSelectDays:
                    // Works as a toggle: an open popup closes, and its dismiss listener restores
                    // the down arrow. Otherwise the arrow flips up and the schedule list opens
                    // under the field.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        Drawable myDrawable = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dropup);
                        } else {
                            myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dropup);
                        }
                        themeManager.getColoredDrawable(myDrawable);
                        setViewDrawablesLTRB(txtSelectDays, null, null, myDrawable, null);
                        showSelectionDates(getEvent().getEventDetail().getEventSchedules(), txtSelectDays);
                    }
                    break;
                case R.id.txtLabelInfo:
                    // The waiver screen receives the event's waivers as JSON, with this fragment
                    // as its target.
                    Bundle bundle = new Bundle();
                    Gson gson1 = gson;
                    bundle.putString("event_waivers", !(gson1 instanceof Gson) ? gson1.toJson(getEvent().getEventDetail().getWaivers())
                            : GsonInstrumentation.toJson(gson1, getEvent().getEventDetail().getWaivers()));
                    EventWaiverFragment eventWaiverFragment = new EventWaiverFragment();
                    eventWaiverFragment.setArguments(bundle);
                    eventWaiverFragment.setTargetFragment(this, 0);
                    replaceFragment(eventWaiverFragment);
                    break;

                case R.id.checkBoxPublish:
                    // Keeps the model's public flag equal to the checkbox after each tap.
                    getEventReservation().setIsReservationPublic(checkBoxPublish.isChecked());
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Enforces the minimum head count before saving. Example: minimum 3 with 2 attendees. When the
     * action flag is false, saving is refused; when it is true, an Override dialog lets
     * createReservation run anyway. A minimum of 0 or less skips the check. Exceptions are logged
     * and nothing is saved.
     */
    public void handleReservation() {
        try {
            if (getEvent().getMinMemberHeadCount() > 0 && getListGuests() != null && getListGuests().size() < getEvent().getMinMemberHeadCount()) {
                if (!getEvent().getMinMemberHeadCountAction()) {
                    showInfoDialog("Party size cannot be less than Min Head Count limit (" + getEvent().getMinMemberHeadCount() + ").");
                } else {
                    showInfoDialog("", "Party size is less than Min Head Count limit (" + getEvent().getMinMemberHeadCount() + ").", "Override", "Cancel",
                            new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    createReservation();
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });

                }
            } else {
                createReservation();
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Merges sales items and comments from the sales-item screen into the matching attendee in
     * listGuests. It matches by attendee id when the returned copy has one, otherwise by display
     * name and child flag. It then checks the list again with forAdd false so add-on charges
     * follow the new items, and redraws the list and footer.
     */
    public void onCallBacReceived(EventAttendee data) {
        if (data.getAttendeeId() == null) {
            for (EventAttendee eventAttendee : listGuests) {
                if (eventAttendee.getDisplayName().equals(data.getDisplayName()) && eventAttendee.getIsChild() == data.getIsChild()) {
                    eventAttendee.setEventSaleItems(data.getEventSaleItems());
                    eventAttendee.setComments(data.getComments());
                    break;
                }
            }

        } else {
            for (EventAttendee eventAttendee : listGuests) {
                if (eventAttendee.getAttendeeId() != null && eventAttendee.getAttendeeId().equals(data.getAttendeeId())) {
                    eventAttendee.setEventSaleItems(data.getEventSaleItems());
                    eventAttendee.setComments(data.getComments());
                    break;
                }
            }

        }

        if (listGuests.size() > 0) {
            tempAttendeeList.clear();
            tempAttendeeList = new ArrayList<EventAttendee>(listGuests);
            getEventReservation().setEventAttendees(tempAttendeeList);
            validateAttendee(listGuests.get(0), false);
        }
        refreshGuestsUI();
    }

    private void applyProperties(EventProperties eventProperties) {
        if (eventProperties != null) {
            try {
                // The comment box is hidden only when the property is exactly 0; a null value
                // keeps it visible.
                if (eventProperties != null && eventProperties.getShowCommentsBoxOnPortal() != null && eventProperties.getShowCommentsBoxOnPortal() == 0) {
                    lblComments.setVisibility(View.GONE);
                    txtComments.setVisibility(View.GONE);
                }
                // The label is a leading space, then the agree text, then the statement text, and
                // the underline starts after the agree text. Example: agree text 'I agree to ' (11
                // chars) and statement 'Waiver' give an 18-char label. Positions 12 to 18, the
                // word 'Waiver', are underlined.
                String waiverAgreeLabel = " ";
                int adjustment = 0;
                if (eventProperties != null && eventProperties.getWaiverAgreeLabel() != null) {
                    waiverAgreeLabel += eventProperties.getWaiverAgreeLabel();
                    adjustment = eventProperties.getWaiverAgreeLabel().length();
                }
                if (eventProperties != null && eventProperties.getWaiverStatementLabel() != null) {
                    waiverAgreeLabel += eventProperties.getWaiverStatementLabel();
                }

                SpannableString spanText = new SpannableString(waiverAgreeLabel);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spanText.setSpan(underlineSpan, 1 + adjustment, waiverAgreeLabel.length(), 0);
                // The checkbox keeps no text of its own; the clickable waiver label is
                // txtLabelInfo.
                checkBox.setText("");
                txtLabelInfo.setText(spanText);

                // The add-guests button is dimmed and disabled when the property is nonzero and
                // the event allows no guests.
                if (getEventProperties().getAllowMemberToCreateReservationFor() != 0 && !getEvent().getAllowGuest()) {
                    imgBtnAddGuests.setEnabled(false);
                    imgBtnAddGuests.setImageAlpha(50);
                    imgShadown.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Compares the list size with capacity (free seats plus held seats) and sets the button,
     * dialogs and waiting marks. Above capacity without partial waiting, saving is disabled. Above
     * capacity with partial waiting, the button becomes a wait-list button or is hidden. Below or
     * at capacity, the button is set up again in only two cases: exactly full with no free seats,
     * or the size fits within the free seats.
     */
    private void checkSeatingCapacity(ArrayList<EventAttendee> listGuestsArray) {
        try {
            if (listGuestsArray != null && listGuestsArray.size() > totalAvailableGuests + reservationAttendeeCount) {
                if (!getEventProperties().isAllowPartialWaitingReservations()) {
                    showInfoDialog("Event capacity is full.\nPartial waiting reservation not allowed.");
                    txtCreateBtn.setEnabled(false);
                    // Only a saved reservation is trimmed. Example: 1 free seat, 2 held and 5
                    // attendees give loop 2, so the last two are dropped. For listGuests, their
                    // limit counts and member copies are released as well.
                    if (reservationAttendeeCount > 0) {
                        // drop the attendees added beyond the capacity limit
                        int loop = listGuestsArray.size() - (totalAvailableGuests + reservationAttendeeCount);
                        for (int i = 0; i < loop; i++) {
                            EventAttendee removed = listGuestsArray.remove(listGuestsArray.size() - 1);
                            // Identity check. When called with the reservation's own list from
                            // appendAttendeesToList, only that list shrinks.
                            if (listGuestsArray == listGuests) {
                                EventReservationLimit eventReservationLimit = getReservationLimit(removed);
                                if (eventReservationLimit != null) {
                                    eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount() - 1);
                                }
                                Iterator<Member> memberIt = members.iterator();
                                while (memberIt.hasNext()) {
                                    Member memberSelected = memberIt.next();
                                    if (memberSelected.getMemberId().equals(removed.getMemberId())
                                            && memberSelected.getIsGuest() == 1 == removed.getIsGuest()
                                            && memberSelected.getLastName() == removed.getLastName()) {
                                        memberIt.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    String message = "Event Capacity is Full.";
                    if (totalAvailableGuests > 0) {
                        // Wording example: 2 free seats gives 'The available capacity in Event is
                        // only 2 guest.', while 0 keeps 'Event Capacity is Full.'.
                        message = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
                    }
                    if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                        if (!messageDisplayed) {
                            showInfoDialog(message + "\nReservation will be added to the waiting List.");
                            messageDisplayed = true;
                        }
                        txtCreateBtn.setText("Add to Wait List");
                        populateWaitingListAttendee(listGuestsArray);
                        // Only the background changes; the button itself stays enabled.
                        txtCreateBtn.setBackground(getDrawable(R.drawable.shape_bg_roundtorner_disable));
                    } else {
                        showInfoDialog(message + "\nCannot reserve " + getListGuests().size() + " guests.");
                        // INVISIBLE hides the button but keeps its space in the layout.
                        txtCreateBtn.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Exactly full with no free seats means the size equals the seats already held.
                // Because totalAvailableGuests is 0 here, the message is always the capacity-full
                // one, and populateWaitingListAttendee computes loop 0, leaving everyone U.
                if (listGuestsArray != null && totalAvailableGuests == 0 && listGuestsArray.size() == totalAvailableGuests + reservationAttendeeCount) {
                    String message = "Event Capacity is Full.";
                    if (totalAvailableGuests > 0) {
                        message = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
                    }
                    if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                        if (!messageDisplayed) {
                            showInfoDialog(message + "\nReservation will be added to the waiting List.");
                            messageDisplayed = true;
                        }
                        txtCreateBtn.setText("Add to Wait List");
                        populateWaitingListAttendee(listGuestsArray);
                        txtCreateBtn.setBackground(getDrawable(R.drawable.shape_bg_roundtorner_disable));
                    } else {
                        txtCreateBtn.setEnabled(true);
                        if (getEventReservation().getReservationId() > 0) {
                            txtCreateBtn.setText("Update");
                        }
                        txtCreateBtn.setVisibility(View.VISIBLE);
                        themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(), theme.getPalette().getAccentColor(), theme
                                .getTypography().getFontColor().getFontDisableColor());
                    }
                } else {
                    // When the size fits within the free seats, the button is enabled and every
                    // attendee is reset to U, since loop is zero or negative. Sizes between the
                    // free seats and full capacity change nothing in this branch.
                    if (listGuestsArray != null && listGuestsArray.size() <= totalAvailableGuests) {
                        txtCreateBtn.setEnabled(true);
                        if (getEventReservation().getReservationId() > 0) {
                            txtCreateBtn.setText("Update");
                        } else {
                            txtCreateBtn.setText("Reserve");
                        }
                        txtCreateBtn.setVisibility(View.VISIBLE);
                        themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(), theme.getPalette().getAccentColor(), theme
                                .getTypography().getFontColor().getFontDisableColor());
                        populateWaitingListAttendee(listGuestsArray);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Redraws the attendee list. The footer is shown and totalled only for events that have sales
     * items.
     */
    private void refreshGuestsUI() {
        try {
            if (getListGuests() != null) {
                loadGuests(getListGuests());
                //if event contains sales items
                if (getEvent() != null && getEvent().getEventDetail() != null && getEvent().getEventDetail().getEventSaleItems() != null
                        && getEvent().getEventDetail().getEventSaleItems().size() > 0) {
                    linPanelBottom.setVisibility(View.VISIBLE);
                    setFooterSalesAmount();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void loadGuests(ArrayList<EventAttendee> listGuests) {
        try {
            if (listGuests != null) {
                // Rebuilds the adapter from scratch on each call, then scrolls toward the newest
                // attendee.
                adapterMyGuests.clearList();
                adapterMyGuests.addAll(listGuests);
                listMyGuests.smoothScrollToPosition(listGuests.size() - 1);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void hidePopUps() {
        Utilities.hideKeyboard(getActivity());
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Entry point for every new candidate. Guests are refused when the event disallows online
     * reservations for them. Otherwise the candidate joins tempAttendeeList, which becomes the
     * reservation's attendee list, and validateAttendee asks the server about the whole set. The
     * candidate reaches listGuests only through handleAttendeeList. A candidate already in
     * tempAttendeeList, by equals, is ignored.
     */
    private void addAttendeeInList(EventAttendee attendee) {

        if (getEvent() != null && !getEvent().isAllowCreateOnlineReservationsForGuest() && attendee.getIsGuest()) {
            showInfoDialog("Guests are not allowed in this event");
        } else if (tempAttendeeList != null && !tempAttendeeList.contains(attendee)) {
            tempAttendeeList.add(attendee);
            getEventReservation().setEventAttendees(tempAttendeeList);
            validateAttendee(attendee, true);
        }

    }

    /**
     * initViews calls this with the reservation's own attendee list. Any trimming by
     * checkSeatingCapacity happens on that list before the loop copies its remaining entries into
     * listGuests.
     */
    private void appendAttendeesToList(ArrayList<EventAttendee> listGuestsArray) {
        if (listGuestsArray != null) {
            if (fromReservation) {
                checkSeatingCapacity(listGuestsArray);
            }
            for (EventAttendee eventAttendee : listGuestsArray) {
                appendAttendeeToList(eventAttendee);
            }
        }
    }

    /**
     * Turns an attendee back into a Member: the guest flag becomes 1 or 0, gender becomes 'Child'
     * or 'Adult' from the child flag, and the display name also serves as the online name.
     */
    private void addAttendeeInMemberList(EventAttendee eventAttendee) {
        Member member = new Member();
        member.setMemberId(eventAttendee.getMemberId());
        member.setOnlineName(eventAttendee.getDisplayName());
        member.setFirstName(eventAttendee.getFirstName());
        member.setLastName(eventAttendee.getLastName());
        member.setOnlinePictureImageURL(eventAttendee.getPictureURL());
        member.setIsGuest(eventAttendee.getIsGuest() ? 1 : 0);
        member.setGender(eventAttendee.getIsChild() ? "Child" : "Adult");
        member.setPictureImage(eventAttendee.getPictureImage());
        member.setDisplayName(eventAttendee.getDisplayName());
        members.add(member);
    }

    /**
     * Runs after the server has accepted a candidate. When the candidate is new, the seat state is
     * recomputed. If nobody is picked, ifEventSeatingCapacityFull gets null and does nothing, so
     * for saved reservations the button keeps its state.
     */
    private void appendAttendeeToListAndRefresh(EventAttendee attendee) {
        if (appendAttendeeToList(attendee)) {
            EventAttendee eventAttendeeWaiting = null;
            //within capacity: waiting attendees become unchecked, otherwise pick the last waiting attendee
            if (getListGuests().size() <= totalAvailableGuests + reservationAttendeeCount) {
                setGuestStatusUnchecked(getListGuests());
            } else {
                eventAttendeeWaiting = getSelectedAttendeeWithGuestStatusWaiting();
            }
            ifEventSeatingCapacityFull(eventAttendeeWaiting);
            if (!fromReservation) {
                checkSeatingCapacity(getListGuests());
            }
            refreshGuestsUI();
        }
    }

    /**
     * Returns true only when the attendee was not yet in listGuests (isMemberPresentInGuestList).
     * A duplicate gets a toast and leaves every count unchanged.
     */
    private boolean appendAttendeeToList(EventAttendee attendee) {
        boolean isAttendeeAdded = false;
        if (!isMemberPresentInGuestList(attendee)) {
            // Ids of 0 or below are replaced from the shared counter, so the id match in
            // onCallBacReceived also works for attendees that arrived without an id.
            if (attendee.getAttendeeId() == null || attendee.getAttendeeId() <= 0) {
                attendee.setAttendeeId(attendeeCounter++);
            }

            listGuests.add(attendee);
            tempAttendeeList.clear();
            tempAttendeeList = new ArrayList<EventAttendee>(listGuests);
            addAttendeeInMemberList(attendee);

            // Takes a seat from the member-type limit. Deletion and trimming give it back.
            EventReservationLimit eventReservationLimit = getReservationLimit(attendee);
            if (eventReservationLimit != null) {
                eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount() + 1);
            }
            isAttendeeAdded = true;
        } else {
            showToast("Member already added in list");
        }
        return isAttendeeAdded;
    }

    /**
     * Returns the last attendee in status W, or null when nobody is waiting.
     */
    public EventAttendee getSelectedAttendeeWithGuestStatusWaiting() {
        EventAttendee eventAttendee2 = null;
        for (EventAttendee eventAttendee : getListGuests()) {
            Log.d(getActivity().getLocalClassName(), eventAttendee.getGuestStatus());
            if (eventAttendee.getGuestStatus() != null && eventAttendee.getGuestStatus().equals("W")) {
                eventAttendee2 = eventAttendee;
            }
        }
        return eventAttendee2;
    }

    /**
     * Turns every W into U and leaves all other statuses as they are.
     */
    public void setGuestStatusUnchecked(ArrayList<EventAttendee> listGuestsArray) {
        for (EventAttendee eventAttendee : listGuestsArray) {
            Log.d(getActivity().getLocalClassName(), eventAttendee.getGuestStatus());
            if (eventAttendee.getGuestStatus() != null && eventAttendee.getGuestStatus().equals("W")) {
                eventAttendee.setGuestStatus("U");
            }
        }
    }

    /**
     * Same search as getSelectedAttendeeWithGuestStatusWaiting, but each W attendee is also copied
     * into members.
     */
    public EventAttendee getSelectedAttendeeWithGuestStatusWaitingAndAddInMemberList() {
        EventAttendee eventAttendee2 = null;
        for (EventAttendee eventAttendee : getListGuests()) {
            Log.d(getActivity().getLocalClassName(), eventAttendee.getGuestStatus());
            Log.d(getActivity().getLocalClassName(), "6");
            if (eventAttendee.getGuestStatus() != null && eventAttendee.getGuestStatus().equals("W")) {
                eventAttendee2 = eventAttendee;
                addAttendeeInMemberList(eventAttendee);
            }
        }
        return eventAttendee2;
    }

    /**
     * Like setGuestStatusUnchecked, but each attendee it flips is also copied into members.
     */
    public void setGuestStatusUncheckedAndAddInMemberList(ArrayList<EventAttendee> listGuestsArray) {
        for (EventAttendee eventAttendee : listGuestsArray) {
            if (eventAttendee.getGuestStatus() != null && eventAttendee.getGuestStatus().equals("W")) {
                eventAttendee.setGuestStatus("U");
                addAttendeeInMemberList(eventAttendee);
            }
        }
    }

    /**
     * Checks either a candidate (forAdd true) or the current list after an edit (forAdd false).
     * For an add, a member type already at its maximum is refused locally without a server call,
     * for example max 2 with 2 reserved. Otherwise the reservation, whose attendees the caller has
     * just set, takes its start date from the first schedule and is sent to the server. The
     * response goes to handleAttendeeList.
     */
    public void validateAttendee(EventAttendee attendee, boolean forAdd) {
        EventReservationLimit eventReservationLimit = getReservationLimit(attendee);
        if (forAdd && eventReservationLimit != null) {
            if (eventReservationLimit.getReservedCount() >= eventReservationLimit.getMaximumReservationsAllowed()) {
                showInfoDialog("Max limit exceeds for Member Type " + eventReservationLimit.getMemberTypeName());
                return;
            }
        }

        String startDate = null, endDate = null;
        if (getEventReservation().getEventSchedule() != null && getEventReservation().getEventSchedule().size() > 0) {
            startDate = getEventReservation().getEventSchedule().get(0).getScheduleDate();
            getEventReservation().setReservationStartDate(getEventReservation().getEventSchedule().get(0).getScheduleDate());
        }
        if (getEventReservation() != null && getEventReservation().getReservationId() > 0 && getEventReservation().getReservationCreationDate() != null) {
            endDate = getEventReservation().getReservationCreationDate();
        }
        showLoader();
        eventManager.loadValidatedAttendee(eventReservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (forAdd) {
                    // The candidate stays in tempAttendeeList only once it is in listGuests
                    // (appendAttendeeToList copies the list again); a refused one is dropped.
                    tempAttendeeList = new ArrayList<EventAttendee>(listGuests);
                }
                if (response.isValid()) {

                    handleAttendeeList((EventAttendeeWrapper) response.getResponse(), forAdd);

                }
            }
        });

    }

    /**
     * Sets the button from one attendee's status. W gives the same outcomes as
     * checkSeatingCapacity above capacity, but marks and trims nothing. U enables the button as
     * Reserve or Update. Null or any other status leaves the button unchanged.
     */
    private void ifEventSeatingCapacityFull(EventAttendee eventAttendee) {
        try {
            if (eventAttendee != null && eventAttendee.getGuestStatus().equals("W")) {
                if (!getEventProperties().isAllowPartialWaitingReservations()) {
                    showInfoDialog("Event capacity is full.\nPartial waiting reservation not allowed.");
                    txtCreateBtn.setEnabled(false);
                } else {
                    String message = "Event Capacity is Full.";
                    if (totalAvailableGuests > 0) {
                        message = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
                    }
                    if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                        if (!messageDisplayed) {
                            showInfoDialog(message + "\nReservation will be added to the waiting List.");
                            messageDisplayed = true;
                        }
                        txtCreateBtn.setText("Add to Wait List");
                        txtCreateBtn.setBackground(getDrawable(R.drawable.shape_bg_roundtorner_disable));
                    } else {
                        showInfoDialog(message + "\nCannot reserve " + getListGuests().size() + " guests.");
                        txtCreateBtn.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (eventAttendee != null && eventAttendee.getGuestStatus().equals("U")) {
                    txtCreateBtn.setEnabled(true);
                    if (getEventReservation().getReservationId() > 0) {
                        txtCreateBtn.setText("Update");
                    } else {
                        txtCreateBtn.setText("Reserve");
                    }
                    txtCreateBtn.setVisibility(View.VISIBLE);
                    themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(), theme.getPalette().getAccentColor(), theme
                            .getTypography().getFontColor().getFontDisableColor());
                }
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Runs only after validate passes. The reservation's attendee list is replaced by a copy of
     * listGuests, and the comments are copied in. Events with questions open the questionnaire
     * first, whose answers reach onReceived and then saveReservation. Other events save at once.
     */
    private void createReservation() {
        ArrayList<EventAttendee> guestList = new ArrayList<>();
        if (validate()) {
            if (getEventReservation().getEventAttendees() != null) {
                // The list cleared here may be tempAttendeeList, which addAttendeeInList and the
                // delete path set on the reservation. listGuests is not affected.
                getEventReservation().getEventAttendees().clear();
            }
            getEventReservation().setEventAttendees(new ArrayList<>(getListGuests()));

            getEventReservation().setComments(getText(txtComments));
            if (getEvent().getEventDetail().getQuestions() != null && getEvent().getEventDetail().getQuestions().size() > 0) {
                // go to question
                EventQuestionnaireFragment fragment = new EventQuestionnaireFragment();
                Bundle bundle = new Bundle();

                Gson gson8 = gson;
                bundle.putString("event_questions",
                        !(gson8 instanceof Gson) ? gson8.toJson(getEvent().getEventDetail().getQuestions()) : GsonInstrumentation.toJson(gson8, getEvent()
                                .getEventDetail().getQuestions()));

                gson8 = gson;
                bundle.putString("event_question_answers_reservation", !(gson8 instanceof Gson) ? gson8.toJson(getEventReservation()
                        .getQuestionAnswersList()) : GsonInstrumentation.toJson(gson8, getEventReservation().getQuestionAnswersList()));

                gson8 = gson;
                bundle.putString("event_attendee", !(gson8 instanceof Gson) ? gson8.toJson(getEventReservation().getEventAttendees()) : GsonInstrumentation
                        .toJson(gson8, getEventReservation().getEventAttendees()));

                fragment.setTargetFragment(this, 0);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            } else {
                saveReservation();
            }
        }
    }

    /**
     * Two checks, in order: at least one attendee, then the waiver box when the event has waivers.
     */
    private boolean validate() {
        boolean valid = false;
        if (getListGuests() == null || getListGuests().size() <= 0) {
            showInfoDialog("Please add attendees to reservation.");
        } else {
            if (getEvent().getEventDetail().getWaivers() != null && getEvent().getEventDetail().getWaivers().size() > 0 && !checkBox.isChecked()) {
                showInfoDialog("Please select Terms & Conditions");
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Marks the tail of the list as waiting. Everyone is first reset to "U", then the last `loop`
     * entries get "W"; the seats this reservation already holds count as open. Example: 5 guests
     * with totalAvailableGuests 3 and none already held gives loop 2, so entries 4 and 5 wait.
     * With totalAvailableGuests 0, reservationAttendeeCount 2 and 5 guests, loop is 3, so only the
     * first two stay "U". A negative loop runs no iterations and leaves everyone "U".
     */
    private void populateWaitingListAttendee(ArrayList<EventAttendee> listGuestsArray) {
        for (EventAttendee eventAttendee : listGuestsArray) {
            eventAttendee.setGuestStatus("U");
        }
        int loop;
        if (totalAvailableGuests != 0) {
            loop = listGuestsArray.size() - (totalAvailableGuests + reservationAttendeeCount);
        } else {
            loop = listGuestsArray.size() - reservationAttendeeCount;
        }
        if (loop != 0) {
            int increment = 0;
            for (int i = 0; i < loop; i++) {
                listGuestsArray.get(listGuestsArray.size() - (1 + increment)).setGuestStatus("W");
                increment++;
            }
        }
    }

    /**
     * Disables the button while the request is out and re-enables it when the response arrives.
     * For events that disallow online guest reservations, the first attendee must be a system
     * member or saving stops with a dialog.
     */
    private void saveReservation() {
        try {
            txtCreateBtn.setEnabled(false);
            showLoader();
            if (!getEvent().isAllowCreateOnlineReservationsForGuest() && !getEventReservation().getEventAttendees().get(0).getIsSystemMember()) {
                hideLoader();
                showInfoDialog("Guest is not allowed to create reservation");
            } else {
                eventManager.createReservation(getEventReservation(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        txtCreateBtn.setEnabled(true);
                        if (response.isValid()) {
                            // The buddy variant adds Share, which opens chat sharing for the event
                            // id and reservation id returned by the server.
                            if (getMainActivity().isBuddyEnabled()) {
                                final EventReservation responseObj = (EventReservation) response.getResponse();
                                showInfoDialogThreeButtons("", response.getResponseMessage(), "Done", "Add Another", "Share", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                // Done syncs the member's iCal file, then leaves two
                                                // screens.
                                                Utilities.downloadAndSyncICalFile(getMainActivity(), getMemberId());
                                                EventReservationScreen2Fragment.this.onBackPressed();
                                                EventReservationScreen2Fragment.this.onBackPressed();
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                // Add Another hands a blank reservation to the
                                                // target and pops only this screen.
                                                if (callback != null) {
                                                    EventReservation eventReservation = new EventReservation();
                                                    callback.onItemClicked(eventReservation);
                                                    onBackPressed();
                                                }
                                            }
                                        }
                                        , new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                // go to chat share
                                                EventChat eventChat = new EventChat(responseObj.getEventId(), responseObj.getReservationId());

                                                replaceFragment(ChatShareFragment.newInstance(eventChat, 23));
                                            }
                                        });
                            } else {
                                showInfoDialog("", response.getResponseMessage(), "Done", "Add Another",
                                        new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                // will set flag that its from event
                                                getMainActivity().setFlagFromEvent(true);
                                                Utilities.downloadAndSyncICalFile(getMainActivity(), getMemberId());
                                                // Leaves this screen and the one beneath it, as the
                                                // buddy path's Done does.
                                                EventReservationScreen2Fragment.this.onBackPressed();
                                                EventReservationScreen2Fragment.this.onBackPressed();
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                if (callback != null) {
                                                    EventReservation eventReservation = new EventReservation();
                                                    callback.onItemClicked(eventReservation);
                                                    onBackPressed();
                                                }
                                            }
                                        });
                            }

                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the popup before the views it is anchored to are destroyed.
        hidePopUps();
        super.onDestroyView();
    }

    public void setEventReservation(EventReservation eventReservation) {
        this.eventReservation = eventReservation;
    }

    public void setEventProperties(EventProperties eventProperties) {
        this.eventProperties = eventProperties;
    }

    public Event getEvent() {
        return event;
    }

    public ArrayList<EventAttendee> getListGuests() {
        return listGuests;
    }

    public EventReservation getEventReservation() {
        return eventReservation;
    }

    public EventProperties getEventProperties() {
        return eventProperties;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the base fragment this screen's class name for its bottom menu handling.
        EventReservationScreen2Fragment.this.handleBottomMenu(EventReservationScreen2Fragment.class.getSimpleName());
    }

    /**
     * The add-on row appears only for a positive amount on an event with sales items, and the
     * footer is recomputed either way.
     */
    private void showAddonCharges(AddonCharge addonCharge2) {
        try {
            addonCharge = 0;
            if (addonCharge2 != null && addonCharge2.getAmount() > 0
                    && getEvent() != null && getEvent().getEventDetail() != null && getEvent().getEventDetail().getEventSaleItems() != null
                    && getEvent().getEventDetail().getEventSaleItems().size() > 0) {
                // addonCharge holds the current positive value. A zero or empty charge hides the
                // row and leaves the field reset to 0, so the footer sum excludes it.
                addonCharge = addonCharge2.getAmount();
                linPanelBottomOne.setVisibility(View.VISIBLE);
                String currencyText = Utilities.getCurrencyWithAmount(addonCharge2.getAmount());
                txtAddonCharges.setText(currencyText);
            } else {
                linPanelBottomOne.setVisibility(View.GONE);
            }
            setFooterSalesAmount();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Adds up each attendee's sales-item price, plus the add-on charge when it is positive. With
     * per-day pricing, the text shows that total, the number of scheduled days and their product:
     * for example 25 over 3 days shows 75 after the equals sign. Otherwise it shows only the
     * total. Both forms are prefixed by the client's currency unit.
     */
    private void setFooterSalesAmount() {
        try {
            Double total = 0.0d;
            for (EventAttendee eventAttendee : listGuests) {
                total += eventAttendee.priceFromSalesItems();
            }
            if (addonCharge > 0) {
                total += addonCharge;
            }

            if (getEvent().getEventDetail().isChargePerDay()) {
                String price = Configuration.getInstance().getClient().getUnit() + "(" + Utilities.getFormattedDouble(total, "00") + " x " + getEventReservation()
                        .getEventSchedule().size() + " days) = ";
                Double sum = total * getEventReservation().getEventSchedule().size();
                price += Configuration.getInstance().getClient().getUnit() + Utilities.getFormattedDouble(sum, "00");
                txtCharges.setText(price);
            } else {
                String priceStr = Configuration.getInstance().getClient().getUnit() + Utilities.getFormattedDouble(total.doubleValue(), "00");
                txtCharges.setText(priceStr);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void showSelectionDates(List<EventSchedule> eventMultiDays, View v) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_menu_dots, null);

        // A new popup is built each time the list opens, and it replaces the reference held in
        // popupWindow.
        popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.popup_menu_width), LinearLayout.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView listViewMenu = (ScrollListenerListView) view.findViewById(R.id.listViewMenu);
        themeManager.applyListDividerColor(listViewMenu);
        ArrayListAdapter<EventSchedule> adapter = new ArrayListAdapter<>(getActivity(), eventMultiDays, new EventScheduleBinder(getActivity(), this));
        listViewMenu.setAdapter(adapter);

        // Row taps are ignored by this listener.
        listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The popup is neither outside-touchable nor focusable, so it closes through onTouch,
        // hidePopUps or another tap on the day field.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.update();

        popupWindow.showAsDropDown(v);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable myDrawable = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_drop_down);
                } else {
                    myDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_drop_down);
                }
                themeManager.getColoredDrawable(myDrawable);
                setViewDrawablesLTRB(txtSelectDays, null, null, myDrawable, null);

            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Event Reservation");
    }

    /**
     * Also copies each limit's current reserved count into memberTypesCount, which requires the
     * event detail to be present.
     */
    public void setEvent(Event event) {
        this.event = event;
        if (event.getEventDetail().getReservationLimits() != null) {
            for (EventReservationLimit eventReservationLimit : event.getEventDetail().getReservationLimits()) {
                memberTypesCount.put(eventReservationLimit.getMemberTypeId(), eventReservationLimit.getReservedCount());
            }
        }
    }

    /**
     * Returns the event's own limit object for the attendee's member type, so count changes made
     * through it change the event itself. Returns null for attendees without a type or events
     * without limits.
     */
    private EventReservationLimit getReservationLimit(EventAttendee attendee) {
        EventReservationLimit eventReservationLimit2 = null;
        if (getEvent().getEventDetail().getReservationLimits() != null) {
            for (EventReservationLimit eventReservationLimit : getEvent().getEventDetail().getReservationLimits()) {
                if (attendee.getMemberTypeId() != null && attendee.getMemberTypeId().equals(eventReservationLimit.getMemberTypeId())) {
                    eventReservationLimit2 = eventReservationLimit;
                    break;
                }
            }
        }
        return eventReservationLimit2;
    }

    public ArrayList<EventAttendee> getListQuickSelect() {
        return listQuickSelect;
    }

    public void setListQuickSelect(ArrayList<EventAttendee> listQuickSelect) {
        this.listQuickSelect = listQuickSelect;
    }

    /**
     * Quick-select entry point that applies the maximum head count. Example: maximum 4 with 4
     * attendees. A hard limit refuses the add; a soft one shows the warning but still adds. The
     * test is equality, so a list already past a soft limit adds without the warning. Attendees
     * already in the list are skipped.
     */
    private void addMemberToList(EventAttendee eventAttendee) {

        if (getEvent().getMaxMemberHeadCount() > 0 && getListGuests() != null && getListGuests().size() == getEvent().getMaxMemberHeadCount()
                || (maxGuestsAdded > getEvent().getMaxMemberHeadCount())) {
            if (!getEvent().getMaxMemberHeadCountAction()) {
                showInfoDialog("No more attendees can be added to reservation.");
            } else {
                showInfoDialog("Maximum Attendees Limit " + getEvent().getMaxMemberHeadCount() + " has been reached for reservation!");
                if (!isMemberPresentInGuestList(eventAttendee)) {
                    addAttendeeInList(eventAttendee);
                }
            }
        } else if (!isMemberPresentInGuestList(eventAttendee)) {
            addAttendeeInList(eventAttendee);
        }

    }

    /**
     * Applies a validation response. Add-on charges update whenever they are present. For an add,
     * the server's messages are joined one per line. A restriction only shows them, a warning lets
     * Override add the attendee, and type 0 adds the attendee at once. The attendee added is the
     * one in the response, not the local candidate. With no message, nobody is added.
     */
    private void handleAttendeeList(EventAttendeeWrapper eventAttendeeWrapper, boolean forAdd) {
        if (eventAttendeeWrapper.getAddonCharge() != null) {
            showAddonCharges(eventAttendeeWrapper.getAddonCharge());
        }

        if (eventAttendeeWrapper != null && eventAttendeeWrapper.getMessage() != null && forAdd) {
            Message message2 = eventAttendeeWrapper.getMessage();
            String messageStr = "";
            if (message2 != null && message2.getMessages() != null) {
                for (String message : message2.getMessages()) {
                    messageStr += "\n" + message;
                }
            }
            if (message2.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                showInfoDialog(messageStr);
            } else if (message2.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
                showInfoDialog("", messageStr, "Override", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                        appendAttendeeToListAndRefresh(eventAttendeeWrapper.getAttendee());
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {

                    }
                });
            } else if (message2.getMessageType() == 0) {
                appendAttendeeToListAndRefresh(eventAttendeeWrapper.getAttendee());
            }

        }
    }

    /**
     * Attendees with a positive member id match on member id. Others match when both first and
     * last name are equal, ignoring case.
     */
    private boolean isMemberPresentInGuestList(EventAttendee eventAttendee) {
        boolean isPresent = false;
        if (listGuests != null && listGuests.size() > 0) {
            for (EventAttendee attendee : listGuests) {
                if (eventAttendee.getMemberId() != null && eventAttendee.getMemberId() > 0) {
                    if (attendee.getMemberId().equals(eventAttendee.getMemberId())) {
                        isPresent = true;
                        break;
                    }
                } else {
                    if (eventAttendee.getFirstName() != null && eventAttendee.getFirstName().equalsIgnoreCase(attendee.getFirstName())) {
                        if (eventAttendee.getLastName().equalsIgnoreCase(attendee.getLastName())) {
                            isPresent = true;
                            break;
                        }
                    }
                }
            }
        }
        return isPresent;
    }

    /**
     * Handles child-screen results by data type: a list of Question holds questionnaire answers,
     * any other list holds attendees that replace listGuests, and an AddonCharge updates the
     * add-on row. A list's kind is judged by its first element's class name.
     */
    @Override
    public void onReceived(Object data, int object) {
        try {
            // The loader is shown for every callback. The two list branches, the AddonCharge branch
            // and the catch block hide it.
            showLoader();
            if (data instanceof List) {
                ArrayList list = (ArrayList) data;
                if (list != null && !list.isEmpty()) {
                    if (list.get(0).getClass().getSimpleName().equalsIgnoreCase(Question.class.getSimpleName())) {
                        //save to answers
                        ArrayList<Question> answers = (ArrayList<Question>) data;

                        if (answers != null) {
                            ArrayList<QuestionAnswer> answers2 = new ArrayList<>();
                            //set reservation answers
                            //----- get reservation question answers ------
                            for (Question question : answers) {
                                // questionFor 0 holds answers for the whole reservation.
                                // questionFor 1 holds per-attendee answers, which are matched by
                                // the attendee id the questionnaire gave each copy: the member id,
                                // or a guest's 1-based place in the attendee list.
                                if (question.getQuestionFor() == 0) {
                                    answers2.add(getAnswer(question));
                                }
                            }
                            getEventReservation().setQuestionAnswersList(answers2);

                            //----- get attendees wise answers --------
                            int index = 1;
                            // Example: a member with id 57 followed by two guests looks up answers
                            // under 57, 2 and 3.
                            for (EventAttendee eventAttendee : getEventReservation().getEventAttendees()) {
                                answers2 = new ArrayList<>();
                                int attendeeId = eventAttendee.getIsSystemMember() ? eventAttendee.getMemberId() : index;
                                for (Question question : answers) {
                                    if (question.getQuestionFor() == 1) {
                                        if (question.getEventAttendeeId() == attendeeId) {
                                            answers2.add(getAnswer(question));
                                        }
                                    }
                                }
                                eventAttendee.setQuestionAnswersList(answers2);
                                index++;
                            }
                        }
                        hideLoader();
                        // Saving follows straight after the answers are stored on the reservation
                        // and its attendees.
                        saveReservation();

                    } else {
                        ArrayList<EventAttendee> listGuests2 = (ArrayList<EventAttendee>) data;
                        // members is rebuilt below through the AddInMemberList helpers. Only
                        // attendees whose status was W are copied back.
                        members.clear();
                        listGuests = listGuests2;
                        // tempAttendeeList follows the new list, as after any other change.
                        tempAttendeeList = new ArrayList<EventAttendee>(listGuests);
                        EventAttendee eventAttendee = null;
                        //within capacity: waiting attendees become unchecked, otherwise only waiting attendees are added to members
                        if (getListGuests().size() <= totalAvailableGuests + reservationAttendeeCount) {
                            setGuestStatusUncheckedAndAddInMemberList(getListGuests());
                        } else {
                            getSelectedAttendeeWithGuestStatusWaitingAndAddInMemberList();
                        }
                        if (listGuests != null && listGuests.size() > 0) {
                            eventAttendee = listGuests.get(0);
                        }
                        // The first attendee sets the button state, then checkSeatingCapacity
                        // applies the full capacity rules to the new list.
                        ifEventSeatingCapacityFull(eventAttendee);
                        checkSeatingCapacity(getListGuests());
                        hideLoader();
                        refreshGuestsUI();
                    }
                }
            } else if (data instanceof AddonCharge) {
                hideLoader();
                showAddonCharges((AddonCharge) data);
            }
        } catch (Exception e) {
            Utilities.log(getActivity().getLocalClassName(), e.getMessage());
            hideLoader();
        }
    }

    /**
     * Builds one answer according to the question type. text and textbox take the typed text.
     * singleSelect takes the chosen option's id, or an empty string when the index is -1.
     * multiSelect joins the chosen options' ids with commas: for example, indices 0 and 2 with
     * option ids 11 and 13 give '11,13'. A null selection list or an unknown type leaves only the
     * question id set.
     */
    private QuestionAnswer getAnswer(Question question) {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.setQuestionId(question.getQuestionId());
        switch (question.getQuestionType()) {
            case "text":
                questionAnswer.setAnswer(question.getSelectedText());
                break;
            case "singleSelect":
                if (question.getSingleSelectedIndex() != -1) {
                    questionAnswer.setAnswer(question.getQuestionOptions().get(question.getSingleSelectedIndex()).getOptionId() + "");
                } else {
                    questionAnswer.setAnswer("");
                }
                break;
            case "multiSelect":
                ArrayList<Integer> multipleSelectedIndexList = question.getMultiSelection();
                String optionIdList = "";
                if (multipleSelectedIndexList != null) {
                    for (Integer option : multipleSelectedIndexList) {
                        optionIdList += question.getQuestionOptions().get(option).getOptionId() + ",";
                    }
                    // Drops the trailing comma; with nothing selected the answer is an empty
                    // string.
                    questionAnswer.setAnswer(optionIdList.isEmpty() ? optionIdList : optionIdList.substring(0, optionIdList.length() - 1));
                }
                break;
            case "textbox":
                questionAnswer.setAnswer(question.getSelectedText());
                break;
        }
        return questionAnswer;
    }

}
