/*
 * Books a dining table for the member using state shared across the fragment. The date picker and
 * the guest rows set the day and the party size, and each change reloads the free slots from
 * DiningManager into the list. A tapped slot is kept in selectedSlot until Book Now sends it.
 * Every reload clears that selection, so the member must pick again after changing the day or the
 * guests. Both the slot search and the booking read the date from the dates list at the picker's
 * current index.
 */
package com.normevo.whispering.fragments.dining;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.DiningManager;
import com.normevo.whispering.dao.dining.model.DiningReservation;
import com.normevo.whispering.dao.dining.model.DiningReservationDetail;
import com.normevo.whispering.dao.dining.model.DiningSlot;
import com.normevo.whispering.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.DiningUnReservationsOldBinder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Dining booking: the member picks the day, adds guests (the party is the member and the guests),
 * and the free tables of that day for a party of that size are listed; a chosen table is booked
 * with the guests and comments.
 */
@Instrumented
public class DiningFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout linParent;
    LinearLayout linGuests;
    ScrollListenerListView listReservations;
    ImageView viewScroll;
    AnyTextView txtInfo;
    AnyTextView txtBookNow;
    ImageView imgAddGuests;
    AnyEditTextView txtComments;
    LinearLayout linDatesPicker;

    /**
     * Number of bookable days, starting with today: index 0 is today and index 13 is thirteen days
     * later.
     */
    private static final int DAYS_AHEAD = 14;
    /**
     * Server-format (MM/dd/yyyy) date for each picker index, filled in onViewCreated alongside the
     * display labels, so entry i here and label i in the picker name the same day.
     */
    private final ArrayList<String> dates = new ArrayList<>();
    private NumberPicker pickerDate;
    private DiningManager diningManager;
    /**
     * Slot the member last tapped; it is null until a row is tapped and is reset by every reload.
     */
    private DiningSlot selectedSlot;

    public static BaseFragment newInstance() {
        return new DiningFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here so it exists before onViewCreated's first loadSlots call uses it.
        diningManager = new DiningManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dining, container, false);
        ButterKnife.bind(this, view);
        pickerDate = view.findViewById(R.id.picker_dining_date);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar day = Calendar.getInstance();
        String[] shownDates = new String[DAYS_AHEAD];
        // Each pass formats the same day twice, once for the server and once for display, then
        // moves on one day; Calendar.add rolls over months and years, so Dec 31 is followed by Jan
        // 01.
        for (int i = 0; i < DAYS_AHEAD; i++) {
            dates.add(Utilities.getFormattedDate(day.getTime(), "MM/dd/yyyy"));
            shownDates[i] = Utilities.getFormattedDate(day.getTime(), "EEE, MMM dd");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Picker values 0..13 are only indexes into dates and shownDates, never day numbers.
        pickerDate.setMinValue(0);
        pickerDate.setMaxValue(DAYS_AHEAD - 1);
        pickerDate.setDisplayedValues(shownDates);
        pickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadSlots();
            }
        });
        // First search for the day at the picker's initial value, before the member touches
        // anything.
        loadSlots();
    }

    /**
     * The member plus one per guest row.
     */
    private int getPartySize() {
        // Counts the guest views, so two guest rows give a party of 3; rows left blank still
        // count.
        return 1 + linGuests.getChildCount();
    }

    private void loadSlots() {
        // Clearing first means a slot picked for the old day or party size is not booked with the
        // new ones; the member has to tap a row in the refreshed list.
        selectedSlot = null;
        txtInfo.setText("Party of " + getPartySize());
        // Searches with the current party size and the server-format date at the picker's index.
        UnreservedDiningSlotSearchCriteria criteria = new UnreservedDiningSlotSearchCriteria(0, getPartySize(), dates.get(pickerDate.getValue()), null, null);
        showLoader();
        diningManager.getUnreservedSlots(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // The answer can arrive after the screen is gone; the loader is still hidden, but
                // the list is left alone.
                if (getActivity() == null || listReservations == null) {
                    return;
                }
                if (response.isValid()) {
                    ArrayList<DiningSlot> slots = (ArrayList<DiningSlot>) response.getResponse();
                    DiningUnReservationsOldBinder binder = new DiningUnReservationsOldBinder(getActivity(), DiningFragment.this, "Select");
                    binder.setCurrentSelectedAttendees(getPartySize());
                    // A null slot list becomes an empty one, so the rows from the previous search
                    // are replaced rather than left showing.
                    listReservations.setAdapter(new ArrayListAdapter<>(getActivity(), slots != null ? slots : new ArrayList<DiningSlot>(), binder));
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void addGuestRow() {
        EditText guest = new EditText(getActivity());
        guest.setHint("Guest name");
        // Adding a row raises the party size, so slots are searched again and any chosen slot is
        // dropped.
        linGuests.addView(guest);
        loadSlots();
    }

    private void bookTable() {
        if (selectedSlot == null) {
            showInfoDialog("Please select a table time");
            return;
        }
        DiningReservation reservation = new DiningReservation();
        reservation.setMemberId(getMemberId());
        reservation.setLocationId(selectedSlot.getLocationId());
        reservation.setPartySize(getPartySize());
        // The date comes from the picker index, which is the same string used in the search that
        // listed the slot.
        reservation.setReservationDate(dates.get(pickerDate.getValue()));
        reservation.setReservationTime(selectedSlot.getStartTime());
        reservation.setComments(getText(txtComments));
        ArrayList<DiningReservationDetail> guests = new ArrayList<>();
        // One detail per guest row, in row order, holding the row's text as typed; a blank row
        // gives an empty name.
        for (int i = 0; i < linGuests.getChildCount(); i++) {
            DiningReservationDetail guest = new DiningReservationDetail();
            guest.setName(((EditText) linGuests.getChildAt(i)).getText().toString());
            guests.add(guest);
        }
        reservation.setGuests(guests);
        showLoader();
        diningManager.createDiningReservation(reservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // On success, the server's message is shown and dismissing it leaves the
                    // screen through onBackPressed; on failure, the screen stays so the member can
                    // retry.
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            onBackPressed();
                        }
                    });
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_guests:
                addGuestRow();
                break;
            case R.id.txt_book_now:
                bookTable();
                break;
            case R.id.txtDiningRequest:
                // The tapped row's view must carry its DiningSlot as its tag, or this cast fails.
                selectedSlot = (DiningSlot) view.getTag();
                // For example, "Main Room, 19:00, party of 3", so the member sees what Book Now
                // will send.
                txtInfo.setText(selectedSlot.getLocationName() + ", " + selectedSlot.getStartTime() + ", party of " + getPartySize());
                break;
        }
    }

    @Override
    protected void setEventListeners() {
        imgAddGuests.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        // the chosen table in the theme's font colour, on its secondary colour
        themeManager.applySecondaryColor(txtInfo);
        themeManager.applyPrimaryFontColor(txtInfo);
        themeManager.applyB1TextStyle(txtBookNow);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
    }
}
