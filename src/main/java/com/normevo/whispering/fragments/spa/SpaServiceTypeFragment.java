/*
 * Builds four pickers in onViewCreated: provider and service from getProviders, two weeks of days,
 * and a range of start hours. The slot list reloads whenever a picker value changes or a picker is
 * closed. Each load turns the picker state into a SlotSearchCriteria, which also rewrites the row
 * labels, and passes it to the parent SpaDetailsFragment. The parent's callback then delivers the
 * list to the adapter. A chosen slot becomes a SpaReservation that either returns to an edit in
 * progress or opens the confirmation screen. Picker indexes point into dates and times, so those
 * lists must match the pickers in length and order.
 */
package com.normevo.whispering.fragments.spa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.spa.Provider;
import com.normevo.whispering.dao.spa.SlotSearchCriteria;
import com.normevo.whispering.dao.spa.SpaListWrapper;
import com.normevo.whispering.dao.spa.SpaReservation;
import com.normevo.whispering.dao.spa.SpaTimeSlot;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.SpaTimeSlotsBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The service tab of the spa screen: the member picks the service, the provider, the day and the
 * earliest time, each from a picker that a tap on its row opens; the free slots of every spa site
 * that match come through SpaDetailsFragment.getTimeSlots and are listed four to a row. Tapping a
 * slot opens SpaReservationFragment with a new reservation to confirm.
 */
@Instrumented
public class SpaServiceTypeFragment extends BaseFragment implements View.OnClickListener {

    AnyTextView txtSelectProvider;
    LinearLayout linSelectProvider;
    CustomNumberPicker pickerProvider;
    LinearLayout linProviderPicker;
    AnyTextView txtSelectService;
    LinearLayout linServices;
    CustomNumberPicker pickerService;
    LinearLayout linServicePicker;
    AnyTextView txtSelectDateTime;
    LinearLayout linDateTime;
    CustomNumberPicker pickerDate;
    LinearLayout linDatePicker;
    CustomNumberPicker pickerTime;
    ScrollListenerListView listSpaTimeSlots;

    /**
     * The days offered, today included: 14 entries, the last one being today plus 13.
     */
    private static final int DAYS_AHEAD = 14;
    private static final String ANY = "Any";
    /**
     * The request form of each date picker entry, in MM/dd/yyyy; the picker shows the same day in
     * another format.
     */
    private final ArrayList<String> dates = new ArrayList<>();
    /** The earliest start times the time picker offers (HH:mm); the first, null, is any time. */
    private final ArrayList<String> times = new ArrayList<>();

    public static Fragment newInstance() {
        return new SpaServiceTypeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spa_slot_search, container, false);
        ButterKnife.bind(this, view);
        listSpaTimeSlots = view.findViewById(R.id.listSpaTimeSlots);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider and service pickers need the parent's providers, so the fragment must
        // already sit inside SpaDetailsFragment at this point.
        fillPickers();
        Calendar day = Calendar.getInstance();
        String[] shownDates = new String[DAYS_AHEAD];
        for (int i = 0; i < DAYS_AHEAD; i++) {
            dates.add(Utilities.getFormattedDate(day.getTime(), "MM/dd/yyyy"));
            shownDates[i] = Utilities.getFormattedDate(day.getTime(), "EEE, MMM dd");
            // One Calendar moves ahead one day per turn, and Calendar.add carries over month and
            // year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setValues(pickerDate, shownDates);
        ArrayList<String> shownTimes = new ArrayList<>();
        // Index 0 means any time and is kept as null, so the criteria carry no time.
        times.add(null);
        shownTimes.add("Any time");
        // Hours 6 through 21 give 16 entries, or 17 picker values with "Any time". Index 1 is
        // "06:00", shown in its hh:mm a form.
        for (int hour = 6; hour <= 21; hour++) {
            times.add(String.format(java.util.Locale.US, "%02d:00", hour));
            shownTimes.add(Utilities.getFormattedDate(times.get(times.size() - 1), "HH:mm", "hh:mm a"));
        }
        setValues(pickerTime, shownTimes.toArray(new String[0]));
        // One listener is shared by all four pickers, so changing any of them reloads at once.
        NumberPicker.OnValueChangeListener reload = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadSlots();
            }
        };
        pickerProvider.setOnValueChangedListener(reload);
        pickerService.setOnValueChangedListener(reload);
        pickerDate.setOnValueChangedListener(reload);
        pickerTime.setOnValueChangedListener(reload);
        // The first load runs with every picker at index 0: any provider, any service, today and
        // any time.
        loadSlots();
    }

    /**
     * The providers to choose from: on this tab those of every spa site.
     */
    protected List<Provider> getProviders() {
        // Subclasses may narrow this list; fillPickers reads it.
        return getSpaDetails().getProviders();
    }

    /**
     * The provider and service pickers list "Any" and then each provider and each service once.
     */
    protected void fillPickers() {
        ArrayList<String> providerNames = new ArrayList<>();
        ArrayList<String> serviceNames = new ArrayList<>();
        providerNames.add(ANY);
        serviceNames.add(ANY);
        // Example: provider X giving Massage and Facial, plus provider Y giving Massage, give
        // providers Any, X, Y and services Any, Massage, Facial. Providers are matched by first
        // name only, so two providers with the same first name share one entry.
        for (Provider provider : getProviders()) {
            if (!providerNames.contains(provider.getFirstName())) {
                providerNames.add(provider.getFirstName());
            }
            if (!serviceNames.contains(provider.getServiceName())) {
                serviceNames.add(provider.getServiceName());
            }
        }
        setValues(pickerProvider, providerNames.toArray(new String[0]));
        setValues(pickerService, serviceNames.toArray(new String[0]));
    }

    protected void setValues(NumberPicker picker, String[] values) {
        // The old labels are cleared before the range changes, because NumberPicker rejects a
        // label array shorter than max − min + 1.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Empty values still give a range of 0 to 0 with no labels, and getChosen then shows Any
        // and returns null.
        picker.setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) {
            picker.setDisplayedValues(values);
        }
    }

    /**
     * Shows the picker's value in its row; null when "Any" (the first value) is chosen.
     */
    protected String getChosen(NumberPicker picker, AnyTextView shown) {
        shown.setText(picker.getDisplayedValues() != null ? picker.getDisplayedValues()[picker.getValue()] : ANY);
        // Example: a service picker at 2 over Any, Massage, Facial returns Facial. At 0 it returns
        // null, which means no filter.
        return picker.getValue() > 0 ? picker.getDisplayedValues()[picker.getValue()] : null;
    }

    protected SpaDetailsFragment getSpaDetails() {
        // The cast fails if the parent is not a SpaDetailsFragment.
        return (SpaDetailsFragment) getParentFragment();
    }

    /**
     * The search as the pickers stand: provider, service, day and earliest time, of any site.
     */
    protected SlotSearchCriteria getCriteria() {
        SlotSearchCriteria criteria = new SlotSearchCriteria();
        criteria.setProviderName(getChosen(pickerProvider, txtSelectProvider));
        criteria.setServiceName(getChosen(pickerService, txtSelectService));
        criteria.setDate(dates.get(pickerDate.getValue()));
        // The time is null at index 0, while the date is always set.
        criteria.setTime(times.get(pickerTime.getValue()));
        // The date row shows the day label, a comma and the time label.
        txtSelectDateTime.setText(pickerDate.getDisplayedValues()[pickerDate.getValue()] + ", "
                + pickerTime.getDisplayedValues()[pickerTime.getValue()]);
        return criteria;
    }

    protected void loadSlots() {
        getSpaDetails().getTimeSlots(getCriteria(), new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {
                // The reply may arrive after the activity or view is gone, and is then dropped.
                if (getActivity() != null && listSpaTimeSlots != null) {
                    // The callback's data must be a List<SpaListWrapper>.
                    listSpaTimeSlots.setAdapter(new ArrayListAdapter<>(getActivity(), (List<SpaListWrapper>) data,
                            new SpaTimeSlotsBinder(getActivity(), SpaServiceTypeFragment.this)));
                }
            }
        });
    }

    /**
     * A row opens or closes the picker below it.
     */
    protected void togglePicker(View picker) {
        picker.setVisibility(picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * A row opens its picker; a tap on a picker's value takes it and closes the picker; otherwise
     * a slot button was tapped: its tag is the slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linSelectProvider:
                togglePicker(linProviderPicker);
                return;
            case R.id.linServices:
                togglePicker(linServicePicker);
                return;
            case R.id.linDateTime:
                togglePicker(linDatePicker);
                return;
            case R.id.pickerProvider:
            case R.id.pickerService:
            case R.id.pickerDate:
            case R.id.pickerTime:
            // A tap on a picker hides the picker's parent container and reloads with the value it
            // leaves.
            case R.id.pickerSpaTypes:
                ((View) view.getParent()).setVisibility(View.GONE);
                loadSlots();
                return;
        }
        // Any other id is a slot button from SpaTimeSlotsBinder, whose tag must hold a
        // SpaTimeSlot.
        SpaTimeSlot slot = (SpaTimeSlot) view.getTag();
        OnItemClickCallback editCallback = getSpaDetails().getCallBackEditReservation();
        // Editing: the reservation being edited takes the slot, and its form shows it again.
        SpaReservation reservation = editCallback != null ? getSpaDetails().getSpaReservation() : new SpaReservation();
        reservation.setServiceName(slot.getServiceName());
        reservation.setDuration(slot.getDuration());
        reservation.setSpaType(slot.getSpaType());
        // The day comes from the date picker, not from the slot.
        reservation.setReservationDate(dates.get(pickerDate.getValue()));
        reservation.setReservationStartTime(slot.getStartTime());
        reservation.setProvider(new Provider(slot.getProviderName(), slot.getProviderGender()));
        if (editCallback != null) {
            // The slot search is popped first, so the edit form is on top when the callback hands
            // it the reservation.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            editCallback.onItemClicked(reservation);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("SPA_RESERVATION", new Gson().toJson(reservation));
        // A new reservation from this search goes with KEY_FROM 2, while MyReservationsFragment
        // sends 0 or 1.
        bundle.putInt("KEY_FROM", 2);
        SpaReservationFragment fragment = new SpaReservationFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linSelectProvider);
        themeManager.applySecondaryColor(linServices);
        themeManager.applySecondaryColor(linDateTime);
        themeManager.applyPrimaryFontColor(txtSelectProvider);
        themeManager.applyPrimaryFontColor(txtSelectService);
        themeManager.applyPrimaryFontColor(txtSelectDateTime);
    }

    @Override
    protected void setEventListeners() {
        linSelectProvider.setOnClickListener(this);
        linServices.setOnClickListener(this);
        linDateTime.setOnClickListener(this);
        // Picker taps also come to onClick, which closes the picker.
        pickerProvider.setOnClickListener(this);
        pickerService.setOnClickListener(this);
        pickerDate.setOnClickListener(this);
        pickerTime.setOnClickListener(this);
    }
}
