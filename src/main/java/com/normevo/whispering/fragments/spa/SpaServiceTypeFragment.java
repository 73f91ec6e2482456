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
import com.normevo.whispering.dao.spa.Site;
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
 * The service tab of the spa screen: the member picks the spa (site) and the day; the free slots of
 * that day come through SpaDetailsFragment.getTimeSlots and are listed four to a row. Tapping a slot
 * opens SpaReservationFragment with a new reservation to confirm.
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

    private static final int DAYS_AHEAD = 14;
    private final ArrayList<String> dates = new ArrayList<>();
    private ArrayList<Site> sites;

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
        sites = getSpaDetails().getSites();
        String[] siteNames = new String[sites.size()];
        for (int i = 0; i < sites.size(); i++) {
            siteNames[i] = sites.get(i).getSiteName();
        }
        setValues(pickerService, siteNames);
        Calendar day = Calendar.getInstance();
        String[] shownDates = new String[DAYS_AHEAD];
        for (int i = 0; i < DAYS_AHEAD; i++) {
            dates.add(Utilities.getFormattedDate(day.getTime(), "MM/dd/yyyy"));
            shownDates[i] = Utilities.getFormattedDate(day.getTime(), "EEE, MMM dd");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setValues(pickerDate, shownDates);
        NumberPicker.OnValueChangeListener reload = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadSlots();
            }
        };
        pickerService.setOnValueChangedListener(reload);
        pickerDate.setOnValueChangedListener(reload);
        loadSlots();
    }

    private void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) {
            picker.setDisplayedValues(values);
        }
    }

    private SpaDetailsFragment getSpaDetails() {
        return (SpaDetailsFragment) getParentFragment();
    }

    private void loadSlots() {
        if (sites.isEmpty()) {
            return;
        }
        SlotSearchCriteria criteria = new SlotSearchCriteria();
        criteria.setSiteId(sites.get(pickerService.getValue()).getSiteId());
        criteria.setDate(dates.get(pickerDate.getValue()));
        getSpaDetails().getTimeSlots(criteria, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {
                if (getActivity() != null && listSpaTimeSlots != null) {
                    listSpaTimeSlots.setAdapter(new ArrayListAdapter<>(getActivity(), (List<SpaListWrapper>) data,
                            new SpaTimeSlotsBinder(getActivity(), SpaServiceTypeFragment.this)));
                }
            }
        });
    }

    /**
     * A slot button was tapped: its tag is the slot.
     */
    @Override
    public void onClick(View view) {
        SpaTimeSlot slot = (SpaTimeSlot) view.getTag();
        OnItemClickCallback editCallback = getSpaDetails().getCallBackEditReservation();
        // Editing: the reservation being edited takes the slot, and its form shows it again.
        SpaReservation reservation = editCallback != null ? getSpaDetails().getSpaReservation() : new SpaReservation();
        reservation.setServiceName(slot.getServiceName());
        reservation.setDuration(slot.getDuration());
        reservation.setSpaType(slot.getSpaType());
        reservation.setReservationDate(dates.get(pickerDate.getValue()));
        reservation.setReservationStartTime(slot.getStartTime());
        reservation.setProvider(new Provider(slot.getProviderName(), slot.getProviderGender()));
        if (editCallback != null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            editCallback.onItemClicked(reservation);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("SPA_RESERVATION", new Gson().toJson(reservation));
        bundle.putInt("KEY_FROM", 2);
        SpaReservationFragment fragment = new SpaReservationFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyPrimaryFontColor(txtSelectService);
        themeManager.applyPrimaryFontColor(txtSelectDateTime);
    }

    @Override
    protected void setEventListeners() {
    }
}
