/*
 * Shows one event's details in an Android fragment and lets the member choose schedule days and a
 * seating before opening the next reservation screen. onCreate reads the event, its id, the
 * member's reservations and the navigation origin from the arguments, and onViewCreated calls
 * loadEventDetails, which fetches the full event through EventManager. A valid response fills the
 * views, sets the default day and seating selection, and starts a second fetch for event
 * properties; applyEventProperties then either offers an existing reservation or checks seating
 * capacity. The popups, callbacks and checks all read and change the same fields (event,
 * listSelectDays, eventSeating, eventReservation, reserveButtonHidded), so most methods expect
 * setEvent to have run first.
 */
package com.normevo.whispering.fragments.events;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventProperties;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.EventDetail;
import com.normevo.whispering.model.event.EventSchedule;
import com.normevo.whispering.model.event.EventSeating;
import com.normevo.whispering.model.event.EventSeatingCounts;
import com.normevo.whispering.utils.SeatingCountsComparator;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.EventScheduleBinder;
import com.normevo.whispering.viewbinders.SeatingScheduleBinder;

import org.jsoup.Jsoup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Listens for clicks on its own views and also acts as the OnItemClickCallback handed to the list
 * binders and to the screens it opens, which return an EventReservation through onItemClicked.
 */
@Instrumented
public class EventDetailsFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback {
    @BindView(R.id.btnReserve)
    AnyButtonView btnReserve;
    @BindView(R.id.edtEventDetails)
    AnyTextView edtEventDetails;
    /**
     * Created in onCreate; every server call goes through it with an OnFetchData callback that
     * hides the loader before it reads the response.
     */
    EventManager eventManager;
    /**
     * Bound to R.id.viewDots, so taps on the event image reach the viewDots case in onClick, which
     * opens the picture viewer.
     */
    @BindView(R.id.viewDots)
    ImageView imgEvent;
    @BindView(R.id.linH2)
    LinearLayout linH2;
    @BindView(R.id.linH2InfoBackgorund)
    LinearLayout linH2InfoBackgorund;
    @BindView(R.id.linTwoButtons)
    LinearLayout linTwoButtons;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;
    @BindView(R.id.txtEventLocation)
    AnyTextView txtEventLocation;
    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;
    @BindView(R.id.txtFullTextView)
    AnyTextView txtFullTextView;
    @BindView(R.id.txtLblStatus)
    AnyTextView txtLblStatus;
    /**
     * Bound to R.id.txtSelectdays; onClick uses that id to open or close the schedule-days popup.
     */
    @BindView(R.id.txtSelectdays)
    AnyTextView txtSchedule;
    /**
     * Bound to R.id.txtTimings; onClick uses that id to open or close the seating popup.
     */
    @BindView(R.id.txtTimings)
    AnyTextView txtSeatings;
    @BindView(R.id.txtViewReservations)
    AnyButtonView txtViewReservations;
    View view;
    @BindView(R.id.view_divider)
    View viewDivider;
    /**
     * Made visible by the scroll listener whenever the scroll offset is not zero, and made
     * invisible at the top.
     */
    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    private final String RESERVE_BUTTON_TEXT = "Reserve";
    /**
     * Label used once the reservation has a positive reservation id, in place of
     * RESERVE_BUTTON_TEXT.
     */
    private final String RESERVED_BUTTON_TEXT = "Next";
    /**
     * Label set by ifSeatingCapacityFull when no seats are left but the event allows a waiting
     * list.
     */
    private final String WAITING_BUTTON_TEXT = "Reservation Details";
    private final String WAITINGLIST_MESSAGE = "Event Capacity is Full. Reservation will be added to Waiting List.";
    private final String CAPACITY_FULL_MESSAGE = "Event Capacity is Full. You can not make reservation.";
    /**
     * Recreated each time the days popup opens; its click listener reads items back from it by
     * position.
     */
    ArrayListAdapter<EventSchedule> adapterEventSchedules;
    ArrayListAdapter<EventSeating> adapterEventSeatings;
    private Event event;
    private EventProperties eventProperties;
    private EventReservation eventReservation;
    private EventSeating eventSeating;
    /**
     * Set from the event detail's seatings in loadEventTimeSelections(Event) and passed to
     * manageValidSeating whenever the selected days change.
     */
    private ArrayList<EventSeating> eventSeatingArrayList;
    /**
     * Schedules the member has chosen. setListSelectDays rebuilds it as a new filtered list, and
     * the days popup adds and removes items in it directly.
     */
    private ArrayList<EventSchedule> listSelectDays;
    /**
     * Parsed from the "key_event_reservations" argument in onCreate; applyEventProperties only
     * offers an existing reservation when this list is non-null and non-empty.
     */
    private ArrayList<EventReservation> memberEventReservations;
    /**
     * Set true in onCreate only when both seating start and end times arrive as arguments;
     * getSelectedSeating then matches a seating by those exact strings rather than by its selected
     * flag.
     */
    private boolean fromActivities = false;
    private String startTimeFromActivities = "";
    private String endTimeFromActivities = "";
    /**
     * Set true by setListSelectDays when the event enforces reservation for the entire schedule;
     * no code in this class sets it back to false.
     */
    boolean isForcedSchedule;
    PopupWindow popupWindow;
    PopupWindow popupWindowSeatings;
    /**
     * Maps a seating id to all of its EventSeatingCounts entries; filled by
     * populateEventSeatingCounts after each successful detail load.
     */
    private HashMap<Integer, ArrayList<EventSeatingCounts>> seatingCounts = new HashMap<>();

    /**
     * Gates the View/New prompt in applyEventProperties; onItemClicked sets it true again before a
     * reload.
     */
    private boolean showDialog = true;
    String eventId;

    /**
     * Chooses how applyEventProperties treats an existing reservation: 2 (the default) shows the
     * View/New prompt, 1 opens the first reservation directly, and any other value does neither.
     * Overwritten from the "KEY_FROM" argument and reset to 2 by onItemClicked.
     */
    private int navigationFrom = 2;

    /**
     * Set true by manageValidSeating when it leaves the reserve button INVISIBLE;
     * applyEventProperties and ifSeatingCapacityFull then do not make the button visible again.
     */
    private boolean reserveButtonHidded = false;

    /**
     * Runs after the properties fetch succeeds and sets up the reserve button. For an event that
     * needs no registration, the button is shown disabled with the label from the properties.
     * Otherwise it is shown unless manageValidSeating hid it, and then an existing reservation is
     * offered or the capacity of the current seating is checked. Last, the available-count label
     * is shown only when both the settings configuration and the properties flag allow it; any
     * exception there is logged and leaves the label as it was.
     */
    private void applyEventProperties(EventProperties eventProperties) {
        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
            btnReserve.setVisibility(View.VISIBLE);
            btnReserve.setEnabled(false);
            btnReserve.setText(getEventProperties().getNoRegistrationRequiredForEventLabel());
        } else {
            if (!isReserveButtonHidded()) {
                btnReserve.setVisibility(View.VISIBLE);
            }
            // The prompt needs all four conditions: showDialog set, at least one reservation from
            // the arguments, and the properties value equal to 1.
            if (showDialog && memberEventReservations != null && memberEventReservations.size() > 0 && getEventProperties().getShowAlertOnExistingReservation() == 1) {
                switch (getNavigationFrom()) {
                    case 2:
                        handleNormalFlow();
                        break;
                    case 1:
                        // Origin 1 skips the prompt and loads the member's first reservation into
                        // the screen.
                        setEventReservation(memberEventReservations.get(0));
                        populateExistingReservation(getEventReservation());
                        break;
                    default:
                        break;
                }

            } else {
                // With no prompt, goes straight to the capacity and online-reservation checks for
                // the seating chosen so far.
                ifSeatingCapacityFull(getEventSeating());
            }
        }
        try {
            if (prefHelper.getSettingsConfiguration().isShowAvailableCount()) {
                if (eventProperties.getShowAvailabiltyCountOfSeating() == 0) {
                    txtAvailable.setVisibility(View.GONE);
                } else {
                    txtAvailable.setVisibility(View.VISIBLE);
                }
            } else {
                txtAvailable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Fills the header and the description, stamps the reservation with the event and member ids,
     * and starts the properties fetch when the event has a site id. With toLoadSelections true it
     * also picks the default days and seating. The whole body sits in one try, so an exception,
     * such as a missing event detail, is logged and skips every step after the point where it was
     * thrown.
     */
    private void bindViews(boolean toLoadSelections) {
        try {
            Event event = getEvent();
            // The image loads only when the view is bound, the event has a picture and Picasso is
            // available; the default icon shows while it loads.
            if (imgEvent != null && event.getEventPicture() != null && Utilities.picasso(getActivity()) != null) {
                Utilities.picasso(getActivity()).load(event.getEventPicture().getImageInfo()).placeholder(R.drawable.event_default_icon).into(imgEvent);
            }
            txtEventLocation.setText(event.getLocationName());
            txtEventName.setText(event.getEventName());
            String details = "";

            // Details type 1 uses the plain description, type 2 uses the body of the published
            // page, and any other value leaves the details empty.
            if (prefHelper.getSettingsConfiguration().getEventDetailsType() == 1) {
                if (event.getDescription() != null && !event.getDescription().isEmpty()) {
                    details = event.getDescription();
                }
            } else if (prefHelper.getSettingsConfiguration().getEventDetailsType() == 2) {
                if (event.getEventDetail().getPublishPage() != null && !event.getEventDetail().getPublishPage().isEmpty()) {
                    // Jsoup parses the published page and keeps the HTML of its body element, tag
                    // included, so the isHtml check below renders it as formatted text.
                    details = Jsoup.parse(event.getEventDetail().getPublishPage()).body().toString();
                }
            }
            if (Utilities.isHtml(details)) {
                Utilities.showHtmlFormattedString(edtEventDetails, details);
            } else {
                edtEventDetails.setText(details);
            }
            // eventReservation is the object later serialised for the next screen, so it needs the
            // event and member ids here.
            eventReservation.setEventId(event.getEventId());
            eventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());


            // The properties fetch is asynchronous; applyEventProperties runs only when its
            // response arrives, after the rest of this method has finished.
            if (event.getSiteId() != null) {
                getEventPropertiesFromServer();
            }

            // The view-reservations button needs both online publishing of reservations and an
            // event that requires registration.
            if (event.getIsPublishReservationsOnline() && getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                txtViewReservations.setVisibility(View.VISIBLE);

            } else {
                txtViewReservations.setVisibility(View.GONE);
            }
            if (toLoadSelections) {
                loadEventTimeSelections(event);
            }

            // The seating time label is only hidden here; populateExistingReservation makes it
            // visible again.
            if (!getEvent().getShowSeatingTime()) {
                txtSeatings.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Utilities.log(EventDetailsFragment.class.getSimpleName(), "Event Crashing Cached");
        }
    }

    /**
     * Runs when the member dismisses the registration-restriction dialog. A no-registration event
     * keeps its visible but disabled button, and any other event loses the button entirely (GONE).
     */
    private void disableReservation() {
        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
            btnReserve.setEnabled(false);
        } else {
            btnReserve.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the seat count for the current eventSeating field: it keeps the seating-count entries
     * whose schedule is among the chosen days (or among all event schedules when none are chosen)
     * and whose seating id matches. It sorts the matches with SeatingCountsComparator and returns
     * the available value of the first one. It returns 0 when the event has no counts or nothing
     * matches, and callers treat that as full. Example: counts (seating 5, schedule 10) and (6,
     * 10), current seating 5, days [10] leaves one match, whose available value is returned.
     */
    private int getAvailableCount(int selectedSeating) {
        ArrayList<EventSeatingCounts> specificSeatings = new ArrayList<>();
        ArrayList<EventSeatingCounts> actualCountsSeatings = getEvent().getEventDetail().getEventSeatingCounts();
        List<EventSchedule> userSelectedEventSchedules;
        if (actualCountsSeatings != null && !actualCountsSeatings.isEmpty()) {
            if (getListSelectDays() != null && getListSelectDays().size() > 0) {
                userSelectedEventSchedules = getListSelectDays();
            } else {
                userSelectedEventSchedules = getEvent().getEventDetail().getEventSchedules();
            }
            for (EventSeatingCounts eventSeatingCount : actualCountsSeatings) {
                for (EventSchedule totalEventSchedules : userSelectedEventSchedules) {
                    // A count entry can match more than one chosen schedule only if schedule ids
                    // repeat; with distinct ids each entry is added at most once.
                    if (totalEventSchedules.getScheduleId() == eventSeatingCount.getEventScheduleId()) {
                        if (eventSeating.getSeatingId() == eventSeatingCount.getSeatingId()) {
                            specificSeatings.add(eventSeatingCount);
                        }
                    }
                }
            }

            Collections.sort(specificSeatings, new SeatingCountsComparator());
            if (specificSeatings != null && specificSeatings.size() > 0) {
                return specificSeatings.get(0).getAvailable();
            }
        }

        return 0;
    }

    /**
     * Fetches the full event behind the loader. A valid non-null event replaces the current one,
     * groups its seat counts, and fills the views and selections. It then warns when registration
     * is restricted, and dismissing that warning disables reservation. An invalid response shows
     * an error whose dismissal leaves the screen; a valid response with a null event only hides
     * the loader.
     */
    private void getEventDetails(int eventId) {
        showLoader();
        eventManager.loadEventDetail(eventId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Event event = (Event) response.getResponse();
                    if (event != null) {
                        setEvent(event);
                        populateEventSeatingCounts();
                        bindViews(true);
                        // "No Registration Required" is excluded because those events already show
                        // a disabled button with their own label.
                        if ((registrationAllowCheckMsg() != null && !registrationAllowCheckMsg().equals("No Registration Required")) && (getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED)) {
                            showInfoDialog(registrationAllowCheckMsg(), new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object obj) {
                                    disableReservation();
                                }
                            });
                        }
                    }
                } else {
                    showInfoDialog("Unable to get Event Detail", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object obj) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the reserve button (INVISIBLE) before the request. Only applyEventProperties, on a
     * valid response, shows it again, so after an invalid response the button stays hidden.
     */
    private void getEventPropertiesFromServer() {
        btnReserve.setVisibility(View.INVISIBLE);
        showLoader();
        eventManager.loadEventProperties(getEvent().getSiteId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setEventProperties((EventProperties) response.getResponse());

                    applyEventProperties(getEventProperties());

                }
            }
        });
    }

    /**
     * Builds the status line as status, colon, space and attendee count; status S with 3 attendees
     * gives "S: 3". Returns null when no reservation is given.
     */
    private String getReservationsCount(EventReservation memberEventReservation) {
        String reservationStatus = null;
        if (memberEventReservation != null) {
            reservationStatus = memberEventReservation.getStatus() + ": " + memberEventReservation.getEventAttendees().size();
        } else {
            return null;
        }
        return new StringBuilder(reservationStatus).toString();
    }

    /**
     * Picks the seating to show. When the screen was opened with seating times, it returns the
     * first seating whose start and end strings equal them exactly; otherwise it returns the first
     * seating flagged as selected. With no match it falls back to the first seating. An exception
     * inside the loop is logged and also leads to the fallback, but an empty list makes that final
     * get(0) throw outside the try.
     */
    private EventSeating getSelectedSeating(ArrayList<EventSeating> eventSeatings) {
        try {
            for (EventSeating eventSeating : eventSeatings) {
                if (fromActivities) {
                    if (eventSeating.getStartTime().equals(getStartTimeFromActivities()) && eventSeating.getEndTime().equals(getEndTimeFromActivities())) {
                        return eventSeating;
                    }
                } else {
                    if (eventSeating.isSelected()) {
                        return eventSeating;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return eventSeatings.get(0);
    }

    /**
     * Closes any popup, copies the current seating and chosen days into the reservation, and
     * passes the event, reservation and properties as JSON, with the available count, to the
     * second reservation screen. This fragment is set as its target so that screen can reach it.
     */
    private void handleEventDetailsNavigation() {
        hideAllPopUpWindows();
        EventReservationScreen2Fragment fragObj = new EventReservationScreen2Fragment();
        Bundle bundle = new Bundle();
        eventReservation.setEventSeating(eventSeating);
        eventReservation.setEventSchedule(getListSelectDays());
        bundle.putString(Constants.KEY_EVENT, gson.toJson(getEvent()));
        bundle.putString("key_event_reservations", gson.toJson(eventReservation));
        bundle.putString("event_properties", gson.toJson(eventProperties));
        bundle.putInt("event_available_count", getAvailableCount(0));
        fragObj.setTargetFragment(this, 0);
        fragObj.setArguments(bundle);
        replaceFragment(fragObj);
    }

    /**
     * Opens the reservations list when the server returned at least one reservation; a null or
     * empty list only shows a message.
     */
    private void handleEventReservation(ArrayList<EventReservation> reservations) {
        if (reservations != null && !reservations.isEmpty()) {
            EventReservationsListFragment fragObj = new EventReservationsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_event_reservations", gson.toJson(reservations));
            fragObj.setArguments(bundle);
            fragObj.setTargetFragment(this, 0);
            replaceFragment(fragObj);
        } else {
            showInfoDialog("No reservations in Event.");
        }
    }

    /**
     * Asks whether to view the first existing reservation or start a new one. "View" loads that
     * reservation into the screen, and "New" runs the capacity checks for a fresh one. When
     * registration is restricted, no dialog is shown and the button keeps its current state.
     */
    private void handleNormalFlow() {
        if (registrationAllowCheckMsg() == null) {
            showInfoDialog("", getEventProperties().getExistingReservationLabel(), "View", "New", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    setEventReservation(memberEventReservations.get(0));
                    populateExistingReservation(getEventReservation());
                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    ifSeatingCapacityFull(getEventSeating());
                }
            }, null);
        }
    }

    /**
     * Dismisses each popup only if it exists and is showing; the dismiss listeners then restore
     * the down arrows.
     */
    private void hideAllPopUpWindows() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null != popupWindowSeatings && popupWindowSeatings.isShowing()) {
            popupWindowSeatings.dismiss();
        }
    }

    /**
     * Sets the reserve button from seat availability and online-reservation rules; it does nothing
     * for a null seating or when registration is restricted. With no seats left, the event's
     * waiting-list flag decides between a relabelled blue button and a hidden one, each with a
     * message. With seats left, the button is shown unless manageValidSeating hid it, disabled for
     * no-registration events, and labelled Reserve or Next. The online checks below run after
     * either branch, so they can hide the button and show a second message.
     */
    private void ifSeatingCapacityFull(EventSeating selectedSeating) {
        if (selectedSeating != null) {
            if (registrationAllowCheckMsg() == null) {
                if (getAvailableCount(selectedSeating.getSeatingId()) <= 0) {
                    if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                        showInfoDialog(WAITINGLIST_MESSAGE);
                        btnReserve.setText(WAITING_BUTTON_TEXT);
                        btnReserve.setBackground(getDrawable(R.drawable.btn_flat_blue));
                    } else {
                        showInfoDialog(CAPACITY_FULL_MESSAGE);
                        btnReserve.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (!isReserveButtonHidded()) {
                        btnReserve.setVisibility(View.VISIBLE);
                    }
                    if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                        btnReserve.setEnabled(false);
                    }
                    // A reservation id of zero or less means the reservation has not been saved
                    // yet.
                    if (eventReservation.getReservationId() <= 0) {
                        btnReserve.setText(RESERVE_BUTTON_TEXT);
                    } else {
                        btnReserve.setText(RESERVED_BUTTON_TEXT);
                    }
                    // Re-tints whatever background the button now has with the theme colour.
                    themeManager.setShapeBackgroundColor(btnReserve.getBackground());
                }
                try {
                    if (getEvent() != null && !getEvent().getAllowCreateOnlineReservations()) {
                        btnReserve.setVisibility(View.INVISIBLE);
                        showInfoDialog("Online reservation not allowed");
                    } else if (getMember().getType() == 1) {
                        if (!getEvent().isAllowCreateOnlineReservationsForGuest() || !getEvent().getAllowGuest()) {
                            btnReserve.setVisibility(View.INVISIBLE);
                            showInfoDialog("Online reservation not allowed");
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        }
    }

    /**
     * LinkMovementMethod makes links inside the rendered HTML details respond to taps; a failure
     * is logged only when it carries a message.
     */
    private void initViews() {
        try {
            edtEventDetails.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.d(EventDetailsFragment.class.getSimpleName(), e.getMessage());
            }
        }
    }

    /**
     * With an event already parsed, every branch fetches details by its id; the no-registration
     * branch first relabels and hides the view-reservations button. Without an event, the eventId
     * string argument is parsed, and a null or non-numeric value throws, which is logged with no
     * fetch started.
     */
    private void loadEventDetails() {
        try {
            if (getEvent() != null) {
                if (getEvent().getStatus() != null && getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    txtViewReservations.setText("View Reservations");
                    txtViewReservations.setVisibility(View.GONE);
                    getEventDetails(getEvent().getEventId());
                } else if (registrationAllowCheckMsg() != null) {
                    getEventDetails(getEvent().getEventId());
                } else {
                    getEventDetails(getEvent().getEventId());
                }
            } else {
                getEventDetails(Integer.parseInt(eventId));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Redisplays the day and seating labels from an existing reservation and does not touch view
     * visibility. The branches cover each combination of the multi-day flag and fewer than two or
     * more than one seating. Multi-day events show "N Days selected", a single-day event with
     * several seatings shows its first chosen date as "MMM dd, yyyy", and a single-day,
     * single-seating event fills the full sentence label.
     */
    private void loadEventTimeSelections(EventReservation eventReservation) {
        EventDetail eventDetails = getEvent().getEventDetail();
        if (eventDetails != null) {
            // Assigned directly, not through setListSelectDays, so the reservation's own schedule
            // list is kept without the past-date filtering.
            listSelectDays = eventReservation.getEventSchedule();
            setEventSeating(eventReservation.getEventSeating());
            if (eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() < 2) {
                txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                setViewDrawablesLTRB(txtSeatings, null, null, null, null);
                // With only one seating there is nothing to choose, so the arrow drawable is
                // removed from the seating label.
                txtSeatings.setText(eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
            } else if (!eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() > 1) {
                txtSchedule.setText(Utilities.getFormattedDate(getListSelectDays().get(0).getScheduleDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                txtSeatings.setText(eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
            } else if (eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() > 1) {
                txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                txtSeatings.setText(eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
            } else if (!eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() < 2) {
                if (getEvent().getShowSeatingTime()) {
                    // Produces text such as "Monday, Jan 05 at" followed by the seating's start
                    // and end times, joined by a hyphen.
                    txtFullTextView.setText(Utilities.getFormattedDate(getListSelectDays().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " at " + eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
                } else {
                    txtFullTextView.setText(Utilities.getFormattedDate(eventDetails.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                }
            }
            setAvailableCountLabel();
        }
    }

    /**
     * Sets the default selection on a fresh load. The chosen days come from setListSelectDays, the
     * seating from getSelectedSeating, and each branch switches between the two selector buttons
     * and the single sentence label. Each branch marks the chosen seating selected and then lets
     * manageValidSeating decide the button's visibility. Multi-day branches check against the
     * filtered chosen days, and single-day branches against all event schedules.
     */
    private void loadEventTimeSelections(Event event) {

        EventDetail eventDetails = event.getEventDetail();
        if (eventDetails != null) {
            // setListSelectDays reads the event detail and sets isForcedSchedule, so it must run
            // after setEvent and before the seating lines below.
            setListSelectDays(eventDetails.getEventSchedules());
            setEventSeating(getSelectedSeating(eventDetails.getEventSeatings()));
            setEventSeatingArrayList(eventDetails.getEventSeatings());
            if (eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() < 2) {
                txtFullTextView.setVisibility(View.GONE);
                linTwoButtons.setVisibility(View.VISIBLE);
                txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                setViewDrawablesLTRB(txtSeatings, null, null, null, null);
                txtSeatings.setText(getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());
                getEventSeating().setSelected(true);
                manageValidSeating(eventDetails.getEventSeatings(), getListSelectDays());
            } else if (!eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() > 1) {
                linTwoButtons.setVisibility(View.VISIBLE);
                txtFullTextView.setVisibility(View.GONE);
                // A single-day event has no day choice, so the arrow drawable is removed from the
                // schedule label.
                setViewDrawablesLTRB(txtSchedule, null, null, null, null);
                txtSchedule.setText(Utilities.getFormattedDate(eventDetails.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                getEventSeating().setSelected(true);
                txtSeatings.setText(getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());
                manageValidSeating(eventDetails.getEventSeatings(), getEvent().getEventDetail().getEventSchedules());
            } else if (eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() > 1) {
                linTwoButtons.setVisibility(View.VISIBLE);
                txtFullTextView.setVisibility(View.GONE);
                txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                getEventSeating().setSelected(true);
                txtSeatings.setText(getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());
                manageValidSeating(eventDetails.getEventSeatings(), getListSelectDays());
            } else if (!eventDetails.getIsMultiDayEvent() && eventDetails.getEventSeatings().size() < 2) {
                linTwoButtons.setVisibility(View.GONE);
                txtFullTextView.setVisibility(View.VISIBLE);
                if (getEvent().getShowSeatingTime()) {
                    txtFullTextView.setText(Utilities.getFormattedDate(eventDetails.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " at " + getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());
                } else {
                    txtFullTextView.setText(Utilities.getFormattedDate(eventDetails.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                }
                getEventSeating().setSelected(true);
                manageValidSeating(eventDetails.getEventSeatings(), getEvent().getEventDetail().getEventSchedules());
            }
            setAvailableCountLabel();
        }
    }

    /**
     * Decides reserve-button visibility, and only when the event allows reservations today. One
     * seating and one day: hidden with a message if the session is past and the day is today or
     * earlier. Several days: shown when the schedule is enforced, otherwise only if some selected
     * day is after today. Several seatings and one day: the first selected seating decides. Any
     * other mix, such as an empty list, hides the button. Exceptions are logged and keep the
     * visibility set so far.
     */
    private void manageValidSeating(ArrayList<EventSeating> seatings, ArrayList<EventSchedule> schedules) {
        try {
            if (getEvent().getIsReservationAllowedToday()) {
                if (seatings.size() == 1 && schedules.size() == 1) {
                    EventSeating seating = seatings.get(0);
                    // Both dates pass through the "MM/dd/yyyy" pattern before they are compared,
                    // so compareTo <= 0 means the schedule day is today or earlier.
                    if (seating.isSessionPast() && Utilities.getFormattedDateInDate(schedules.get(0).getScheduleDate(), "MM/dd/yyyy", "MM/dd/yyyy").compareTo(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy")) <= 0) {
                        btnReserve.setVisibility(View.INVISIBLE);
                        showInfoDialog("Event Seating time has already passed.");
                    } else {
                        btnReserve.setVisibility(View.VISIBLE);
                    }
                } else if (seatings.size() > 1 && schedules.size() > 1) {
                    if (isForcedSchedule) {
                        btnReserve.setVisibility(View.VISIBLE);
                    } else {
                        // The button starts hidden and the loop reveals it. Example: days
                        // yesterday and tomorrow selected shows it because tomorrow compares
                        // greater than today; only yesterday and today keeps it hidden, since
                        // today compares equal.
                        btnReserve.setVisibility(View.INVISIBLE);
                        for (EventSchedule schedule : schedules) {
                            if (schedule.isSelected()) {
                                Date scheduleDate = Utilities.getFormattedDateInDate(schedule.getScheduleDate(), "MM/dd/yyyy", "MM/dd/yyyy");
                                Date todayDate = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
                                if (scheduleDate.compareTo(todayDate) > 0) {
                                    btnReserve.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else if (seatings.size() == 1 && schedules.size() > 1) {
                    if (isForcedSchedule) {
                        btnReserve.setVisibility(View.VISIBLE);
                    } else {
                        btnReserve.setVisibility(View.INVISIBLE);
                        for (EventSchedule schedule : schedules) {
                            if (schedule.isSelected()) {
                                Date scheduleDate = Utilities.getFormattedDateInDate(schedule.getScheduleDate(), "MM/dd/yyyy", "MM/dd/yyyy");
                                Date todayDate = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
                                if (scheduleDate.compareTo(todayDate) > 0) {
                                    btnReserve.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else if (seatings.size() > 1 && schedules.size() == 1) {
                    // only the first selected seating decides
                    for (EventSeating seating : seatings) {
                        if (seating.isSelected()) {
                            EventSchedule schedule = schedules.get(0);
                            Date scheduleDate = Utilities.getFormattedDateInDate(schedule.getScheduleDate(), "MM/dd/yyyy", "MM/dd/yyyy");
                            Date todayDate = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
                            // On the schedule day itself, the seating's end time decides; on any
                            // other day the button is shown.
                            if (scheduleDate.compareTo(todayDate) == 0) {
                                if (Utilities.isDateTimePassed(seating.getEndTime(), schedules.get(0).getScheduleDate())) {
                                    btnReserve.setVisibility(View.INVISIBLE);
                                } else {
                                    btnReserve.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnReserve.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                } else {
                    btnReserve.setVisibility(View.INVISIBLE);
                }
                // Records the hidden state so later code paths that would show the button leave it
                // hidden.
                if (btnReserve.getVisibility() == View.INVISIBLE) {
                    setReserveButtonHidded(true);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Groups the event's seating-count entries by seating id, adding each entry to the list for
     * its id. Example: entries (seating 5, schedule 10), (5, 11) and (6, 10) give {5: two entries,
     * 6: one entry}. Nothing is done when the event detail has no counts.
     */
    private void populateEventSeatingCounts() {
        if (getEvent().getEventDetail().getEventSeatingCounts() != null) {
            ArrayList<EventSeatingCounts> seatingCount = getEvent().getEventDetail().getEventSeatingCounts();
            for (EventSeatingCounts seats : seatingCount) {
                if (seatingCounts.get(seats.getSeatingId()) != null) {
                    ArrayList<EventSeatingCounts> tmpSeatings = seatingCounts.get(seats.getSeatingId());
                    tmpSeatings.add(seats);
                    seatingCounts.put(seats.getSeatingId(), tmpSeatings);
                } else {
                    ArrayList<EventSeatingCounts> tmpSeatings = new ArrayList<>();
                    tmpSeatings.add(seats);
                    seatingCounts.put(seats.getSeatingId(), tmpSeatings);
                }
            }
        }
    }

    /**
     * Loads a reservation into the screen and makes it the current one. A saved reservation (id
     * above zero) marks its seating and days, can lock the other seatings, and redisplays the
     * labels; a non-editable one also makes the selectors unclickable. An unsaved one is filled
     * with defaults instead: every day not yet past and the first seating, followed by the
     * capacity checks.
     */
    private void populateExistingReservation(EventReservation exReservation) {
        txtSchedule.setVisibility(View.VISIBLE);
        txtSeatings.setVisibility(View.VISIBLE);
        this.eventReservation = exReservation;
        String reservationStatus = getReservationsCount(exReservation);
        if (reservationStatus != null) {
            txtLblStatus.setVisibility(View.VISIBLE);
            txtLblStatus.setText(reservationStatus);
        }


        // The status label set above is replaced here with a " : " separated form, or cleared to
        // an empty string when the reservation has no status.
        String reservationCount = "";

        if (exReservation != null && exReservation.getStatus() != null) {
            reservationCount = exReservation.getStatus() + " : " + exReservation.getEventAttendees().size();
        }
        txtLblStatus.setText(reservationCount);

        btnReserve.setText(RESERVED_BUTTON_TEXT);
        themeManager.setShapeBackgroundColor(btnReserve.getBackground());

        if (getEvent().getEventDetail() != null) {
            EventDetail eventDetails = getEvent().getEventDetail();
            if (exReservation.getReservationId() > 0) {
                if (eventDetails.getEventSeatings() != null) {
                    for (EventSeating eventSeating : eventDetails.getEventSeatings()) {
                        if (eventSeating.getSeatingId() == exReservation.getEventSeating().getSeatingId()) {
                            eventSeating.setSelected(true);
                            eventSeating.setSeatingDisabled(false);
                        } else {
                            eventSeating.setSelected(false);
                            if (getEventProperties() != null) {
                                // Other seatings are disabled only when the properties forbid
                                // changing timings (value 0); without properties they stay
                                // enabled.
                                if (getEventProperties().getAllowChangeTimingsInExistingReservation() == 0) {
                                    eventSeating.setSeatingDisabled(true);
                                }
                            }
                        }
                    }
                }
                if (getEvent().getEventDetail().getEventSchedules() != null) {
                    // Each event schedule is first deselected and then selected only if the
                    // reservation's schedules contain its id, so the days popup shows exactly the
                    // reserved days.
                    for (EventSchedule schedule : getEvent().getEventDetail().getEventSchedules()) {
                        schedule.setSelected(false);
                        for (EventSchedule resSch : exReservation.getEventSchedule()) {
                            if (schedule.getScheduleId() == resSch.getScheduleId()) {
                                schedule.setSelected(true);
                            }
                        }
                    }
                }
                loadEventTimeSelections(eventReservation);
                // A reservation that cannot be edited loses the button (GONE) and both selector
                // labels stop responding to clicks.
                if (!exReservation.isEditableReservation()) {
                    btnReserve.setVisibility(View.GONE);
                    txtSeatings.setClickable(false);
                    txtSchedule.setClickable(false);
                }
            } else {
                // For an unsaved reservation, the event and member ids are stamped again because
                // the object came from another screen.
                ArrayList<EventSchedule> schedules = new ArrayList<>();
                this.eventReservation.setEventId(getEvent().getEventId());
                this.eventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());

                for (EventSchedule eventSchedule : eventDetails.getEventSchedules()) {
                    if (eventSchedule.isDatePassed()) {
                        eventSchedule.setSelected(false);
                    } else {
                        eventSchedule.setSelected(true);
                    }

                    schedules.add(eventSchedule);
                }
                // Selects only the first seating, which also becomes the reservation's seating
                // below.
                int counter = 0;

                for (EventSeating eventSeating : eventDetails.getEventSeatings()) {
                    if (counter == 0) {
                        eventSeating.setSelected(true);
                    } else {
                        eventSeating.setSelected(false);
                    }
                    counter++;
                }

                this.eventReservation.setEventSchedule(schedules);
                this.eventReservation.setEventSeating(eventDetails.getEventSeatings().get(0));
                // setListSelectDays filters the list again against the first seating's end time,
                // so listSelectDays can end up shorter than the reservation's schedule list.
                setListSelectDays(schedules);
                setEventSeating(eventDetails.getEventSeatings().get(0));
                loadEventTimeSelections(eventReservation);
                ifSeatingCapacityFull(getEventSeating());

            }
            // Runs for both kinds of reservation; a non-editable one ends with the button
            // INVISIBLE, even in the unsaved case after the capacity checks.
            if (!this.eventReservation.isEditableReservation()) {
                btnReserve.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns null when the member may reserve, and a reason otherwise. When reservations are not
     * allowed today, the message lists whichever start and end dates and times exist. Example:
     * start date D with no start time, end date E with time T gives "Reservations are allowed from
     * D to E T". On allowed days it names a no-registration event or a status other than open. An
     * exception returns null, which callers treat as permission to reserve.
     */
    private String registrationAllowCheckMsg() {
        try {
            if (!getEvent().getIsReservationAllowedToday()) {
                String msg = "Reservations are allowed from ";
                if (event.getReservationStartDate() != null) {
                    msg = "Reservations are allowed from " + event.getReservationStartDate();
                    if (event.getReservationStartTime() != null) {
                        msg = msg + " " + event.getReservationStartTime();
                    }
                }
                if (event.getReservationEndDate() != null) {
                    msg = msg + " to " + event.getReservationEndDate();
                    if (event.getReservationEndTime() != null) {
                        msg = msg + " " + event.getReservationEndTime();
                    }
                }
                return msg;
            } else {
                if (event.getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    return "No Registration Required";
                } else if (event.getStatus() != Constants.EVENT_STATUS_OPEN_FOR_RESERVATIONS) {
                    return "Reservations not allowed in Event";
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return null;
    }

    /**
     * The argument of 0 does not change the result; getAvailableCount works from the current
     * eventSeating field and the chosen days.
     */
    private void setAvailableCountLabel() {
        txtAvailable.setText("Available : " + getAvailableCount(0));
    }

    /**
     * Runs when the days popup closes: it puts back the tinted down arrow and refreshes the day
     * count and the available seats for the new selection.
     */
    private void showSelectedDays() {
        Drawable imgDown = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_24);
        } else {
            imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_24);
        }
        themeManager.getColoredDrawable(imgDown);
        setViewDrawablesLTRB(txtSchedule, null, null, imgDown, null);
        txtSchedule.setText(getSelectedDaysCount() + " Days selected");
        setAvailableCountLabel();
    }

    /**
     * Shows the schedules in a drop-down under the anchor, using this fragment as the binder's
     * callback. Tapping a day toggles it in listSelectDays, except for no-registration events,
     * past days and enforced full schedules. The tap also cannot remove the last remaining day.
     * After a toggle, manageValidSeating runs again on the new selection.
     */
    private void showSelectionDates(List<EventSchedule> eventSchedules, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.list_popup_window_layout, null);
        popupWindow = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen.popup_width), WindowManager.LayoutParams.WRAP_CONTENT);
        final ScrollListenerListView listView = (ScrollListenerListView) popupView.findViewById(R.id.listGuest);
        themeManager.applyListDividerColor(listView);
        adapterEventSchedules = new ArrayListAdapter<>(getActivity(), eventSchedules, new EventScheduleBinder(getActivity(), this));
        listView.setAdapter(adapterEventSchedules);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int pos, long id) {
                if (getEvent() != null && getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    EventSchedule schedule = adapterEventSchedules.getItem(pos);
                    if (!schedule.isDatePassed()) {
                        // The size/id check blocks only deselecting the last chosen day. Example:
                        // chosen [10]; tapping 10 does nothing, while tapping 11 adds it, giving
                        // [10, 11].
                        if (getListSelectDays() != null && !getEvent().getEventDetail().getEnforceResForEntireSchedule() && (getListSelectDays().size() != 1 || getListSelectDays().get(0).getScheduleId() != schedule.getScheduleId())) {
                            if (schedule.isSelected()) {
                                // Removing through the iterator avoids the
                                // ConcurrentModificationException that ArrayList throws when a
                                // list is changed inside a for-each loop.
                                for (Iterator<EventSchedule> iterator = getListSelectDays().iterator(); iterator.hasNext(); ) {
                                    EventSchedule selectedSchedule = iterator.next();
                                    if (schedule.getScheduleId() == selectedSchedule.getScheduleId()) {
                                        schedule.setSelected(false);
                                        iterator.remove();
                                    }
                                }

                            } else {
                                schedule.setSelected(true);
                                getListSelectDays().add(schedule);
                            }
                            manageValidSeating(getEventSeatingArrayList(), getListSelectDays());
                        }
                        // The list refreshes after any tap on a day that is not past, even when
                        // the toggle was blocked.
                        adapterEventSchedules.notifyDataSetChanged();
                    }
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not outside-touchable and not focusable, so the popup closes through the selector
        // toggles in onClick or through hideAllPopUpWindows and the lifecycle methods.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.update();
        // The PopupWindow will be displayed right under anchorView
        popupWindow.showAsDropDown(anchorView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whatever its source, refreshes the day label and the available
                // count.
                showSelectedDays();
            }
        });
    }

    /**
     * Shows the seatings in a drop-down under the anchor. A tap closes the popup at once, and
     * picking a different seating makes it the current one: the old seating is deselected first,
     * then the label, availability and days are recomputed. The button checks run last, for the
     * new seating.
     */
    private void showTimings(List<EventSeating> eventSeatings, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.list_popup_window_layout, null);
        popupWindowSeatings = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen.popup_width), WindowManager.LayoutParams.WRAP_CONTENT);
        final ScrollListenerListView listView = (ScrollListenerListView) popupView.findViewById(R.id.listGuest);
        themeManager.applyListDividerColor(listView);
        adapterEventSeatings = new ArrayListAdapter<>(getActivity(), eventSeatings, new SeatingScheduleBinder(getActivity(), this));
        listView.setAdapter(adapterEventSeatings);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int pos, long id) {
                if (getEvent() != null && getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    EventSeating eventSeating = adapterEventSeatings.getItem(pos);
                    popupWindowSeatings.dismiss();
                    if (eventSeating.getSeatingId() != getEventSeating().getSeatingId()) {
                        for (EventSeating seating : event.getEventDetail().getEventSeatings()) {
                            // Clearing the old flag first matters because setListSelectDays, via
                            // getSelectedSeating, takes the first seating flagged as selected.
                            if (seating.getSeatingId() == getEventSeating().getSeatingId()) {
                                seating.setSelected(false);
                                break;
                            }
                        }
                        eventSeating.setSelected(!eventSeating.isSelected());
                        setEventSeating(eventSeating);
                        txtSeatings.setText(eventSeating.getStartTime() + "-" + eventSeating.getEndTime());
                        setAvailableCountLabel();
                        adapterEventSeatings.notifyDataSetChanged();
                        // Days are re-derived from all event schedules, since the end-time test
                        // depends on the seating that was just chosen.
                        setListSelectDays(getEvent().getEventDetail().getEventSchedules());
                        if (getEvent().getEventDetail().getEventSchedules().size() > 1) {
                            txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                        }
                        manageValidSeating(event.getEventDetail().getEventSeatings(), getListSelectDays());
                        ifSeatingCapacityFull(getEventSeating());
                    }
                }
            }
        });

        popupWindowSeatings.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowSeatings.setOutsideTouchable(false);
        popupWindowSeatings.setFocusable(false);
        popupWindowSeatings.update();
        // The PopupWindow will be displayed right under anchorView
        popupWindowSeatings.showAsDropDown(anchorView);
        popupWindowSeatings.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both branches load the same drawable; closing the popup turns the seating arrow
                // back down.
                Drawable imgDown = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_24);
                } else {
                    imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_24);
                }
                themeManager.getColoredDrawable(imgDown);
                setViewDrawablesLTRB(txtSeatings, null, null, imgDown, null);
            }
        });

    }

    /**
     * Applies theme colours, fonts and shape backgrounds to the header, selectors, divider and
     * buttons, then tints the down arrow shared by both selector labels.
     */
    @Override
    protected void applyFragmentTheme() {

        themeManager.applySecondaryColor(linH2);
        themeManager.applySecondaryFontColor(txtEventLocation);
        themeManager.applySecondaryFontColor(txtLblStatus);
        ArrayList<Object> list = new ArrayList<>();
        themeManager.applyGroupB1TextStyle(list);
        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);
        themeManager.applyCustomFontColor(edtEventDetails, "#000000");

        themeManager.applySecondaryFontColor(txtSchedule);
        themeManager.applySecondaryFontColor(txtSeatings);
        themeManager.applySecondaryFontColor(txtFullTextView);
        themeManager.applyDividerColor(viewDivider);
        themeManager.setShapeBackgroundColor(txtViewReservations.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(txtViewReservations.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtFullTextView.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSchedule.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSeatings.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        themeManager.applyPrimaryFontColor(btnReserve);
        Drawable imgDown = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_24);
        } else {
            imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_24);
        }
        themeManager.getColoredDrawable(imgDown);
        setViewDrawablesLTRB(txtSchedule, null, null, imgDown, null);
        setViewDrawablesLTRB(txtSeatings, null, null, imgDown, null);
    }

    public String getEndTimeFromActivities() {
        return endTimeFromActivities;
    }

    public Event getEvent() {
        return event;
    }

    public EventProperties getEventProperties() {
        return eventProperties;
    }

    public EventReservation getEventReservation() {
        return eventReservation;
    }

    public EventSeating getEventSeating() {
        return eventSeating;
    }

    public ArrayList<EventSeating> getEventSeatingArrayList() {
        return eventSeatingArrayList;
    }

    public ArrayList<EventSchedule> getListSelectDays() {
        return listSelectDays;
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    /**
     * Counts the chosen days whose selected flag is set, not the list size. Example: three days,
     * two of them flagged, gives 2; a null or empty list gives 0.
     */
    public int getSelectedDaysCount() {
        int count = 0;
        if (getListSelectDays() != null && getListSelectDays().size() > 0) {
            for (EventSchedule schedule : getListSelectDays()) {
                if (schedule.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    public String getStartTimeFromActivities() {
        return startTimeFromActivities;
    }

    public boolean isReserveButtonHidded() {
        return reserveButtonHidded;
    }

    /**
     * Opens the event picture in the main activity's image viewer. The viewer gets a null URL when
     * there is no picture, and the literal "Description" when the event description is missing or
     * empty.
     */
    public void loadEventPicture() {
        ImageInfo currentImageInfo = new ImageInfo();
        currentImageInfo.setImageUrl((getEvent().getEventPicture() != null && getEvent().getEventPicture().getImageInfo() != null) ? getEvent().getEventPicture().getImageInfo() : null);
        currentImageInfo.setTitle(getEvent().getEventName());
        if (getEvent().getDescription() != null && !getEvent().getDescription().isEmpty()) {
            currentImageInfo.setImageDescription(getEvent().getDescription());
        } else {
            currentImageInfo.setImageDescription("Description");
        }
        getMainActivity().showImageView(currentImageInfo, true, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventDetailsFragment.class.getSimpleName());
    }

    /**
     * clickedAgain drops a repeated tap; otherwise the tap time is recorded before the tap is
     * routed by view id.
     */
    @Override
    public void onClick(View aView) {
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            switch (aView.getId()) {
                case R.id.txtViewReservations:
                    hideAllPopUpWindows();
                    showLoader();
                    // Fetches the member's published reservations for this event and site; an
                    // invalid response only hides the loader.
                    eventManager.loadPublishedReservations(getEvent().getEventId(), getMember().getMemberId(), Configuration.getInstance().getClient().getSiteId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.isValid()) {
                                ArrayList<EventReservation> reservations = (ArrayList<EventReservation>) response.getResponse();
                                handleEventReservation(reservations);
                            }
                        }
                    });
                    break;
                case R.id.btnReserve:
                    handleEventDetailsNavigation();
                    break;
                case R.id.viewDots:
                    loadEventPicture();
                    break;
                case R.id.txtTimings:
                    // A second tap closes the seating popup. Opening it first closes the days
                    // popup, so at most one is shown, and it opens only when the event has more
                    // than one seating.
                    if (null != popupWindowSeatings && popupWindowSeatings.isShowing()) {
                        popupWindowSeatings.dismiss();
                    } else {
                        if (null != popupWindow && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        if (event.getEventDetail().getEventSeatings() != null && event.getEventDetail().getEventSeatings().size() > 1) {

                            Drawable imgDown = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_24_24);
                            } else {
                                imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_24_24);
                            }
                            themeManager.getColoredDrawable(imgDown);
                            setViewDrawablesLTRB(txtSeatings, null, null, imgDown, null);
                            showTimings(event.getEventDetail().getEventSeatings(), txtSeatings);
                        }
                    }

                    break;
                case R.id.txtSelectdays:
                    // Same toggle for the days popup; it opens only when there is more than one
                    // schedule. An enforced schedule lists the days already chosen, and any other
                    // event lists all of its schedules.
                    if (null != popupWindow && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        if (null != popupWindowSeatings && popupWindowSeatings.isShowing()) {
                            popupWindowSeatings.dismiss();
                        }

                        if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() > 1) {
                            Drawable imgDown = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_24_24);
                            } else {
                                imgDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_24_24);
                            }
                            themeManager.getColoredDrawable(imgDown);
                            setViewDrawablesLTRB(txtSchedule, null, null, imgDown, null);
                            if (isForcedSchedule) {
                                showSelectionDates(getListSelectDays(), txtSchedule);
                            } else {
                                showSelectionDates(getEvent().getEventDetail().getEventSchedules(), txtSchedule);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Reads the arguments, so getArguments must not be null. KEY_FROM is optional, and the seating
     * times count only when both are present. The reservations list is parsed with a TypeToken so
     * Gson builds EventReservation elements, not generic maps. A missing event JSON leaves the
     * event null, and loadEventDetails then falls back to the eventId argument.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManager(getActivity());
        eventReservation = new EventReservation();
        String eventJson = getArguments().getString(Constants.KEY_EVENT);
        eventId = getArguments().getString(Constants.KEY_EVENT_ID);
        if (getArguments().containsKey("KEY_FROM")) {
            int navigationFrom = getArguments().getInt("KEY_FROM");
            setNavigationFrom(navigationFrom);
        }
        if (getArguments().containsKey("key_event_seating_start_time") && getArguments().containsKey("key_event_seating_end_time")) {
            setStartTimeFromActivities(getArguments().getString("key_event_seating_start_time"));
            setEndTimeFromActivities(getArguments().getString("key_event_seating_end_time"));
            setFromActivities(true);
        }

        setEvent(gson.fromJson(eventJson, Event.class));
        String eventReservationsJson = getArguments().getString("key_event_reservations");
        Type memberEventReservationType = new TypeToken<ArrayList<EventReservation>>() {
        }.getType();
        setMemberEventReservations(gson.fromJson(eventReservationsJson, memberEventReservationType));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_event_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        hideAllPopUpWindows();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dismisses any popup that exists, showing or not, before the views go away.
        if (null != popupWindowSeatings) {
            popupWindowSeatings.dismiss();
        }
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Receives a reservation from a binder or from the screens this fragment opened. A saved
     * reservation is shown directly. Any other reservation becomes the current one, the normal
     * prompt flow is restored, and the event is fetched again, which repeats the binding and the
     * properties checks.
     */
    @Override
    public void onItemClicked(Object obj) {
        if (obj instanceof EventReservation) {
            if (((EventReservation) obj).getReservationId() > 0) {
                populateExistingReservation(((EventReservation) obj));
            } else {
                showDialog = true;
                setNavigationFrom(2);
                setEventReservation((EventReservation) obj);
                loadEventDetails();
            }

        }
    }

    /**
     * Order matters: the views are set up, then the listeners are attached, then the server load
     * starts.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        loadEventDetails();

    }

    /**
     * Fixes the title, hides the right icon and removes the title's click listener and drawables.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Event Reservation");

        getCustomTopBar().getTitleText().setOnClickListener(null);
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);
    }

    public void setEndTimeFromActivities(String endTimeFromActivities) {
        this.endTimeFromActivities = endTimeFromActivities;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    @Override
    protected void setEventListeners() {
        txtSchedule.setOnClickListener(this);
        txtSeatings.setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        imgEvent.setOnClickListener(this);
        txtViewReservations.setOnClickListener(this);
        // Shows the scroll indicator whenever the content is scrolled and hides it at the top;
        // exceptions are ignored.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    int scrollY = scrollView.getScrollY();
                    Utilities.log("Scrolling", scrollY + "");
                    if (scrollY == 0) {
                        if (viewScroll.getVisibility() == View.VISIBLE) {
                            viewScroll.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        viewScroll.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void setEventProperties(EventProperties eventProperties) {
        this.eventProperties = eventProperties;
    }

    public void setEventReservation(EventReservation eventReservation) {
        this.eventReservation = eventReservation;
    }

    public void setEventSeating(EventSeating eventSeating) {
        this.eventSeating = eventSeating;
    }

    public void setEventSeatingArrayList(ArrayList<EventSeating> eventSeatingArrayList) {
        this.eventSeatingArrayList = eventSeatingArrayList;
    }

    public void setFromActivities(boolean fromActivities) {
        this.fromActivities = fromActivities;
    }

    /**
     * Builds listSelectDays as a new list from the given schedules and updates each schedule's
     * selected flag. The check uses the seating from getSelectedSeating over all event seatings.
     * Past days are dropped unless the schedule is enforced; an enforced schedule takes every day
     * on which the seating's end time has not passed. Otherwise days keep their own flag, and a
     * day whose end time has passed survives only when the event has a single schedule. Example: A
     * past, B today with the end time passed, C future and selected, with three schedules, gives
     * [C].
     */
    public void setListSelectDays(ArrayList<EventSchedule> listEventSchedule) {
        listSelectDays = new ArrayList<>();
        if (getEvent() != null && getEvent().getEventDetail() != null) {
            if (getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                isForcedSchedule = true;
            }
        }
        EventSeating eventSeating = new EventSeating();

        // The reference seating comes from the flags on the event's seatings, not from the
        // eventSeating field.
        eventSeating = getSelectedSeating(getEvent().getEventDetail().getEventSeatings());
        for (EventSchedule schedule : listEventSchedule) {
            if (schedule.isDatePassed() && !isForcedSchedule) {
                schedule.setSelected(false);
            } else {
                if (isForcedSchedule) {
                    if (eventSeating != null) {
                        if (!Utilities.isDateTimePassed(eventSeating.getEndTime(), schedule.getScheduleDate())) {
                            schedule.setSelected(true);
                            listSelectDays.add(schedule);
                        }
                    }
                } else {
                    if (eventSeating != null && !Utilities.isDateTimePassed(eventSeating.getEndTime(), schedule.getScheduleDate())) {
                        if (schedule.isSelected()) {
                            listSelectDays.add(schedule);
                        }
                    } else {
                        // With exactly one schedule and at least one seating, that day stays
                        // chosen even when its time has passed, so the selection never becomes
                        // empty.
                        if (getEvent().getEventDetail().getEventSchedules().size() == 1 && getEvent().getEventDetail().getEventSeatings().size() > 0) {
                            schedule.setSelected(true);
                            listSelectDays.add(schedule);
                        } else {
                            schedule.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    public void setMemberEventReservations(ArrayList<EventReservation> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    public void setReserveButtonHidded(boolean reserveButtonHidded) {
        this.reserveButtonHidded = reserveButtonHidded;
    }

    public void setStartTimeFromActivities(String startTimeFromActivities) {
        this.startTimeFromActivities = startTimeFromActivities;
    }
}
