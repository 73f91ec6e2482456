/*
 * Shows a list of event reservations passed in as JSON, flattened into header, attendee and
 * sub-reservation rows, and hands the tapped reservation back to the fragment that opened this
 * one. onCreate takes the target fragment as the click callback and decodes the
 * "key_event_reservations" argument with Gson into eventReservations. onViewCreated then builds
 * the adapter in initViews and fills it through handleReservationsList, so the adapter exists
 * before any rows are added. onClick passes the tagged reservation to the callback and then leaves
 * the screen.
 */
package com.normevo.whispering.fragments.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventReservationListUI;
import com.normevo.whispering.model.event.EventSchedule;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.AlreadyReservedUsersBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class EventReservationsListFragment extends BaseFragment implements View.OnClickListener {



  @BindView(R.id.txtLblWelcome)
  AnyTextView txtLblWelcome;

  @BindView(R.id.txtLblDate)
  AnyTextView txtLblDate;

  @BindView(R.id.txtLblname)
  AnyTextView txtLblname;

  @BindView(R.id.txtLblStatus)
  AnyTextView txtLblStatus;

  @BindView(R.id.listResrvations)
  ScrollListenerListView listResrvations;


  @BindView(R.id.linHeader)
  LinearLayout linHeader;


  /**
   * Taken from getTargetFragment in onCreate. It is null when no target fragment was set, and then
   * taps are ignored.
   */
  private OnItemClickCallback callback;









  /**
   * Decoded once in onCreate and read back through the getter in onViewCreated. It is null when
   * the argument string is missing, because Gson returns null for null input.
   */
  private ArrayList<EventReservation> eventReservations;


  /* Adapters */
  private ArrayListAdapter<EventReservationListUI> adapterEventReservations;




  View view;



  /**
   * Builds a header row for a top-level reservation or a sub-reservation. The date comes from the
   * first schedule only, so getEventSchedule must return a non-empty list or get(0) throws. The
   * full reservation object is attached only when isSection is true; sub-reservation rows carry
   * just the copied member id, name, date and status.
   */
  private EventReservationListUI getPopulatedEventReservationListUI(EventReservation eventReservation,
      boolean isSection, boolean isSubSection, boolean isFirstSubSection, int sectionIndex) {
    EventReservationListUI eventReservationListUI = new EventReservationListUI();
    eventReservationListUI.setMemberId(eventReservation.getMemberId());
    eventReservationListUI.setName(eventReservation.getmemberReservationName());
    List<EventSchedule> schedulesList = eventReservation.getEventSchedule();
    EventSchedule eventSchedule = schedulesList.get(0);
    // Reformats from month/day/year to month/day, dropping the year before display.
    eventReservationListUI.setDate(
        Utilities.getFormattedDate(eventSchedule.getScheduleDate(), "MM/dd/yyyy", "MM/dd"));
    eventReservationListUI.setStatus(eventReservation.getStatus());
    if (isSection) {
      eventReservationListUI.setEventReservation(eventReservation);
    }
    eventReservationListUI.setSection(isSection);
    eventReservationListUI.setSectionCount(sectionIndex);
    eventReservationListUI.setSubSection(isSubSection);
    eventReservationListUI.setSubSectionIndexZero(isFirstSubSection);
    return eventReservationListUI;
  }


  private EventReservationListUI getPopulatedEventReservationListUI(
      EventAttendee eventAttendees, boolean isSubSectionRow) {
    EventReservationListUI eventReservationListUI = new EventReservationListUI();
    eventReservationListUI.setMemberId(eventAttendees.getMemberId());
    eventReservationListUI.setName(eventAttendees.getMemberName());
    eventReservationListUI.setStatus(eventAttendees.getDisplayStatus());
    eventReservationListUI.setSubSectionRow(isSubSectionRow);
    return eventReservationListUI;
  }

  /**
   * Flattens the reservations in order. Take reservation A with two attendees and one
   * sub-reservation holding one attendee, then B with no attendees and no subs. That gives six
   * rows: A (section count 1), its two attendees, A's sub-reservation row (section count 0), that
   * row's attendee, then B (section count 2). Each attendee list is iterated without a null check,
   * so it must be non-null.
   */
  private void handleReservationsList(ArrayList<EventReservation> eventReservations) {
    ArrayList<EventReservationListUI> eventReservationListUIs = new ArrayList<>();
    // A null or empty list adds nothing and leaves the adapter empty.
    if (eventReservations != null && eventReservations.size() > 0) {
      int secCount = 0;
      for (EventReservation eventReservation : eventReservations) {
        // Incremented before use, so section counts start at 1.
        secCount++;
        eventReservationListUIs.add(
            getPopulatedEventReservationListUI(eventReservation, true, false, false, secCount));

        List<EventAttendee> eventAttendees = eventReservation.getEventAttendees();
        for (EventAttendee eventAttendee : eventAttendees) {
          eventReservationListUIs.add(getPopulatedEventReservationListUI(eventAttendee, true));
        }
        List<EventReservation> subEvents = eventReservation.getSubReservations();
        if (subEvents != null && subEvents.size() > 0) {
          for (EventReservation subEvent : subEvents) {
            // Every sub-reservation row is passed isSection false, isSubSection true,
            // isFirstSubSection true and index 0.
            eventReservationListUIs
                .add(getPopulatedEventReservationListUI(subEvent, false, true, true, 0));
            // The attendees listed under each sub-reservation are read from that
            // sub-reservation.
            eventAttendees = subEvent.getEventAttendees();
            for (EventAttendee eventAttendee : eventAttendees) {
              eventReservationListUIs.add(getPopulatedEventReservationListUI(eventAttendee, true));
            }
          }
        }
      }
      adapterEventReservations.addAll(eventReservationListUIs);
    }
  }


  private void initViews() {

    // Must run after the view fields are bound, because the adapter is attached to
    // listResrvations. The row binder receives this fragment, which implements
    // View.OnClickListener.
    adapterEventReservations =
        new ArrayListAdapter<EventReservationListUI>(getActivity(), new ArrayList<>(),
            new AlreadyReservedUsersBinder(getActivity(),this,prefHelper));
    listResrvations.setAdapter(adapterEventReservations);
  }


  @Override
  protected void applyFragmentTheme() {
    ArrayList<Object> views = new ArrayList<>();
    views.add(txtLblWelcome);
    views.add(txtLblDate);
    views.add(txtLblStatus);
    views.add(txtLblname);
    themeManager.applyGroupPrimaryFontColor(views);
    themeManager.applyH2ViewStyle(linHeader);
    themeManager.applyListDividerColor(listResrvations);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Getters
  ///////////////////////////////////////////////////////////////////////////

  public ArrayList<EventReservation> getEventReservations() {
    return eventReservations;
  }


  @Override
  protected void setEventListeners() {

  }



  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    handleBottomMenu(EventReservationsListFragment.class.getSimpleName());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lin_top:
        // The clicked view's tag must hold an EventReservation. A null tag or a missing callback
        // makes the tap do nothing.
        EventReservation eventReservation = (EventReservation) v.getTag();
        if (callback != null && eventReservation != null) {
          callback.onItemClicked(eventReservation);
          // Back navigation comes after the callback, so the target fragment receives the
          // reservation before this screen is left.
          onBackPressed();
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws ClassCastException if the target fragment does not implement OnItemClickCallback.
    callback= (OnItemClickCallback) getTargetFragment();
    String eventReservationsStr = getArguments().getString("key_event_reservations");

    // The anonymous TypeToken subclass keeps the generic ArrayList<EventReservation> type, so Gson
    // builds EventReservation elements rather than maps.
    Type typeEventReservation =  new TypeToken<ArrayList<EventReservation>>() {
    }.getType();

    setEventReservations(gson.fromJson(eventReservationsStr,typeEventReservation));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_already_reserverd_event, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    handleReservationsList(getEventReservations());
  }

  @Override
  public void setCustomTopBar(CustomTopBar customTopBar) {
    super.setCustomTopBar(customTopBar);
    customTopBar.hideRightIcon();
    customTopBar.setTitle("Event Reservation List");
  }

  ///////////////////////////////////////////////////////////////////////////
  // Setters
  ///////////////////////////////////////////////////////////////////////////

  public void setEventReservations(ArrayList<EventReservation> eventReservations) {
    this.eventReservations = eventReservations;
  }


}
