/*
 * Shows one dining event passed in as JSON, together with the member's reservations of it; nothing
 * here books or changes a reservation. onCreate decodes the event and the reservation list from
 * the fragment arguments. onViewCreated fills the labels, sets the three pickers from the event's
 * limits and lists each reservation as a plain text row. A Read more tap shows or hides the
 * event's full description.
 */
package com.normevo.whispering.fragments.dining;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.event.Event;

import java.util.ArrayList;

/**
 * The older dining screen, opened from the home screen for the club's dining events: the event's
 * place and description, pickers for the party size, day and time the event allows, and the
 * member's reservations of it.
 */
@Instrumented
public class DiningOldDesignFragment extends BaseFragment implements View.OnClickListener {

    ScrollListenerListView listReservations;
    ImageView viewScroll;
    NumberPicker pickerPersons;
    NumberPicker pickerDay;
    NumberPicker pickerTime;
    AnyTextView txtInfo;
    LinearLayout linDateTime;
    AnyTextView txtLblLocation;
    AnyTextView txtLblTime;
    AnyTextView txtSiteName;
    LinearLayout linModuleTypes;
    NumberPicker pickerSitesTypes;
    LinearLayout linSitesTypesPicker;
    LinearLayout linRootSites;
    LinearLayout linLocationTypes;
    AnyTextView txtLocationName;
    NumberPicker pickerLocationTypes;
    LinearLayout linLocationsTypesPicker;
    AnyTextView txtSection;
    AnyTextView txtReadMore;
    LinearLayout linSectionInfo;
    LinearLayout innerLL;
    AnyTextView txtAdditionalDetail;
    LinearLayout linAdditionalDetail;
    LinearLayout linDatesPicker;

    private Event event;
    /**
     * Null when the argument is absent, in which case onViewCreated lists no rows.
     */
    private ArrayList<EventReservation> reservations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event = gson.fromJson(getArguments().getString(Constants.KEY_EVENT), Event.class);
        // The TypeToken keeps the ArrayList<EventReservation> element type, which a plain class
        // literal would lose, so Gson builds EventReservation objects.
        reservations = gson.fromJson(getArguments().getString("key_event_reservations"), new TypeToken<ArrayList<EventReservation>>() {
        }.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dining_old_design, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an event, the layout stays as inflated, with no text, picker ranges or list set.
        if (event == null) {
            return;
        }
        txtSiteName.setText(event.getEventName());
        txtLocationName.setText(event.getLocationName());
        txtSection.setText(event.getScheduleDescription());
        txtAdditionalDetail.setText(event.getDescription());
        // The full description starts hidden; onClick toggles it.
        linAdditionalDetail.setVisibility(View.GONE);

        // The minimum is at least 1 and the maximum never drops below it: a minimum of 0 and a
        // maximum of 0 give a picker of just 1.
        int min = Math.max(1, event.getMinMemberHeadCount());
        pickerPersons.setMinValue(min);
        pickerPersons.setMaxValue(Math.max(min, event.getMaxMemberHeadCount()));
        // The day and time pickers each get a single entry, the event's date and its start-to-end
        // window such as "7:00 PM - 9:00 PM", so there is nothing to scroll to.
        setPickerValues(pickerDay, new String[]{event.getEventDate()});
        setPickerValues(pickerTime, new String[]{event.getReservationStartTime() + " - " + event.getReservationEndTime()});

        ArrayList<String> rows = new ArrayList<>();
        if (reservations != null) {
            for (EventReservation reservation : reservations) {
                // Each row reads as the reservation's start date, a space, then its status.
                rows.add(reservation.getReservationStartDate() + " " + reservation.getStatus());
            }
        }
        // The heading depends only on whether any row was built, so a null list and an empty list
        // both show the no-reservation text.
        txtInfo.setText(rows.isEmpty() ? "You have no reservation for this event." : "Your reservations");
        listReservations.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private void setPickerValues(NumberPicker picker, String[] values) {
        picker.setMinValue(0);
        // Needs at least one value, because an empty array would set the maximum to -1.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_read_more) {
            // The current visibility decides both the new state and the label, so each tap flips
            // them together.
            boolean showing = linAdditionalDetail.getVisibility() == View.VISIBLE;
            linAdditionalDetail.setVisibility(showing ? View.GONE : View.VISIBLE);
            txtReadMore.setText(showing ? "Read more" : "Read less");
        }
    }

    @Override
    protected void setEventListeners() {
        txtReadMore.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtSiteName);
        themeManager.applyPrimaryFontColor(txtLocationName);
        themeManager.applyPrimaryFontColor(txtSection);
        themeManager.applyPrimaryFontColor(txtInfo);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Dining");
    }
}
