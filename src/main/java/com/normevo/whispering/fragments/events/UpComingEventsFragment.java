/*
 * Shows the member's upcoming events in a list and lets the user narrow it with a slide-in search
 * bar of title, location, type and date fields. onCreate creates the managers and animations,
 * onCreateView binds the views, and onViewCreated runs initUpComingEvents once the stored
 * upcoming-events properties exist; that method builds the adapter, fills the date wheels and
 * fetches locations and types. Filter state lives mostly in the label texts: an unset field shows
 * its placeholder constant, and filterEvents compares against those placeholders to decide which
 * criteria to send. The location and type wheels share one NumberPicker and one container, so
 * whichever populate method ran last owns its values and listeners. Each event response goes
 * through loadUpComingEvents, which rebuilds the reservation table and refills the adapter.
 */
package com.normevo.whispering.fragments.events;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnDetectScrollListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.events.UpcomingEventCriteria;
import com.normevo.whispering.dao.locations.LocationsManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.fragments.OfflineContentWebPageFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.EventsWrapper;
import com.normevo.whispering.model.Location;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.EventType;
import com.normevo.whispering.model.event.UpComingEventsProperties;
import com.normevo.whispering.model.notifications.GeneralDetails;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.UpComingEventsBinder;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Fragment to show list of upcoming events.
 *
 */
public class UpComingEventsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Free-text title filter; empty text means no title criterion, and its Done key runs the
     * filter through the listener set in initUpComingEvents.
     */
    @BindView(R.id.txt_event_title)
    AnyEditTextView txtEventTitle;

    /**
     * Shows either the EVENT_LOCATION placeholder or a picked location name; filterEvents only
     * checks whether it differs from the placeholder, and the id it sends comes from
     * locationIndexSelected.
     */
    @BindView(R.id.txt_event_location)
    AnyTextView txtEventLocation;

    /**
     * List that reports scroll direction; setEventListeners uses those callbacks to toggle
     * viewScroll.
     */
    @BindView(R.id.listUpComingEvents)
    ScrollListenerListView listUpComingEvents;

    @BindView(R.id.lin_event_locations)
    RelativeLayout linEventLocations;

    /**
     * The search bar panel that slides in and out; its visibility is mirrored in searchBarVisible
     * by every method that toggles it.
     */
    @BindView(R.id.relative_root)
    RelativeLayout relativeRoot;

    /**
     * Shows DATE_FROM or a date in "MMM dd yyyy" form written by handleFromDate; filterEvents
     * reparses this text to build the criteria.
     */
    @BindView(R.id.txt_from)
    AnyTextView txtFrom;

    @BindView(R.id.txt_to)
    AnyTextView txtTo;
    @BindView(R.id.txt_event_type)
    AnyTextView txtEventType;

    @BindView(R.id.lin_from)
    RelativeLayout linFrom;

    @BindView(R.id.lin_to)
    RelativeLayout linTo;
    /**
     * Row that opens the type picker on click; populateTypePickers hides it when no event types
     * were loaded.
     */
    @BindView(R.id.lin_event_type)
    RelativeLayout linEventType;

    /**
     * Indicator made visible while scrolling down and invisible while scrolling up.
     */
    @BindView(R.id.view_scroll)
    ImageView viewScroll;

    @BindView(R.id.txt_search)
    AnyButtonView txtSearch;

    @BindView(R.id.btn_remove_filter)
    AnyButtonView btnRemoveFilter;

    /**
     * Collapsed summary of the search; a click toggles the search bar, and showInfo writes the
     * chosen filters into it.
     */
    @BindView(R.id.txt_search_query)
    AnyTextView txtSearchQuery;

    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.img_hide_search_bar)
    ImageView imgHideSearchBar;

    /**
     * Clear buttons for each field: shown once a value is picked, and each click restores its
     * field's placeholder.
     */
    @BindView(R.id.img_cross_from)
    ImageView imgCrossFrom;
    @BindView(R.id.img_cross_location)
    ImageView imgCrossLocation;
    @BindView(R.id.img_cross_to)
    ImageView imgCrossTo;
    @BindView(R.id.img_cross_type)
    ImageView imgCrossType;

    @BindView(R.id.lin_seach)
    LinearLayout linSeach;

    @BindView(R.id.lin_h2_dialog)
    LinearLayout linH2Dialog;

    @BindView(R.id.rel_root)
    RelativeLayout relRoot;

    @BindView(R.id.lin_up_coming_events_search)
    LinearLayout linUpComingEventsSearch;

    @BindView(R.id.lin_date_picker)
    LinearLayout linDatePicker;

    /**
     * Container for pickerGeneric, opened for both the location choice and the type choice.
     */
    @BindView(R.id.lin_location_picker)
    LinearLayout linLocationPicker;


    @BindView(R.id.picker_days)
    NumberPicker pickerDays;

    @BindView(R.id.picker_months)
    NumberPicker pickerMonths;

    @BindView(R.id.picker_years)
    NumberPicker pickerYears;

    /**
     * The same view that initViews looks up again into pickerLocation.
     */
    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;


    /**
     * Placeholder texts; a field still showing one of these, compared case-insensitively, counts
     * as unset.
     */
    private final String EVENT_LOCATION = "Event Location";
    private final String EVENT_TYPE = "Event Type";


    private final String DATE_FROM = "From";
    private final String DATE_TO = "To";

    /**
     * Found by the same id as pickerGeneric; populateLocationPicker and populateTypePickers both
     * configure this one view.
     */
    private NumberPicker pickerLocation;

    /**
     * elapsedRealtime of the last accepted list tap; taps within 1000 ms of it are ignored.
     */
    private long mLastClickTime;
    private boolean searchBarVisible = false;
    private Animation animSlideIn;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private Animation animSlideOut;
    private boolean locationPopUpShown = false;
    /**
     * Visibility flags for the pickers; the showHide methods invert them after acting, and the
     * hide methods clear them only when they actually hide something.
     */
    private boolean datePickerVisible = false;
    private boolean locationPicker = false;
    private boolean typePicker = false;
    /**
     * Dates in "MM/dd/yyyy" written by handleFromDate; filterEvents builds its dates from the
     * label texts rather than from these fields.
     */
    protected String dateFrom;
    protected String dateTo;
    /**
     * Chooses which label handleFromDate writes and which label gets the arrow; set by the
     * txt_from or txt_to click before the date picker is toggled.
     */
    private boolean isFrom = false;
    /**
     * Current wheel values as display strings, joined month/day/year and parsed with
     * "MMM/dd/yyyy", so the month must be the abbreviated name form the wheel shows.
     */
    private String monthsSelected = null;
    private String daySelected = null;
    private String yearSelected = null;

    View view;
    private ArrayList<Event> events;
    private ArrayList<Location> locations;


    /**
     * Copy of events made on every refreshUiList.
     */
    private ArrayList<Event> eventsSearch;
    UpComingEventsBinder upComingEventsBinder;
    private ArrayListAdapter<Event> adapterUpcomingEvents;


    LocationsManager locationsManager;
    EventManager eventManager;
    private long eventId;

    /*This special map involves the Event Data */
    Hashtable<Integer, ArrayList<EventReservation>> eventsReservations = new Hashtable<>();
    /**
     * Name of the last location scrolled to or taken by a tap; null until then and after a reset.
     */
    private String locationSelected;
    /**
     * List position of the last tapped event; loadUpComingEvents scrolls back to it when the new
     * list is long enough.
     */
    private int lastSelectedIndex = 0;
    /**
     * Index into locations, or -1 for none; populateLocationPicker turns -1 into 0 when it fills
     * the wheel.
     */
    public int locationIndexSelected = -1;
    /**
     * Index into eventTypes, or -1 meaning no type criterion; the wheel's listener and the type
     * tap set it.
     */
    private int selectedTypeIndex = -1;
    private ArrayList<EventType> eventTypes;
    private String eventTypeSelected;


    /**
     * Replaces the whole table with one EventManager builds from the member's reservations;
     * updateEventsList hands it to the binder and list taps look entries up by event id.
     */
    private void calculateEventReservations(ArrayList<EventReservation> memberReservations) {
        eventsReservations = eventManager.parseEventReservationsListToHashTable(memberReservations);
    }

    /**
     * Reads the five filter inputs, maps each placeholder or empty value to "unset", and sends the
     * rest as criteria. For example, title "Gala", From "Mar 05 2024" and every other field unset
     * gives a criteria with title "Gala", no location, from date "03/05/2024", no to date and no
     * type.
     */
    private void filterEvents() {

        // Raw texts are read first; the checks below overwrite the ones still at their
        // placeholder.
        String eventName = getText(txtEventTitle);
        String eventLocationId = getText(txtEventLocation);
        String fromDate = getText(txtFrom);
        String toDate = getText(txtTo);

        // No filter means all five inputs are at their placeholders; the type check uses
        // selectedTypeIndex rather than txtEventType's text.
        if (getText(txtEventTitle).equalsIgnoreCase("") && getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION) &&
                getText(txtFrom).equalsIgnoreCase(DATE_FROM) && getText(txtTo).equalsIgnoreCase(DATE_TO) && selectedTypeIndex == -1) {
            // events holds the last filter's results, so the unfiltered list is fetched again.
            getUpComingEventsWithMemberReservations();
            return;

        }

        // An unset title becomes null, while an unset location becomes an empty string, which
        // getEventLocation turns into a null id.
        if (getText(txtEventTitle).equalsIgnoreCase("")) {
            eventName = null;
        }
        if (getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION)) {
            eventLocationId = "";
        }
        if (getText(txtFrom).equalsIgnoreCase(DATE_FROM)) {
            fromDate = null;
        }
        if (getText(txtTo).equalsIgnoreCase(DATE_TO)) {
            toDate = null;
        }
        UpcomingEventCriteria criteria = new UpcomingEventCriteria();
        criteria.setMemberId(getMemberId());
        // Yields the id of locations[locationIndexSelected] when the label text is not empty.
        criteria.setEventLocationId(getEventLocation(eventLocationId));
        criteria.setEventTitle(eventName);
        // Labels hold "MMM dd yyyy" as written by handleFromDate, while the criteria take
        // "MM/dd/yyyy".
        if (fromDate != null)
            criteria.setFromDate(Utilities.getFormattedDate(fromDate, "MMM dd yyyy", "MM/dd/yyyy"));
        if (toDate != null)
            criteria.setToDate(Utilities.getFormattedDate(toDate, "MMM dd yyyy", "MM/dd/yyyy"));

        // The picker lists types in eventTypes order, so the wheel index maps straight to the type
        // whose id is sent.
        if (selectedTypeIndex != -1)
            criteria.setEventType(eventTypes.get(selectedTypeIndex).getEventTypeId());
        showLoader();
        eventManager.getUpComingEventsByFilter(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // The list is cleared before the validity check, so a failed filter request leaves
                // the list empty instead of showing the earlier results.
                adapterUpcomingEvents.clearList();
                if (response.isValid()) {
                    loadUpComingEvents(response);
                }
            }
        });


    }


    /**
     * Returns the index of today's two-digit day ("dd") in days, matched ignoring case, or 0 when
     * no match is found or either value is null. With an array starting at "01", the 9th gives
     * index 8.
     */
    private int getCurrentDay(String[] days) {

        String currentDay = Utilities.getCurrentDateInfRequireFormat("dd");
        if (currentDay != null && days != null) {
            for (int i = 0; i < days.length; i++) {

                if (days[i].equalsIgnoreCase(currentDay)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Same search as getCurrentDay for today's abbreviated month name ("MMM"); falls back to index
     * 0 when there is no match.
     */
    private int getCurrentMonth(String[] months) {

        String currentMonth = Utilities.getCurrentDateInfRequireFormat("MMM");
        if (currentMonth != null && months != null) {
            for (int i = 0; i < months.length; i++) {

                if (months[i].equalsIgnoreCase(currentMonth)) {
                    return i;
                }
            }
        }

        return 0;
    }


    /**
     * A non-empty label text maps to the id of the location at locationIndexSelected, which must
     * then be a valid index; otherwise returns null so the criteria carry no location.
     */
    private Integer getEventLocation(String eventLocationId) {
        if (eventLocationId != null && !eventLocationId.isEmpty())
            return locations.get(locationIndexSelected).getLocationId();
        else
            return null;
    }

    /**
     * Asynchronous; only a valid response reaches handleEventTypes, so an invalid one leaves
     * eventTypes and the type picker as they were.
     */
    private void getEventTypes(int memberId) {
        eventManager.loadEventTypes(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    handleEventTypes(response);
                }
            }
        });

    }

    /**
     * Names are taken in eventTypes order so the wheel index equals the list index; returns null
     * when there are no types, which makes populateTypePickers hide the type row.
     */
    private String[] getEventTypesPickers() {

        String[] arrayNames = null;
        if (eventTypes != null && eventTypes.size() > 0) {
            arrayNames = new String[eventTypes.size()];
            for (int i = 0; i < eventTypes.size(); i++) {
                arrayNames[i] = eventTypes.get(i).getEventTypeName();
            }
        }
        return arrayNames;
    }

    /**
     * Asynchronous fetch; only a valid response replaces locations and refills the picker.
     */
    private void getLocationSearchingLocations() {
        locationsManager.loadEventLocations(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    handleLocations(response);
                }
            }
        });
    }

    /**
     * Names in locations order, so a wheel index is also an index into locations; null when the
     * list is empty or null.
     */
    private String[] getLocationsInArray() {

        String[] arrayNames = null;
        if (locations != null && locations.size() > 0) {
            arrayNames = new String[locations.size()];
            for (int i = 0; i < locations.size(); i++) {
                arrayNames[i] = locations.get(i).getLocationName();
            }
        }
        return arrayNames;
    }


    /**
     * Get list of upcoming events.
     */
    private void getUpComingEventsWithMemberReservations() {
        // The loader is hidden in the callback whether or not the response is valid; an invalid
        // response leaves the current list in place.
        showLoader();
        eventManager.loadUpcommingEventsWithMemberReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    loadUpComingEvents(response);
                }
            }
        });
    }


    /**
     * Casts the payload to the type list and at once refills the shared wheel with types.
     */
    private void handleEventTypes(Response response) {
        setEventTypes((ArrayList<EventType>) response.getResponse());
        populateTypePickers();

    }

    /**
     * Joins the three wheel values, e.g. "Mar/05/2024", stores "03/05/2024" into dateFrom or
     * dateTo and shows "Mar 05 2024" on the matching label. Every wheel change calls this, so the
     * label follows the wheels live.
     */
    private void handleFromDate(boolean fromDate) {

        String textToFormat = monthsSelected + "/" + daySelected + "/" + yearSelected;
        if (fromDate) {

            dateFrom = Utilities.getFormattedDate(textToFormat, "MMM/dd/yyyy", "MM/dd/yyyy");
            textToFormat = Utilities.getFormattedDate(textToFormat, "MMM/dd/yyyy", "MMM dd yyyy");
            txtFrom.setText(textToFormat);
            imgCrossFrom.setVisibility(View.VISIBLE);
            themeManager.applyBackgroundFontColor(txtFrom);
        } else {
            dateTo = Utilities.getFormattedDate(textToFormat, "MMM/dd/yyyy", "MM/dd/yyyy");

            textToFormat = Utilities.getFormattedDate(textToFormat, "MMM/dd/yyyy", "MMM dd yyyy");
            txtTo.setText(textToFormat);
            imgCrossTo.setVisibility(View.VISIBLE);
            themeManager.applyBackgroundFontColor(txtTo);
        }
    }

    /**
     * Casts the payload to the location list, then refills the shared wheel with location names.
     */
    private void handleLocations(Response response) {
        setLocations((ArrayList<Location>) response.getResponse());
        populateLocationPicker();


    }

    /**
     * Fetches the description text for the event id and opens it in the offline web page under the
     * event's name; on a null or invalid response only the loader is hidden.
     */
    private void handleNSConnectEvent(final Event event) {
        showLoader();
        new SideMenuItemManager(getActivity()).getNSConnectEventDescription(event.getEventId(), new OnFetchData() {
            @Override
            public void receivedData(Response responseData) {
                hideLoader();
                if (responseData != null && responseData.getResponse() != null && responseData.isValid()) {
                    String desc = (String) responseData.getResponse();
                    replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(event.getEventName(), desc)));
                }
            }
        });
    }

    /**
     * The filter request is sent before the UI closes; showHideSearchBar toggles, which closes the
     * bar here because the search button sits inside the open bar.
     */
    private void handleSearchMechanism() {

        filterEvents();
        showHideSearchBar();
        hideDatePicker();
        hideLocationPicker();
        hideEventTypePicker();
        Utilities.hideKeyboard(getActivity());
    }


    /**
     * Hide all pickers.
     */
    private void hideAllPickers() {
        // Closes every picker; safe to call when some are already closed because each hide method
        // checks visibility first.
        hideDatePicker();
        hideLocationPicker();

        hideEventTypePicker();
    }

    /**
     * Hide the view for picking from date.
     */
    private void hideDatePicker() {
        // Acts only when the container is showing, so repeated calls do nothing and the flag stays
        // in step with the view; the null check covers calls before views are bound.
        if (linDatePicker != null && linDatePicker.getVisibility() == View.VISIBLE) {
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            setDatePickerVisible(false);
        }
    }

    /**
     * Hide the view for picking event types.
     */
    private void hideEventTypePicker() {
        // Type and location wheels sit in the same linLocationPicker container, so this closes
        // that shared container and clears only the typePicker flag.
        if (linLocationPicker != null && linEventType.getVisibility() == View.VISIBLE) {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            setTypePicker(false);
        }
    }

    /**
     * Hide the view for picking event locations.
     */
    private void hideLocationPicker() {
        // Clears only the locationPicker flag, although the container it closes also hosts the
        // type wheel.
        if (linLocationPicker != null && linLocationPicker.getVisibility() == View.VISIBLE) {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            setLocationPicker(false);
        }
    }

    /**
     * Hide search bar.
     */
    private void hideSearchBar() {
        // One-way close used by the touch handler and the hide-bar icon, unlike the toggling
        // showHideSearchBar.
        if (relativeRoot != null && relativeRoot.getVisibility() == View.VISIBLE) {

            relativeRoot.setVisibility(View.GONE);
            relativeRoot.startAnimation(animSlideOut);
            setSearchBarVisible(false);

        }
    }

    /**
     * Intitialize upcoming events view.
     */
    private void initUpComingEvents() {
        // onCreate sets locations to an empty list, so the first run fetches them; a later run
        // with locations already loaded only refills the picker, and a null list goes to
        // populateLocationPicker, which hides the location row.
        initViews();
        if (getLocations() != null && getLocations().size() < 1) {
            getLocationSearchingLocations();
        } else {
            populateLocationPicker();
        }
        // Sets the wheels and selected strings to today's month and day and the first year.
        populateDatePicker();
        // Event types are fetched again on every init.
        getEventTypes(getMemberId());
        txtEventTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The Done key toggles the bar and then filters; unlike the search button, the filter is
        // sent after the toggle.
        setEditDoneListener(txtEventTitle, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {
                showHideSearchBar();
                filterEvents();
                hideKeyboard();
            }
        });
    }

    /**
     * Initialise views of the upcoming events page.
     */
    private void initViews() {
        // Same id as the bound pickerGeneric, so both fields refer to one wheel.
        pickerLocation = view.findViewById(R.id.picker_generic);

        // The binder needs the stored properties, which is why initUpComingEvents runs only once
        // they exist.
        upComingEventsBinder = new UpComingEventsBinder(getActivity(), this, prefHelper.getUpComingEventsProperties());
        // Starts empty; loadUpComingEvents fills it when the events response arrives.
        adapterUpcomingEvents = new ArrayListAdapter<>(getActivity(), new ArrayList<Event>(),
                upComingEventsBinder);
        listUpComingEvents.setAdapter(adapterUpcomingEvents);

        listUpComingEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at 5000 ms followed by taps at 5600 ms and 6100 ms: the second is ignored
                // (600 < 1000), the third is accepted (1100).
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Remembered so a reload after returning from the detail screen can scroll back
                // here.
                lastSelectedIndex = position;

                Event selectedEvent = adapterUpcomingEvents.getItem(position);
                // Module 27 events are NS Connect events
                if (selectedEvent.getModuleId() == 27) {
                    handleNSConnectEvent(selectedEvent);
                } else {

                    // The detail screen gets the event as JSON, its id as a string and its
                    // reservations from the table; an event with no entry there gets Gson's "null"
                    // text.
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.KEY_EVENT, new Gson().toJson(selectedEvent));
                    bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(selectedEvent.getEventId()));
                    ArrayList<EventReservation> eventReservations = eventsReservations.get(selectedEvent.getEventId());
                    bundle.putString("key_event_reservations", new Gson().toJson(eventReservations));
                    EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
                    eventDetailsFragment.setArguments(bundle);
                    replaceFragment(eventDetailsFragment);
                }

            }
        });

        listUpComingEvents.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Removes the device calendar entries titled with the pressed event's name, as
                // cancelling its reservation does. Returning false lets the normal click handling
                // still run.
                Utilities.deleteEvent(adapterUpcomingEvents.getItem(position).getEventName(), getActivity(), false);
                return false;
            }
        });
    }

    /**
     * Expects an EventsWrapper payload; a null wrapper leaves the list untouched, while a wrapper
     * with no events empties it.
     */
    private void loadUpComingEvents(Response response) {
        EventsWrapper eventsWrapper = (EventsWrapper) response.getResponse();
        if (eventsWrapper != null) {

            ArrayList<Event> download = eventsWrapper.getEvents();
            // The reservation table is rebuilt on each load so stale entries from an earlier list
            // never reach the binder.
            if (eventsReservations != null) {
                eventsReservations.clear();
            }
            calculateEventReservations(eventsWrapper.getMemberReservations());
            adapterUpcomingEvents.clearList();
            if (download != null && download.size() > 0) {

                updateEventsList(download);
                // Scrolls back only when the remembered position is not 0 and the list has more
                // than position + 1 items; a last tap at 4 needs at least 6 events.
                if (getLastSelectedIndex() != 0 && download.size() > (getLastSelectedIndex() + 1)) {
                    listUpComingEvents.smoothScrollToPosition(getLastSelectedIndex());
                }
            } else {
                adapterUpcomingEvents.clearList();
            }
        }



    }



    /**
     * Takes no arguments; all data is fetched after the view is created.
     */
    public static BaseFragment newInstance() {
        UpComingEventsFragment mFrag = new UpComingEventsFragment();
        return mFrag;
    }

    /**
     * Populate the Date picker view
     */
    private void populateDatePicker() {

        // The arrays come from BaseFragment helpers; the wheels index into these same arrays, so a
        // wheel value doubles as an array index.
        final String months[] = getMonthsAsArray();
        final String[] years = getYearsAsArray();
        final String[] days = getMonthsDaysAsArray();

        // Start positions are today's month and day, with the first year of the years array.
        int currentMonth = getCurrentMonth(months);
        int currentDay = getCurrentDay(days);
        monthsSelected = months[currentMonth];
        yearSelected = years[0];
        daySelected = days[currentDay];
        setNumberPickerDividerColor(pickerMonths, R.color.white);
        // Old labels are dropped before the range changes so NumberPicker never pairs a new range
        // with a labels array of a different length.
        pickerMonths.setDisplayedValues(null);
        pickerMonths.setSaveFromParentEnabled(false);
        pickerMonths.setSaveEnabled(true);

        // No minimum is set for the month wheel, so its range is the picker's default minimum up
        // to the last month index.
        pickerMonths.setMaxValue(months.length - 1);
        pickerMonths.setValue(currentMonth);
        pickerMonths.setDisplayedValues(months);
        pickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Each wheel change updates the selected string and rewrites the active label at once.
        pickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthsSelected = months[newVal];
                handleFromDate(isFrom);

            }
        });
        // A tap on the wheel commits the current values to the label and toggles the date picker
        // closed.
        pickerMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handleFromDate(isFrom);
                showHideDatePicker();

            }
        });
        pickerMonths.setSelected(true);


        setNumberPickerDividerColor(pickerYears, R.color.white);
        pickerYears.setDisplayedValues(null);
        pickerYears.setSaveFromParentEnabled(false);
        pickerYears.setSaveEnabled(true);
        pickerYears.setMinValue(0);
        pickerYears.setMaxValue(years.length - 1);
        // The year wheel starts on the first entry and wraps around at both ends.
        pickerYears.setValue(0);
        pickerYears.setDisplayedValues(years);
        pickerYears.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerYears.setWrapSelectorWheel(true);
        pickerYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                yearSelected = years[newVal];
                handleFromDate(isFrom);

            }
        });
        pickerYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handleFromDate(isFrom);
                showHideDatePicker();
            }
        });

        setNumberPickerDividerColor(pickerDays, R.color.white);
        pickerDays.setSelected(true);
        pickerDays.setSaveFromParentEnabled(false);
        pickerDays.setSaveEnabled(true);
        pickerDays.setDisplayedValues(null);
        pickerDays.setMinValue(0);

        pickerDays.setMaxValue(days.length - 1);
        // Days start on today's day index, found by getCurrentDay.
        pickerDays.setValue(currentDay);
        pickerDays.setDisplayedValues(days);
        pickerDays.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerDays.setWrapSelectorWheel(true);
        pickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                daySelected = days[newVal];
                handleFromDate(isFrom);

            }
        });
        pickerDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFromDate(isFrom);
                showHideDatePicker();

            }
        });
        pickerDays.setSelected(true);

    }

    /**
     * Populate the location picker.
     */
    private void populateLocationPicker() {

        // Fills the shared wheel with location names; with no locations the whole location row is
        // hidden instead.
        final String[] tempLocations = getLocationsInArray();
        if (tempLocations != null && tempLocations.length > 0) {

            setNumberPickerDividerColor(pickerLocation, R.color.white);
            pickerLocation.setDisplayedValues(null);
            pickerLocation.setMinValue(0);
            pickerLocation.setSaveFromParentEnabled(false);
            pickerLocation.setSaveEnabled(true);
            pickerLocation.setMaxValue(tempLocations.length - 1);
            pickerLocation.setDisplayedValues(tempLocations);
            // A previous choice is kept across refills; the first fill selects index 0 and records
            // it, so getEventLocation has a valid index once a name is shown.
            if (locationIndexSelected != -1) {
                pickerLocation.setValue(locationIndexSelected);
            } else {
                locationIndexSelected = 0;
                pickerLocation.setValue(0);
            }
            pickerLocation.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Wrapping is off, so the wheel stops at the first and last location.
            pickerLocation.setWrapSelectorWheel(false);
            pickerLocation.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Scrolling updates the index, name and label immediately; the clear icon and
                    // final colour come only with a tap.
                    locationIndexSelected = newVal;
                    locationSelected = tempLocations[newVal];
                    txtEventLocation.setText(locationSelected);
                    themeManager.applyB1TextStyle(txtEventLocation);
                }
            });
            pickerLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tap the last scrolled name is shown; with no scroll yet and exactly one
                    // location that one is taken, and with several locations and no scroll the
                    // label keeps its text.
                    if (locationSelected != null) {
                        txtEventLocation.setText(locationSelected);
                    } else if (tempLocations != null && tempLocations.length == 1) {
                        locationSelected = tempLocations[0];
                        txtEventLocation.setText(locationSelected);
                    }
                    themeManager.applyBackgroundFontColor(txtEventLocation);
                    imgCrossLocation.setVisibility(View.VISIBLE);
                    showHideLocationPicker();

                }
            });
            pickerLocation.setSelected(true);

        } else {
            linEventLocations.setVisibility(View.GONE);
        }
    }


    /**
     * Populate type pickers.
     */
    private void populateTypePickers() {

        // Reconfigures pickerLocation for types; its listeners replace the location listeners
        // until populateLocationPicker runs again.
        final String[] tempTypes = getEventTypesPickers();
        if (tempTypes != null && tempTypes.length > 0) {

            setNumberPickerDividerColor(pickerLocation, R.color.white);
            pickerLocation.setDisplayedValues(null);
            pickerLocation.setMinValue(0);
            pickerLocation.setSaveFromParentEnabled(false);
            pickerLocation.setSaveEnabled(true);
            pickerLocation.setMaxValue(tempTypes.length - 1);
            pickerLocation.setDisplayedValues(tempTypes);
            // A type chosen earlier is restored on both the wheel and the label.
            if (selectedTypeIndex != -1) {
                pickerLocation.setValue(selectedTypeIndex);
                txtEventType.setText(tempTypes[selectedTypeIndex]);
                themeManager.applyB1TextStyle(txtEventType);
            }

            pickerLocation.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerLocation.setWrapSelectorWheel(false);
            pickerLocation.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedTypeIndex = newVal;
                    eventTypeSelected = tempTypes[newVal];
                    txtEventType.setText(eventTypeSelected);
                    themeManager.applyB1TextStyle(txtEventType);
                }
            });
            pickerLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap with no earlier change takes the first type, index 0.
                    // eventTypeSelected and the label are both set to it.
                    if (selectedTypeIndex == -1) {
                        selectedTypeIndex = 0;
                        if (tempTypes != null) {
                            eventTypeSelected = tempTypes[selectedTypeIndex];
                            txtEventType.setText(eventTypeSelected);
                        }

                    } else if (tempTypes != null) {
                        txtEventType.setText(tempTypes[selectedTypeIndex]);
                    }

                    imgCrossType.setVisibility(View.VISIBLE);
                    showHideTypePicker();

                }
            });
            pickerLocation.setSelected(true);

        } else {
            // With no event types the type row is hidden.
            linEventType.setVisibility(View.GONE);
        }
    }


    /**
     * Refresh the adapter with the events list.
     */
    private void refreshUiList() {
        // Rebuilds the copy and refills the adapter from events.
        eventsSearch = new ArrayList<>();
        eventsSearch.addAll(getEvents());

        adapterUpcomingEvents.clearList();
        adapterUpcomingEvents.addAll(getEvents());
    }

    /**
     * Reset the location selected.
     */
    private void resetLocationValue() {
        // Restores the placeholder text and hint colour, which filterEvents and showInfo read as
        // "no location".
        txtEventLocation.setText(EVENT_LOCATION);
        themeManager.applyHintColorAsText(txtEventLocation);
    }

    /**
     * Reset filter
     */
    private void resetSearchFilter() {
        // Restores every field to its placeholder and clears the selections, then loads the
        // unfiltered list directly rather than through filterEvents.
        imgCrossType.setVisibility(View.GONE);
        imgCrossFrom.setVisibility(View.GONE);
        imgCrossTo.setVisibility(View.GONE);
        imgCrossLocation.setVisibility(View.GONE);
        txtEventTitle.setText("");
        txtFrom.setText(DATE_FROM);
        txtTo.setText(DATE_TO);
        resetTypeValue();
        resetLocationValue();
        selectedTypeIndex = -1;
        locationIndexSelected = -1;
        locationSelected = null;
        hideAllPickers();
        txtSearchQuery.setText("Search Upcoming Events");
        getUpComingEventsWithMemberReservations();
    }

    /**
     * Reset the type selected.
     */
    private void resetTypeValue() {
        txtEventType.setText(EVENT_TYPE);
    }

    /**
     * Tints the dropdown drawable with the theme's font background colour and sets it as the
     * right-side drawable (third of left, top, right, bottom).
     */
    private void showDownArrow(AnyTextView texView) {
        Drawable padlock = getDrawable(R.drawable.ic_dropdown);

        themeManager.getColoredDrawable(padlock, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(texView, null, null, padlock, null);
    }

    /**
     * Show hide the date picker view
     */
    private void showHideDatePicker() {
        // Opens the date container if closed and closes it if open, then inverts the flag; the
        // arrow changes on the label that isFrom points to.
        if (!isDatePickerVisible()) {
            Utilities.hideKeyboard(getActivity());
            linDatePicker.setVisibility(View.VISIBLE);
            linDatePicker.startAnimation(animSlideInBottom);
            if (isFrom)
                showUpArrow(txtFrom);
            else
                showUpArrow(txtTo);


        } else {
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            if (isFrom)
                showDownArrow(txtFrom);
            else
                showDownArrow(txtTo);
        }
        setDatePickerVisible(!isDatePickerVisible());

    }

    /**
     * Show hide location picker
     */
    private void showHideLocationPicker() {
        // Before opening, the date and type pickers are closed and the shared wheel is refilled
        // with locations, since it may hold types from the last type pick.
        if (!isLocationPicker()) {
            Utilities.hideKeyboard(getActivity());
            hideDatePicker();
            hideEventTypePicker();
            populateLocationPicker();
            linLocationPicker.setVisibility(View.VISIBLE);
            linLocationPicker.startAnimation(animSlideInBottom);
            showUpArrow(txtEventLocation);
        } else {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            showDownArrow(txtEventLocation);
        }
        setLocationPicker(!isLocationPicker());

    }

    /**
     * Show hide the search bar.
     */
    private void showHideSearchBar() {

        // Toggles the bar and inverts the flag afterwards, the same logic as the txt_search_query
        // case in onClick.
        if (!isSearchBarVisible()) {

            relativeRoot.setVisibility(View.VISIBLE);

            relativeRoot.startAnimation(animSlideIn);

        } else {

            relativeRoot.startAnimation(animSlideOut);

            relativeRoot.setVisibility(View.GONE);

        }
        setSearchBarVisible(!isSearchBarVisible());


    }

    /**
     * Counterpart of showHideLocationPicker: refills the shared wheel with types before opening
     * the container.
     */
    private void showHideTypePicker() {

        if (!isTypePicker()) {
            Utilities.hideKeyboard(getActivity());
            hideLoader();
            hideDatePicker();
            populateTypePickers();
            linLocationPicker.setVisibility(View.VISIBLE);
            linLocationPicker.startAnimation(animSlideInBottom);
            showUpArrow(txtEventType);
        } else {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            showDownArrow(txtEventType);
        }
        setTypePicker(!isTypePicker());
    }

    /**
     * Gets the selected info.
     */
    private void showInfo() {

        // Joins every non-placeholder field with ", ": title "Gala" and To "Apr 01 2024" give
        // "Gala, Apr 01 2024", while "Gala" alone gives "Gala, ". With nothing set the summary
        // keeps its current text.
        StringBuilder builder = new StringBuilder();
        if (!getText(txtEventTitle).equalsIgnoreCase(""))
            builder.append(getText(txtEventTitle) + ", ");

        if (!getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION))
            builder.append(getText(txtEventLocation) + ", ");


        if (!getText(txtEventType).equalsIgnoreCase(EVENT_TYPE))
            builder.append(getText(txtEventType) + ", ");


        if (!getText(txtFrom).equalsIgnoreCase(DATE_FROM))
            builder.append(getText(txtFrom) + ", ");

        if (!getText(txtTo).equalsIgnoreCase(DATE_TO))
            builder.append(getText(txtTo));

        if (!builder.toString().equalsIgnoreCase(""))
            txtSearchQuery.setText(builder.toString());


    }

    /**
     * Same as showDownArrow but with the up-arrow drawable, marking a field whose picker is open.
     */
    private void showUpArrow(AnyTextView txtEventViewText) {
        Drawable padlock = getDrawable(R.drawable.ic_uparrow);
        themeManager.getColoredDrawable(padlock, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(txtEventViewText, null, null, padlock, null);
    }

    /**
     * @param events update the list of the events.
     */
    private void updateEventsList(ArrayList<Event> events) {
        // The binder gets the reservation table before the list is set, so rows draw with the
        // current reservations.
        upComingEventsBinder.setEventReservations(eventsReservations);
        setEvents(events);
        refreshUiList();
    }

    /**
     * Applies theme colours to the labels, picker containers, summary, search bar and hide icon,
     * and sets down arrows on the four picker labels.
     */
    @Override
    protected void applyFragmentTheme() {

        showDownArrow(txtFrom);
        showDownArrow(txtTo);
        showDownArrow(txtEventLocation);
        showDownArrow(txtEventType);

        themeManager.applyBackgroundColor(linH2Dialog);
        themeManager.applyHintColorAsText(txtEventLocation);
        themeManager.applyHintColorAsText(txtFrom);
        themeManager.applyHintColorAsText(txtTo);
        themeManager.applyHintColorAsText(txtEventType);
        themeManager.setShapeBackgroundColor(txtSearchQuery.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColor(relativeRoot.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(relativeRoot.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        themeManager.applyNumberPickerBackground(linDatePicker);
        themeManager.applyNumberPickerBackground(linLocationPicker);
        Drawable searchIcon = getDrawable(R.drawable.ic_search);
        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        Drawable cross = getDrawable(R.drawable.ic_small_cross);
        themeManager.getColoredDrawable(cross, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        themeManager.applyEditTextBackground(txtEventTitle);
        themeManager.applyEditTextBackground(txtFrom);
        themeManager.applyEditTextBackground(txtTo);
        themeManager.applyEditTextBackground(txtEventLocation);
        themeManager.applyEditTextBackground(txtEventType);

        themeManager.applyIconsColorFilter(imgHideSearchBar, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public int getLastSelectedIndex() {
        return lastSelectedIndex;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    public boolean isDatePickerVisible() {
        return datePickerVisible;
    }

    public boolean isLocationPicker() {
        return locationPicker;
    }

    public boolean isSearchBarVisible() {
        return searchBarVisible;
    }

    public boolean isTypePicker() {
        return typePicker;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu is told which screen is showing by this class's simple name.
        handleBottomMenu(UpComingEventsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // One handler for all fields registered in setEventListeners, dispatched by view id.
        switch (v.getId()) {
            case R.id.lin_event_type:
                showHideTypePicker();
                break;
            case R.id.btn_remove_filter:
                resetSearchFilter();
                break;
            case R.id.txt_search_query:

                if (!isSearchBarVisible()) {

                    relativeRoot.setVisibility(View.VISIBLE);

                    relativeRoot.startAnimation(animSlideIn);

                } else {

                    relativeRoot.startAnimation(animSlideOut);

                    relativeRoot.setVisibility(View.GONE);

                }
                setSearchBarVisible(!isSearchBarVisible());
                break;
            // Clearing From only resets the label; the list is not refiltered until the next
            // search.
            case R.id.img_cross_from:
                showDownArrow(txtFrom);
                txtFrom.setText(DATE_FROM);
                themeManager.applyHintColorAsText(txtFrom);
                imgCrossFrom.setVisibility(View.GONE);
                hideDatePicker();
                break;
            // Clearing the location refilters at once.
            case R.id.img_cross_location:
                txtEventLocation.setText(EVENT_LOCATION);
                themeManager.applyHintColorAsText(txtEventLocation);
                imgCrossLocation.setVisibility(View.GONE);
                // Resets the index and name so the next filter sends no location id.
                locationIndexSelected = -1;
                locationSelected = null;
                filterEvents();
                break;
            case R.id.img_cross_to:
                showDownArrow(txtTo);
                themeManager.applyHintColorAsText(txtTo);
                txtTo.setText(DATE_TO);
                imgCrossTo.setVisibility(View.GONE);
                hideDatePicker();
                break;
            // Clearing the type refilters at once, and selectedTypeIndex -1 drops the type
            // criterion.
            case R.id.img_cross_type:
                txtEventType.setText(EVENT_TYPE);
                themeManager.applyHintColorAsText(txtEventType);
                imgCrossType.setVisibility(View.GONE);
                selectedTypeIndex = -1;
                filterEvents();
                break;
            case R.id.txt_from:
                // Refilling resets the wheels to today, and isFrom is set before the toggle so the
                // arrow and later label writes go to From.
                populateDatePicker();
                isFrom = true;
                showHideDatePicker();

                break;
            case R.id.txt_event_location:
                showHideLocationPicker();
                break;
            // Same as txt_from but targets the To label.
            case R.id.txt_to:
                populateDatePicker();
                isFrom = false;
                showHideDatePicker();
                break;
            // Sends the filter and closes the UI, then writes the summary from the current field
            // texts.
            case R.id.txt_search:
                handleSearchMechanism();
                showInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty lists, not null, so initUpComingEvents's size check starts the location fetch.
        events = new ArrayList<Event>();
        this.locations = new ArrayList<Location>();
        locationsManager = new LocationsManager(getActivity());
        eventManager = new EventManager(getActivity());
        // Animations are loaded once here and reused by every show and hide.
        animSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slidein_top);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slidein_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slideout_bottom);
        animSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slideout_top);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_upcoming_events, container, false);
        // The bound fields can be used only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then the list reload below.
        super.onResume();
        // Like onViewCreated, the list waits for the club's properties (fetched there when missing).
        if (prefHelper.getUpComingEventsProperties() != null)
            getUpComingEventsWithMemberReservations();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch down on the root or the list closes the date and location pickers, the bar and
        // the keyboard; returning false lets the list still scroll and take clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideDatePicker();
                hideLocationPicker();
                hideSearchBar();
                hideKeyboard();
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without these properties the view stays unset: the adapter, pickers and list listeners
        // are never created. The club's properties are fetched and kept once when none are stored.
        if (prefHelper.getUpComingEventsProperties() != null)
            initUpComingEvents();
        else
            eventManager.getUpComingEventsProperties(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // isAdded guards against a callback arriving after the fragment has left its
                    // activity.
                    if (response.isValid() && response.getResponse() != null && isAdded()) {
                        prefHelper.putUpComingEventsProperties((UpComingEventsProperties) response.getResponse());
                        initUpComingEvents();
                        // The list is loaded here because onResume ran before the properties
                        // existed and skipped the load.
                        getUpComingEventsWithMemberReservations();
                    }
                }
            });
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBarManager) {
        super.setCustomTopBar(topBarManager);
        topBarManager.hideRightIcon();
        // Uses the main activity's title when it is non-null and non-empty, otherwise the default
        // text.
        if (getMainActivity().getTitleText() != null && !getMainActivity().getTitleText().isEmpty())
            topBarManager.setTitle(getMainActivity().getTitleText());
        else
            topBarManager.setTitle("Upcoming Events");
        expand(topBarManager);
    }

    public void setDatePickerVisible(boolean datePickerVisible) {
        this.datePickerVisible = datePickerVisible;
    }

    @Override
    protected void setEventListeners() {
        // Registers this fragment as the click listener for the search controls and as the touch
        // listener for the root and the list.
        txtSearch.setOnClickListener(this);
        txtSearchQuery.setOnClickListener(this);
        imgCrossFrom.setOnClickListener(this);
        imgCrossLocation.setOnClickListener(this);
        imgCrossTo.setOnClickListener(this);
        txtEventLocation.setOnClickListener(this);
        txtFrom.setOnClickListener(this);
        linEventType.setOnClickListener(this);
        imgCrossType.setOnClickListener(this);
        txtTo.setOnClickListener(this);

        btnRemoveFilter.setOnClickListener(this);

        relRoot.setOnTouchListener(this);
        listUpComingEvents.setOnTouchListener(this);

        listUpComingEvents.setOnDetectScrollListener(new OnDetectScrollListener() {

            @Override
            public void onUpScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDownScrolling() {
                viewScroll.setVisibility(View.VISIBLE);
            }

            // Reaching the bottom of the list does nothing; the whole list is loaded in one
            // response.
            @Override
            public void onBottomScrollReached() {

            }

        });

        imgHideSearchBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One-way close of the bar from its hide icon.
                hideSearchBar();

            }
        });

    }

    public void setEventTypes(ArrayList<EventType> eventTypes) {

        this.eventTypes = eventTypes;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setLocationPicker(boolean locationPicker) {
        this.locationPicker = locationPicker;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public void setSearchBarVisible(boolean searchBarVisible) {
        this.searchBarVisible = searchBarVisible;
    }

    public void setTypePicker(boolean typePicker) {
        this.typePicker = typePicker;
    }
}
