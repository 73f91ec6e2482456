/*
 * Shows a member's calendar: a month view marks the dates that have items, and a paged list below
 * groups those items under date headers. Once the view exists it loads the publishable types for
 * the side filter, then the marked dates for the visible month, then the first page of the list.
 * Scrolling to the last row requests further pages until the paging detail reports none left.
 * Every request reuses one shared PublishableSearchCriteria, and opening the calendar, search or
 * side panel closes the other two. Tapping a row fetches the linked reservation or event and
 * replaces this fragment with a detail screen chosen by the row's module id.
 */
package com.normevo.whispering.fragments.calendar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.CalendarEventsAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.calendar.CalendarCallBack;
import com.normevo.whispering.customviews.calendar.CalendarSideView;
import com.normevo.whispering.customviews.calendar.CalendarView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesManager;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivitySlot;
import com.normevo.whispering.dao.calendar.CalendarManager;
import com.normevo.whispering.dao.calendar.CalendarPublishable;
import com.normevo.whispering.dao.calendar.CalendarPublishableWrapper;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.dao.calendar.PublishableSearchCriteria;
import com.normevo.whispering.dao.calendar.PublishableSearchCriteriaRequest;
import com.normevo.whispering.dao.calendar.PublishableType;
import com.normevo.whispering.dao.calendar.SectionCarrier;
import com.normevo.whispering.dao.dining.DiningManager;
import com.normevo.whispering.dao.dining.model.DiningReservation;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.locations.LocationsManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.dao.spa.SpaManager;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.fragments.OfflineContentWebPageFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragment;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.reservations.ReservationDetailsFragment;
import com.normevo.whispering.fragments.spa.SpaReservationFragment;
import com.normevo.whispering.model.Location;
import com.normevo.whispering.model.calendar.CalendarProperties;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.notifications.GeneralDetails;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment that is also its own click listener, animation listener, adapter item callback and
 * calendar callback, so all user input funnels back into the methods below.
 */
@Instrumented
public class CalendarFragment extends BaseFragment implements View.OnClickListener, Animation.AnimationListener, OnItemClickCallback, CalendarCallBack {
    /**
     * Static, so one value is shared by every instance and outlives any single fragment. It is set
     * false when a specific date is picked and true again when the list end triggers the next
     * page.
     */
    static boolean flag=true;
    /**
     * Filled by the loadProperties response inside handleActivitiesNavigation so that the
     * innermost slot-durations callback can serialize it into the details bundle.
     */
    ActivityProperties activityProperties;

    @BindView(R.id.btn_remove_filter)
    AnyButtonView btnRemoveFilter;
    @BindView(R.id.btn_search)
    AnyButtonView btnSearch;
    private CalendarEventsAdapter adapterCalendarEvents;
    private Animation animEnter;
    private Animation animExit;

    private Animation animSlideDown;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private Animation animSlideUp;

    /**
     * Holds the day groups of the most recently received page until they are flattened into
     * publishableEvents and appended to calendarPublishables.
     */
    private ArrayList<CalendarPublishable> calendarListTemp;
    CalendarManager calendarManager;
    private CalendarProperties calendarProperties;
    /**
     * Last page response received. Its paging detail drives getPageNo and loadRequest, and setting
     * it to null makes the next list request start again at page 1.
     */
    private CalendarPublishableWrapper calendarPublishableWrapper;
    /**
     * Accumulates the day groups of every page received; handleEventsList only appends to it.
     */
    private ArrayList<CalendarPublishable> calendarPublishables;
    @BindView(R.id.calendar_side_view)
    CalendarSideView calendarSideView;
    CalendarView calendarView;
    /**
     * Month currently shown, set by onMonthChanged. loadEventsWithDates dereferences it, so it
     * must be set before that method runs.
     */
    private Date currentMonth;
    /**
     * Last section header reported by the adapter; its date is also shown in txtSection.
     */
    SectionCarrier date;
    private Drawable drawableDownArrow;
    private Drawable drawableLeftArrow;
    private Drawable drawableMenu;
    private Drawable drawableTick;
    private Drawable drawableUpArrow;
    @BindView(R.id.edt_search)
    AnyEditTextView edtSearch;
    /**
     * Upper bound for list requests. When null, page 1 keeps whatever end date the shared criteria
     * already holds and later pages send an empty end date.
     */
    private Date endDate;
    /**
     * Dates returned by the dates request, passed as-is to the calendar view as markers.
     */
    private ArrayList<String> eventsDates;
    /**
     * First completely visible list position recorded at the previous idle scroll, used to tell
     * scroll direction.
     */
    private int firstVisible;
    @BindView(R.id.generic_single_picker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    private int lastVisible;
    @BindView(R.id.lin_recycler)
    LinearLayout linRecycler;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;

    @BindView(R.id.lin_search_container)
    LinearLayout linSearchContainer;
    @BindView(R.id.lin_section_date)
    LinearLayout linSectionDate;
    @BindView(R.id.linSideView)
    LinearLayout linSideView;
    @BindView(R.id.lin_toolbar)
    RelativeLayout linToolBar;
    @BindView(R.id.list_recycler_events)
    RecyclerView listRecyclerEvents;
    private LocationsManager locationManager;
    /**
     * Mirrors the site field: its text while non-empty, an empty string once cleared by typing,
     * and null after resetFilter.
     */
    private String locationSelected;
    private ArrayList<Location> locations;
    @BindView(R.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;
    /**
     * Flat list the adapter draws: one section header Publishable per day followed by that day's
     * items. The adapter was given this same instance, so it is only ever cleared or appended to,
     * never reassigned.
     */
    private ArrayList<Publishable> publishableEvents;
    /**
     * One criteria object shared by all three load methods, so a field set by one request persists
     * into the next unless overwritten. For example, the page size of 0 set by a date selection is
     * still sent by later paging requests.
     */
    private PublishableSearchCriteria publishableSearchCriteria;
    /**
     * Types returned by the server; each one's selected flag decides whether getFilteredTypes
     * includes it.
     */
    private ArrayList<PublishableType> publishabletypes;

    private Date selectedDate;
    ArrayList<Integer> slotDurations;
    private Date startDate;
    /**
     * First month ever reported to onMonthChanged. Months earlier than it only relabel the header
     * and load nothing.
     */
    private Date thisMonth;
    @BindView(R.id.txt_month_info)
    AnyTextView txtMonthInfo;

    @BindView(R.id.txt_section)
    AnyTextView txtSection;
    @BindView(R.id.txt_site)
    AnyEditTextView txtSite;
    View view;
    @BindView(R.id.view_divider)
    View viewDivider;
    /**
     * Collects every section header passed to addSectionedList; it is only appended to.
     */
    ArrayList<SectionCarrier> datesList = new ArrayList<>();
    /**
     * Kept in fields rather than locals so that the nested fetch callbacks in
     * handleEventNavigation can assign them and pass them on.
     */
    EventReservation eventReservation=null;
    Event event=null;
    /**
     * Single instance reused across taps; handleActivitiesNavigation overwrites its area and
     * header before each serialization.
     */
    ActivityAreaView activityAreaView=new ActivityAreaView();

    /**
     * Panel state flags. The handle* methods flip them after toggling, and the reset* methods
     * force them closed.
     */
    private boolean showingSearch = false;
    private boolean showingCalendar = true;
    private boolean showingSideView = false;
    private boolean scrollUp = false;
    private boolean locationPicker = false;
    /**
     * Prompt shown in the subscribe dialog opened from the top bar's right icon.
     */
    private String TEXT_SUBSCRIBE_CALENDAR="Subscribe to the calendar?";

    /**
     * Replaces the calendar's markers with the dates in the response. A null or empty list clears
     * all markers, so no dates from the previous month remain.
     */
    private void addEventsInCalendar(Response response) {
        eventsDates = (ArrayList<String>) response.getResponse();
        if (eventsDates != null && !eventsDates.isEmpty()) {
            calendarView.removeAllEvents();
            calendarView.addEvents(eventsDates);
        } else {
            calendarView.removeAllEvents();
        }


    }

    /**
     * Records a section header reported by the adapter and shows its date in the sticky section
     * label; a null carrier is ignored.
     */
    private void addSectionedList(Object response) {
        date = (SectionCarrier) response;
        if (date != null) {
            datesList.add(date);
            txtSection.setText(date.getDate());
        }
    }

    /**
     * Besides emptying the rows, it drops the paging wrapper so the next getPageNo returns 1 and
     * loadRequest returns true.
     */
    private void clearList() {
        publishableEvents.clear();
        calendarPublishableWrapper = null;
        adapterCalendarEvents.notifyDataSetChanged();
    }
    /**
     * Linear search for the area whose id equals the reservation's area id, compared with equals
     * so two separate Integer objects holding the same value match. Returns null when the activity
     * has no areas or none match.
     */
    private ActivityArea getActivityArea(Activity activity, Integer activityAreaId)
    {
        if(activity.getActivityAreas()!=null) {

            for (ActivityArea activityArea : activity.getActivityAreas()) {
                if (activityArea.getAreaId().equals(activityAreaId)) {
                    return activityArea;
                }
            }
        }
        return null;
    }
    /**
     * Returns null while types have not been loaded and an empty list when they have but none are
     * selected. onMonthChanged relies on the null case to skip loading before the types arrive.
     */
    private ArrayList<PublishableType> getFilteredTypes() {
        if (publishabletypes == null || publishabletypes.isEmpty()) {
            return null;
        }
        ArrayList<PublishableType> publishableTypes = new ArrayList<>();
        for (PublishableType type : publishabletypes) {
            if (type.isSelected()) {
                publishableTypes.add(type);
            }
        }
        return publishableTypes;
    }

    /**
     * Next page to request. For example, with the wrapper's current page 2 it returns 3, and with
     * no wrapper it returns 1. It assumes the wrapper's paging detail is non-null.
     */
    private int getPageNo() {


        return (calendarPublishableWrapper != null) ? calendarPublishableWrapper.getPagingDetail().getCurrentPage()+1 : 1;
    }

    /**
     * Chains four requests, each started only after the previous succeeds: reservation by id, then
     * its activity, then the activity's properties, then slot durations. The results are
     * serialized with gson into one bundle for ActivitiesDetailsFragment. Each step shows the
     * loader and its callback hides it, so an invalid response simply ends the chain with the
     * loader hidden.
     */
    private void handleActivitiesNavigation(final Publishable calendarItem) {
        final int currentMemberId = getMemberId();

        showLoader();

        final ActivitiesManager activitiesManager = new ActivitiesManager(getActivity());

        activitiesManager.getReservationById(currentMemberId, calendarItem.getReferenceId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid())
                {
                    // The slot shown on the details screen is built from the reservation itself:
                    // its times and the reservation object.
                    final ActivitySlot activitySlot=new ActivitySlot();
                    final ActivityReservation activityReservation = (ActivityReservation) response.getResponse();
                    activitySlot.setReservationActivities((ActivityReservation) response.getResponse());
                    activitySlot.setStartTime(activityReservation.getReservationStartTime());
                    activitySlot.setEndTime(activityReservation.getReservationEndTime());

                    showLoader();
                    activitiesManager.getActivityByActivityId(currentMemberId, activityReservation.getActivityId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response activityByActivityIdResponse) {
                            hideLoader();
                            if(activityByActivityIdResponse.isValid())
                            {
                                final Activity activity= (Activity) activityByActivityIdResponse.getResponse();
                                if(activity!=null)
                                {
                                    showLoader();
                                    // Resolved before properties load; it is null when the
                                    // reservation's area id is not among the activity's areas, and
                                    // is then serialized as null.
                                    final ActivityArea activityArea=getActivityArea(activity,activityReservation.getAreaId());
                                    activitiesManager.loadProperties(activity.getActivityId(), getMemberId(), new OnFetchData() {
                                        @Override
                                        public void receivedData(Response response) {
                                            hideLoader();

                                            if(response.isValid())
                                            {

                                                activityProperties= (ActivityProperties) response.getResponse();
                                                ActivitiesReservationRequest activitiesReservationRequest=new ActivitiesReservationRequest();
                                                activitiesReservationRequest.setReservationActivities(activityReservation);
                                                SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
                                                activitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);
                                                activityAreaView.setActivityArea(activityArea);
                                                activityAreaView.setSheetRequestHeader(sheetRequestHeader);
                                                activitiesManager.getSlotDurations(activitiesReservationRequest, new OnFetchData() {
                                                    @Override
                                                    public void receivedData(Response slotDurationsResponse) {

                                                        // The slot-durations response is used without a
                                                        // validity check, so whatever object the response
                                                        // holds is cast to a list.
                                                        slotDurations=(ArrayList<Integer>)slotDurationsResponse.getResponse();
                                                        Bundle bundle=new Bundle();
                                                        bundle.putString("key_activity_slot",gson.toJson(activitySlot));
                                                        bundle.putString("key_activity_propertie",gson.toJson(activityProperties));
                                                        bundle.putString("key_activity_area_view",gson.toJson(activityAreaView));
                                                        bundle.putString("key_activity",gson.toJson(activity));
                                                        // Stored as the string "1", not an int, so the
                                                        // details screen must read it with getString.
                                                        bundle.putString("key_no_of_time_slots",Integer.toString(1));
                                                        bundle.putString("key_activity_date",activityReservation.getReservationDate());
                                                        bundle.putString("key_activity_slot_durations",gson.toJson(slotDurations));
                                                        bundle.putString("key_activity_selected_area", gson.toJson(activityArea));
                                                        // Same KEY_FROM value of 1 that the spa path and the
                                                        // event-reservation path send, paired here with an
                                                        // explicit non-editable flag.
                                                        bundle.putBoolean("KEY_EDITABLE", false);
                                                        bundle.putInt("KEY_FROM", 1);
                                                        ActivitiesDetailsFragment fragment=new ActivitiesDetailsFragment();
                                                        fragment.setArguments(bundle);
                                                        replaceFragment(fragment);

                                                    }
                                                });



                                            }
                                        }
                                    });





                                }
                            }

                        }
                    });
                }
            }
        });


    }

    /**
     * Toggles the month calendar and switches the header arrow to match. Opening it also closes
     * the search and side panels and hides the keyboard; the flag is flipped only after the view
     * work is done.
     */
    private void handleCalendar() {
        if (isShowingCalendar()) {
            setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
            collapse(calendarView);
        } else {
            setViewDrawablesLTRB(txtMonthInfo, null, null, drawableUpArrow, null);
            expand(calendarView);
            resetSearchView();
            resetSideView();
            Utilities.hideKeyboard(getActivity());
        }
        setShowingCalendar(!isShowingCalendar());
    }

    /**
     * Walks the flat list counting positions and, for each row whose title equals the date in
     * MM/dd/yyyy form, smooth-scrolls toward it. For example, a matching header at index 4 with 6
     * attached children scrolls to 5, and with 3 children scrolls to 4. If several rows match, the
     * last scroll requested is the one that wins.
     */
    private void handleDateSelection(Date selectedDate) {
        String stringDate = Utilities.getFormattedDate(selectedDate, "MM/dd/yyyy");
        int count = 0;

        if (publishableEvents != null && !publishableEvents.isEmpty()) {
            for (Publishable calendarItem : publishableEvents) {
                if (calendarItem.getTitle() != null && calendarItem.getTitle().equalsIgnoreCase(stringDate)) {

                    if (listRecyclerEvents.getChildCount() > count) {
                        listRecyclerEvents.smoothScrollToPosition(count + 1);
                    } else {
                        listRecyclerEvents.smoothScrollToPosition(count);
                    }
                }
                count++;
            }
        }
    }

    /**
     * Takes the member id from the Configuration singleton rather than getMemberId, fetches the
     * dining reservation and, on a valid response, opens ReservationDetailsFragment with it
     * serialized under KEY_DINING_RESERVATION.
     */
    private void handleDiningNavigation(final Publishable calendarItem) {
        int currentMemberId = Configuration.getInstance().getMember().getMemberId();

        DiningManager diningManager = new DiningManager(getActivity());
        diningManager.getDiningReservation(currentMemberId, calendarItem.getReferenceId(), new OnFetchData() {
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Bundle params = new Bundle();
                    DiningReservation diningReservation = (DiningReservation) response.getResponse();
                    ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
                    params.putString("KEY_DINING_RESERVATION", gson.toJson(diningReservation));
                    reservationDetailsFragment.setArguments(params);
                    replaceFragment(reservationDetailsFragment);
                }
            }
        });
    }

    /**
     * Takes one of two paths depending on the row. A reservation row loads the reservation, then
     * its event. Any other row loads the event, then the member's reservations for it and keeps
     * the first one. Both paths end in navigateToEventDetails.
     */
    private void handleEventNavigation(final Publishable calendarItem) {
        showLoader();
        final EventManager eventManager = new EventManager(getActivity());
        if (calendarItem.getReferenceType().equals(Publishable.TYPE_RESERVATION)) {


            eventManager.loadReservationById(calendarItem.getReferenceId(), new OnFetchData() {
                @Override
                public void receivedData(Response reservationByIdResponse) {
                    hideLoader();

                    if (reservationByIdResponse.isValid()) {
                        eventReservation = (EventReservation) reservationByIdResponse.getResponse();
                        showLoader();
                        eventManager.loadEventDetail(eventReservation.getEventId(), new OnFetchData() {
                            @Override
                            public void receivedData(Response eventDetailResponse) {
                                hideLoader();
                                if (eventDetailResponse.isValid()) {
                                    event = (Event) eventDetailResponse.getResponse();
                                    navigateToEventDetails(calendarItem, event, eventReservation);

                                }
                            }
                        });

                    } else {
                        // Only a failure of the first step on the reservation path shows a dialog;
                        // failures later in either chain end silently.
                        showInfoDialog("Unable to View Event Reservation");
                    }
                }
            });


        } else
        {

            eventManager.loadEventDetail(calendarItem.getReferenceId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response eventDetailResponse) {
                            hideLoader();
                            if (eventDetailResponse.isValid()) {

                                showLoader();
                                event = (Event) eventDetailResponse.getResponse();
                                eventManager.loadEventReservationsOfMember(event.getEventId(), getMemberId(), new OnFetchData() {
                                    @Override
                                    public void receivedData(Response response) {

                                        hideLoader();
                                        if (response.isValid()) {

                                            // drop any reservation left over from an earlier event
                                            eventReservation = null;
                                            ArrayList<EventReservation> eventReservations = (ArrayList<EventReservation>) response.getResponse();
                                            if (eventReservations != null && !eventReservations.isEmpty()) {
                                                eventReservation = eventReservations.get(0);
                                            }

                                            navigateToEventDetails(calendarItem, event, eventReservation);
                                        }
                                    }
                                });


                            }
                        }
                    }

            );
        }
    }

    /**
     * Stores the page response first, so paging sees the new page numbers even when the page has
     * no events. Each day group becomes a header row followed by its items; for example, two days
     * with 3 and 2 items append 7 rows. The list container is expanded if it was hidden.
     */
    private void handleEventsList(Response response) {
        calendarPublishableWrapper = (CalendarPublishableWrapper) response.getResponse();
        if (calendarPublishableWrapper != null) {
            if(linRecycler.getVisibility()==View.GONE)
                expand(linRecycler);
            if (calendarPublishableWrapper.getCalendarEvents() != null && !calendarPublishableWrapper.getCalendarEvents().isEmpty()) {
                calendarListTemp = calendarPublishableWrapper.getCalendarEvents();


                if (calendarListTemp != null) {
                    for (CalendarPublishable calendarEvent : calendarListTemp) {
                        Publishable sectionTitle = new Publishable();
                        sectionTitle.setSection(true);
                        sectionTitle.setTitle(calendarEvent.getDate());
                        publishableEvents.add(sectionTitle);
                        publishableEvents.addAll(calendarEvent.getPublishables());
                        adapterCalendarEvents.notifyDataSetChanged();
                    }
                    calendarPublishables.addAll(calendarListTemp);
                }
            } else {
                // An empty page clears every row already shown, including those from earlier
                // pages.
                publishableEvents.clear();
                adapterCalendarEvents.notifyDataSetChanged();
            }
        } else {
            publishableEvents.clear();
            if(adapterCalendarEvents!=null)
                adapterCalendarEvents.notifyDataSetChanged();

        }
    }

    /**
     * Fetches a description string for the row's reference id and shows it as offline web content
     * titled with the row's title. A null response, a null payload or an invalid response does
     * nothing further.
     */
    private void handleNSConnectEvent(final Publishable calendarItem) {
        showLoader();
        SideMenuItemManager sideMenuItemManager = new SideMenuItemManager(getActivity());
        sideMenuItemManager.getNSConnectEventDescription(calendarItem.getReferenceId(), new OnFetchData() {
            public void receivedData(Response response) {
                hideLoader();
                if (response != null) {
                    if (response.getResponse() != null) {
                        if (response.isValid()) {

                            replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(calendarItem.getTitle(), (String) response.getResponse())));
                        }
                    }
                }
            }
        });
    }

    /**
     * Toggles the search panel. Opening it collapses the calendar and closes the side view;
     * closing it hides the keyboard.
     */
    private void handleSearch() {
        if (isShowingSearch()) {
            Utilities.hideKeyboard(getActivity());
            collapse(linSearchContainer);
        } else {
            expand(linSearchContainer);
            resetCalendarView();
            resetSideView();
        }
        setShowingSearch(!isShowingSearch());
    }

    /**
     * Opening makes the panel visible before its enter animation; closing only starts the exit
     * animation, and onAnimationEnd then sets the panel to GONE.
     */
    private void handleSideView() {
        try {
            if (isShowingSideView()) {
                imgMenu.setImageResource(R.drawable.ic_menu);
                linSideView.startAnimation(animExit);
            } else {
                imgMenu.setImageResource(R.drawable.ic_back_image);
                linSideView.setVisibility(View.VISIBLE);
                linSideView.startAnimation(animEnter);
                resetCalendarView();
                resetSearchView();
                Utilities.hideKeyboard(getActivity());
            }
            // Exceptions are logged and the flag is not toggled.
            setShowingSideView(!isShowingSideView());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Fetches the spa reservation for the row, serializes the whole payload under SPA_RESERVATION
     * and opens SpaReservationFragment with KEY_FROM 1.
     */
    private void handleSpaNavigation(final Publishable calendarItem) {
        int currentMemberId = getMemberId();

        showLoader();

        SpaManager spaManager = new SpaManager(getActivity());
        spaManager.loadReservationById(currentMemberId, calendarItem.getReferenceId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    SpaReservationFragment spaReservationFragment = new SpaReservationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SPA_RESERVATION", gson.toJson(response.getResponse()));
                    bundle.putInt("KEY_FROM", 1);

                    spaReservationFragment.setArguments(bundle);
                    replaceFragment(spaReservationFragment);
                }
            }
        });


    }

    /**
     * Must run after onCreate has created publishableEvents, because the adapter is bound to that
     * list instance. The adapter receives this fragment twice, as two of its collaborators. The
     * scroll listener handles paging and auto-closing of panels, and the text watcher keeps
     * locationSelected in step with the site field.
     */
    private void initViews() {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        listRecyclerEvents.setLayoutManager(lm);
        listRecyclerEvents.addItemDecoration(new VerticalSpaceItemDecoration(1));
        adapterCalendarEvents = new CalendarEventsAdapter(getActivity(), publishableEvents, this, this, calendarProperties);
        listRecyclerEvents.setAdapter(adapterCalendarEvents);


        listRecyclerEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE)
                {
                    Utilities.log(CalendarFragment.class.getSimpleName(),"Scroll Stopped");
                    if (publishableEvents != null && !publishableEvents.isEmpty()) {
                        // Position of the last fully visible row, or -1 when no row is fully
                        // visible.
                        int lastVisible = lm.findLastCompletelyVisibleItemPosition();
                        // reached the end of the list: load the next page
                        if (lastVisible == publishableEvents.size() - 1) {
                            // With both bounds cleared, loadEventsWithCurrentDate leaves the
                            // criteria's previous start date in place and, past page 1, sends an
                            // empty end date.
                            setStartDate(null);
                            setEndDate(null);
                            flag=true;
                            loadEventsWithCurrentDate();


                        }

                        // Logging runs only when both positions are valid, since -1 would make the
                        // list lookups throw.
                        if (lm.findFirstCompletelyVisibleItemPosition() >= 0 && lm.findLastCompletelyVisibleItemPosition() >= 0) {
                            Utilities.log(CalendarFragment.class.getSimpleName(),"First Visible: "+publishableEvents.get(lm.findFirstCompletelyVisibleItemPosition()).getTitle());
                            Utilities.log(CalendarFragment.class.getSimpleName(),"Last Visible: "+publishableEvents.get(lm.findLastCompletelyVisibleItemPosition()).getTitle());
                        }

                        // A smaller first-visible index than the stored one means the list moved
                        // up. For example, stored 10 and now 6 sets scrollUp to true, while 6 then
                        // 10 sets it false.
                        if (getFirstVisible() > lm.findFirstCompletelyVisibleItemPosition()) {
                            setScrollUp(true);
                        } else
                            setScrollUp(false);
                        setFirstVisible(lm.findFirstCompletelyVisibleItemPosition());
                        setLastVisible(lm.findLastCompletelyVisibleItemPosition());


                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the list is being scrolled toward later rows; any open panel
                // is closed so the list gets the space.
                if (dy > 0) {
                    if (isShowingCalendar())
                        handleCalendar();
                    if (isShowingSideView())
                        handleSideView();
                    if (isShowingSearch())
                        handleSearch();
                }
            }
        });


        // Only afterTextChanged does anything: it copies the field into locationSelected, using an
        // empty string when the field is emptied.
        txtSite.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    locationSelected = editable.toString();
                } else {
                    locationSelected = "";
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

    }

    /**
     * Does nothing once loadRequest says the last page has been received. Otherwise it fills the
     * shared criteria from the selected types, site, search text and next page number, and sends
     * it. A valid response is appended through handleEventsList, and an invalid one is ignored. No
     * loader is shown.
     */
    private void loadEventsWithCurrentDate() {
        if (loadRequest()) {
            RequestHeader requestHeader = new RequestHeader(getMemberId());
            PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();
            publishableSearchCriteria.setPublishableTypes(getFilteredTypes());
            publishableSearchCriteria.setLocationName(locationSelected);
            publishableSearchCriteria.setTitle(getText(edtSearch));
            publishableSearchCriteria.setPageNumber(getPageNo());

            // A null startDate leaves the criteria's start date as the previous request set it.
            if (startDate != null) {

                publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(startDate, "MM/dd/yyyy"));
            }
            if (endDate != null) {
                publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(endDate, "MM/dd/yyyy"));
            } else {
                // Past page 1 with no end date, an empty end date replaces any earlier one; on
                // page 1 the criteria keeps whatever end date it already holds.
                if (endDate == null && getPageNo() > 1)
                    publishableSearchCriteria.setEndDate("");
            }
            publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
            publishableSearchCriteriaRequest.setRequestHeader(requestHeader);
            calendarManager.loadCalendarEventsWith(publishableSearchCriteriaRequest, new OnFetchData() {
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        handleEventsList(response);
                    }
                }
            });
        }
    }

    /**
     * Builds a month-bounded request for the calendar markers, runs it with the loader shown and,
     * on success, loads the list page. That page request then overwrites the start and end dates
     * with the startDate and endDate fields when they are set.
     */
    private void loadEventsWithDates() {
        RequestHeader requestHeader = new RequestHeader(getMemberId());

        PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();
        publishableSearchCriteria.setPublishableTypes(getFilteredTypes());

        // Compares only the month number with today's, so the same month in another year also
        // takes this branch.
        if (currentMonth.getMonth() == com.prolificinteractive.materialcalendarview.CalendarDay.today().getMonth()) {
            if (getStartDate() != null)
                publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(getStartDate(), "MM/dd/yyyy"));
            else
                publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(Utilities.getFirstDayOfCurrentMonth(currentMonth), "MM/dd/yyyy"));

        } else {
            publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(Utilities.getFirstDayOfCurrentMonth(currentMonth), "MM/dd/yyyy"));
        }

        // The end date is always the last day of currentMonth, regardless of which branch chose
        // the start date.
        publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(Utilities.getLastDayOfCurrentMonth(currentMonth), "MM/dd/yyyy"));
        publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
        publishableSearchCriteriaRequest.setRequestHeader(requestHeader);

        showLoader();
        calendarManager.loadCalendarEventDatesWith(publishableSearchCriteriaRequest, new OnFetchData() {
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    addEventsInCalendar(response);
                    loadEventsWithCurrentDate();
                }
            }
        });
    }

    /**
     * Requests events starting on the picked date with no end date, page 1 and page size 0. It
     * also stores that date in startDate, so later paging and month loads start from it. The rows
     * are cleared before the request goes out, and loadRequest is not consulted, so this works
     * even when paging had finished.
     */
    private void loadEventsWithSelectedDate() {

        RequestHeader requestHeader = new RequestHeader(getMemberId());

        PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();
        publishableSearchCriteria.setPageNumber(1);
        publishableSearchCriteria.setPageSize(0);
        setStartDate(getSelectedDate());

        publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(getSelectedDate(), "MM/dd/yyyy"));
        publishableSearchCriteria.setEndDate("");
        publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
        publishableSearchCriteriaRequest.setRequestHeader(requestHeader);
        flag=false;
        if(publishableEvents!=null)
        {
            publishableEvents.clear();
            adapterCalendarEvents.notifyDataSetChanged();
        }

        calendarManager.loadCalendarEventsWith(publishableSearchCriteriaRequest, new OnFetchData() {
            public void receivedData(Response response) {
                if (response.isValid()) {
                    handleEventsList(response);
                }
            }
        });
    }

    /**
     * First request made once the view exists. On success it fills the side filter, starts the
     * dates-then-list chain and expands the calendar, so a failure here leaves the screen with
     * nothing loaded.
     */
    private void loadPublishableTypes(int memberId) {
        showLoader();
        calendarManager.loadCalendarEventTypes(memberId, new OnFetchData() {
            public void receivedData(Response response) {
                hideLoader();

                if (response.isValid()) {
                    showPublishableTypes(response);
                    loadEventsWithDates();
                    BaseFragment.expand(calendarView);
                }
            }
        });
    }

    /**
     * True when nothing has been loaded yet or when more pages remain. For example, current page 3
     * of 3 returns false, which stops the scroll-triggered paging.
     */
    private boolean loadRequest() {
        return (calendarPublishableWrapper == null) || calendarPublishableWrapper.getPagingDetail().getCurrentPage() < calendarPublishableWrapper.getPagingDetail().getTotalPages();
    }

    /**
     * Rows without a reference id show a dialog. Otherwise the module id picks the detail flow,
     * and a module id not listed does nothing.
     */
    private void loadReservationToScreen(Publishable calendarItem) {


        if (calendarItem != null && calendarItem.getReferenceId() != null) {
            switch (calendarItem.getModuleId()) {
                case 32:
                    handleDiningNavigation(calendarItem);
                    break;

                case 21:
                    // Tee-time rows are handed to the main activity, wrapped as a
                    // ConciergeReservation holding only the reference id.
                    getMainActivity().handleTeeTimeNavigation(new ConciergeReservation(calendarItem.getReferenceId()),false);
                    break;

                case 29:
                    handleSpaNavigation(calendarItem);
                    break;

                case 23:
                    handleEventNavigation(calendarItem);
                    break;

                case 210:
                    handleActivitiesNavigation(calendarItem);
                    break;

                case 27:
                    handleNSConnectEvent(calendarItem);
                    break;


                default:
                    break;
            }
        } else {
            showInfoDialog("Missing Information");
        }
    }

    /**
     * Serializes the event and its id as a string. The reservation, when present, goes in as a
     * one-element JSON list, and KEY_FROM 1 is added only when the tapped row was itself a
     * reservation. Without a reservation the list key is stored as null.
     */
    private void navigateToEventDetails(Publishable calendarItem, Event event,EventReservation eventReservation1) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_EVENT, gson.toJson(event));
        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(event.getEventId()));
        ArrayList<EventReservation> eventReservations=new ArrayList<>();
        if(eventReservation1!=null) {
            eventReservations.add(eventReservation1);
            bundle.putString("key_event_reservations", gson.toJson(eventReservations));
            if(calendarItem.getReferenceType().equals(Publishable.TYPE_RESERVATION))
                bundle.putInt("KEY_FROM", 1);
        }
        else
        {
            bundle.putString("key_event_reservations", null);
        }
        EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
        eventDetailsFragment.setArguments(bundle);
        replaceFragment(eventDetailsFragment);
    }

    /**
     * Plain factory; everything is set up later in the lifecycle callbacks.
     */
    public static BaseFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Drops the references to four of the animations created in onCreate.
     */
    private void resetAllAnimations() {
        animExit=null;
        animEnter=null;
        animSlideInBottom=null;
        animSlideOutBottom=null;
    }

    /**
     * Collapses the calendar even when it is already closed, and puts the header arrow and flag
     * into the closed state.
     */
    private void resetCalendarView() {
        collapse(calendarView);
        setShowingCalendar(false);
        setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Drops the paging wrapper so the next list request starts at page 1, and clears the rows only
     * once the adapter exists.
     */
    private void resetEvents() {
        if(calendarPublishableWrapper!=null)
        calendarPublishableWrapper = null;
        if(adapterCalendarEvents!=null) {
            publishableEvents.clear();
            adapterCalendarEvents.notifyDataSetChanged();
        }
    }

    /**
     * Emptying the field also fires the text watcher, which sets locationSelected to an empty
     * string.
     */
    private void resetLocationPicker() {
        txtSite.setText("");
    }

    private void resetSearchView() {
        collapse(linSearchContainer);
        setShowingSearch(false);
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Does nothing unless the side view is open. Unlike handleSideView, it also restores the top
     * bar's right button.
     */
    private void resetSideView() {
        if (isShowingSideView()) {
            getCustomTopBar().showRightButton();
            imgMenu.setImageResource(R.drawable.ic_menu);
            linSideView.startAnimation(animExit);
            setShowingSideView(false);
            Utilities.hideKeyboard(getActivity());
        }
    }

    /**
     * Header label in the form of the full month name followed by the four-digit year.
     */
    private void showMonth(Date date) {
        txtMonthInfo.setText(Utilities.getFormattedDate(date, "MMMM yyyy"));
    }

    /**
     * The field is always replaced by the response, but the side view is populated and given this
     * callback only for a non-empty list.
     */
    private void showPublishableTypes(Response response) {
        publishabletypes = (ArrayList<PublishableType>) response.getResponse();
        if(publishabletypes!=null && publishabletypes.size()>0){
            calendarSideView.setData(publishabletypes);
            calendarSideView.setCallback(this);
        }
    }

    /**
     * Tints the arrow, tick, menu and back drawables with theme colors and styles the toolbar,
     * search panel, section label and divider. It ends by putting the down arrow on the month
     * header.
     */
    @Override
    protected void applyFragmentTheme() {
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow_homepage), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        drawableTick = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_tick), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableMenu = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_menu), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableLeftArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_back_image), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        themeManager.applySecondaryColor(linToolBar);
        themeManager.applyIconsColorFilter(imgMenu, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        themeManager.applyPrimaryColor(linSearchContainer);
        themeManager.applyPrimaryColor(linSectionDate);
        themeManager.applyPrimaryFontColor(txtSection);

        themeManager.applySecondaryColor(linSectionDate);
        themeManager.applySecondaryFontColor(txtSection);
        themeManager.applySecondaryFontColor(txtMonthInfo);

        setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);

        themeManager.applyDividerColor(viewDivider);

    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }


    public Date getStartDate() {
        return startDate;
    }

    public boolean isShowingCalendar() {
        return showingCalendar;
    }

    public boolean isShowingSearch() {
        return showingSearch;
    }

    public boolean isShowingSideView() {
        return showingSideView;
    }

    /**
     * Tells the bottom menu which screen is active, using this class's simple name as the key.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(CalendarFragment.class.getSimpleName());


    }

    /**
     * Only the exit animation hides the side view, so the panel stays on screen until the
     * slide-out has finished; other animations that report here are ignored.
     */
    public void onAnimationEnd(Animation animation) {
        if (animation != animEnter && animation == animExit) {
            linSideView.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Makes the panel visible as the enter animation begins, so the animation is seen.
     */
    public void onAnimationStart(Animation animation) {
        if (animation == animEnter) {
            linSideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Central click handler for the toolbar icons, the search and remove-filter buttons, the month
     * header and list rows.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                handleSideView();
                break;


            case R.id.img_search:
                handleSearch();
                break;


            // The clearList before loading drops the paging wrapper, so the new search starts at
            // page 1 with the current search text, site and types. The second clearList runs
            // before the asynchronous response arrives.
            case R.id.btn_search:
                clearList();
                loadEventsWithCurrentDate();
                resetSearchView();

                clearList();

                break;
            // Clears the search text and site, sets locationSelected to null and reloads from page
            // 1. Type selections in the side view are left as they are.
            case R.id.btn_remove_filter:
                Utilities.hideKeyboard(getActivity());
                resetLocationPicker();
                resetFilter();
                clearList();
                loadEventsWithCurrentDate();
                break;
            case R.id.txt_month_info:
                handleCalendar();
                break;

            // The row's tag is cast to Publishable, and a null tag reaches the missing-information
            // dialog.
            case R.id.relEvents:
                loadReservationToScreen((Publishable) view.getTag());
                break;


        }
    }

    /**
     * Animations, managers, the shared criteria and the backing lists are created here rather than
     * in onCreateView, so they persist across view recreation. The calendar properties read from
     * preferences are later handed to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        animEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_enter);
        animExit = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_leave);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_animation);
        animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_animation);
        animEnter.setAnimationListener(this);
        animExit.setAnimationListener(this);
        animSlideUp.setAnimationListener(this);
        calendarManager = new CalendarManager(getActivity());
        locationManager = new LocationsManager(getActivity());
        publishableSearchCriteria = new PublishableSearchCriteria();
        publishableEvents = new ArrayList<>();
        calendarPublishables = new ArrayList<>();
        locations = new ArrayList<>();
        calendarListTemp=new ArrayList<>();
        calendarProperties = prefHelper.getCalendarProperties();
    }

    /**
     * Inflates the layout and binds the annotated fields; none of them may be used before this
     * runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Closes the calendar, reloads the list from the picked date, then asks for a scroll to that
     * date's header. The list has just been cleared at that point, so the scroll only acts on rows
     * already present.
     */
    @Override
    public void onDateSelected(Date date) {
        setSelectedDate(date);
        resetCalendarView();
        loadEventsWithSelectedDate();
        handleDateSelection(getSelectedDate());
        Utilities.log(CalendarFragment.class.getSimpleName(), "Date Selected " + date.toString());
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Animations are created only in onCreate, so they are released together with the fragment.
        resetAllAnimations();
    }

    /**
     * A SectionCarrier from the adapter updates the sticky header. Any other object clears the
     * rows and reloads markers and list for the current month.
     */
    @Override
    public void onItemClicked(Object response) {
        if (response instanceof SectionCarrier) {
            addSectionedList(response);
        } else {
            clearList();
            loadEventsWithDates();
        }
    }

    /**
     * Months earlier than the first month seen only relabel the header. Otherwise the start and
     * end dates are chosen, old rows dropped and markers and list reloaded, but only once the
     * types have arrived.
     */
    public void onMonthChanged(Date date) {
        if (currentMonth!=null && thisMonth!= null && date.compareTo(thisMonth) < 0) {
            showMonth(date);
        } else {
            if (thisMonth == null) {
                setThisMonth(date);
            }


            currentMonth = date;
            setStartDate(date);

            // For the current month the start is today. The end is this month's last day before
            // the 20th, and next month's last day from the 20th on. For example, on day 25 the
            // range runs to the end of the following month.
            if (date.getMonth() == com.prolificinteractive.materialcalendarview.CalendarDay.today().getMonth()
                    && date.getYear() == com.prolificinteractive.materialcalendarview.CalendarDay.today().getDate().getYear()) {
                setStartDate(com.prolificinteractive.materialcalendarview.CalendarDay.today().getDate());
                if(com.prolificinteractive.materialcalendarview.CalendarDay.today().getDay()<20)
                    setEndDate(Utilities.getLastDayOfCurrentMonth(date));
                else
                    setEndDate(Utilities.getLastDayOfCurrentMonth(Utilities.getMonthsFromCurrentDate(1)));
            }
            else
            {
                // Any other month spans from the date passed in to that month's last day.
                setEndDate(Utilities.getLastDayOfCurrentMonth(date));
            }
            resetEvents();
            showMonth(date);
            if (getFilteredTypes() != null) {
                loadEventsWithDates();
            }
        }

    }

    public void onPause() {
        super.onPause();
    }

    /**
     * The calendar view is created in code, added to the root hidden and wired to this fragment.
     * It must exist before loadPublishableTypes, whose callback expands it and marks dates on it.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarView = new CalendarView(getActivity());
        linRoot.addView(calendarView);
        calendarView.setVisibility(View.GONE);
        calendarView.setCallBack(this);
        initViews();

        loadPublishableTypes(getMemberId());

        applyFragmentTheme();
    }

    /**
     * Setting the site text to empty first makes the watcher set locationSelected to an empty
     * string, and the last line then replaces that with null.
     */
    public void resetFilter() {
        edtSearch.setText("");
        txtSite.setText("");
        locationSelected = null;
    }

    /**
     * Clears the top bar's right icons and, while the side view is closed, installs a subscribe
     * icon. Confirming the dialog downloads the member's calendar file for the client's site and
     * records the sync status in preferences; cancelling does nothing. The title comes from the
     * main activity, or is "Calendar" when it has none.
     */
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        if(!isShowingSideView()){
            if(customTopBar!=null){
                customTopBar.setRightMenuClickListener(R.drawable.ic_fav,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            showInfoDialog("",TEXT_SUBSCRIBE_CALENDAR,"Subscribe","Cancel", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    getMainActivity().downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true);
                                    prefHelper.putSyncCalendarStatus();
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {

                                }
                            });
                        }catch(Exception error){
                            Utilities.log(Constants.KEY_PACKAGE, error.getMessage());
                        }
                    }
                });
            }
        }
        if(getMainActivity().getTitleText()!=null)
            customTopBar.setTitle(getMainActivity().getTitleText());
        else
            customTopBar.setTitle("Calendar");
    }

    public void setEndDate(Date date) {
        this.endDate = date;
    }

    /**
     * Registers this fragment as the click listener for the toolbar icons, month header, site
     * field and both filter buttons.
     */
    protected void setEventListeners() {
        imgSearch.setOnClickListener(this);
        txtMonthInfo.setOnClickListener(this);
        txtSite.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnRemoveFilter.setOnClickListener(this);
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
    }

    public void setScrollUp(boolean scrollUp) {
        this.scrollUp = scrollUp;
    }

    public void setSelectedDate(Date date) {
        this.selectedDate = date;
    }

    public void setShowingCalendar(boolean showingCalendar) {
        this.showingCalendar = showingCalendar;
    }

    public void setShowingSearch(boolean showingSearch) {
        this.showingSearch = showingSearch;
    }

    public void setShowingSideView(boolean showingSideView) {
        this.showingSideView = showingSideView;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    public void setThisMonth(Date date) {
        this.thisMonth = date;
    }
}
